/*
 * Fragments keep a view binding only while their view exists: initBinding stores it and returns
 * its root view, and requireBinding reads it afterwards. The extension form lets a fragment call
 * initBinding on a freshly inflated binding, but it casts the holder to Fragment, so it works only
 * when the implementer is a Fragment.
 */
package com.fennotra.news.view.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Holds a fragment's view binding for as long as the fragment's view lives
 * (see [ViewBindingHolderImpl]).
 */
interface ViewBindingHolder<T : ViewBinding> {

    /**
     * Valid only between initBinding and the destruction of the fragment's view.
     */
    val binding: T

    /** Runs [block] on the binding and returns it; throws outside the fragment's view lifecycle. */
    fun requireBinding(block: (T) -> Unit): T

    /** Keeps [binding] until [fragment]'s view is destroyed, runs [onBound] on it and returns its root. */
    fun initBinding(binding: T, fragment: Fragment, onBound: T.() -> Unit): View

    /** The same, called on the binding: `Binding.inflate(inflater).initBinding(this) { ... }`. */
    // The holder is the fragment itself; typed as the holder, this does not clash on the JVM with the function above.
    fun T.initBinding(fragment: ViewBindingHolder<T>, onBound: T.() -> Unit): View =
        initBinding(this, fragment as Fragment, onBound)
}
