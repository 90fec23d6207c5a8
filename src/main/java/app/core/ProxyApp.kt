/*
 * Process-wide holder for the Application and the proxy state. It resolves the active profile and
 * its UDP fallback from direct-boot storage or the profile database. It lazily derives storage and
 * package details, and starts or stops the proxy service that the settings choose. app must be
 * assigned before any other member is used.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Build
import androidx.core.content.ContextCompat
import app.keyvalue.Profile
import app.settings.AppSettings
import com.github.shadowsocks.bg.ProxyService
import com.github.shadowsocks.bg.TransproxyService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.utils.DeviceStorageApp
import com.github.shadowsocks.utils.DirectBoot
import java.io.IOException
import java.sql.SQLException

object ProxyApp {
	 @SuppressLint("StaticFieldLeak")
	 lateinit var app: Application
	/**
	 * In direct-boot mode a non-null DirectBoot.getDeviceProfile() result wins. Otherwise the stored profile id
	 * is loaded. Null if that profile is absent or its query fails.
	 */
	val profile : Pair<Profile, Profile?>? get() {
		 if (AppSettings.isDirectBoot) {
			 val clone = DirectBoot.getDeviceProfile()
			 if (clone != null) return clone
		 }
		 // A missing stored id becomes 0L, which is then queried like any other id.
		 val id = AppSettings.prefs.getLong("profileId") ?: 0L
		 val main = try {
			 PrivateDatabase.profileDao.getProfile(id)
		 } catch (ex: SQLiteCantOpenDatabaseException) {
			 throw IOException(ex)
		 } catch (ex: SQLException) {
			 ex.printStackTrace(); null
		 }

		 if (main != null) {
			 val fallbackId = main.udpFallback
			 // The fallback is queried only when udpFallback is set; its errors follow the same
			 // rules but still return the main profile.
			 val fallback = if (fallbackId == null) null else {
				 try {
					 PrivateDatabase.profileDao.getProfile(fallbackId)
				 } catch (ex: SQLiteCantOpenDatabaseException) {
					 throw IOException(ex)
				 } catch (ex: SQLException) {
					 ex.printStackTrace(); null
				 }
			 }
			 return Pair<Profile, Profile?>(main, fallback)
		 }
		 return null
	 }
	val deviceStorageApp by lazy {
		 // Below API 24 the application itself is used.
		 if (Build.VERSION.SDK_INT < 24) app else DeviceStorageApp (app)
	}
	val storageEncrypted by lazy {
		if (Build.VERSION.SDK_INT >= 24) {
			val policyManager = ContextCompat.getSystemService(app,
				DevicePolicyManager::class.java)
			if (policyManager != null) {
				 // True only on API 24 and above when per-user encryption is active; every other
				 // case yields false.
				 if (policyManager.storageEncryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER) {
					 return@lazy true
				 }
			}
		}
		false
	}
	val packageInfo by lazy { app.packageManager.getPackageInfo(app.packageName,
		if (Build.VERSION.SDK_INT >= 28) {
			PackageManager.GET_SIGNING_CERTIFICATES
		} else {
			 PackageManager.GET_SIGNATURES
		}
	)!! }
	var pendingIntentFactory: ((Context)-> PendingIntent)? = null
	fun startProxyService () {
		 val mode = AppSettings.serviceMode
		 // Any mode other than proxy, vpn or transproxy throws UnknownError.
		 val clazz = when (mode) {
			 "proxy" -> ProxyService::class.java
			"vpn" -> VpnService::class.java
			"transproxy" -> TransproxyService::class.java
			else -> throw UnknownError()
		}
		 ContextCompat.startForegroundService(app, Intent(app, clazz))
	 }

	fun stopProxyService () {
		 app.sendBroadcast(Intent("com.github.shadowsocks.CLOSE"))

	}
}
