/*
 * Shows the signed-in user's profile and lets them act on it. Each `user` emission from the
 * activity-scoped `ProfileViewModel` fills every field and re-attaches the click handlers; edit,
 * password reset, help, terms and confirmed logout are passed back to the view model. The separate
 * `country` and `language` streams later overwrite those two fields with display names. Clicking
 * the version label repeatedly opens a hidden child fragment.
 */
package com.fennotra.news.view.profile

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.ProfileFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RateAppHelper
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.easterEgg.EasterEggFragment
import com.fennotra.news.view.widget.TextDrawable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProfileFragment : VoxyFragment(R.layout.profile_fragment) {
    val viewModel by activityViewModels<ProfileViewModel>()
    val binding by viewBinding<ProfileFragmentBinding>(CreateMethod.BIND)
    /**
     * Counts clicks on the version label toward the hidden fragment and is reset to 0 each time it
     * opens.
     */
    private var logoClicks = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.user.observe(viewLifecycleOwner) { user ->
            val initials = "${user.firstName.firstOrNull() ?: ""}${user.lastName.firstOrNull() ?: ""}"

            val drawable = TextDrawable.Builder().buildRound(
                initials,
                color = ContextCompat.getColor(requireContext(), R.color.primary)
            )
            binding.vInitials.setImageDrawable(drawable)
            binding.vName.text = "${user.firstName} ${user.lastName}"

            // If the end date is not in yyyy-MM-dd form, the parse failure is caught and the shown
            // date falls back to today.
            val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(user.membershipEndDate) }.getOrNull()
            val formattedDate = date ?: Date()
            binding.vSubscription.text = DateFormat.getDateInstance().format(formattedDate)
            binding.vFirstName.text = user.firstName
            binding.vLastName.text = user.lastName
            binding.vLastNameField.setVisible(!user.lastName.isNullOrBlank())
            binding.vEmail.text = user.email
            binding.vMobileNumber.text = user.phoneNumber
            binding.vMobileNumberField.setVisible(!user.phoneNumber.isNullOrBlank())
            binding.vCountryField.setVisible(!user.countryCode.isNullOrBlank())
            // Country and language are filled from the user only while empty, so a display name
            // already set by the observers below is not replaced by the raw code.
            if (binding.vCountry.text.isNullOrBlank()) binding.vCountry.text = user.countryCode
            if (binding.vLanguage.text.isNullOrBlank()) binding.vLanguage.text = user.nativeLanguage
            binding.vEmail.text = user.email
            binding.vTimeZone.text = user.timezone
            binding.vTimeZoneField.setVisible(!user.timezone.isNullOrBlank())
            binding.vIsTranslate.setVisible(user.localizationIsDisabled)
            binding.vIsTranslate.text = getString(R.string.view_app_in_language)

            val version = "11.3.0"
            val build = "912345150"

            binding.vAppVersion.text = getString(R.string.app_version, version, build)
            binding.vEdit.setVisible(Interactors.cacheManager.features.editableUserAccounts)
            // Click handlers are attached again on every user emission, so they always act on the
            // latest data.
            binding.vEdit.onClick { viewModel.onEditCalled() }

            binding.vResetPasswordButton.setVisible(user.hasPasswordUpdateEnabled)
            binding.vResetPasswordButton.onClick { viewModel.onResetPasswordCalled() }
            binding.vRateButton.onClick { RateAppHelper.launchPlayStore(requireActivity()) }
            binding.vHelpButton.onClick { viewModel.onHelpCalled() }
            binding.vLogoutButton.onClick { logout() }
            binding.vTerms.onClick { viewModel.onTermsCalled() }
        }

        binding.vAppVersion.onClick {
            // The counter goes 1 to 6 on the first six clicks. On the seventh click 6 > 5 holds,
            // so the hidden fragment opens and counting restarts.
            if (logoClicks > 5) {
                logoClicks = 0
                showEasterEgg()
            } else {
                logoClicks++
            }
        }

        viewModel.country.observe(viewLifecycleOwner) {
            binding.vCountry.text = it.name
        }
        viewModel.language.observe(viewLifecycleOwner){
            // The English name is shown only when the user's locale is exactly "en"; any other
            // locale gets the native name.
            binding.vLanguage.text = if (Interactors.userManager.locale == "en") it.englishName else it.nativeName
        }
    }

    /**
     * Only a positive-button press reaches the view model. Cancel just closes the dialog.
     */
    internal fun logout() {
        val dialogBuilder = AlertDialog.Builder(requireContext())

        dialogBuilder.setTitle(R.string.logout_title)
            .setMessage(R.string.logout_text)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onLogoutCalled()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }

        val alert = dialogBuilder.show()

        // The buttons are recolored after `show()` because the dialog's buttons are looked up only
        // once it is showing. The safe calls skip a missing button.
        alert.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary
            )
        )

        alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary
            )
        )
    }

    private fun showEasterEgg() {
        val fragment = EasterEggFragment.newInstance()
        // `replace` swaps out any fragment already in the container, so reopening shows one fresh
        // instance.
        childFragmentManager.beginTransaction()
            .replace(R.id.easter_egg_fragment_container, fragment).commit()
    }


}
