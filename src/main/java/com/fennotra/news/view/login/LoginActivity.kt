/*
 * Hosts the login flow: one LoginViewModel drives every screen change, and the Activity only
 * renders what it emits. The Activity passes the launch deeplink to the view model, then observes
 * its LiveData streams. viewToShow swaps login fragments, shows dialogs, or starts the next
 * Activity and finishes. userInstance brands the toolbar and logo, message shows toasts or
 * dialogs, and userStatus and activationStatus trigger alerts or scrolling. Back presses and new
 * deeplinks go to the view model rather than being handled here, so navigation state stays in one
 * place.
 */
package com.fennotra.news.view.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.fragment.app.FragmentTransaction
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennotra.news.AppController
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginActivityBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.inAppBrowser
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.UserInstance
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.easterEgg.EasterEggFragment
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisTabActivity
import com.fennotra.news.view.needsAnalysis.PersonalizingActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.utils.showNoOptDialog
import com.fennotra.news.view.widget.dialog.NonEnglishLearnerDialog
import com.fennotra.news.view.widget.loadImage
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Every visible state comes from the view model, so new screens are added as ViewToShow cases and
 * handled in the observer in onCreate.
 */
class LoginActivity : VoxyActivity(R.layout.login_activity) {

    val binding: LoginActivityBinding by viewBinding(CreateMethod.BIND)
    /**
     * This factory lambda runs the first time viewModel is read in this Activity instance. The
     * factory only builds a new view model when the store holds none, so an existing model keeps
     * its original deeplink. A non-blank differentDeeplink extra takes priority over the Intent's
     * data URI.
     */
    val viewModel by viewModels<LoginViewModel> {

        val differentDeeplink = intent.getStringExtra(LoginActivity.differentDeeplink)
        val appliedDeeplink = if (differentDeeplink.isNullOrBlank()) intent.data else Uri.parse(differentDeeplink)

        val bundle = Bundle().apply {
            putString("method", "deeplink")
            putString("reporter", this::class.java.simpleName)
            putString("deeplink", intent.data?.toString())
            putString("different_deeplink", differentDeeplink)
            putString("applied_deeplink", appliedDeeplink?.toString())
        }
        FirebaseAnalytics.getInstance(this).logEvent("on_create_login_viewmodel", bundle)

        LoginViewModelFactory(getString(R.string.appScheme), getString(R.string.appHost), appliedDeeplink, "YOUR_CLIENT_ID", "", BuildConfig.adaptedOkta)
    }

