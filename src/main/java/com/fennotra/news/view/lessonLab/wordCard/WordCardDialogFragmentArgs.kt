/*
 * Holds the single required argument of the word card dialog, the keyword, and converts it to and
 * from a Bundle or a SavedStateHandle under the key "keyword". Each conversion checks at runtime
 * whether the keyword class is Parcelable or Serializable and stores it in that form. A class that
 * is neither throws UnsupportedOperationException. Reading back requires the key to be present
 * with a non-null value, or it throws IllegalArgumentException, so bad input fails when the
 * arguments are first read.
 */
package com.fennotra.news.view.lessonLab.wordCard

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class WordCardDialogFragmentArgs(
  val keyword: com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
      result.putParcelable("keyword", this.keyword as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
      result.putSerializable("keyword", this.keyword as Serializable)
    } else {
      throw UnsupportedOperationException(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Same branching as toBundle. A SavedStateHandle accepts either form through the same set call,
   * keyed "keyword".
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
      result.set("keyword", this.keyword as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
      result.set("keyword", this.keyword as Serializable)
    } else {
      throw UnsupportedOperationException(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordCardDialogFragmentArgs {
      // The class loader is set before any read, so a Parcelable keyword can be rebuilt with this
      // app's classes.
      bundle.classLoader = WordCardDialogFragmentArgs::class.java.classLoader
      val __keyword : com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword?
      if (bundle.containsKey("keyword")) {
        if (Parcelable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java) ||
            Serializable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
          // The value is read untyped and cast to the nullable type, which leaves the null check
          // to the next step; a stored value of another type fails here with ClassCastException.
          __keyword = bundle.get("keyword") as com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword?
        } else {
          throw UnsupportedOperationException(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected just like a missing key, because the
        // property is non-null.
        if (__keyword == null) {
          throw IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue")
      }
      return WordCardDialogFragmentArgs(__keyword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WordCardDialogFragmentArgs {
      val __keyword : com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword?
      if (savedStateHandle.contains("keyword")) {
        if (Parcelable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java) ||
            Serializable::class.java.isAssignableFrom(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java)) {
          __keyword = savedStateHandle.get<com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword?>("keyword")
        } else {
          throw UnsupportedOperationException(com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__keyword == null) {
          throw IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue")
      }
      return WordCardDialogFragmentArgs(__keyword)
    }
  }
}
