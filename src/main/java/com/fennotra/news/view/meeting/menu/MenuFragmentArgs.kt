package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.model.MessagingCredentials
import java.io.Serializable

@Suppress("unused")
public data class MenuFragmentArgs(
  public val isGroup: Boolean,
  public val chatCredentials: MessagingCredentials?,
  public val classId: String = "",
) : NavArgs {
  /**
   * Keys "is_group" and "class_id" must match what fromBundle reads back, and what
   * ToSettingsFragment writes.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_group", this.isGroup)
    result.putString("class_id", this.classId)
    // The branch depends on the declared type, not the value, so a null chatCredentials is still
    // written under its key.
    if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.putParcelable("chatCredentials", this.chatCredentials as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.putSerializable("chatCredentials", this.chatCredentials as Serializable?)
    } else {
      throw UnsupportedOperationException(MessagingCredentials::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Writes the same keys as toBundle, so fromSavedStateHandle reads them back unchanged.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("is_group", this.isGroup)
    result.set("class_id", this.classId)
    if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.set("chatCredentials", this.chatCredentials as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
      result.set("chatCredentials", this.chatCredentials as Serializable?)
    } else {
      throw UnsupportedOperationException(MessagingCredentials::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MenuFragmentArgs {
      // The class loader lets the Parcelable credentials be read back with this app's classes.
      bundle.setClassLoader(MenuFragmentArgs::class.java.classLoader)
      val __isGroup : Boolean
      if (bundle.containsKey("is_group")) {
        __isGroup = bundle.getBoolean("is_group")
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      // A missing class_id falls back to "", but a key that is present with a null value is
      // rejected.
      val __classId : String?
      if (bundle.containsKey("class_id")) {
        __classId = bundle.getString("class_id")
        if (__classId == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        __classId = ""
      }
      val __chatCredentials : MessagingCredentials?
      if (bundle.containsKey("chatCredentials")) {
        if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java) ||
            Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          __chatCredentials = bundle.get("chatCredentials") as MessagingCredentials?
        } else {
          throw UnsupportedOperationException(MessagingCredentials::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // chatCredentials has no fallback: the key must be present, although the value stored
        // under it may be null.
        throw IllegalArgumentException("Required argument \"chatCredentials\" is missing and does not have an android:defaultValue")
      }
      return MenuFragmentArgs(__isGroup, __chatCredentials, __classId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuFragmentArgs {
      val __isGroup : Boolean?
      if (savedStateHandle.contains("is_group")) {
        // This read is nullable, so a stored null fails here instead of becoming false.
        __isGroup = savedStateHandle["is_group"]
        if (__isGroup == null) {
          throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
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
      val __chatCredentials : MessagingCredentials?
      if (savedStateHandle.contains("chatCredentials")) {
        if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java) ||
            Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          // A value of another type under this key fails when it is read into
          // MessagingCredentials.
          __chatCredentials = savedStateHandle["chatCredentials"]
        } else {
          throw UnsupportedOperationException(MessagingCredentials::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatCredentials\" is missing and does not have an android:defaultValue")
      }
      return MenuFragmentArgs(__isGroup, __chatCredentials, __classId)
    }
  }
}
