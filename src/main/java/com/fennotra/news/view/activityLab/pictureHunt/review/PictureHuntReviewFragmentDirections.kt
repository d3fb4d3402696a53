/*
 * Provides the one navigation action out of the picture hunt review, to_second_step, which carries
 * SecondStepData under "data" for the second step.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.SecondStepData
import java.io.Serializable

/**
 * Not instantiable; navigation actions are obtained only through the companion factory.
 */
class PictureHuntReviewFragmentDirections private constructor() {
    /**
     * Private, so toSecondStep is the only way to build it and callers see only NavDirections.
     */
    private data class ToSecondStep(
        val data: SecondStepData
    ) : NavDirections {
        override val actionId: Int = R.id.to_second_step

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The bundle is rebuilt on every read of arguments, with the same Parcelable-first
                // rule and "data" key as the fragment args.
                if (Parcelable::class.java.isAssignableFrom(SecondStepData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecondStepData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // Raised when arguments is read during navigation; toSecondStep itself only
                    // stores data and never throws.
                    throw UnsupportedOperationException(SecondStepData::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toSecondStep(data: SecondStepData): NavDirections = ToSecondStep(data)
    }
}
