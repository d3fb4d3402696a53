/*
 * A stateless function object that builds the swipe fragment's view binding by handing the
 * inflater, the nullable parent and the attach flag straight to FragmentSwipeBinding.inflate.
 */
package com.fennotra.news.view.activityLab.swipe

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentSwipeBinding

internal object SwipeFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSwipeBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentSwipeBinding =
        FragmentSwipeBinding.inflate(inflater, container, attachToRoot)
}
