package com.welbeRo.utils.chooseImage.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows an image with a square crop grid over it. The square starts centred, as large as the
 * image's shorter side, and a drag moves it within the image. getCroppedGrid gives the square in
 * the bitmap's own pixels.
 */
class ImageCropView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Top-left corner and side of the crop square, in bitmap pixels.
     */
    data class CroppedCoordinate(val x: Int, val y: Int, val side: Int)

    private var bitmap: Bitmap? = null
    // The crop square in bitmap pixels.
    private var cropX = 0F
    private var cropY = 0F
    private var cropSide = 0F
    private var lastTouchX = 0F
    private var lastTouchY = 0F

    private val shadePaint = Paint().apply { color = Color.argb(153, 0, 0, 0) }
    private val gridPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm
        if (bm != null) {
            cropSide = minOf(bm.width, bm.height).toFloat()
            cropX = (bm.width - cropSide) / 2
            cropY = (bm.height - cropSide) / 2
        }
        invalidate()
    }

    fun getCroppedGrid(): CroppedCoordinate =
        CroppedCoordinate(cropX.toInt(), cropY.toInt(), cropSide.toInt())

    /**
     * Where the image is drawn inside this view, in view pixels.
     */
    private fun imageRect(): RectF? {
        val d = drawable ?: return null
        val rect = RectF(0F, 0F, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return rect
    }

    /**
     * View pixels per bitmap pixel, or 0 before the image is laid out.
     */
    private fun scale(): Float {
        val bm = bitmap ?: return 0F
        val rect = imageRect() ?: return 0F
        return if (bm.width > 0) rect.width() / bm.width else 0F
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = imageRect() ?: return
        val scale = scale()
        if (scale <= 0F) return
        val left = rect.left + cropX * scale
        val top = rect.top + cropY * scale
        val side = cropSide * scale
        val right = left + side
        val bottom = top + side

        // Shade the image outside the square.
        canvas.drawRect(rect.left, rect.top, rect.right, top, shadePaint)
        canvas.drawRect(rect.left, bottom, rect.right, rect.bottom, shadePaint)
        canvas.drawRect(rect.left, top, left, bottom, shadePaint)
        canvas.drawRect(right, top, rect.right, bottom, shadePaint)

        // The square and its thirds.
        canvas.drawRect(left, top, right, bottom, gridPaint)
        for (i in 1..2) {
            val offset = side * i / 3
            canvas.drawLine(left + offset, top, left + offset, bottom, gridPaint)
            canvas.drawLine(left, top + offset, right, top + offset, gridPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bm = bitmap ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val scale = scale()
                if (scale > 0F) {
                    // The drag is converted to bitmap pixels and the square kept inside the image.
                    cropX = (cropX + (event.x - lastTouchX) / scale).coerceIn(0F, bm.width - cropSide)
                    cropY = (cropY + (event.y - lastTouchY) / scale).coerceIn(0F, bm.height - cropSide)
                    invalidate()
                }
                lastTouchX = event.x
                lastTouchY = event.y
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
