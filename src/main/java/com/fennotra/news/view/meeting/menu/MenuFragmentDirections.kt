package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.model.MessagingCredentials
import java.io.Serializable

public class MenuFragmentDirections private constructor() {
  public companion object {
    public fun toChatFragment(
      chatCredentials: MessagingCredentials?,
      isHost: Boolean,
      author: String = "",
    ): NavDirections = ToChatFragment(chatCredentials, isHost, author)

    /**
     * This action passes no arguments.
     */
    public fun toParticipantsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_participants_fragment)

    public fun toSettingsFragment(isGroup: Boolean, classId: String = ""): NavDirections =
        ToSettingsFragment(isGroup, classId)
  }

  /**
   * Bundle keys "chatCredentials", "is_host" and "author" must match the names the chat
   * destination reads.
   */
  private data class ToChatFragment(
    public val chatCredentials: MessagingCredentials?,
    public val isHost: Boolean,
    public val author: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.to_chat_fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared type, so null credentials are still put under
        // "chatCredentials".
        if (Parcelable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          result.putParcelable("chatCredentials", this.chatCredentials as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MessagingCredentials::class.java)) {
          result.putSerializable("chatCredentials", this.chatCredentials as Serializable?)
        } else {
          throw UnsupportedOperationException(MessagingCredentials::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("is_host", this.isHost)
        result.putString("author", this.author)
        return result
      }
  }

  /**
   * Writes the same "is_group" and "class_id" keys that MenuFragmentArgs reads.
   */
  private data class ToSettingsFragment(
    public val isGroup: Boolean,
    public val classId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.to_settings_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("is_group", this.isGroup)
        result.putString("class_id", this.classId)
        return result
      }
  }
}
