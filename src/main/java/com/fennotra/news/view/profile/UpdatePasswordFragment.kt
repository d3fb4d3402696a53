/*
 * Builds a password-change screen where the user types the current password, a child
 * CreatePasswordFragment found by tag "Password" supplies the new one, and the continue button
 * passes both to the activity-scoped ProfileViewModel. A ViewState of observable flags is bound to
 * the layout. The child fragment writes isPasswordOK, the text watcher sets isOldPasswordOK, and
 * isLoading is raised on click and cleared when the view model's viewState emits.
 */
package com.fennotra.news.view.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.UpdatePasswordFragmentBinding
import com.fennotra.news.mixin.onFocusLost
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.login.CreatePasswordFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdatePasswordFragment : VoxyFragment(R.layout.update_password_fragment) {

    /**
     * Flags the layout reads through data binding; onViewCreated makes a fresh instance each time,
     * so the flags reset when the view is recreated.
     */
    class ViewState : BaseObservable() {
        var isLoading: ObservableField<Boolean> = ObservableField(false)
        var isPasswordOK: ObservableField<Boolean> = ObservableField(false)
        var isOldPasswordOK: ObservableField<Boolean> = ObservableField(false)
    }

    private var _binding: UpdatePasswordFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding: UpdatePasswordFragmentBinding
        get() = _binding!!

    /**
     * The lookup runs on first use in onViewCreated; the cast throws if no child tagged "Password"
     * exists by then.
     */
    private val passwordView by lazy {
        childFragmentManager.findFragmentByTag("Password") as CreatePasswordFragment
    }

    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UpdatePasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val bindings = binding
        val state = ViewState()
        bindings.viewState = state
            // Shares one ObservableField with the child, so its new-password checks update this
            // screen's bound layout.
            passwordView.isPasswordOK = state.isPasswordOK

            bindings.vContinueButton.onClick {
                state.isLoading.set(true)
                viewModel.onUpdatePassword(bindings.vEnterPasswordText.text.toString(), passwordView.password)
            }

            bindings.vEnterPasswordText.addTextChangedListener(
                object : TextWatcher {

                    override fun afterTextChanged(p0: Editable?) {
                        // Clears any error set on focus loss as soon as the user edits again.
                        bindings.vEnterPasswordInput.error = null
                        // For example, "abcd" (4 characters) sets true and "abc" sets false.
                        state.isOldPasswordOK.set(bindings.vEnterPasswordText.text.toString().length > 3)
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }
            )

            // Passwords of three characters or fewer are flagged as invalid once the field loses focus
            bindings.vEnterPasswordText.onFocusLost {
                bindings.vEnterPasswordInput.error =
                    if (bindings.vEnterPasswordText.text.toString().length > 3) null else context?.getString(
                        R.string.invalid_password
                    )
            }

            // Every emission clears loading, whatever the result; the observer is tied to
            // viewLifecycleOwner, so it stops with the view.
            viewModel.viewState.observe(viewLifecycleOwner) {
                state.isLoading.set(false)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the reference so the fragment does not keep the destroyed view hierarchy.
            _binding = null
        }

        companion object {

            fun newInstance(): UpdatePasswordFragment {
                return UpdatePasswordFragment()
            }
        }
    }
