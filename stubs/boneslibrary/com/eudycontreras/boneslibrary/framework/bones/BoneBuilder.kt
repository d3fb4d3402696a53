// Stand-in for the bone builder of the Bones skeleton-loading library (not served here): how the
// placeholder of one child view is drawn.
package com.eudycontreras.boneslibrary.framework.bones

import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayBuilder
import com.eudycontreras.boneslibrary.properties.CornerRadii
import com.eudycontreras.boneslibrary.properties.MutableColor
import com.eudycontreras.boneslibrary.properties.ShapeType

class BoneBuilder(val id: Int) {
    var isEnabled: Boolean = true
    var color: MutableColor? = null
    var cornerRadii: CornerRadii? = null
    var dissectBones: Boolean = false
    var shapeType: ShapeType = ShapeType.RECTANGULAR
    var shaderMultiplier: Float = 1f
        private set
    var minThickness: Float = 0f
        private set
    val shimmer = ShimmerRayBuilder()

    fun setShaderMultiplier(multiplier: Float): BoneBuilder = apply { shaderMultiplier = multiplier }

    fun setMinThickness(thickness: Float): BoneBuilder = apply { minThickness = thickness }

    fun withShimmerBuilder(block: ShimmerRayBuilder.() -> Unit): BoneBuilder = apply { shimmer.block() }
}
