// Stand-in for com.eudycontreras.boneslibrary.framework.skeletons.SkeletonBuilder (Bones
// skeleton-loading library, not served here): configures a SkeletonDrawable.
package com.eudycontreras.boneslibrary.framework.skeletons

import com.eudycontreras.boneslibrary.framework.bones.BoneBuilder
import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayBuilder
import com.eudycontreras.boneslibrary.properties.MutableColor

class SkeletonBuilder internal constructor(private val drawable: SkeletonDrawable) {
    var color: MutableColor? = null
        set(value) {
            field = value
            drawable.invalidateSelf()
        }
    internal var cornerRadius: Float = 0f
    internal val bones = LinkedHashMap<Int, BoneBuilder>()
    val shimmer = ShimmerRayBuilder()

    fun withShimmerBuilder(block: ShimmerRayBuilder.() -> Unit): SkeletonBuilder = apply { shimmer.block() }

    fun setCornerRadii(radius: Float): SkeletonBuilder = apply { cornerRadius = radius }

    fun withBoneBuilder(id: Int, block: BoneBuilder.() -> Unit): SkeletonBuilder = apply {
        bones.getOrPut(id) { BoneBuilder(id) }.block()
        drawable.invalidateSelf()
    }
}
