/*
 * Draws a camera overlay that tints the whole view, cuts a rounded window out of the tint, fills
 * that window with a vertical gradient, outlines it, marks its corners with L-shaped strokes and
 * prints a tip line. onLayout computes the geometry through updateLayout, and only when the bounds
 * changed. It picks the landscape or portrait layout from the current configuration, and both
 * write the same shared rectangles, corner paths, text position and shader. onDraw only reads that
 * state, so the overlay has no real shape until a changed layout has run.
 */
package overlay

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.sytavio.android.camera.R

class CredentialsReticleView(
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

    private val fillPaint = Paint().apply { style = Paint.Style.FILL }

    /**
     * Copies strokePaint's width, so strokePaint must stay declared above it; the CLEAR stroke in
     * onDraw then erases the same band the outline covers.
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
     * Distance insetRect is shrunk from viewportRect on each side, so the corner marks sit outside
     * the rounded window.
     */
    private val viewportOffset = context.resources.getDimensionPixelOffset(
        R.dimen.credentials_viewport_offset
    ).toFloat()

    private val cornerRadius = context.resources.getDimensionPixelOffset(
        R.dimen.credentials_viewport_corner_radius
    ).toFloat()

    private val viewportRect = RectF()

    /**
     * viewportRect shrunk by viewportOffset on every side, e.g. 100..900 with an offset of 10
     * gives 110..890; the window, gradient and outline use it.
     */
    private val insetRect = RectF()

    private val cornerPathTopLeft = Path()

    private val cornerPathTopRight = Path()

    private val cornerPathBottomLeft = Path()

    private val cornerPathBottomRight = Path()

    private val tipText = resources.getString(R.string.tips_take_credentials_photo)

    /**
     * Measured once at construction, so textPaint must be declared above; both layouts use it to
     * centre the tip.
     */
    private val tipTextWidth = textPaint.measureText(tipText)

    private var textX = 0F

    private var textY = 0F

    /**
     * Every orientation other than landscape, including undefined, gets the portrait layout.
     */
    private fun updateLayout(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape()
        } else {
            layoutPortrait()
        }
    }

    private fun layoutLandscape() {
        val marginStart = resources.getDimensionPixelOffset(
            R.dimen.credentials_land_rect_margin_start
        ).toFloat()
        val marginTop = resources.getDimensionPixelOffset(
            R.dimen.credentials_land_rect_margin_top
        ).toFloat()
        val marginEnd = resources.getDimensionPixelOffset(
            R.dimen.credentials_land_rect_margin_end
        ).toFloat()
        val marginBottom = resources.getDimensionPixelOffset(
            R.dimen.credentials_land_rect_margin_bottom
        ).toFloat()
        val viewW = width - marginStart - marginEnd
        val viewH = height - marginTop - marginBottom
        val ratio = 1.6F
        val currentRatio = viewW / viewH
        // Centre a rectangle of the fixed aspect ratio inside the available area
        if (currentRatio >= ratio) {
            // Area is wider than 1.6:1, so the height is kept and the width trimmed evenly: a
            // 900x500 area gives 1.8, gap (900 - 800) / 2 = 50, and an 800x500 rect.
            val gap = (viewW - viewH * ratio) / 2
            viewportRect.set(
                marginStart + gap, marginTop, width - marginEnd - gap, height - marginBottom
            )
        } else {
            // Area is narrower, so the width is kept and the height trimmed: a 700x500 area gives
            // gap (500 - 437.5) / 2 = 31.25 and a 700x437.5 rect.
            val gap = (viewH - viewW / ratio) / 2
            viewportRect.set(
                marginStart, marginTop + gap, width - marginEnd, height - marginBottom - gap
            )
        }

        insetRect.set(viewportRect)
        insetRect.inset(viewportOffset, viewportOffset)

        // Each corner is an L of two cornerLength legs meeting at a viewport corner; reset drops
        // the previous layout's segments so they don't pile up on relayout.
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

        // Centres the tip on the viewport: left 100, right 900 and a text width of 200 give 100 +
        // (800 - 200) / 2 = 400.
        textX = viewportRect.left + (viewportRect.right - viewportRect.left - tipTextWidth) / 2

        // In landscape the baseline sits the margin above the inset rect's bottom, so the tip is
        // drawn inside the window.
        textY = insetRect.bottom - resources.getDimensionPixelOffset(
            R.dimen.credentials_tips_text_land_margin_top
        )

        val gradientStartColor = ContextCompat.getColor(
            context, R.color.credentials_reticle_gradient_start
        )
        val gradientEndColor = ContextCompat.getColor(
            context, R.color.credentials_reticle_gradient_end
        )
        // The gradient spans view coordinates from y = 0 down to the inset rect's height; CLAMP
        // holds the end colour past that span.
        val gradient = LinearGradient(
            0F, 0F, 0F, insetRect.bottom - insetRect.top, gradientStartColor, gradientEndColor,
            Shader.TileMode.CLAMP,
        )
        fillPaint.shader = gradient
    }

    /**
     * A fixed-height frame from resources at a top margin, spanning the width minus equal side
     * margins; no aspect ratio is enforced.
     */
    private fun layoutPortrait() {
        val rectHeight = resources.getDimensionPixelOffset(R.dimen.credentials_rect_height)
            .toFloat()
        val rectMarginTop = resources.getDimensionPixelOffset(R.dimen.credentials_rect_margin_top)
            .toFloat()
        val rectMarginHorizontal = resources.getDimensionPixelOffset(
            R.dimen.credentials_rect_margin_horizontal,
        ).toFloat()

        viewportRect.set(
            rectMarginHorizontal, rectMarginTop, width - rectMarginHorizontal,
            rectHeight + rectMarginTop
        )

        insetRect.set(viewportRect)
        insetRect.inset(viewportOffset, viewportOffset)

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

        // Centred on the whole view width, which is also the frame's centre because the side
        // margins are equal.
        textX = (width - tipTextWidth) / 2
        textY = viewportRect.bottom + resources.getDimensionPixelOffset(
            R.dimen.credentials_tips_text_margin_top
        )

        val gradientStartColor = ContextCompat.getColor(
            context, R.color.credentials_reticle_gradient_start
        )
        val gradientEndColor = ContextCompat.getColor(
            context, R.color.credentials_reticle_gradient_end
        )
        fillPaint.shader = LinearGradient(
            0F, 0F, 0F, insetRect.bottom - insetRect.top, gradientStartColor, gradientEndColor,
            Shader.TileMode.CLAMP,
        )
    }

    /**
     * Order matters: the tint covers everything, CLEAR in FILL style erases it inside the window,
     * then CLEAR in STROKE style erases a band of the outline's width straddling the edge.
     * Gradient, outline, corner marks and tip are then drawn on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), backgroundPaint)
        clearPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, clearPaint)
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, fillPaint)
        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, strokePaint)

        listOf(
            cornerPathTopLeft, cornerPathTopRight, cornerPathBottomLeft, cornerPathBottomRight
        ).forEach {
            canvas.drawPath(it, cornerPaint)
        }
        canvas.drawText(tipText, textX, textY, textPaint)
    }

    /**
     * Geometry is rebuilt only when size or position changed; a configuration change that leaves
     * the bounds alone keeps the old layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            updateLayout(resources.configuration.orientation)
        }
    }
}
