/*
 * Carries the one required ContentOverviewRequestData argument of a navigation destination under
 * the key "request_data". It converts that argument to and from a Bundle or a SavedStateHandle.
 * When writing, it checks the declared class at runtime and tries Parcelable before Serializable;
 * when reading, it accepts either. Both directions throw UnsupportedOperationException if the type
 * is neither. Reading also rejects a missing key or a null value with IllegalArgumentException, so
 * a value written by toBundle or toSavedStateHandle reads back only through the matching from
 * method.
 */
package com.fennotra.news.view.lessonLab.contentOverview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import java.io.Serializable

data class ContentOverviewFragmentArgs(
    val requestData: ContentOverviewRequestData
) : NavArgs {
    /**
     * The checks test the declared class, not the instance, so interfaces added by a subclass do
     * not change which put method is chosen.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
            result.putParcelable("request_data", this.requestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
            result.putSerializable("request_data", this.requestData as Serializable)
        } else {
            throw UnsupportedOperationException(ContentOverviewRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Makes the same Parcelable-before-Serializable choice as toBundle. Both branches call the
     * same set, so the casts only check that the value has the required type.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
            result.set("request_data", this.requestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
            result.set("request_data", this.requestData as Serializable)
        } else {
            throw UnsupportedOperationException(ContentOverviewRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentOverviewFragmentArgs {
            // Setting the class loader first lets the bundle load the app's Parcelable class when
            // it unmarshals. Without it, reading a Parcelable can fail with
            // ClassNotFoundException.
            bundle.setClassLoader(ContentOverviewFragmentArgs::class.java.classLoader)
            val __requestData : ContentOverviewRequestData?
            if (bundle.containsKey("request_data")) {
                if (Parcelable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
                    // The cast is to the nullable type, so a stored null passes here and is caught
                    // by the check below. A stored value of another type throws
                    // ClassCastException.
                    __requestData = bundle.get("request_data") as ContentOverviewRequestData?
                } else {
                    throw UnsupportedOperationException(ContentOverviewRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key is not enough: an explicit null stored under "request_data" is
                // rejected as well.
                if (__requestData == null) {
                    throw IllegalArgumentException("Argument \"request_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"request_data\" is missing and does not have an android:defaultValue")
            }
            // By this point __requestData has been proven non-null, which is why it can be passed
            // to the non-null constructor parameter.
            return ContentOverviewFragmentArgs(__requestData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ContentOverviewFragmentArgs {
            val __requestData : ContentOverviewRequestData?
            if (savedStateHandle.contains("request_data")) {
                if (Parcelable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)
                        ||
                        Serializable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
                    __requestData =
                        savedStateHandle.get<ContentOverviewRequestData?>("request_data")
                } else {
                    throw UnsupportedOperationException(ContentOverviewRequestData::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a null stored under the key is rejected separately from a
                // missing key.
                if (__requestData == null) {
                    throw IllegalArgumentException("Argument \"request_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"request_data\" is missing and does not have an android:defaultValue")
            }
            return ContentOverviewFragmentArgs(__requestData)
        }
    }
}
