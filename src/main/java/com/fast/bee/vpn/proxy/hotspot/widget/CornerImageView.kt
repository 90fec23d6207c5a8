/*
 * Draws its drawable with rounded corners. It copies the bitmap into an offscreen ARGB bitmap of
 * the same size, draws a rounded-rectangle mask there, and then draws the bitmap through that
 * mask. The result is stretched over the whole view, so scaleType and padding are not applied. A
 * non-null drawable that is not a BitmapDrawable throws ClassCastException.
 */
package com.fast.bee.vpn.proxy.hotspot.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CornerImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    private val paint: Paint = Paint()

    override fun onDraw(canvas: Canvas) {
        val image = drawable
        if (image != null) {
            val bitmapDrawable = image as BitmapDrawable
            val bm = bitmapDrawable.bitmap
            val bmp = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
            val bcanvas = Canvas(bmp)
            val rect = Rect(0, 0, bm.width, bm.height)
            val rectF = RectF(rect)
            paint.isAntiAlias = true
             bcanvas.drawARGB(0, 0, 0, 0)
            paint.color = 0xFF424242.toInt()
            // The radius is in bitmap pixels before scaling, so a 200 px wide bitmap in a 100 px
            // view shows corners of about 2.5 px.
            val radius = 5f
            bcanvas.drawRoundRect(rectF, radius, radius, paint)
            // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, so the
            // corners stay transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            bcanvas.drawBitmap(bm, rect, rect, paint)
            val rect2 = Rect(0, 0, bmp.width, bmp.height)
            val rect3 = Rect(0, 0, width, height)
            // reset() clears the xfermode and anti-aliasing so that the final copy to the view
            // canvas draws normally.
            paint.reset()
            canvas.drawBitmap(bmp, rect2, rect3, paint)
        } else {
            super.onDraw(canvas)
        }
    }
}
