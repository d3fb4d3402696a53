/*
 * Inflates a view binding in onCreate through the constructor-supplied function and makes its root
 * the content view. Reading binding before onCreate throws NullPointerException.
 */
package com.fennotra.news.view.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<ViewBindingType : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> ViewBindingType
) : AppCompatActivity() {

    private var _binding: ViewBindingType? = null
    val binding: ViewBindingType
        get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)
    }

}
