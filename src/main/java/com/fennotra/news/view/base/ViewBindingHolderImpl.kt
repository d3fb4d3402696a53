/*
 * Holds a fragment's view binding only while its view exists. initBinding stores the binding,
 * subscribes to the fragment's view lifecycle and runs the setup block. The ON_DESTROY callback of
 * that lifecycle then removes the observer and clears the binding. initBinding must therefore run
 * before any access to binding.
 */
package com.fennotra.news.view.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

class ViewBindingHolderImpl<T : ViewBinding> : ViewBindingHolder<T>, LifecycleObserver {

    /**
     * Set from viewLifecycleOwner in initBinding, so it follows the view's lifecycle rather than
     * the fragment's own.
     */
    var lifecycle: Lifecycle? = null
    private var _binding: T? = null
    private lateinit var fragmentName: String
    override var binding: T
        get() = _binding!!
        set(value) {
            _binding = value
        }

    override fun requireBinding(block: (T) -> Unit): T {
        return checkNotNull(binding) {
            "Accessing binding outside of Fragment lifecycle: $fragmentName"
        }.apply {
            block?.invoke(this)
        }
    }

    override fun initBinding(binding: T, fragment: Fragment, onBound: T.() -> Unit): View {
        this.binding = binding
        lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle?.addObserver(this)
        fragmentName = fragment::class.simpleName ?: "N/A"
        onBound?.invoke(binding)
        return binding.root
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        _binding = null
    }
}
