/*
 * Builds the navigation action from this screen to the resource screen, putting ResourceDialogData
 * into the arguments bundle under the key "data". The constructor is private, so callers can only
 * use the companion factory.
 */
package com.fennotra.news.view.lessonLab.wordList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import java.io.Serializable

class WordListFragmentDirections private constructor() {
  private data class ToResourceFragment(
    val `data`: ResourceDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_resource_fragment

    /**
     * The bundle is rebuilt on every read. It throws UnsupportedOperationException if
     * ResourceDialogData implements neither Parcelable nor Serializable.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ResourceDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the NavDirections interface, which keeps the private data class hidden from callers.
     */
    fun toResourceFragment(`data`: ResourceDialogData): NavDirections =
        ToResourceFragment(data)
  }
}
