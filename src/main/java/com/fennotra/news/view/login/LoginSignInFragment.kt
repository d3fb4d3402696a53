/*
 * Builds the login sign-in screen, showing only the sign-in options that the loaded user instance
 * supports. State comes from LoginViewModel through LiveData observers registered in onCreateView,
 * tied to the view lifecycle. Each button forwards its action back to the same view model. A
 * successful userInstance result picks between an SMS-only layout and the full provider-driven
 * layout.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginSignInFragmentBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UserInstance
import com.fennotra.news.model.UserInstance.IdpProvider
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginSignInFragment : VoxyFragment(), ViewBindingHolder<LoginSignInFragmentBinding> by ViewBindingHolderImpl() {

    /**
     * Scoped to the hosting activity, so this fragment reads and writes the same login state as
     * any other fragment in that activity that uses LoginViewModel.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    companion object {

        fun newInstance(): LoginSignInFragment {
            return LoginSignInFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = LoginSignInFragmentBinding.inflate(layoutInflater)
        return inflated.initBinding(this) {

            viewModel.userInstance.observe(viewLifecycleOwner) { result ->
                if (result is VMResult.Success) {
                    val data = result.data
                    // The SMS branch only reveals vTextCode and hides nothing else. With providers
                    // containing SMS_AUTHENTICATION and SAML, and email login off, the SAML button
                    // keeps whatever visibility it already had.
                    if (data.providers.contains(IdpProvider.SMS_AUTHENTICATION) && !viewModel.isLoginWithEmail()) {
                        showSMSFields()
                    } else {
                        showAllFields(data)
                    }
                }
            }
            // Prefills the email field with the user id held by the view model.
            viewModel.userId.observe(viewLifecycleOwner) {
                vEmailText.setText(it)
            }

            // Can toggle vEmailLink after showAllFields has set it, so the last emission to arrive
            // decides its visibility.
            viewModel.showEmailLinkButton.observe(viewLifecycleOwner) {
                binding.vEmailLink.setVisible(it)
            }
            // Every emission sets the invalid-password error, whatever value is emitted.
            viewModel.loginState.observe(viewLifecycleOwner) {
            vPasswordInput.error = getString(R.string.invalid_password)
            }

            // Typing clears the error set above, so the message stays only until the password is
            // edited.
            binding.vPasswordText.doAfterTextChanged {
                // reset errors
                vPasswordInput.error = null
                // Enables sign-in only above three characters: "abc" keeps it disabled, "abcd"
                // enables it.
                vSignIn.isEnabled = it!!.length > 3
            }

            vSignIn.onClick { viewModel.onPasswordSignIn(binding.vPasswordText.text.toString()) }

            vSignInSaml.onClick { viewModel.onOrgSignIn(IdpProvider.SAML) }

            vSignInOIDC.onClick { viewModel.onOrgSignIn(IdpProvider.OAUTH2) }

            vSignInTerra.onClick { viewModel.onOrgSignIn(IdpProvider.TERRA) }

            vSignInPartner.onClick { viewModel.onOrgSignIn(IdpProvider.PARTNER_API_AUTH) }

            vSignInLTI.onClick { viewModel.onOrgSignIn(IdpProvider.LTI_V_1_3) }

            vTextCode.onClick { viewModel.onTextCode() }

            vEmailLink.onClick { viewModel.onEmailLink(vEmailText.text.toString()) }

            vForgotPassword.onClick { viewModel.onForgotPassword() }
        }
    }

    private fun showSMSFields() {
        binding.vTextCode.visible()
    }

    private fun showAllFields(instance: UserInstance) {
        // The password container needs both VOXY_AUTHENTICATION and a password already set. The
        // email link below needs only VOXY_AUTHENTICATION.
        binding.vPasswordContainer.setVisible(instance.providers.contains(IdpProvider.VOXY_AUTHENTICATION) && instance.isPasswordSet)
        binding.vSignInSaml.setVisible(instance.providers.contains(IdpProvider.SAML))
        binding.vSignInOIDC.setVisible(instance.providers.contains(IdpProvider.OAUTH2))
        binding.vSignInTerra.setVisible(instance.providers.contains(IdpProvider.TERRA))
        binding.vSignInPartner.setVisible(instance.providers.contains(IdpProvider.PARTNER_API_AUTH))
        binding.vSignInLTI.setVisible(instance.providers.contains(IdpProvider.LTI_V_1_3))
        binding.vTextCode.setVisible(instance.providers.contains(IdpProvider.SMS_AUTHENTICATION))
        binding.vEmailLink.setVisible(instance.providers.contains(IdpProvider.VOXY_AUTHENTICATION))
        // Button labels come from the first active backend whose provider matches. If no backend
        // matches, the label is set to null.
        binding.vSignInSaml.text = instance.authenticationconfig.activeBackends.firstOrNull {
            it.provider == IdpProvider.SAML
        }?.idpButtonText
        binding.vSignInOIDC.text = instance.authenticationconfig.activeBackends.firstOrNull {
            it.provider == IdpProvider.OAUTH2
        }?.idpButtonText
        binding.vSignInTerra.text = instance.authenticationconfig.activeBackends.firstOrNull {
            it.provider == IdpProvider.TERRA
        }?.idpButtonText
        binding.vSignInPartner.text = instance.authenticationconfig.activeBackends.firstOrNull {
            it.provider == IdpProvider.PARTNER_API_AUTH
        }?.idpButtonText
        binding.vSignInLTI.text = instance.authenticationconfig.activeBackends.firstOrNull {
            it.provider == IdpProvider.LTI_V_1_3
        }?.idpButtonText
    }
}
