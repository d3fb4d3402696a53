/*
 * Carries the required, non-null ReviewData argument of the picture hunt review screen and moves
 * it to and from a Bundle or SavedStateHandle under the key "data". The two writers and two
 * readers are paired, so a value written by toBundle is read by fromBundle, and one from
 * toSavedStateHandle by fromSavedStateHandle. ReviewData's declared class must be Parcelable or
 * Serializable, or UnsupportedOperationException is thrown. The readers throw
 * IllegalArgumentException for a missing key or a null value.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.ReviewData
import java.io.Serializable

/**
 * A data class, so equal ReviewData gives equal args and equal hash codes.
 */
data class PictureHuntReviewFragmentArgs(
    val data: ReviewData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance. Parcelable is tried first, so a
        // type implementing both is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ReviewData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(ReviewData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same "data" key as toBundle so both fromBundle and fromSavedStateHandle read it
        // back.
        val result = SavedStateHandle()
        // Follows the same Parcelable-first order as toBundle, so both containers store the value
        // the same way.
        if (Parcelable::class.java.isAssignableFrom(ReviewData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(ReviewData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PictureHuntReviewFragmentArgs {
            // The class loader is set before any read so that unparceling ReviewData can find
            // its class.
            bundle.classLoader = PictureHuntReviewFragmentArgs::
                class.java.classLoader
            // A missing key and a null value both throw, since the argument has no default and is
            // non-null.
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // The type check runs before reading, so an unsupported type fails here rather than at
            // the cast.
            if (!Parcelable::class.java.isAssignableFrom(ReviewData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ReviewData::class.java)) {
                throw UnsupportedOperationException(ReviewData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            @Suppress("UNCHECKED_CAST")
            val data = bundle.get("data") as ReviewData?
            if (data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            // data is non-null here, matching the constructor's non-null parameter.
            return PictureHuntReviewFragmentArgs(data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PictureHuntReviewFragmentArgs {
            // The checks run in the same order as fromBundle: missing key, then unsupported type,
            // then null.
            if (!savedStateHandle.contains("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ReviewData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ReviewData::class.java)) {
                throw UnsupportedOperationException(ReviewData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // No class loader is set before this read, unlike fromBundle.
            val data = savedStateHandle.get<ReviewData?>("data")
            if (data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
            }
            // Writing with toSavedStateHandle and reading back here gives args equal to the
            // original.
            return PictureHuntReviewFragmentArgs(data)
        }
    }
}
