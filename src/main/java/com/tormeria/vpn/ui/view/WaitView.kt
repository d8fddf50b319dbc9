/*
 * Draws five circles in a row across the middle of the view and animates their sizes and shared
 * colour over an 80-frame cycle by invalidating itself on every draw.
 */
package com.tormeria.vpn.ui.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tormeria.vpn.R
import kotlin.math.abs

class WaitView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colorEvaluator = ArgbEvaluator()
    private var phase = 0

    // Radius follows a triangle wave over the 80-step phase, shifted per circle.
    private fun circleRadius(i: Int, spacing: Float): Float {
        // Each circle runs 10 steps ahead of the previous one, and past 80 the step wraps: phase
        // 75 with i = 2 gives j = 95, k = 15, so the radius is 25/40 of spacing.
        val j = phase + i * 40 / 4
        val k = if (j > 80) j - 80 else j
        return spacing * abs(k - 40) / 40
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val spacing = width / 18f
        val midY = height / 2f
        // The blend fraction goes from 1 at phase 0 down to 0 at phase 40 and back up, so the
        // colour moves between the two theme colours and returns.
        paint.color = colorEvaluator.evaluate(
            abs(phase - 40).toFloat() / 40, resources.getColor(R.color.purple_200), resources.getColor(
                R.color.teal_200)) as Int
        for (i in 0..4) {
            // Centres sit at 1, 5, 9, 13 and 17 eighteenths of the width, so circles at the full
            // radius of one spacing never overlap.
            val x = spacing + 4 * i * spacing
            canvas.drawCircle(x, midY, circleRadius(i, spacing), paint)
        }
        // The phase wraps to stay in 0..79, and invalidate schedules the next frame, so the
        // animation runs for as long as the view is drawn.
        if (++phase == 80) phase = 0
        invalidate()
    }

    companion object
}
