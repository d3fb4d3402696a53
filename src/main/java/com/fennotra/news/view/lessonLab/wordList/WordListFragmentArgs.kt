/*
 * Carries the single required WordListData argument into this screen. It converts that argument to
 * and from a Bundle or a SavedStateHandle under the key "word_list_data". Writing uses Parcelable
 * when the type implements it, otherwise Serializable, and throws UnsupportedOperationException if
 * the type implements neither. Reading accepts either interface and throws
 * IllegalArgumentException when the key is missing or holds null. Because of that check, an
 * instance built here always has a non-null value.
 */
package com.fennotra.news.view.lessonLab.wordList

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.lessonLab.wordList.WordListData
import java.io.Serializable

data class WordListFragmentArgs(
  val wordListData: WordListData
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the declared class, not on the runtime object, so every instance takes
    // the same branch.
    if (Parcelable::class.java.isAssignableFrom(WordListData::class.java)) {
      result.putParcelable("word_list_data", this.wordListData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WordListData::class.java)) {
      result.putSerializable("word_list_data", this.wordListData as Serializable)
    } else {
      throw UnsupportedOperationException(WordListData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Makes the same type-based choice as toBundle but stores the value in a new SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(WordListData::class.java)) {
      result.set("word_list_data", this.wordListData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WordListData::class.java)) {
      result.set("word_list_data", this.wordListData as Serializable)
    } else {
      throw UnsupportedOperationException(WordListData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordListFragmentArgs {
      // The class loader is set before reading so that unparcelling can find the app's
      // WordListData class.
      bundle.setClassLoader(WordListFragmentArgs::class.java.classLoader)
      val __wordListData : WordListData?
      if (bundle.containsKey("word_list_data")) {
        if (Parcelable::class.java.isAssignableFrom(WordListData::class.java) ||
            Serializable::class.java.isAssignableFrom(WordListData::class.java)) {
          // bundle.get returns whichever form was stored, and the cast restores the declared type.
          __wordListData = bundle.get("word_list_data") as WordListData?
        } else {
          throw UnsupportedOperationException(WordListData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key.
        if (__wordListData == null) {
          throw IllegalArgumentException("Argument \"word_list_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"word_list_data\" is missing and does not have an android:defaultValue")
      }
      return WordListFragmentArgs(__wordListData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WordListFragmentArgs {
      // Mirrors fromBundle but reads from the handle, with the same missing-key and null checks.
      val __wordListData : WordListData?
      if (savedStateHandle.contains("word_list_data")) {
        if (Parcelable::class.java.isAssignableFrom(WordListData::class.java) ||
            Serializable::class.java.isAssignableFrom(WordListData::class.java)) {
          __wordListData = savedStateHandle.get<WordListData?>("word_list_data")
        } else {
          throw UnsupportedOperationException(WordListData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__wordListData == null) {
          throw IllegalArgumentException("Argument \"word_list_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"word_list_data\" is missing and does not have an android:defaultValue")
      }
      return WordListFragmentArgs(__wordListData)
    }
  }
}
