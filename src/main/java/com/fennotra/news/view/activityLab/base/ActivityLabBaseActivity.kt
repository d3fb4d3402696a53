/*
 * Base activity that builds its view binding through the constructor's inflater function and shows
 * it as content. It also keeps the screen on and locks portrait unless Utility.isBigDevice() is
 * true. System bars are hidden in onCreate and again on every resume.
 */
package com.fennotra.news.view.activityLab.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.widget.hideSystemBars

abstract class ActivityLabBaseActivity<ViewBindingType : ViewBinding>(
    private val bindingInflater: (layoutInflater: LayoutInflater) -> ViewBindingType
) : AppCompatActivity() {

    private var _binding: ViewBindingType? = null
    /**
     * Usable only between onCreate, which sets the backing field, and onDestroy, which clears it.
     */
    val binding: ViewBindingType
        get() = _binding as ViewBindingType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = bindingInflater(layoutInflater)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (!Utility.isBigDevice()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        hideSystemBars(true)
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity's reference to the inflated views once it is destroyed.
        _binding = null
    }
}
