/*
 * Builds the navigation request for the to_chat_history action and passes only the class data as
 * an argument. The outer class cannot be instantiated. Callers use the companion's toChatHistory,
 * which returns the private ToChatHistory typed as NavDirections.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

import java.io.Serializable

class MyClassDetailsFragmentDirections private constructor() {
    private data class ToChatHistory(val classData: MyClassData) : NavDirections {
        override val actionId: Int = R.id.to_chat_history

        /**
         * Builds a new Bundle on every access under the key "class_data", trying Parcelable before
         * Serializable. It throws UnsupportedOperationException if MyClassData implements neither
         * interface.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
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
    }

    companion object {
        fun toChatHistory(classData: MyClassData): NavDirections = ToChatHistory(classData)
    }
}
