/*
 * Singleton function object that inflates the booking-class fragment binding, so it can be passed
 * wherever a three-argument inflate function is expected.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentBookingClassBinding

object BindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingClassBinding {
    override fun invoke(inflater: LayoutInflater, vg: ViewGroup?, attachToRoot: Boolean) =
        FragmentBookingClassBinding.inflate(inflater, vg, attachToRoot)
}
