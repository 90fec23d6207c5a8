/*
 * Builds, for a given context, a PendingIntent that opens the configured activity and brings an
 * existing instance to the front.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

class PendingIntentFactory(private val configureClass: KClass<*>): (Context)->PendingIntent {
	override fun invoke(it: Context): PendingIntent {
		return PendingIntent.getActivity(it, 0,
			Intent(it, configureClass.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 0)
	}
}
