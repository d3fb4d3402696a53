/*
 * Returns the same wrapped fragment on every call, as a lazy producer.
 */
package com.fennotra.news.view.lessonLab.preview

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : Function0<Fragment>{
    override fun invoke(): Fragment {
        return fragment
    }
}
