/*
 * A LinearLayout that slides a filters panel up over a dimmed background and back down, opened and
 * closed from an ImageView or a menu item. Each constructor inflates the binding and runs doInit,
 * which wires the buttons to the public callbacks and then calls hide. toggleCallback chooses
 * between show and hide by reading the view's visibility. Both show and hide animate for 400 ms,
 * tint callingView and post FilterStateChanged on RxBus. onLayout moves an extra child into the
 * filters container.
 */
package com.fennotra.news.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.fennotra.news.R
import com.fennotra.news.databinding.FiltersViewBinding
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.FilterStateChanged
import com.fennotra.news.view.base.VoxyActivity

import org.jetbrains.anko.sdk27.coroutines.onClick

class FiltersView : LinearLayout {

    private lateinit var binding: FiltersViewBinding

    var onClearAllClicked: () -> Unit = {}
    var onApplyClicked: () -> Unit = {}
    var onBackClicked: () -> Unit = {}
    var onToggled: (Boolean) -> Unit = {}

    /**
     * Visibility becomes GONE only when hide's background fade ends. A toggle during that 400 ms
     * fade therefore still counts as closing, and hide runs again.
     */
    val toggleCallback: () -> Unit = {
        val opening = visibility == GONE
        if (opening) {
            show()
        } else {
            hide()
        }
        onToggled(opening)
    }

    constructor(context: Context) : super(context) {
        binding = FiltersViewBinding.inflate(LayoutInflater.from(context), this, true)
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = FiltersViewBinding.inflate(LayoutInflater.from(context), this, true)
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = FiltersViewBinding.inflate(LayoutInflater.from(context), this, true)
        doInit()
    }

    private fun doInit() {
        // Clear all runs the clear callback before the apply callback, so the cleared state is
        // what gets applied.
        binding.vClearAll.onClick {
            onClearAllClicked()
            onApplyClicked()
        }
        // vBackButton is nullable, so it exists in only some layout variants; without it there is
        // no back action. hide runs after onBackClicked.
        binding.vBackButton?.onClick {
            onBackClicked()
            hide()
        }
        binding.vApply.onClick { onApplyClicked() }
        // This must be assigned in the constructors, before the first layout pass, because
        // onLayout adds views to filtersContainer.
        filtersContainer = binding.vFiltersContainer
        // Because this hide call runs during construction, every new instance posts
        // FilterStateChanged(false).
        hide()
    }

    var callingView: ImageView? = null
        set(value) {
            field?.removeCallbacks { toggleCallback() }
            field = value
            // Tapping the image toggles the panel.
            value?.onClick { toggleCallback() }
        }

    var callingMenuItem: MenuItem? = null
        set(value) {
            field = value
            // Returning true marks the menu click as consumed.
            value?.setOnMenuItemClickListener {
                toggleCallback()
                true
            }
        }

    // Java-style setters some screens call; the JVM names differ from the properties' own setters.
    @JvmName("setOnClearAllClickedListener")
    fun setOnClearAllClicked(listener: () -> Unit) { onClearAllClicked = listener }

    @JvmName("setOnApplyClickedListener")
    fun setOnApplyClicked(listener: () -> Unit) { onApplyClicked = listener }

    @JvmName("setOnBackClickedListener")
    fun setOnBackClicked(listener: () -> Unit) { onBackClicked = listener }

    @JvmName("setOnToggledListener")
    fun setOnToggled(listener: (Boolean) -> Unit) { onToggled = listener }

    @JvmName("setCallingViewTo")
    fun setCallingView(view: ImageView?) { callingView = view }

    /**
     * Each animator is cancelled first so a running show animation does not fight this one. The
     * panel slides down by its own current height.
     */
    fun hide() {
        with(binding) {
            vBackground?.animate()?.cancel()
            vBackground?.animate()?.alpha(0f)?.setDuration(400L)
                    ?.withEndAction { visibility = GONE }
                    ?.start()

            vFilters.animate().cancel()
            vFilters.animate().translationY( vFilters.height.toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(400L).start()
        }
        // Gray tint marks the panel as closed on the calling icon.
        callingView?.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.gray_dark))

        RxBus.post(FilterStateChanged(false))
    }

    /**
     * Visibility is set to VISIBLE right away so both animations can be seen. An
     * OvershootInterpolator tension of 0.5 makes the panel move slightly past 0 before it settles.
     */
    fun show() {
        with(binding) {
            (context as? VoxyActivity)?.hideKeyboard()
            binding.vBackground?.animate()?.cancel()
            binding.vBackground?.animate()?.alpha(0.5f)?.setDuration(400L)?.start()

            vFilters.animate().cancel()
            vFilters.animate().translationY(0f)
                    .setInterpolator(OvershootInterpolator(0.5f))
                    .setDuration(400L)?.start()
            visibility = View.VISIBLE
        }
        callingView?.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.primary))

        RxBus.post(FilterStateChanged(true))
    }

    fun removeTopMargin() {
        with(binding) {
            // The cast requires vFilters' layout params to be MarginLayoutParams; any other type
            // throws ClassCastException.
            val params = vFilters.layoutParams as MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            vFilters.layoutParams = params
        }
    }

    private lateinit var filtersContainer: ViewGroup

    // Moves the second child declared in XML into the filters container.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This runs on every layout pass. For example, with children [A, B, C], B is moved first;
        // on the next pass [A, C] moves C; then [A] stops here.
        if (childCount < 2) return
        val content = children.toMutableList()[1]
        val parent = content.parent as ViewManager
        // A view can have only one parent, and addView throws IllegalStateException if the view is
        // still attached, so it is removed first.
        parent.removeView(content)
        filtersContainer.addView(content)
    }
}