    /**
     * Created disabled and enabled in onCreate after registration. Back presses go to
     * viewModel.onGoBack() instead of finishing, so the view model decides whether to step back a
     * screen or emit Exit.
     */
    private val callback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onGoBack()
        }
    }

    /**
     * For a reused Activity, the non-blank extra wins over the non-blank data string. If both are
     * blank, nothing reaches the view model. getIntent() is not replaced here, so later reads of
     * intent.data still see the launching Intent.
     */
    override fun onNewIntent(intent: Intent) {
        val differentDeeplink = intent.getStringExtra(LoginActivity.differentDeeplink)
            .takeIf { !it.isNullOrBlank() }
            ?: intent.dataString.takeIf { !it.isNullOrBlank() }

        if(differentDeeplink != null) {
            val bundle = Bundle().apply {
                putString("method", "deeplink")
                putString("reporter", this::class.java.simpleName)
                putString("old_deeplink", viewModel.currentDeeplink)
                putString("new_deeplink", differentDeeplink)
            }
            FirebaseAnalytics.getInstance(this).logEvent("on_new_intent", bundle)
            viewModel.onNewIntent(differentDeeplink)
        }

        super.onNewIntent(intent)
    }

    /**
     * Counts toolbar taps for the easter egg and resets only when the egg opens.
     */
    private var logoClicks = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this Activity as lifecycle owner ties the callback to the Activity's
        // lifecycle.
        onBackPressedDispatcher.addCallback(this, callback)
        callback.isEnabled = true

        setSupportActionBar(binding.vToolbar)
        supportActionBar?.title = ""

        if (!listOf("brand_main", "staging", "brand_partner_a").contains("brand_partner_b")) {
            binding.vLogo.layoutParams = binding.vLogo.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            binding.vLogoContainer.layoutParams = binding.vLogoContainer.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }

        with(binding) {
            // Tapping the toolbar more than 5 times opens the easter egg
            vToolbar.onClick {
                // Worked example: taps 1 to 6 raise the counter from 0 to 6. Tap 7 sees 6 > 5,
                // resets it to 0 and opens the easter egg, so seven taps are needed.
                if (logoClicks > 5) {
                    logoClicks = 0
                    showEasterEgg()
                } else logoClicks++
            }

            setupChangeLanguage()
            // Each state change first hides the soft keyboard, so a keyboard left open by a
            // fragment's input field does not cover the next screen or dialog.
            viewModel.viewToShow.observe(this@LoginActivity) { viewToShow ->
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)

                when (viewToShow) {
                    is LoginViewModel.ViewToShow.AcceptPolicy -> {
                        val dialog = PrivacyPolicyDialog()

                        dialog.onAgreed = { viewModel.onUserAgreedPolicy() }
                        dialog.onDenied = { viewModel.onUserDeniedPolicy() }

                        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                        dialog.show(fragmentTransaction, "dialog")
                    }
                    is LoginViewModel.ViewToShow.DeepLink -> {
                        val bundle = Bundle().apply {
                            putString("method", "deeplink")
                            putString("reporter", this::class.java.simpleName)
                            putString("deeplink", viewToShow.link)
                            putString("view_to_show", viewToShow::class.java.simpleName)
                        }
                        FirebaseAnalytics.getInstance(this@LoginActivity).logEvent("after_login", bundle)
                        // The link is handed to whatever app or Activity handles ACTION_VIEW for
                        // it, and login closes so the user does not return to it.
                        startActivity(Intent(Intent.ACTION_VIEW, viewToShow.link.toUri()))
                        finish()
                    }
                    is LoginViewModel.ViewToShow.WLLogin -> startFragment(LoginWLSignInFragment.newInstance())
                    is LoginViewModel.ViewToShow.GetStarted -> startFragment(LoginGetStartedFragment.newInstance())
                    is LoginViewModel.ViewToShow.SignIn -> startFragment(LoginSignInFragment.newInstance())

                    is LoginViewModel.ViewToShow.ForgotPassword -> showAlert()

                    is LoginViewModel.ViewToShow.Error -> showAlert()

                    is LoginViewModel.ViewToShow.ActivateAccount -> startFragment(LoginActivateAccountFragment.newInstance())
                    is LoginViewModel.ViewToShow.EnterCode -> startFragment(LoginEnterCodeFragment.newInstance())
                    is LoginViewModel.ViewToShow.SetPassword -> startFragment(SetPasswordFragment.newInstance())
                    is LoginViewModel.ViewToShow.LearnerHome -> {
                        val bundle = Bundle().apply {
                            putString("method", "deeplink")
                            putString("reporter", this::class.java.simpleName)
                            putString("view_to_show", viewToShow::class.java.simpleName)
                        }
                        FirebaseAnalytics.getInstance(this@LoginActivity).logEvent("after_login", bundle)
                        val targetIntent = if (Interactors.cacheManager.isNewLearnerHomeEnabled()) {
                            NewLearnerHomeActivity.newInstance(this@LoginActivity)
                        } else LearnerHomeActivity.newInstance(this@LoginActivity)

                        // Forwards the deeplink that originally launched login, not one received
                        // later through onNewIntent, to the home screen.
                        targetIntent.data = intent.data
                        startTopActivity(targetIntent)
                    }
                    is LoginViewModel.ViewToShow.GroupClasses -> startTopActivity(GroupClassActivity.newInstance(this@LoginActivity))
                    is LoginViewModel.ViewToShow.PrivateClassesOld -> startTopActivity(Intent(this@LoginActivity, PrivateClassesTabActivity::class.java))
                    is LoginViewModel.ViewToShow.PrivateClasses -> startTopActivity(Intent(this@LoginActivity, PrivateClassesActivity::class.java))
                    is LoginViewModel.ViewToShow.Loading -> vLoading.showLoadingScreen()
                    is LoginViewModel.ViewToShow.Exit -> finish()
                    is LoginViewModel.ViewToShow.Vpa -> {
                        // This route does not go through startTopActivity, so it sets no
                        // FLAG_ACTIVITY_CLEAR_TOP and no RESULT_OK; login simply closes.
                        startVpa()
                        finish()
                    }
                    is LoginViewModel.ViewToShow.OrientationNA -> startTopActivity(NeedsAnalysisOrientationActivity.newInstance(this@LoginActivity))
                    is LoginViewModel.ViewToShow.PersonalizedNA -> startTopActivity(PersonalizingActivity.newInstance(this@LoginActivity, viewToShow.progress))
                    is LoginViewModel.ViewToShow.TabsNA -> startTopActivity(NeedsAnalysisTabActivity.newInstance(this@LoginActivity, viewToShow.progress))
                    is LoginViewModel.ViewToShow.Browser -> inAppBrowser(viewToShow.url)
                    is LoginViewModel.ViewToShow.OPTBlock -> {
                        // The loading overlay is dropped before the alert so the alert is not
                        // hidden behind it.
                        binding.vLoading.hideLoadingScreen {}
                        showAlert()
                    }
                    is LoginViewModel.ViewToShow.NonEnglishUserNoClassesFeaturesEnabledDialog -> {
                        // When the dialog's callback fires, the view model's own logout for this
                        // case runs before the Activity-level logout().
                        NonEnglishLearnerDialog.showNonEnglishLearnerDialog(this@LoginActivity) {
                            this@LoginActivity.viewModel.logoutNonEnglishLearner()
                            logout()
                        }
                    }
                    is LoginViewModel.ViewToShow.VpaMustTakeNonEnglishUserDialog ->  {
                        // The dialog shows the organization's custom support URL from the current
                        // user, so a loaded user is needed when this state is emitted.
                        val customSupportUrl = Interactors.userManager.user.organization.customSupportUrl
                        showNoOptDialog(layoutInflater, customSupportUrl, R.string.vpa_forced_non_english_user_dialog_message)
                    }
                }
            }

            // Success passes the loaded user and Empty passes null to setupToolbar. Any other
            // result, such as an in-progress one, leaves the toolbar as it is.
            viewModel.userInstance.observe(this@LoginActivity) {
                when (it) {
                    is VMResult.Error -> Toast.makeText(this@LoginActivity, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    is VMResult.Success -> setupToolbar(it.data)
                    is VMResult.Empty -> setupToolbar(null)
                    else -> {}
                }
            }

            // A few fixed codes get special handling and any other non-null string is shown to the
            // user as is. Every emission, including LOGIN_ERROR and null, ends by hiding the
            // loading screen.
            viewModel.message.observe(this@LoginActivity) { error ->
                when (error) {
                    "EMAIL_SENT" -> {
                        val builder = AlertDialog.Builder(this@LoginActivity)
                        builder
                                .setTitle(R.string.check_email)
                                .setMessage(getString(R.string.check_email_message))
                                .setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                        val dialog = builder.show()

                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.primary))
                    }
                    "GENERAL_ERROR" -> Toast.makeText(this@LoginActivity, R.string.error_something_wrong, Toast.LENGTH_LONG).show()
                    "LOGIN_ERROR" -> { /* Don't notify anything to the user */ }
                    else -> if (error != null)
                        Toast.makeText(this@LoginActivity, error, Toast.LENGTH_LONG).show()

                }
                // Runs after the when, so even silent errors clear a loading overlay started by a
                // fragment.
                binding.vLoading.hideLoadingScreen {}
            }

            viewModel.userStatus.observe(this@LoginActivity) {
                // Any status other than OK or NEW, including null, opens the alert.
                if (it != LoginViewModel.UserStatus.OK && it != LoginViewModel.UserStatus.NEW) {
                    showAlert()
                }
            }

            viewModel.activationStatus.observe(this@LoginActivity) {
                // Scrolls to the top when activation returns errors, so error messages at the top
                // of the form are in view. A null status or empty error list leaves the scroll
                // position alone.
                if (!it?.errors.isNullOrEmpty()) {
                    binding.vScroll.smoothScrollTo(0, 0)
                }
            }
        }
    }

    private fun setupChangeLanguage() {
        // Keeps language-only locales (no display country) and adds Traditional Chinese
        // explicitly. Each locale is keyed by its language name in that language, capitalized.
        // When two locales share a label, associateBy keeps the later one, so an appended locale
        // replaces an earlier one with the same label.
        val locales = Locale.getAvailableLocales()
            .filter { it.displayCountry.isNullOrEmpty() }
            .toMutableList()
            .apply { add(Locale.TRADITIONAL_CHINESE) }
            .associateBy { it.getDisplayLanguage(it).capitalize() }

        // The dialog lists labels in the map's insertion order; a chosen index maps back to its
        // Locale through the same key.
        val languageLabels = locales.keys.toTypedArray()

        binding.vLanguage.onClick {
            // Finds the current language's own-language name among the labels. If nothing matches,
            // the index is -1, no item is pre-checked, and Apply does nothing unless the user
            // picks one, because getOrNull(-1) is null.
            var selectedLanguage = languageLabels.indexOf(Locale.getDefault().displayLanguage.capitalize())
            AlertDialog.Builder(this@LoginActivity)
                .setTitle(R.string.native_language)
                .setSingleChoiceItems(languageLabels, selectedLanguage) { _, position -> selectedLanguage = position }
                .setPositiveButton(R.string.apply) { _, _ ->
                    languageLabels.getOrNull(selectedLanguage)?.let { locales[it] }?.let {
                        // The new locale is stored on the application object and recreate()
                        // rebuilds this screen so its strings reload.
                        AppController.get().locale = it
                        recreate()
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        }
    }

    /**
     * add, not replace, puts a LoginDialog over whatever is in the dialog container. Plain
     * commit() throws if the state is already saved, unlike startFragment.
     */
    private fun showAlert(message: String = "") =
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fadein, R.anim.fade_out)
                    .add(R.id.vDialogContainer, LoginDialog())
                    .commit()

    /**
     * A signed-in user with an image gets their branded logo plus the powered-by label. Otherwise
     * the default logo is shown and the label hidden.
     */
    private fun setupToolbar(user: UserInstance?) {
        // The up arrow appears only when a user is present.
        supportActionBar?.setDisplayHomeAsUpEnabled(user != null)

        //fix back button's ColorFilter
        binding.vToolbar.children
                .filterIsInstance<ImageButton>()
                .firstOrNull()
                ?.colorFilter = PorterDuffColorFilter(Color.parseColor("#6b6b6b"), PorterDuff.Mode.MULTIPLY)

        // A null user or an empty imageUrl both fall back to the bundled logo and return early.
        if (user == null || user.imageUrl.isEmpty()) {
            binding.vPoweredByVoxy.gone()
            binding.vLogo.setImageResource(R.drawable.logo)
            return
        }

        binding.vPoweredByVoxy.setVisible(true)
        binding.vLogo.loadImage(user.imageUrl)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the Activities above an existing instance of the target in
     * the task.
     */
    private fun startTopActivity(targetIntent: Intent) {
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(targetIntent)
        // RESULT_OK tells a caller that started login for a result that it finished with a
        // destination. finish() then removes login from the back stack.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only one login step lives in vContainer at a time, because replace removes the previous
     * fragment.
     */
    private fun startFragment(fragment: VoxyFragment) {
        // commitAllowingStateLoss does not throw when state is already saved. In that case the
        // change may be lost if the Activity is later restored.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fade_out)
                .replace(R.id.vContainer, fragment)
                .commitAllowingStateLoss()
        binding.vLoading.hideLoadingScreen {}
    }

    /**
     * The egg goes into its own container, so the current login fragment in vContainer is left in
     * place.
     */
    private fun showEasterEgg() {
        val easterEggFragment = EasterEggFragment.newInstance(true, true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.easter_egg_fragment_container, easterEggFragment)
            .commit()
    }

    companion object {

        /**
         * Used both as the extra key and, through newInstance, as the way callers pass a deeplink
         * that overrides the Intent's data.
         */
        const val differentDeeplink = "differentDeeplink"
        /**
         * The extra is stored even when null. A null or blank value makes the view model factory
         * and onNewIntent fall back to the Intent's data.
         */
        fun newInstance(context: Context, differentDeeplink: String? = null) = Intent(context, LoginActivity::class.java).apply {
            putExtra(this@Companion.differentDeeplink, differentDeeplink)
        }
    }
}
