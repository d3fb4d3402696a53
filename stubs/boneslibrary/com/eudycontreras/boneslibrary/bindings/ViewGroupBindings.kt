// Stand-in for com.eudycontreras.boneslibrary.bindings (Bones skeleton-loading library, not served
// here): the skeleton of a ViewGroup, drawn in its overlay.
package com.eudycontreras.boneslibrary.bindings

import android.view.ViewGroup
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonDrawable
import java.util.WeakHashMap

private val skeletons = WeakHashMap<ViewGroup, SkeletonDrawable>()

/** The skeleton of this group (made on first use), switched on or off. */
fun ViewGroup.addSkeletonLoader(enabled: Boolean = true): SkeletonDrawable {
    val drawable = skeletons.getOrPut(this) {
        SkeletonDrawable(this).also { d ->
            d.setBounds(0, 0, width, height)
            overlay.add(d)
            addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ -> d.setBounds(0, 0, r - l, b - t) }
        }
    }
    drawable.props.enabled = enabled
    drawable.invalidateSelf()
    invalidate()
    return drawable
}
