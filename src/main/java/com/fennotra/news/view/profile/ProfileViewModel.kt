/*
 * Drives a profile screen through one viewState LiveData that the view observes, moving between
 * profile, edit, reset-password, message, browser, logout and exit states. Countries and languages
 * load lazily from the client and emit Empty, Success or Error. Each list is paired with the
 * current user through DoubleTrigger, so country and language are recomputed when either side
 * changes. Network actions run inside launch, and handleException adds a BASE_ERROR message after
 * the base handling.
 */
package com.fennotra.news.view.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.DoubleTrigger
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.json
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.Country
import com.fennotra.news.model.Language
import com.fennotra.news.model.UpdatePasswordRequest
import com.fennotra.news.model.UpdatedUser
import com.fennotra.news.model.User
import com.fennotra.news.view.base.VoxyViewModel
import com.fennotra.news.view.utils.CrashlyticsFilter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ProfileViewModel : VoxyViewModel(), KoinComponent {
    private val analyticsReporter: AnalyticsReporter by inject()

    enum class MessageEvent {
        PASSWORD_UPDATED, BASE_ERROR
    }

    sealed class ViewState {
        object Profile: ViewState()
        object Edit: ViewState()
        object ResetPassword: ViewState()
        /**
         * Holds either a MessageEvent name or server error text, so observers tell the two apart
         * by the string alone.
         */
        data class Message(val data: String): ViewState()
        data class Browser(val url: String): ViewState()
        object Logout: ViewState()
        object Exit: ViewState()
    }

    /**
     * Starts at Profile; onGoBack reads the current value to choose between returning to Profile
     * and Exit.
     */
    val viewState = MutableLiveData<ViewState>(ViewState.Profile)

    /**
     * Seeded from the user manager at construction, and only onAccountEdited posts a new value.
     */
    val user: MutableLiveData<User> = MutableLiveData(Interactors.userManager.user)

    val countries: LiveData<VMResult<List<Country>>> by lazy {
        liveData {
            try {
                val result = Interactors.client.getCountries()
                // Empty covers both an empty list and a BaseResponse whose results are empty; any
                // other result is passed on as Success.
                if ((result is List<*> && result.isEmpty()) || (result is BaseResponse<*> && result.results.isEmpty()))
                    emit(VMResult.Empty)
                else
                    emit(VMResult.Success(result))
            } catch (e: Exception) {
                Timber.e(e)
            
                // Every failure is logged, but only those CrashlyticsFilter accepts are sent to
                // Crashlytics; Error is emitted in either case.
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
        }
    }

    val languages: LiveData<VMResult<List<Language>>> by lazy {
        liveData {
            try {
                val result = Interactors.client.getLanguages()
                if ((result is List<*> && result.isEmpty()) || (result is BaseResponse<*> && result.results.isEmpty()))
                    emit(VMResult.Empty)
                else
                    emit(VMResult.Success(result))
            } catch (e: Exception) {
                Timber.e(e)
            
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
        }
    }

    /**
     * Reading countries here forces the lazy property during construction, though the liveData
     * block only starts its request once that LiveData becomes active.
     */
    private val doubleTriggerCountry = DoubleTrigger(user, countries)
    private val doubleTriggerLanguage = DoubleTrigger(user, languages)

    /**
     * switchMap runs countryFor again for each new pair and follows only the LiveData from the
     * latest one.
     */
    val country: LiveData<Country> = doubleTriggerCountry.switchMap { it.countryFor() }

    val language: LiveData<Language> = doubleTriggerLanguage.switchMap { it.languageFor()}

    override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
        super.handleException(coroutineContext, throwable)
        // postValue lets this run off the main thread.
        viewState.postValue(ViewState.Message(MessageEvent.BASE_ERROR.name))
    }

    fun onEditCalled() {
        viewState.postValue(ViewState.Edit)
    }

    fun onResetPasswordCalled() {
        viewState.postValue(ViewState.ResetPassword)
    }

    fun onUpdatePassword(oldPassword: String, newPassword: String) {
        launch {
            val request = UpdatePasswordRequest(currentPassword = oldPassword, newPassword = newPassword)
            val result = Interactors.client.updatePassword(request)
            if (!result.isSuccessful) {
                // A failed response's error body is parsed as a JSON array of strings, and only
                // its first entry is shown.
                val error = json.decodeFromString(ListSerializer(String.serializer()),
                    result.errorBody()!!.string()
                )
                viewState.postValue(ViewState.Message(error.first()))
            } else {
                viewState.postValue(ViewState.Message(MessageEvent.PASSWORD_UPDATED.name))
                // postValue keeps only the latest pending value, so posting Profile right away
                // could drop the PASSWORD_UPDATED message; the delay lets the message be delivered
                // first.
                delay(100)
                viewState.postValue(ViewState.Profile)
            }
        }
    }

    fun onHelpCalled() {
        // The URL comes from the manager's current user, not from the user LiveData.
        viewState.postValue(ViewState.Browser(Interactors.userManager.user.organization.customSupportUrl))
    }

    fun onLogoutCalled() {
        launch {
            // logout finishes before the analytics call and the Logout state.
            logout()
            analyticsReporter.onUserLogout()
            viewState.postValue(ViewState.Logout)
        }
    }

    fun onTermsCalled() {
        viewState.postValue(ViewState.Browser(Interactors.userManager.user.organization.termsAndConditionsUrl))
    }

    fun onGoBack() {
        // Edit and ResetPassword return to Profile; any other state, including Message or Browser,
        // exits the screen.
        when (viewState.value) {
            is ViewState.Edit -> viewState.postValue(ViewState.Profile)
            is ViewState.ResetPassword -> viewState.postValue(ViewState.Profile)
            else -> viewState.postValue(ViewState.Exit)
        }
    }

    fun onAccountEdited(firstName: String, lastName: String, locale: String, timezone: String, country: String, phoneNumber: String, shouldTranslate: Boolean) {
        launch {
            val updatedUser = UpdatedUser(first_name = firstName, last_name = lastName, lang = locale, timezone = timezone, country = country, phone = phoneNumber, translate_articles_by_default = shouldTranslate)
            val result = Interactors.client.updateUser(updatedUser)
            // The manager is updated first, so the help and terms URLs use the new user. Posting
            // to user then recomputes country and language.
            Interactors.userManager.user = result
            analyticsReporter.updateUser()
            user.postValue(result)
            viewState.postValue(ViewState.Profile)
        }
    }
}
