/*
 * Lets the user set a password during login: a ViewState bound to the layout shares its
 * isPasswordOK field with the child password fragment, and Continue passes that child's password
 * to the activity-scoped LoginViewModel.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import com.fennotra.news.databinding.LoginSetPasswordFragmentBinding
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class SetPasswordFragment : VoxyFragment(), ViewBindingHolder<LoginSetPasswordFragmentBinding> by ViewBindingHolderImpl() {

    /**
     * Both flags start false.
     */
    class ViewState : BaseObservable() {
        var isLoading: ObservableField<Boolean> = ObservableField(false)
        var isPasswordOK: ObservableField<Boolean> = ObservableField(false)
    }

    internal val viewModel: LoginViewModel by activityViewModels()
    internal val passwordView by lazy {
        // Resolved on first access, so the child tagged Password must be attached by then; the
        // cast throws if the lookup finds nothing or a fragment of another type.
        childFragmentManager.findFragmentByTag("Password") as CreatePasswordFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LoginSetPasswordFragmentBinding.inflate(layoutInflater).initBinding(this) {
            val viewState = ViewState()
            binding.viewState = viewState
            // Sharing the same ObservableField lets the child write password validity straight
            // into the bound state without a callback.
            passwordView.isPasswordOK = viewState.isPasswordOK

            binding.vContinueButton.onClick {
                viewState.isLoading.set(true)
                viewModel.onSetPassword(passwordView.password)
                viewState.isLoading.set(false)
            }
        }

    companion object {
        fun newInstance() = SetPasswordFragment()
    }
}
