/*
 * Navigation actions out of the cancel screen: an argument-free one to the result, and one to the
 * policy dialog that carries a CancellationPolicyData in its argument Bundle under the key
 * cancellation_policy_data.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationPolicyData
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to build these directions.
 */
class CancelClassFragmentDirections private constructor() {
  /**
   * Private, so toCancellationPolicyFragment is the only way to get one; as a data class, two
   * instances with equal data compare equal.
   */
  private data class ToCancellationPolicyFragment(
    val cancellationPolicyData: CancellationPolicyData
  ) : NavDirections {
    public override val actionId: Int = R.id.to_cancellation_policy_fragment

    /**
     * Computed on every read, giving a new Bundle each time; the key must match the one the policy
     * dialog's navArgs read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
          result.putParcelable("cancellation_policy_data", this.cancellationPolicyData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
          result.putSerializable("cancellation_policy_data", this.cancellationPolicyData as Serializable)
        } else {
          // Thrown on each read of arguments, not at construction, if CancellationPolicyData
          // implements neither interface.
          throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toCancellationResultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cancellation_result_fragment)

    public fun toCancellationPolicyFragment(cancellationPolicyData: CancellationPolicyData):
        NavDirections = ToCancellationPolicyFragment(cancellationPolicyData)
  }
}
