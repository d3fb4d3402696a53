/*
 * Fragment base that holds a view binding from onCreateView until onDestroyView and requires
 * subclasses to handle commands of their ViewCommand type. It also offers a helper that reacts to
 * a leave-confirmation result.
 */
package com.fennotra.news.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<ViewBindingType : ViewBinding, ViewCommandType : ViewCommand> : Fragment() {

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

    abstract fun handleViewCommand(command: ViewCommandType)

    protected fun setupLeaveDialogHandler(resultKey: String, onLeave: () -> Unit) {
        // The listener is registered through the fragment result API with this fragment as
        // lifecycle owner. A bundle without a "stay" key reads as false, so onLeave runs unless
        // the sender set stay to true.
        setFragmentResultListener(resultKey) { _, bundle ->
            if (!bundle.getBoolean("stay")) {
                onLeave()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
