/*
 * Holds the navigation arguments for joining a session (group flag, class id and join permission)
 * and converts them to and from a Bundle or a SavedStateHandle under the keys is_group, class_id
 * and canJoin. The writing and reading methods use the same keys and defaults, so a value written
 * and read back compares equal. A missing key falls back to its default, while a key present with
 * a null value is rejected with IllegalArgumentException.
 */
package com.fennotra.news.view.meeting.join

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class JoinSessionFragmentArgs(
    val isGroup: Boolean = true,
    val classId: String = "",
    val canJoin: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("is_group", this.isGroup)
        result.putString("class_id", this.classId)
        result.putBoolean("canJoin", this.canJoin)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("is_group", this.isGroup)
        result.set("class_id", this.classId)
        result.set("canJoin", this.canJoin)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JoinSessionFragmentArgs {
            // Sets this class's loader on the bundle before any read, so that its values are
            // unparcelled with that loader.
            bundle.classLoader = JoinSessionFragmentArgs::class.java.classLoader
            val __isGroup : Boolean
            // A Boolean read from a Bundle cannot be null, so only the key's presence is checked;
            // an absent key gives true.
            if (bundle.containsKey("is_group")) {
                __isGroup = bundle.getBoolean("is_group")
            } else {
                __isGroup = true
            }
            val __classId : String?
            if (bundle.containsKey("class_id")) {
                __classId = bundle.getString("class_id")
                // A class_id key mapped to null is an error, unlike an absent key, which yields
                // the empty string.
                if (__classId == null) {
                    throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __classId = ""
            }
            val __canJoin : Boolean
            if (bundle.containsKey("canJoin")) {
                __canJoin = bundle.getBoolean("canJoin")
            } else {
                __canJoin = true
            }
            return JoinSessionFragmentArgs(__isGroup, __classId, __canJoin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinSessionFragmentArgs {
            val __isGroup : Boolean?
            if (savedStateHandle.contains("is_group")) {
                // A SavedStateHandle can hold null under any key, so unlike the Bundle path the
                // Boolean arguments get a null check as well.
                __isGroup = savedStateHandle["is_group"]
                if (__isGroup == null) {
                    throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
                }
            } else {
                __isGroup = true
            }
            val __classId : String?
            if (savedStateHandle.contains("class_id")) {
                __classId = savedStateHandle["class_id"]
                if (__classId == null) {
                    throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value")
                }
            } else {
                __classId = ""
            }
            val __canJoin : Boolean?
            if (savedStateHandle.contains("canJoin")) {
                __canJoin = savedStateHandle["canJoin"]
                if (__canJoin == null) {
                    throw IllegalArgumentException("Argument \"canJoin\" of type boolean does not support null values")
                }
            } else {
                __canJoin = true
            }
            return JoinSessionFragmentArgs(__isGroup, __classId, __canJoin)
        }
    }
}
