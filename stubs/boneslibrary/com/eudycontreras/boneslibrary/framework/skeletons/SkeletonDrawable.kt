// Stand-in for com.eudycontreras.boneslibrary.framework.skeletons.SkeletonDrawable (Bones
// skeleton-loading library, not served here): drawn over a ViewGroup while it loads, as grey
// shapes over the child views that have bones, or over the whole group when it has none.
package com.eudycontreras.boneslibrary.framework.skeletons

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.eudycontreras.boneslibrary.properties.ShapeType
import java.lang.ref.WeakReference

class SkeletonDrawable(owner: ViewGroup) : Drawable() {

    class SkeletonProperties {
        var enabled: Boolean = true
        var allowBoneGeneration: Boolean = true
    }

    val props = SkeletonProperties()
    internal val builder = SkeletonBuilder(this)
    private val owner = WeakReference(owner)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun build(): SkeletonBuilder = builder

    override fun draw(canvas: Canvas) {
        val group = owner.get() ?: return
        if (!props.enabled) return
        // This stub never reads props.allowBoneGeneration and draws only bones added through
        // withBoneBuilder, whereas Bones can build bones for the child views itself when
        // generation is allowed.
        val bones = builder.bones.values.filter { it.isEnabled }
        if (bones.isEmpty()) {
            paint.color = builder.color?.toColor() ?: Color.LTGRAY
            val r = builder.cornerRadius
            canvas.drawRoundRect(RectF(0f, 0f, group.width.toFloat(), group.height.toFloat()), r, r, paint)
            return
        }
        val rect = Rect()
        bones.forEach { bone ->
            val view = group.findViewById<View>(bone.id) ?: return@forEach
            if (view.visibility != View.VISIBLE) return@forEach
            view.getDrawingRect(rect)
            group.offsetDescendantRectToMyCoords(view, rect)
            paint.color = bone.color?.toColor() ?: builder.color?.toColor() ?: Color.LTGRAY
            if (bone.shapeType == ShapeType.CIRCULAR) {
                canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), minOf(rect.width(), rect.height()) / 2f, paint)
            } else {
                val r = bone.cornerRadii?.radius ?: builder.cornerRadius
                val height = maxOf(rect.height().toFloat(), bone.minThickness)
                canvas.drawRoundRect(RectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.top + height), r, r, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
