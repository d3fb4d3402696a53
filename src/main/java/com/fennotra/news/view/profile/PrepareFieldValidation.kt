/*
 * Handles focus changes on a profile edit field, keeping the text seen at focus gain in
 * previousValue so a field left blank gets it back on focus loss.
 */
package com.fennotra.news.view.profile

import android.view.View
import android.widget.ArrayAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private fun ProfileEditFragment.prepareFieldValidation(
    scope: CoroutineScope,
    tt: View,
    focus: Boolean,
    previousValue: Ref.ObjectRef<String>,
    field: ProfileEditFragment.Field,
    adapter: ArrayAdapter<String>,
    fragment: ProfileEditFragment
) {
    if (focus) {
            previousValue.element = field.vText.text.toString()
            // Only the first focus clears the text and attaches the adapter; later focuses keep
            // the text.
            if (field.vText.adapter == null) {
                field.vText.setText("")
                field.vText.setAdapter(adapter)
            }
        } else {
            if (field.vText.text.isBlank())
                field.vText.setText(previousValue.element)
            // The error shows only while stateCondition returns false.
            field.vInput.error =
                if (field.stateCondition.invoke()) null else fragment.getString(field.errorMessageRes)
        }
}
