/*
 * Shows the classes screen header and three tabs backed by a pager, with the view model supplying
 * the credits text in the header. Views are wired in onViewCreated. onStart then asks for fresh
 * credits, which reach the header through the viewState observer.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMyClassesBinding
import com.fennotra.news.view.base.BaseNavDrawerToolbarFragment
import com.fennotra.news.view.utils.observeProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyClassesFragment : BaseNavDrawerToolbarFragment<FragmentMyClassesBinding>() {

    private val viewModel: MyClassesViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyClassesBinding =
        FragmentMyClassesBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.title.text = getString(R.string.my_classes)
        binding.viewPager.adapter = MyClassesPageAdapter(this)
        // Labels tabs by position 0 to 2, so this order must match the page adapter's pages. Any
        // other position stays unlabeled.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.upcoming_classes)
                1 -> tab.text = getString(R.string.past_classes)
                2 -> tab.text = getString(R.string.cancelled_classes)
            }
        }.attach()

        // Only the availableCredits part of the view state drives this update.
        observeProperty(viewModel.viewState, { it.availableCredits }) {
            binding.header.availableCredits.text = it
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, so credits refresh after returning from
        // another screen.
        viewModel.requestAvailableCredits()
    }
}
