/*
 * Carries the join-class dialog's one required argument, a JoinClassDialogData, and moves it into
 * and out of a Bundle or a SavedStateHandle under the key "join_class_dialog_data". The writers
 * pick Parcelable or Serializable storage by testing the declared class at runtime. The readers
 * check that the key is present and its value non-null before building the args. Because each
 * to/from pair uses the same key, toBundle output round-trips through fromBundle, and
 * toSavedStateHandle output through fromSavedStateHandle.
 */
package com.fennotra.news.view.classes.joinClassDialog

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class JoinClassDialogFragmentArgs(
    val joinClassDialogData: JoinClassDialogData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch; a type implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
            result.putParcelable("join_class_dialog_data", this.joinClassDialogData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
            result.putSerializable("join_class_dialog_data", this.joinClassDialogData as Serializable)
        } else {
            throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same key and branch order, so fromSavedStateHandle can read the
     * result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
            result.set("join_class_dialog_data", this.joinClassDialogData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
            result.set("join_class_dialog_data", this.joinClassDialogData as Serializable)
        } else {
            throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JoinClassDialogFragmentArgs {
            // The class loader is set before any read so that a parceled value can be resolved
            // against this app's classes when the bundle unpacks it.
            bundle.classLoader = JoinClassDialogFragmentArgs::class.java.classLoader
            val __joinClassDialogData : JoinClassDialogData?
            if (bundle.containsKey("join_class_dialog_data")) {
                if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
                    // The cast is to the nullable type, so a stored null passes the cast and is
                    // rejected by the explicit check below with a clearer message.
                    __joinClassDialogData = bundle.get("join_class_dialog_data") as JoinClassDialogData?
                } else {
                    throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The argument is non-null in the constructor, so a present-but-null entry is
                // refused here rather than producing a broken args object.
                if (__joinClassDialogData == null) {
                    throw IllegalArgumentException("Argument \"join_class_dialog_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default to fall back on, so a bundle without the key fails at once
                // instead of returning partial args.
                throw IllegalArgumentException("Required argument \"join_class_dialog_data\" is missing and does not have an android:defaultValue")
            }
            return JoinClassDialogFragmentArgs(__joinClassDialogData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinClassDialogFragmentArgs {
            val __joinClassDialogData : JoinClassDialogData?
            if (savedStateHandle.contains("join_class_dialog_data")) {
                if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
                    // The read is typed as nullable, so a stored null reaches the check below; a
                    // missing key is already handled by the contains test.
                    __joinClassDialogData = savedStateHandle.get<JoinClassDialogData?>("join_class_dialog_data")
                } else {
                    throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__joinClassDialogData == null) {
                    throw IllegalArgumentException("Argument \"join_class_dialog_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"join_class_dialog_data\" is missing and does not have an android:defaultValue")
            }
            return JoinClassDialogFragmentArgs(__joinClassDialogData)
        }
    }
}
