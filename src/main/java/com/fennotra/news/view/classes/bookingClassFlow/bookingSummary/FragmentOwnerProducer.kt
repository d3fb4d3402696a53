package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.fragment.app.Fragment

/**
 * Supplies the given [Fragment] itself as the owner used for view model resolution.
 */
class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment on every call, so its ViewModelStore is reused.
     */
    override operator fun invoke() = fragment
}
