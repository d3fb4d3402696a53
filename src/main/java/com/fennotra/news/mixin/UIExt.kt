/*
 * Extension helpers for Android views. They add and remove boneslibrary skeleton placeholders,
 * switch visibility, tint drawables, measure the screen with a different path per platform check,
 * react to focus loss and wire a collapsing toolbar. The toolbar helper hides the toolbar after
 * setup, and its offset listener shows the title, navigation icon and toolbar only when the app
 * bar is fully collapsed.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentActivity
import com.eudycontreras.boneslibrary.bindings.addSkeletonLoader
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonBuilder
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonDrawable
import com.eudycontreras.boneslibrary.properties.CornerRadii
import com.eudycontreras.boneslibrary.properties.MutableColor
import com.eudycontreras.boneslibrary.properties.ShapeType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.fennotra.news.R
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange
import org.jetbrains.anko.windowManager

/**
 * Builds and returns a skeleton loader for this group. With no ids in either list, bone generation
 * is turned off and the whole skeleton is painted gray. Otherwise each id in bonesIds gets a
 * rectangular bone and each id in circleBonesIds gets a circular one.
 */
fun ViewGroup.enableSkeleton(
    bonesIds: List<Int> = listOf(),
    circleBonesIds: List<Int> = listOf(),
    props: SkeletonDrawable.() -> Unit = {}
): SkeletonBuilder {
    return addSkeletonLoader(true).apply {
        this.props.enabled = true
        if (bonesIds.isEmpty() && circleBonesIds.isEmpty()) {
            this.props.allowBoneGeneration = false
        }
        // The caller's block runs after enabled and allowBoneGeneration are set, so it can
        // override either default.
        props()
    }.build().withShimmerBuilder {
        // This shimmer belongs to the whole skeleton: four white shines sharing one accelerating
        // interpolator.
        color = MutableColor.fromColor(Color.WHITE)
        count = 4
        interpolator = AccelerateInterpolator()
        setSharedInterpolator(true)
        setSpeedMultiplier(0.9f)
        setTilt(-0.4f)
    }.setCornerRadii(12f).apply {
        // The same empty-list test as above: with no bones to draw, the skeleton itself carries
        // the gray fill.
        if (bonesIds.isEmpty() && circleBonesIds.isEmpty()) {
            color = MutableColor.fromColor(ContextCompat.getColor(context, R.color.gray))
        }

        // Bones are added after the 12f corner radii, and each bone sets its own 10f radii.
        bonesIds.forEach {
            it.setupSkeletonBone(context, this)
        }
        circleBonesIds.forEach {
            it.setupSkeletonBone(context, this, true)
        }
    }
}

// The receiver is the id of the view that gets the bone.
private fun Int.setupSkeletonBone(
    context: Context,
    builder: SkeletonBuilder,
    isCircle: Boolean = false
) {
    // Each bone has its own shimmer, with three shines at 1.4 speed and a decelerating
    // interpolator that is not shared with the parent shimmer.
    builder.withBoneBuilder(this) {
        isEnabled = true
        color = MutableColor.fromColor(ContextCompat.getColor(context, R.color.voxy_gray))
        cornerRadii = CornerRadii(10f)
        setShaderMultiplier(0.9f)
        setMinThickness(40f)

        withShimmerBuilder {
            setCount(3)
            setSharedInterpolator(false)
            setSpeedMultiplier(1.4f)
            setTilt(-0.2f)
            setInterpolator(DecelerateInterpolator())
        }
        dissectBones = false
        // Without the flag the bone keeps the library's default shape, and only circleBonesIds ids
        // become circular.
        if (isCircle) {
            shapeType = ShapeType.CIRCULAR
        }
    }
}


/**
 * Only toggles the loader off; nothing is built here, unlike enableSkeleton.
 */
