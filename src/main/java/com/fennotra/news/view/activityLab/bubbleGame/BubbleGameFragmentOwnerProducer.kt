/*
 * Every call returns the same fragment given at construction.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import androidx.fragment.app.Fragment

class BubbleGameFragmentOwnerProducer(private val thisViewModel: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = thisViewModel
}
