/*
 * Draws a scanning mask over the whole view, with a rounded hole, a border, L-shaped corner marks
 * and a hint line beneath. All geometry lives in reused RectF and Path fields. updateFrame fills
 * them from the view width when layout changes, and onDraw only paints them. Until the first
 * layout the rects are empty, so only the dimmed fill and the text at the origin appear.
 */
package com.sytavio.driver.common.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sytavio.driver.R
import app.util.ViewUtils

/**
 * Dimmed overlay with a cut-out scan frame, corner marks and a tip text below the frame.
 */
class BarcodeOverlay(context: Context, attr: AttributeSet?) : View(context, attr) {

    private val backgroundPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.primary_600_opacity_90) }
    private val borderPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.primary_500)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.overlay_line_height).toFloat()
    }
    private val fillPaint = Paint().apply { style = Paint.Style.FILL }
    /**
     * This paint erases pixels with CLEAR mode. Its stroke width matches the border, so the
     * stroked erase in onDraw reaches exactly as far as the border line.
     */
    private val clearPaint = Paint().apply {
        strokeWidth = borderPaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val cornerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.barcode_corner_height).toFloat()
        pathEffect
    }
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = context.resources.getDimensionPixelOffset(R.dimen.overlay_text_size).toFloat()
    }

    /**
     * cornerLength is the length of each arm of a corner mark. cornerInset is how far the hole and
     * border sit inside the frame that the marks are drawn on.
     */
    private val cornerLength = context.resources.getDimensionPixelOffset(R.dimen.barcode_corner_length).toFloat()
    private val cornerInset = context.resources.getDimensionPixelOffset(R.dimen.barcode_corner_inset).toFloat()
    private val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.overlay_corner_radius).toFloat()

    private val frameRect = RectF()
    private val innerRect = RectF()
    private val topLeftPath = Path()
    private val topRightPath = Path()
    private val bottomLeftPath = Path()
    private val bottomRightPath = Path()

    private val tipText: String = resources.getString(R.string.tips_check_order_exist)
    /**
     * The width is measured once at construction, and tipX uses it to center the text.
     */
    private val tipWidth = textPaint.measureText(tipText)
    private var tipX = 0f
    private var tipY = 0f

    // Places a 4:3 frame below the top margin, its corner marks and the centered tip under it.
    private fun updateFrame() {
        val margin = ViewUtils.dp2px(30f).toFloat()
        val top = ViewUtils.dp2px(50f).toFloat()

        // The frame height is three quarters of the frame width. For example, a view 1080 wide
        // with margin 90 and top 150 gives a frame 900 wide spanning y 150 to 825 (900 * 3 / 4 +
        // 150).
        frameRect.set(margin, top, (width - margin), (width - margin * 2) * 3 / 4 + top)
        innerRect.set(frameRect)
        innerRect.inset(cornerInset, cornerInset)

        // Each corner path starts on one arm, passes through the corner point and ends on the
        // other arm, making an L with cornerLength per side.
        topLeftPath.reset()
        topLeftPath.moveTo(frameRect.left, frameRect.top + cornerLength)
        topLeftPath.lineTo(frameRect.left, frameRect.top)
        topLeftPath.lineTo(frameRect.left + cornerLength, frameRect.top)

        topRightPath.reset()
        topRightPath.moveTo(frameRect.right - cornerLength, frameRect.top)
        topRightPath.lineTo(frameRect.right, frameRect.top)
        topRightPath.lineTo(frameRect.right, frameRect.top + cornerLength)

        bottomLeftPath.reset()
        bottomLeftPath.moveTo(frameRect.left, frameRect.bottom - cornerLength)
        bottomLeftPath.lineTo(frameRect.left, frameRect.bottom)
        bottomLeftPath.lineTo(frameRect.left + cornerLength, frameRect.bottom)

        bottomRightPath.reset()
        bottomRightPath.moveTo(frameRect.right - cornerLength, frameRect.bottom)
        bottomRightPath.lineTo(frameRect.right, frameRect.bottom)
        bottomRightPath.lineTo(frameRect.right, frameRect.bottom - cornerLength)

        tipX = (width - tipWidth) / 2
        // tipY is the text baseline, placed tip_margin_top below the frame bottom rather than
        // below the hole.
        tipY = frameRect.bottom + resources.getDimensionPixelOffset(R.dimen.tip_margin_top)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        // Filling and then stroking with the clear paint erases the hole plus half a stroke width
        // around it. The border drawn next therefore lies over a cleared edge instead of the
        // dimmed fill.
        clearPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, clearPaint)

        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, borderPaint)

        // The corner marks follow frameRect, so they sit cornerInset outside the rounded border.
        listOf(topLeftPath, topRightPath, bottomLeftPath, bottomRightPath).forEach {
            canvas.drawPath(it, cornerPaint)
        }

        canvas.drawText(tipText, tipX, tipY, textPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Geometry is rebuilt only when the bounds change; layout passes at the same size keep the
        // previous paths.
        if (changed) updateFrame()
    }

}
