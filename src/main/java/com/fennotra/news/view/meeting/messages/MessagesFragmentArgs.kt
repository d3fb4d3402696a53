/*
 * Carries the messages screen's navigation arguments (credentials, host flag and author name) and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "chatCredentials",
 * "is_host" and "author". toBundle and toSavedStateHandle write all three keys. fromBundle and
 * fromSavedStateHandle read them back, requiring the first two keys and defaulting author to an
 * empty string when its key is absent. Credentials are stored as Parcelable or Serializable,
 * depending on which interface the MessagingCredentials class implements, and every method throws
 * if the class implements neither. The key strings must match between writers and readers, so
 * renaming one on a single side breaks the round trip.
 */
package com.fennotra.news.view.meeting.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.model.MessagingCredentials
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * chatCredentials is nullable, but its key must still be present when reading. author is the only
 * argument with a default, used both by the constructor and when the key is missing.
 */
data class MessagesFragmentArgs(
  val chatCredentials: MessagingCredentials?,
  val isHost: Boolean,
  val author: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the class, not the value, so every call takes the same branch. A null
    // chatCredentials still writes the key, which is what lets the readers accept null
    // credentials.
    if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.putParcelable("chatCredentials", this.chatCredentials as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.putSerializable("chatCredentials", this.chatCredentials as Serializable?)
    } else {
      throw UnsupportedOperationException(MessagingCredentials::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    result.putBoolean("is_host", this.isHost)
    result.putString("author", this.author)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.set("chatCredentials", this.chatCredentials as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.set("chatCredentials", this.chatCredentials as Serializable?)
    } else {
      throw UnsupportedOperationException(MessagingCredentials::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    result.set("is_host", this.isHost)
    result.set("author", this.author)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessagesFragmentArgs {
      // Setting the class loader lets the bundle rebuild a Parcelable MessagingCredentials from
      // this app's classes before get is called.
      bundle.setClassLoader(MessagesFragmentArgs::class.java.getClassLoader())
      val __chatCredentials : MessagingCredentials?
      if (bundle.containsKey("chatCredentials")) {
        if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java) ||
            Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          __chatCredentials = bundle.get("chatCredentials") as MessagingCredentials?
        } else {
          throw UnsupportedOperationException(MessagingCredentials::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatCredentials\" is missing and does not have an android:defaultValue")
      }

      val __isHost : Boolean
      if (bundle.containsKey("is_host")) {
        // getBoolean cannot yield null: a stored null or a value of another type reads as false,
        // so this path needs no null check.
        __isHost = bundle.getBoolean("is_host")
      } else {
        throw IllegalArgumentException("Required argument \"is_host\" is missing and does not have an android:defaultValue")
      }

      val __author : String
      if (bundle.containsKey("author")) {
        // An explicit null under "author" is an error, unlike a missing key, which falls back to
        // the empty string below.
        __author = bundle.getString("author") ?: throw
            IllegalArgumentException("Argument \"author\" is marked as non-null but was passed a null value.")
      } else {
        __author = ""
      }

      return MessagesFragmentArgs(__chatCredentials, __isHost, __author)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessagesFragmentArgs {
      val __chatCredentials : MessagingCredentials?
      if (savedStateHandle.contains("chatCredentials")) {
        if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java) ||
            Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          __chatCredentials = savedStateHandle.get<MessagingCredentials?>("chatCredentials")
        } else {
          throw UnsupportedOperationException(MessagingCredentials::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatCredentials\" is missing and does not have an android:defaultValue")
      }

      val __isHost : Boolean?
      if (savedStateHandle.contains("is_host")) {
        // SavedStateHandle can return a null Boolean, so is_host needs the explicit null check
        // that the Bundle path does without.
        __isHost = savedStateHandle["is_host"]
        if (__isHost == null) {
          throw IllegalArgumentException("Argument \"is_host\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_host\" is missing and does not have an android:defaultValue")
      }

      val __author : String?
      if (savedStateHandle.contains("author")) {
        __author = savedStateHandle["author"]
        if (__author == null) {
          throw IllegalArgumentException("Argument \"author\" is marked as non-null but was passed a null value")
        }
      } else {
        // A missing author becomes the empty string, matching the constructor default so both
        // readers agree.
        __author = ""
      }

      return MessagesFragmentArgs(__chatCredentials, __isHost, __author)
    }
  }
}
