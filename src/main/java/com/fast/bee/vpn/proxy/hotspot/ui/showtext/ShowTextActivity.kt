/*
 * Shows a title and a body text passed in the intent. createIntent puts the TextObj fields into
 * the "title" and "content" extras. onCreate reads them back, turns the HTML into plain text and
 * puts it into ObservableFields that the layout binds to through the activity variable.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.showtext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.fast.bee.vpn.proxy.hotspot.R
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityTextBinding
import com.fast.bee.vpn.proxy.hotspot.ui.base.BaseActivity
import com.fast.bee.vpn.proxy.hotspot.ui.data.TextObj

class ShowTextActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, textObj: TextObj): Intent {
            val intent = Intent(context, ShowTextActivity::class.java)
            intent.putExtra("title", textObj.title)
            intent.putExtra("content", textObj.content)
            return intent
        }
    }

    lateinit var binding: ActivityTextBinding

    @JvmField
    val title: ObservableField<String> = ObservableField("")
    @JvmField
    val content: ObservableField<String> = ObservableField("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_text, null, false)
        // The binding observes the ObservableFields, so setting them after this call still updates
        // the views.
        binding.setActivity(this)

        // toString() drops the spans that Html.fromHtml produces, so tags are stripped and only
        // their text reaches the view.
        title.set(Html.fromHtml(intent.getStringExtra("title")).toString())
        content.set(Html.fromHtml(intent.getStringExtra("content")).toString())

        setContentView(binding.root)
    }
}
