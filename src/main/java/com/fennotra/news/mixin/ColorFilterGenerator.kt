/*
 * Builds ColorMatrix filters that recolor an image from one color toward another by converting
 * both colors to HSV and stacking hue, saturation and brightness matrices for the differences.
 * Each adjust step clamps its input with cleanValue, skips a zero amount and post-concatenates
 * onto the same matrix, so the hue, saturation, brightness order in getMatrixTo decides how the
 * steps combine. A separate helper scales a color's alpha.
 */
package com.fennotra.news.mixin

import android.graphics.Color
import android.graphics.ColorMatrix
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object ColorFilterGenerator {

    private fun adjustHue(cm: ColorMatrix, value: Float) {
        var v = value
        // The hue difference is clamped to plus or minus 180 degrees and turned into radians; 90
        // becomes about 1.571.
        v = cleanValue(v, 180f) / 180f * Math.PI.toFloat()
        if (v != 0f) {
            val cosVal = cos(v.toDouble()).toFloat()
            val sinVal = sin(v.toDouble()).toFloat()
            // Since these weights sum to 1, every row of the rotation sums to 1 and grays pass
            // through unchanged.
            val lumR = 0.213f
            val lumG = 0.715f
            val lumB = 0.072f
            val mat = floatArrayOf(
                lumR + cosVal * (1 - lumR) + sinVal * -lumR,
                lumG + cosVal * -lumG + sinVal * -lumG,
                lumB + cosVal * -lumB + sinVal * (1 - lumB),
                0f,
                0f,
                lumR + cosVal * -lumR + sinVal * 0.143f,
                lumG + cosVal * (1 - lumG) + sinVal * 0.14f,
                lumB + cosVal * -lumB + sinVal * -0.283f,
                0f,
                0f,
                lumR + cosVal * -lumR + sinVal * -(1 - lumR),
                lumG + cosVal * -lumG + sinVal * lumG,
                lumB + cosVal * (1 - lumB) + sinVal * lumB,
                0f,
                0f,
                0f,
                0f,
                0f,
                1f,
                0f,
                0f,
                0f,
                0f,
                0f,
                1f
            )
            cm.postConcat(ColorMatrix(mat))
        }
    }

    private fun adjustBrightness(cm: ColorMatrix, value: Float) {
        var amount = value
        amount = cleanValue(amount, 100f)
        // Clamped to plus or minus 100, then added as an offset to R, G and B on the 0..255
        // channel scale; 50 lifts each channel by 50.
        if (amount == 0f) return

        val mat = floatArrayOf(
            1f,
            0f,
            0f,
            0f,
            amount,
            0f,
            1f,
            0f,
            0f,
            amount,
            0f,
            0f,
            1f,
            0f,
            amount,
            0f,
            0f,
            0f,
            1f,
            0f,
            0f,
            0f,
            0f,
            0f,
            1f
        )
        cm.postConcat(ColorMatrix(mat))
    }

    private fun adjustSaturation(cm: ColorMatrix, value: Float) {
        var v = value
        v = cleanValue(v, 100f)
        if (v == 0f) return

        var x: Float
        // Positive amounts grow x three times faster: 50 gives x = 2.5, while -50 gives x = 0.5.
        // At x = 1 nothing changes and at x = 0 (input -100) the result is full grayscale.
        if (v > 0) {
            x = 1 + 3 * v / 100
        } else {
            x = 1 + v / 100
        }

        val lumR = 0.3086f
        val lumG = 0.6094f
        val lumB = 0.0820f

        // Each row mixes in luminance by (1 - x), so x scales how far a color sits from its gray.
        val mat = floatArrayOf(
            lumR * (1 - x) + x,
            lumG * (1 - x),
            lumB * (1 - x),
            0f,
            0f,
            lumR * (1 - x),
            lumG * (1 - x) + x,
            lumB * (1 - x),
            0f,
            0f,
            lumR * (1 - x),
            lumG * (1 - x),
            lumB * (1 - x) + x,
            0f,
            0f,
            0f,
            0f,
            0f,
            1f,
            0f,
            0f,
            0f,
            0f,
            0f,
            1f
        )
        cm.postConcat(ColorMatrix(mat))
    }

    private fun cleanValue(p_val: Float, limit: Float): Float {
        // Keeps the value inside [-limit, limit]; 250 with limit 100 gives 100.
        return Math.min(limit, Math.max(-limit, p_val))
    }

    // Builds a matrix that shifts hue, saturation and brightness by the HSV difference between [to] and [from]
    fun getMatrixTo(to: Int, from: Int): ColorMatrix {
        // Channels are taken by mask and division, ignoring alpha; 0x336699 gives red 0x33, green
        // 0x66, blue 0x99.
        val red1 = (to and 0xFF0000) / 0x10000
        val green1 = (to and 0xFF00) / 0x100
        val blue1 = (to and 0xFF)

        val red2 = (from and 0xFF0000) / 0x10000
        val green2 = (from and 0xFF00) / 0x100
        val blue2 = (from and 0xFF)

        val newHsv = FloatArray(3)
        val oldHsv = FloatArray(3)

        Color.RGBToHSV(red1, green1, blue1, newHsv)
        Color.RGBToHSV(red2, green2, blue2, oldHsv)

        val hue = newHsv[0] - oldHsv[0]
        // Saturation and value differences lie in -1..1 and are scaled by 255 before the adjust
        // steps clamp them to 100; a difference of 0.2 becomes 51.
        val sat = (newHsv[1] - oldHsv[1]) * 255f
        val v = (newHsv[2] - oldHsv[2]) * 255f

        val colorMatrix = ColorMatrix()
        adjustHue(colorMatrix, hue)
        adjustSaturation(colorMatrix, sat)
        adjustBrightness(colorMatrix, v)

        return colorMatrix
    }

    /**
     * Multiplies alpha only and keeps RGB as is; alpha 200 with factor 0.5 gives 100.
     */
    fun adjustColorAlpha(color: Int, factor: Float): Int {
        return Color.argb(
            (factor * Color.alpha(color)).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }
}
