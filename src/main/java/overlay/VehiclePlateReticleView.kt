/*
 * Draws the vehicle plate overlay: a tint over the whole view with a rounded window cleared out of
 * it, an outline, L-shaped corner marks and a tip line below the frame. onLayout rebuilds the
 * geometry only when the bounds change, and onDraw reads the rectangles, paths and text position
 * it leaves behind. The cleared window gets no fill.
 */
package overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.sytavio.android.camera.R

class VehiclePlateReticleView(
    context: Context,
    attrs: AttributeSet?,
) : ReticleBaseView(context, attrs) {

    companion object {}

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.credentials_reticle_background)
    }

    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.credentials_reticle_stroke)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(
            R.dimen.credentials_viewport_stroke_width
        ).toFloat()
    }

    /**
     * Copies strokePaint's width, so strokePaint must stay declared above it; the CLEAR stroke
     * then erases the same band the outline covers.
     */
    private val clearPaint = Paint().apply {
        strokeWidth = strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val cornerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(
            R.dimen.credentials_rect_corner_stroke_width
        ).toFloat()
        pathEffect
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = context.resources.getDimensionPixelOffset(R.dimen.credentials_tips_text_size)
            .toFloat()
    }

    private val cornerLength = context.resources.getDimensionPixelOffset(
        R.dimen.credentials_rect_corner_length
    ).toFloat()

    /**
     * Inset from viewportRect to the rounded window on every side, leaving the corner marks
     * outside it.
     */
    private val viewportOffset = context.resources.getDimensionPixelOffset(
        R.dimen.credentials_viewport_offset
    ).toFloat()

    private val cornerRadius = context.resources.getDimensionPixelOffset(
        R.dimen.credentials_viewport_corner_radius
    ).toFloat()

    private val viewportRect = RectF()

    /**
     * viewportRect shrunk by viewportOffset on each side; clearing and the outline use it.
     */
    private val insetRect = RectF()

    private val cornerPathTopLeft = Path()

    private val cornerPathTopRight = Path()

    private val cornerPathBottomLeft = Path()

    private val cornerPathBottomRight = Path()

    private val tipText = resources.getString(R.string.tips_take_vehicle_plate_photo)

    /**
     * Measured once at construction from textPaint, which is declared above; used to centre the
     * tip.
     */
    private val tipTextWidth = textPaint.measureText(tipText)

    private var textX = 0F

    private var textY = 0F

    // The landscape layout is used for every orientation
    private fun updateLayout(orientation: Int) {
        layoutLandscape()
    }

    /**
     * The frame fills the view minus the four margins with no aspect ratio: a 1000x600 view with
     * 40 on every side gives 40..960 by 40..560.
     */
    private fun layoutLandscape() {
        val marginStart = resources.getDimensionPixelOffset(
            R.dimen.vehicle_plate_land_rect_margin_start
        ).toFloat()
        val marginTop = resources.getDimensionPixelOffset(
            R.dimen.vehicle_plate_land_rect_margin_top
        ).toFloat()
        val marginEnd = resources.getDimensionPixelOffset(
            R.dimen.vehicle_plate_land_rect_margin_end
        ).toFloat()
        val marginBottom = resources.getDimensionPixelOffset(
            R.dimen.vehicle_plate_land_rect_margin_bottom
        ).toFloat()
        viewportRect.set(marginStart, marginTop, width - marginEnd, height - marginBottom)

        insetRect.set(viewportRect)
        insetRect.inset(viewportOffset, viewportOffset)

        // Each corner is an L of two cornerLength legs meeting at a viewport corner; reset drops
        // the last layout's segments first.
        cornerPathTopLeft.reset()
        cornerPathTopLeft.moveTo(viewportRect.left, viewportRect.top + cornerLength)
        cornerPathTopLeft.lineTo(viewportRect.left, viewportRect.top)
        cornerPathTopLeft.lineTo(viewportRect.left + cornerLength, viewportRect.top)

        cornerPathTopRight.reset()
        cornerPathTopRight.moveTo(viewportRect.right - cornerLength, viewportRect.top)
        cornerPathTopRight.lineTo(viewportRect.right, viewportRect.top)
        cornerPathTopRight.lineTo(viewportRect.right, viewportRect.top + cornerLength)

        cornerPathBottomLeft.reset()
        cornerPathBottomLeft.moveTo(viewportRect.left, viewportRect.bottom - cornerLength)
        cornerPathBottomLeft.lineTo(viewportRect.left, viewportRect.bottom)
        cornerPathBottomLeft.lineTo(viewportRect.left + cornerLength, viewportRect.bottom)

        cornerPathBottomRight.reset()
        cornerPathBottomRight.moveTo(viewportRect.right - cornerLength, viewportRect.bottom)
        cornerPathBottomRight.lineTo(viewportRect.right, viewportRect.bottom)
        cornerPathBottomRight.lineTo(viewportRect.right, viewportRect.bottom - cornerLength)

        // Centres the tip on the frame: left 40, right 960 and a text width of 200 give 40 + (920
        // - 200) / 2 = 400.
        textX = viewportRect.left + (viewportRect.right - viewportRect.left - tipTextWidth) / 2

        // Baseline below the frame's bottom edge by the margin dimension, since drawText places
        // text on its baseline.
        textY = viewportRect.bottom + resources.getDimensionPixelOffset(
            R.dimen.vehicle_plate_tips_text_land_margin_top
        )
    }

    /**
     * The tint goes first, then CLEAR in FILL and then STROKE style erases the window and a band
     * of the outline's width along its edge; the outline, corner marks and tip are drawn on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), backgroundPaint)
        clearPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, clearPaint)
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, strokePaint)

        listOf(
            cornerPathTopLeft, cornerPathTopRight, cornerPathBottomLeft, cornerPathBottomRight
        ).forEach {
            canvas.drawPath(it, cornerPaint)
        }
        canvas.drawText(tipText, textX, textY, textPaint)
    }

    /**
     * Geometry depends on width and height, so it is rebuilt only when the bounds changed; before
     * that onDraw works with empty rectangles and paths.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            updateLayout(resources.configuration.orientation)
        }
    }
}
