package com.fast.bee.vpn.proxy.hotspot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fast.bee.vpn.proxy.hotspot.alert.AlertActivity
import com.fast.bee.vpn.proxy.hotspot.databinding.ActivityMainBindingImpl
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): opens the app as the launcher does, with the servers' stand-in on
 * this machine, goes through the screens a user meets (closing each alert), connects and
 * disconnects, and prints each screen and writes a PNG of it to target/screens.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private var shots = 0

    @Test
    fun start() {
        val mainActivity = Device.toMainScreen { show(it) }
        Device.run(1000)
        show(mainActivity)
        (mainActivity.dataBinding as ActivityMainBindingImpl).connectButton.performClick()
        // The VPN permission the system asks for on a first connect is granted.
        Device.runUntil(5) { Device.external.isNotEmpty() }
        if (Device.external.isNotEmpty()) Device.answer(Activity.RESULT_OK)
        Device.runUntil(40) { status(mainActivity) == "Connected" || status(mainActivity) == "Failed" }
        show(mainActivity)
        (mainActivity.dataBinding as ActivityMainBindingImpl).connectButton.performClick()
        Device.runUntil(20) { status(mainActivity) == "" }
        show(mainActivity)
    }

    private fun status(activity: MainActivity) = activity.dataBinding.statusText.text.toString()

    private fun show(activity: Activity) {
        val texts = ArrayList<String>()
        val roots = listOf(activity.window.decorView) +
            ((activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView })
        roots.forEach { collect(it, texts) }
        println("Screen: ${activity.javaClass.simpleName} ${texts.filter { it.isNotBlank() }}")
        val metrics = activity.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            // The screen fills the display; a dialog is 80% wide (BaseDialogFragment) and wraps its content.
            val dialog = root !== roots[0]
            root.measure(View.MeasureSpec.makeMeasureSpec(if (dialog) metrics.widthPixels * 4 / 5 else metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, if (dialog) View.MeasureSpec.AT_MOST else View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            canvas.save()
            canvas.translate((metrics.widthPixels - root.measuredWidth) / 2f, (metrics.heightPixels - root.measuredHeight) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/${++shots}-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  written ${file.path}")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) texts.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
