/*
 * Holds the two required navigation arguments, a MyClassData and a MyClassesMode, and converts
 * them to and from a Bundle or a SavedStateHandle under the keys "class_data" and "class_mode".
 * The writing methods and reading methods use the same keys, so toBundle output is read back by
 * fromBundle, and toSavedStateHandle output by fromSavedStateHandle. Each side chooses how to
 * store a value at runtime by checking whether the declared class implements Parcelable or
 * Serializable. Reading throws an exception when a key is absent or holds null, so it never
 * returns a partly filled object.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode

import java.io.Serializable

data class MyClassDetailsFragmentArgs(
    val classData: MyClassData,
    val classMode: MyClassesMode
) : NavArgs {
    /**
     * Writes both arguments into a new Bundle. The cast warning is suppressed because each cast
     * runs only after the isAssignableFrom check has shown that the class implements the target
     * interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class that implements both interfaces is stored with
        // putParcelable. An enum class implements Serializable and takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.putParcelable("class_data", this.classData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
            result.putSerializable("class_data", this.classData as Serializable)
        } else {
            // The check looks at the class, not the value, so for a given MyClassData this branch
            // throws on every call or on none.
            throw UnsupportedOperationException(MyClassData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The mode goes through the same order of checks under its own key. A call that returns
        // yields a Bundle with exactly these two entries.
        if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
            result.putParcelable("class_mode", this.classMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
            result.putSerializable("class_mode", this.classMode as Serializable)
        } else {
            throw UnsupportedOperationException(MyClassesMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same branching as toBundle but stores values with SavedStateHandle.set. The keys
     * stay the same so that fromSavedStateHandle can rebuild the object.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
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
        if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
            result.set("class_mode", this.classMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
            result.set("class_mode", this.classMode as Serializable)
        } else {
            throw UnsupportedOperationException(MyClassesMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyClassDetailsFragmentArgs {
            // The Bundle needs this class's loader to create app-defined Parcelable or
            // Serializable classes when it unparcels. Without it, reading custom types can fail to
            // find the class.
            bundle.classLoader = MyClassDetailsFragmentArgs::class.java.classLoader
            val __classData : MyClassData?
            if (bundle.containsKey("class_data")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java) ||
                        Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    // The nullable cast accepts null but throws ClassCastException if the key
                    // holds another type, for example a String stored under "class_data".
                    __classData = bundle.get("class_data") as MyClassData?
                } else {
                    throw UnsupportedOperationException(MyClassData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // and the two cases give different messages.
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"class_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a Bundle without "class_data" cannot produce an
                // object.
                throw IllegalArgumentException("Required argument \"class_data\" is missing and does not have an android:defaultValue")
            }
            val __classMode : MyClassesMode?
            if (bundle.containsKey("class_mode")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    __classMode = bundle.get("class_mode") as MyClassesMode?
                } else {
                    throw UnsupportedOperationException(MyClassesMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__classMode == null) {
                    throw IllegalArgumentException("Argument \"class_mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_mode\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null here because every missing or null case above has already
            // thrown.
            return MyClassDetailsFragmentArgs(__classData, __classMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyClassDetailsFragmentArgs {
            // Follows the same steps as fromBundle: check that the key exists, read the value,
            // reject null, then repeat for the mode. No class loader is set on the handle.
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
            val __classMode : MyClassesMode?
            if (savedStateHandle.contains("class_mode")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    __classMode = savedStateHandle.get<MyClassesMode?>("class_mode")
                } else {
                    throw UnsupportedOperationException(MyClassesMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__classMode == null) {
                    throw IllegalArgumentException("Argument \"class_mode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_mode\" is missing and does not have an android:defaultValue")
            }
            return MyClassDetailsFragmentArgs(__classData, __classMode)
        }
    }
}
