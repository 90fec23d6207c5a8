/*
 * List adapter that shows each ServiceData through a data-bound row layout. It uses the list
 * position as the item id and reads the services list on every call.
 */
package app.servicelist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.databinding.ServiceItemLayoutBinding
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData

class ServicesAdapter(var services: ArrayList<ServiceData>, var context: Context) : BaseAdapter() {

    override fun getCount(): Int {
        return services.size
    }

    override fun getItem(position: Int): Any {
        return services[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val serviceItemLayoutBinding: ServiceItemLayoutBinding


        // A new row is inflated without a parent. A recycled view is bound again, which requires
        // it to be a data-binding row, or the non-null assertion throws.
        if (convertView == null) {
            serviceItemLayoutBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.service_item_layout, null, false)
        } else {
            serviceItemLayoutBinding = DataBindingUtil.bind(convertView)!!
        }
        // Setting the data on every call keeps a recycled row from showing its previous item.
        serviceItemLayoutBinding.setServiceData(services[position])

        return serviceItemLayoutBinding.root
    }
}
