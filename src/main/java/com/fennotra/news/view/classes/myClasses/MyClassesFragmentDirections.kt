/*
 * Builds the navigation action from the classes list to the class details screen, carrying the
 * chosen class and its mode. Callers must use the companion factory because the constructor is
 * private. The navigation library reads actionId and arguments from the returned object.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import java.io.Serializable

class MyClassesFragmentDirections private constructor() {
  private data class ToClassDetailsFragment(
    val classData: MyClassData,
    val classMode: MyClassesMode,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_class_details_fragment

    /**
     * Rebuilt on every read. Each argument goes in under the key the details destination expects:
     * as a Parcelable if its type implements that interface, otherwise as a Serializable, and
     * otherwise the getter throws.
     */
    public override val arguments: Bundle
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
        // MyClassesMode is a plain Kotlin enum, and every enum is Serializable, so the
        // Serializable branch runs here.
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
  }

  public companion object {
    public fun toClassDetailsFragment(classData: MyClassData, classMode: MyClassesMode):
        NavDirections = ToClassDetailsFragment(classData, classMode)
  }
}
