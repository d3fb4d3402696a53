/*
 * Builds the navigation actions that lead from the session screen to the menu and chat screens.
 * Each action is a private data class whose arguments getter packs its fields into a fresh Bundle
 * whenever it is read. Callers get these only as NavDirections through the companion factories.
 */
package com.fennotra.news.view.meeting.session

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.model.MessagingCredentials
import java.io.Serializable

class SessionFragmentDirections private constructor() {
  /**
   * Being a data class gives structural equality, so two actions with the same values compare
   * equal.
   */
  private data class ToMenuFragment(
    val isGroup: Boolean,
    val chatCredentials: MessagingCredentials?,
    val classId: String
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("is_group", this.isGroup)
      result.putString("class_id", this.classId)
      // The credentials are stored as Parcelable if the type implements it, otherwise as
      // Serializable. If it implements neither, an exception is thrown only when arguments is
      // read, not when the action is created.
      if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
        // A null credentials value is stored as a null entry under the key rather than being left
        // out.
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
     * Ties these arguments to the to_menu_fragment action in the navigation graph.
     */
    override val actionId: Int = R.id.to_menu_fragment
  }

  private data class ToChatFragment(
    val chatCredentials: MessagingCredentials?,
    val isHost: Boolean,
    val author: String
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
        result.putParcelable("chatCredentials", this.chatCredentials as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
        result.putSerializable("chatCredentials", this.chatCredentials as Serializable?)
      } else {
        throw UnsupportedOperationException(MessagingCredentials::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The chat screen gets the host flag and the author name alongside the credentials.
      result.putBoolean("is_host", this.isHost)
      result.putString("author", this.author)
      return result
    }

    override val actionId: Int = R.id.to_chat_fragment
  }

  companion object {
    /**
     * classId defaults to "", which matches the default that SessionFragmentArgs reads back for
     * class_id.
     */
    fun toMenuFragment(
      isGroup: Boolean,
      chatCredentials: MessagingCredentials?,
      classId: String = ""
    ): NavDirections = ToMenuFragment(isGroup, chatCredentials, classId)

    /**
     * author defaults to "", so callers may leave out the name.
     */
    fun toChatFragment(
      chatCredentials: MessagingCredentials?,
      isHost: Boolean,
      author: String = ""
    ): NavDirections = ToChatFragment(chatCredentials, isHost, author)
  }
}
