/*
 * Dialog base that inflates the binding in onCreateView with attachToParent false, because the
 * fragment framework attaches the returned root itself. The binding is cleared again in
 * onDestroyView.
 */
package com.fennotra.news.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<ViewBindingType : ViewBinding> : DialogFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    private var _binding: ViewBindingType? = null

    val binding: ViewBindingType
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