fun ViewGroup.disableSkeleton() {
    addSkeletonLoader(false).apply {
        props.enabled = false
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(
    visible: Boolean,
    withSize: Boolean = false //when false GONE is added, when true INVISIBLE is added
) {
    if (visible)
        this.visible()
    else
        if (withSize)
            invisible()
        else
            gone()
}

/**
 * Both GONE and INVISIBLE count as hidden and turn VISIBLE; VISIBLE becomes INVISIBLE when
 * withSize is true, otherwise GONE.
 */
fun View.toggleVisible(withSize: Boolean = false) {
    visibility =
        if (visibility == View.VISIBLE)
            if (withSize)
                View.INVISIBLE
            else
                View.GONE
        else
            View.VISIBLE
}

fun TextView.setTextWithVisibility(text: String?) {
    // Null, empty or whitespace-only text such as "  " hides the view and leaves its previous text
    // in place.
    if (text.isNullOrBlank()) {
        gone()
    } else {
        visible()
        setText(text)
    }
}

fun Drawable?.colorFilter(
    @ColorInt color: Int,
    mode: BlendModeCompat = BlendModeCompat.MODULATE) {
    // A null drawable is ignored; the default MODULATE mode multiplies the drawable's colors by
    // color.
    this ?: return
    setColorFilter(
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
    )
}

/**
 * Returns width to height in pixels. The isS() check comes first, then isR(); when neither holds,
 * the default display is used.
 */
fun Context.getScreenSize(): Pair<Int, Int> {
    val metrics = DisplayMetrics()
    if (isS()) {
        // These are the current window bounds, not the full display; the !! throws if the service
        // lookup returns null.
        val bounds = getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds
        metrics.widthPixels = bounds.width()
        metrics.heightPixels = bounds.height()
    } else if (isR()) {
        // A context with no display (an application context) throws rather than returning null.
        runCatching { display }.getOrNull()?.getRealMetrics(metrics)
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
    }
    return metrics.widthPixels to metrics.heightPixels
}


fun TextInputEditText.onFocusLost(block: () -> Unit) {
    // The block runs each time focus is lost, not when focus is gained.
    onFocusChange { _, hasFocus ->
        if (!hasFocus)
            block()
    }
}

fun CollapsingToolbarLayout.initCollapsingToolbar(
    activity: FragmentActivity,
    backButton: ImageView,
    toolbar: Toolbar,
    appBar: AppBarLayout,
    title: String
) {
    // The back button and the toolbar's navigation both call onBackPressed, so either one leaves
    // the screen.
    this.title = title
    backButton.onClick { activity.onBackPressed() }
    toolbar.setNavigationOnClickListener {
        activity.onBackPressed()
    }

    setCollapsedTitleTextColor(Color.WHITE)
    appBar.setExpanded(true)
    // The toolbar is hidden 50 ms after setup; the listener below shows it again once the bar is
    // fully collapsed.
    postDelayed(50) {
        toolbar.gone()
    }


    appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

        // -1 marks "not read yet". The range is taken once on the first callback, and later
        // changes to it are not picked up.
        var scrollRange: Int = -1
        var isShow = false

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.totalScrollRange
            }
            // The offset runs from 0 when expanded down to -totalScrollRange when collapsed. For a
            // range of 300, an offset of -300 gives 0 and takes this branch.
            if (scrollRange + verticalOffset == 0) {
                // This calls the collapsing layout's setter, as the listener object has no title
                // of its own.
                setTitle(title)
                toolbar.setNavigationIcon(R.drawable.abc_vector_test)
                toolbar.visible()
                isShow = true
            } else if (isShow) {
                this@initCollapsingToolbar.title = ""
                toolbar.navigationIcon = null
                isShow = false
            }
        }
    })
}

/** The same as View.visible(), View.gone() and View.invisible(), for screens that pass the views. */
fun visible(vararg views: View) = views.forEach { it.visible() }

fun gone(vararg views: View) = views.forEach { it.gone() }

fun invisible(vararg views: View) = views.forEach { it.invisible() }
