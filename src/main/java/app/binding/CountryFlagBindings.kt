/*
 * Binding adapter that picks a flag image for a country name: the default name shows the auto
 * icon, any other name looks up a mipmap named after it, and anything else falls back to the
 * unknown icon.
 */
package app.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.fast.bee.vpn.proxy.hotspot.FastBeeApplication
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData

object CountryFlagBindings {

	@JvmStatic
	@BindingAdapter("mCountrySrc")
	fun setCountryFlag(imageView: ImageView, countryName: String) {
		if (countryName != "") {
			if (countryName == ServiceData.Default_Name) {
				imageView.setImageResource(R.mipmap.ic_location_auto)
				return
			} else {
				// For example, "United States" becomes "unitedstates"; getIdentifier returns 0
				// when no mipmap has that name, which leads to the unknown icon.
				val countryCode = countryName.lowercase().replace(" ", "")
				val imageId = FastBeeApplication.application.resources.getIdentifier(
					countryCode, "mipmap",
					FastBeeApplication.application.packageName
				)
				if (imageId != 0) {
					imageView.setImageResource(imageId)
					return
				}
			}
		}
		imageView.setImageResource(R.mipmap.ic_location_unknown)
	}
}
