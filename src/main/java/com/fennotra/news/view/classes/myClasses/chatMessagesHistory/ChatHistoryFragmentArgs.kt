/*
 * Carries the MyClassData that a chat history screen needs, and converts it to and from a Bundle
 * or SavedStateHandle under the key "class_data". Each writer picks Parcelable first, then
 * Serializable, by checking the MyClassData type itself, so every instance takes the same branch.
 * Each reader requires the key to be present and non-null, and throws otherwise.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.view.classes.model.MyClassData

import java.io.Serializable

data class ChatHistoryFragmentArgs(
    val classData: MyClassData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored as
        // Parcelable. A type implementing neither throws here instead of returning a partial
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.putParcelable("class_data", this.classData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.putSerializable("class_data", this.classData as Serializable)
        } else {
            throw UnsupportedOperationException(MyClassData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, but writes into a fresh SavedStateHandle under the same key.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.set("class_data", this.classData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.set("class_data", this.classData as Serializable)
        } else {
            throw UnsupportedOperationException(MyClassData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatHistoryFragmentArgs {
            // Sets the class loader so the bundle can rebuild app classes such as MyClassData when
            // it unmarshals its contents.
            bundle.classLoader = ChatHistoryFragmentArgs::class.java.classLoader
            val __classData : MyClassData?
            if (bundle.containsKey("class_data")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java) ||
                        Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    // The cast accepts null, so a stored null gets past this line and is rejected
                    // by the check below.
                    __classData = bundle.get("class_data") as MyClassData?
                } else {
                    throw UnsupportedOperationException(MyClassData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value and a key that is missing throw separate
                // IllegalArgumentException messages, which tells a null argument apart from an
                // absent one.
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"class_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_data\" is missing and does not have an android:defaultValue")
            }
            return ChatHistoryFragmentArgs(__classData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatHistoryFragmentArgs {
            val __classData : MyClassData?
            if (savedStateHandle.contains("class_data")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java) ||
                        Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    __classData = savedStateHandle.get<MyClassData?>("class_data")
                } else {
                    throw UnsupportedOperationException(MyClassData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"class_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_data\" is missing and does not have an android:defaultValue")
            }
            return ChatHistoryFragmentArgs(__classData)
        }
    }
}
