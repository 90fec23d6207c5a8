/*
 * Shows a list of services, marks the one passed in under "KeyChoiceInfo" as selected, and returns
 * selectedService to the caller when the user goes back, with RESULT_OK only when hasResult is
 * set. onCreate fills the list from cached JSON in MmkvStore, or launches fetchServices when both
 * caches are empty. selectService and updateSelection keep each entry's selected flag in step with
 * selectedService, and refreshAdapter redraws the list. A tap while the VPN is connected stores
 * pendingService and opens a disconnect dialog instead of selecting.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.services

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.data.Keys
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityServicesBinding
import com.fast.bee.vpn.proxy.hotspot.databinding.DisconnectAlertBinding
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel
import ad.interstitial.AdManager
import com.github.shadowsocks.bg.BaseService.State as ConnectionState
import app.net.api.storage.MmkvStore
import app.servicelist.NavigationListener
import app.servicelist.fetchServices
import app.servicelist.adapter.ServicesAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ServicesActivity : BaseActivity() {

    private lateinit var binding: ActivityServicesBinding
    @JvmField var hasResult = false
    @JvmField var dialog: AlertDialog? = null
    @JvmField var pendingService: ServiceData? = null
    /**
     * The list starts with one default ServiceData, so cached entries are added after it.
     */
    val services: ArrayList<ServiceData> = arrayListOf(ServiceData())
    /**
     * The adapter holds this same list, so changes to services show up after notifyDataSetChanged.
     */
    private val adapter = ServicesAdapter(services, this)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField var selectedService: ServiceData = ServiceData()
    override fun onBackPressed() {
        handleBackPress()
    }

    fun handleBackPress() {
        // Sets the result and finishes. It runs at once when there is no ad or the ad fails to
        // show; otherwise NavigationListener receives it.
        val callback = {
            if (Keys.Serverlistback.isNotEmpty())
                FastBeeApplication.analytics.logEvent(Keys.Serverlistback, null)

            val intent = Intent()
            intent.putExtra("KeyChoiceInfo", selectedService)
            if (hasResult) {
                setResult(Activity.RESULT_OK, intent)
            } else {
                setResult(Activity.RESULT_CANCELED, intent)
            }
            finish()
        }

        val backAd = AdManager.pollAd(AdManager.AdPosition.BackToMain)

        if (backAd == null) {
            if (Keys.Serverlistbackf.isNotEmpty())
                FastBeeApplication.analytics.logEvent(Keys.Serverlistbackf, null)

            callback()
            return
        }

        // When the ad shows, finishing is left to NavigationListener running the callback.
        val showSuccessful = backAd.showAD(this,100, NavigationListener(callback))

        if (showSuccessful) {
            if (Keys.Serverlistbacks.isNotEmpty())
                FastBeeApplication.analytics.logEvent(Keys.Serverlistbacks, null)
        } else {
            if (Keys.Serverlistbackf.isNotEmpty())
                FastBeeApplication.analytics.logEvent(Keys.Serverlistbackf, null)
        }

        // The ad did not show, so finish now and put the unused ad back in the BackToMain slot for
        // a later pollAd.
        if (!showSuccessful) {
            callback()
            AdManager.addAd(AdManager.AdPosition.BackToMain, backAd)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = LayoutInflater.from(this)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_services, null, false)
        binding.setAdapter(adapter)
        binding.setActivity(this)
        setContentView(binding.root)

        // Callers must pass a ServiceData under "KeyChoiceInfo"; a missing extra makes this cast
        // throw.
        selectService(intent.getSerializableExtra("KeyChoiceInfo") as ServiceData)

        findViewById<ListView>(R.id.servicesList).setOnItemClickListener { _, _, index, _ ->
            val service = services[index]
            // Tapping the entry whose code is already selected does nothing.
            if (service.code == selectedService.code) {
                return@setOnItemClickListener
            }
            if (MainViewModel.VpnState != ConnectionState.Connected) {
                selectService(service)
                return@setOnItemClickListener
            }

            // Keeps the tapped entry while the disconnect dialog is open; the dialog layout gets
            // this activity through setActivity.
            pendingService = service
            // The dialog is built and styled once, then reused by later taps.
            if (dialog == null) {
                dialog = AlertDialog.Builder(this).create()
                dialog!!.let {
                    it.show()
                    val displayMetrics = resources.displayMetrics
                    val window = dialog!!.window
                    window?.setBackgroundDrawableResource(R.color.transparent)
                    val disconnectAlertBinding = DataBindingUtil.inflate<DisconnectAlertBinding>(LayoutInflater.from(this), R.layout.disconnect_alert, null, false)
                    disconnectAlertBinding.setActivity(this)
                    window?.setContentView(disconnectAlertBinding.root)
                    // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, with
                    // height wrapping its content.
                    window?.setLayout((displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                dialog?.show()
            }
        }

        val cacheList = MmkvStore.getValue("KeyFreeServices", "") as String?
        val cacheVIPList = MmkvStore.getValue("KeyVIPServices", "") as String?

        // Nothing cached yet: load the service lists in the background
        if (cacheList.isNullOrEmpty() && cacheVIPList.isNullOrEmpty()) {
            // The list is not filled here; only the default entry is shown.
            scope.launch { fetchServices() }
        } else {
            // The free list is added before the VIP list, so the order is default entry, free,
            // then VIP.
            if (!cacheList.isNullOrEmpty()) {
                val cacheArray = JSON.parseArray(cacheList)
                services.addAll(parseServiceList(cacheArray))
            }
            if (!cacheVIPList.isNullOrEmpty()) {
                val cacheArray = JSON.parseArray(cacheVIPList)
                services.addAll(parseServiceList(cacheArray))
            }
            refreshAdapter()
            // After filling, the cached entry whose code matches selectedService is marked.
            updateSelection()
        }
        // Preloads the ad that handleBackPress polls.
        AdManager.loadAd(AdManager.AdPosition.BackToMain, null)
    }

    override fun onDestroy() {
        // Dismisses the reused dialog so it does not stay attached to the finished activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    fun parseServiceList(jsonArr: JSONArray): ArrayList<ServiceData> {
        val serviceList: ArrayList<ServiceData> = arrayListOf()
        for (it in jsonArr) {
            // Each element is re-parsed from its string form; "riik_nimi" becomes the name and
            // "riik_kood" the code.
            val jsonObj = JSON.parseObject(it.toString())
            val serviceName = jsonObj.getString("riik_nimi")
            val serviceCode = jsonObj.getString("riik_kood")
            serviceList.add(ServiceData(serviceName, serviceCode))
        }
        return serviceList
    }

    fun refreshAdapter() {
        // Posting to the UI thread lets this be called from background work.
        runOnUiThread {
            adapter.notifyDataSetChanged()
        }
    }

    fun selectService(service: ServiceData) {
        selectedService = service
        updateSelection()
    }

    fun updateSelection() {
        services.forEach {
            // Matching is by code, so every entry sharing that code is marked selected.
            it.selected = it.code == selectedService.code
        }
        refreshAdapter()
    }
}
