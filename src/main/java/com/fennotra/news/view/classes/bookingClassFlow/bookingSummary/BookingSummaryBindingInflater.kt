/*
 * Adapts the generated binding's static inflate call into a function value, so code expecting a
 * (LayoutInflater, ViewGroup?, Boolean) factory can create the booking summary binding.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fennotra.news.databinding.FragmentBookingSummaryBinding

internal class BookingSummaryBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingSummaryBinding {
    override operator fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachViewGroup: Boolean
    ): FragmentBookingSummaryBinding =
        FragmentBookingSummaryBinding.inflate(layoutInflater, viewGroup, attachViewGroup)
}
