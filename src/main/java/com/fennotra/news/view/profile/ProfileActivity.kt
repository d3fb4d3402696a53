/*
 * Hosts the profile screens and acts on each state that the view model emits. It swaps fragments
 * in one container, opens a browser, shows toasts, finishes, or restarts at the splash screen on
 * logout. Back presses go to the view model rather than the default handling, so the view model
 * picks the next state. A separate user observer re-creates the activity when the locale changes.
 */
package com.fennotra.news.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.ProfileActivityBinding
import com.fennotra.news.mixin.createLocale
import com.fennotra.news.mixin.inAppBrowser
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.splash.SplashActivity

class ProfileActivity: VoxyDrawerActivity(R.layout.profile_activity) {

    val binding: ProfileActivityBinding by lazy {
        ProfileActivityBinding.inflate(layoutInflater)
    }
    val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.viewState.observe(this) { state ->
            when (state) {
                ProfileViewModel.ViewState.Profile -> {
                    // Profile is the root screen, so true hides the back arrow and picks the
                    // top-slide animations.
                    updateFragment<ProfileFragment>(true)
                }
                ProfileViewModel.ViewState.Edit -> {
                    updateFragment<ProfileEditFragment>()
                }
                ProfileViewModel.ViewState.ResetPassword -> {
                    updateFragment<UpdatePasswordFragment>()
                }
                is ProfileViewModel.ViewState.Browser -> {
                    inAppBrowser(state.url)
                }
                is ProfileViewModel.ViewState.Message -> {
                    // Two codes map to string resources, and any other text is shown as it is.
                    when (state.data) {
                        "PASSWORD_UPDATED" -> {
                            Toast.makeText(this, R.string.password_updated, Toast.LENGTH_SHORT).show()
                        }
                        "BASE_ERROR" -> {
                            Toast.makeText(
                                this,
                                R.string.error_something_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            Toast.makeText(this, state.data, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is ProfileViewModel.ViewState.Exit -> {
                    finish()
                }
                is ProfileViewModel.ViewState.Logout -> {
                    Intent(this, SplashActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK clears the whole task, so pressing
                        // back after logout cannot return to the profile.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(this)
                    }
                }
            }
        }

        // Recreate the screen when the user's locale no longer matches the app's
        viewModel.user.observe(this) {
            val locale = createLocale(Interactors.userManager.locale)
            // AppController's locale is updated before recreate(), so the new instance finds a
            // match and does not recreate again.
            if (AppController.get().locale != locale) {
                AppController.get().locale = locale
                recreate()
            }
        }
    }

    /**
     * reified T lets replace<T> create the fragment from its type alone, and isFirstInStack picks
     * both the toolbar mode and the animation direction.
     */
    private inline fun <reified T: VoxyFragment> updateFragment(isFirstInStack: Boolean = false) {
        setupToolbar(!isFirstInStack)

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            if (isFirstInStack) {
                // The root screen enters from the top and later screens enter from the bottom; the
                // last two animations reverse these for pops.
                setCustomAnimations(
                    R.anim.slide_in_top,
                    R.anim.slide_out_top,
                    R.anim.slide_in_bottom,
                    R.anim.slide_out_bottom
                )
            } else {
                setCustomAnimations(
                    R.anim.slide_in_bottom,
                    R.anim.slide_out_bottom,
                    R.anim.slide_in_top,
                    R.anim.slide_out_top
                )
            }
            // No back stack entry is added, so returning to an earlier screen depends on the view
            // model emitting its state again.
            replace<T>(R.id.vContainer)
        }
        hideKeyboard()
    }

    private fun setupToolbar(showBack: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
        // When showBack is true the drawer indicator is turned off, and the toolbar button calls
        // onBackPressed.
        drawerToggle?.isDrawerIndicatorEnabled = !showBack
        drawerToggle?.toolbarNavigationClickListener = View.OnClickListener {
            if (showBack) onBackPressed()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default finish never runs, and the view model decides, for
        // example by emitting Exit.
        viewModel.onGoBack()
    }
}
