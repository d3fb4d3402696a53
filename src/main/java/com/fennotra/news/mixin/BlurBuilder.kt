/*
 * Produces a blurred, downscaled copy of a bitmap with RenderScript's intrinsic blur. The image is
 * first shrunk to 40 percent, then blurred into a separate copy. Every RenderScript object is
 * destroyed before returning, so each call creates and tears down its own context.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

internal class BlurBuilder {

    companion object {
        private const val BITMAP_SCALE = 0.4f
        private const val BLUR_RADIUS = 7.5f
    }

    fun blur(context: Context?, image: Bitmap): Bitmap {

        // Example: a 1000x500 image becomes 400x200, so the result is smaller than the input and
        // the blur works on fewer pixels.
        val width = (BITMAP_SCALE * image.width).roundToInt()
        val height = (BITMAP_SCALE * image.height).roundToInt()
        val inputBitmap: Bitmap = Bitmap.createScaledBitmap(image, width, height, false)
        // The output starts as a copy of the scaled input so its size and config match the
        // allocation the blur writes into.
        val outputBitmap: Bitmap = Bitmap.createBitmap(inputBitmap)

        val rs: RenderScript = RenderScript.create(context)
        val theIntrinsic: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn: Allocation = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut: Allocation = Allocation.createFromBitmap(rs, outputBitmap)
        theIntrinsic.setRadius(BLUR_RADIUS)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        return outputBitmap
    }

}
