/*
 * Runs the sign-in flow for the login screens and reports each step as a ViewToShow value posted
 * to viewToShow, with one-shot strings going to message. An entered id goes into userId, which
 * switchMaps into an instance lookup, and that lookup in turn drives the email-link flag and the
 * user status. The sign-in paths (link auth token, password, SMS code and org sign-in) feed into
 * moveAfterLogin, which reads the stored user and features to pick the next screen. The init block
 * starts the org check and either tries a token login or picks the first screen. The SMS code can
 * only be verified after sendSms has stored factor and stateToken.
 */
package com.fennotra.news.view.login

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fennotra.news.AppController
import com.fennotra.news.api.OktaProvider
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.createLocale
import com.fennotra.news.mixin.json
import com.fennotra.news.model.ErrorResponse
import com.fennotra.news.model.ForgotPasswordRequest
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.OktaError
import com.fennotra.news.model.Registration
import com.fennotra.news.model.User
import com.fennotra.news.model.UserCreds
import com.fennotra.news.model.UserInstance
import com.fennotra.news.model.UserStateToken
import com.fennotra.news.view.base.VoxyViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The business logic for Login and VPA logic
 */
class LoginViewModel(internal val appScheme: String, internal val appHost: String, private var deeplink: Uri?, internal val partnerCode: String, partnerUrl: String,
										 private val adaptedOkta: Boolean) :
	VoxyViewModel(), KoinComponent {
	/**
	 * Stays null until the org check started in init assigns it, and onContactSupport posts
	 * nothing while it is null.
	 */
	private var organization = null as? UserInstance
	val viewToShow = MutableLiveData<ViewToShow>()
	val message = SingleLiveEvent<String>()
	private val analyticsReporter: AnalyticsReporter by inject()
	val userId = MutableLiveData<String>()
	/**
	 * switchMap returns a MediatorLiveData, which is a MutableLiveData, so the cast holds and lets
	 * init post a cached instance without a lookup. Each new userId value starts a fresh liveData
	 * block.
	 */
	@Suppress("UNCHECKED_CAST")
	val userInstance = userId.switchMap {
		liveData {
			lookupUserInstance(it)
		}
	} as MutableLiveData<VMResult<UserInstance>>
	/**
	 * Read this only while userInstance holds a Success, because an Error or a null value makes
	 * the cast throw.
	 */
	internal val userInstanceValue: UserInstance get() = (userInstance.value as VMResult.Success<UserInstance>).data

	/**
	 * Recomputed on every userInstance change. It is true only for a Success whose providers
	 * include VOXY_AUTHENTICATION, so an Error gives false.
	 */
	val showEmailLinkButton = userInstance.switchMap {
		liveData {
			loadShowEmailLinkButton(it)
		}
	}

	val userStatus = userInstance.switchMap {
		liveData {
			loadUserStatus(it)
		}
	}

	private suspend fun LiveDataScope<Boolean>.loadShowEmailLinkButton(result: VMResult<UserInstance>) {
		emit(result is VMResult.Success && result.data.providers.contains(UserInstance.IdpProvider.VOXY_AUTHENTICATION))
	}

	/**
	 * A found user is checked for the states that block sign-in; an active one goes on to SignIn. A lookup
	 * that failed counts as absent, and an empty result (the id was cleared) emits nothing.
	 */
	private suspend fun LiveDataScope<UserStatus>.loadUserStatus(result: VMResult<UserInstance>) {
		val status = when (result) {
			is VMResult.Success -> with(result.data) {
				// Branch order sets precedence: a user who is both new and deactivated reports
				// NEW, and one who is both deactivated and expired reports DEACTIVATED.
				when {
					isNewUser -> UserStatus.NEW
					isDeactivated || organizationDeactivated || groupDeactivated -> UserStatus.DEACTIVATED
					isExpired -> UserStatus.EXPIRED
					else -> UserStatus.OK
				}
			}
			is VMResult.Error -> UserStatus.ABSENT
			else -> return
		}
		emit(status)
		// Only OK moves the view on to SignIn, while every other status is just emitted on
		// userStatus.
		if (status == UserStatus.OK) viewToShow.postValue(ViewToShow.SignIn)
	}

	private suspend fun passwordSignIn(email: String?, password: String) {
		// With no email given it uses the entered id, or an empty string if none was entered, and
		// it passes an empty auth token.
		performLogin(email ?: userId.value.orEmpty(), password, authToken = "")
	}

	private suspend fun forgotPassword(email: String?) {
		// ForgotPassword is posted only after the request returns, so a thrown error means no
		// navigation here.
		Interactors.client.forgotPassword(ForgotPasswordRequest(email ?: userId.value.orEmpty()))
		viewToShow.postValue(ViewToShow.ForgotPassword)
	}

	val loginState = SingleLiveEvent<Boolean>()
	/**
	 * factor and stateToken are written by sendSms and read by onSubmitCode, and they stay empty
	 * until an SMS has been requested.
	 */
	private var factor = ""
	private var stateToken = ""
	val activationStatus = MutableLiveData<ErrorResponse>()
	/**
	 * A null deeplink gives the text "null", because Kotlin's toString on a nullable receiver
	 * returns that string.
	 */
	val currentDeeplink: String get() = deeplink.toString()


	fun onNewIntent(data: String) {
		val uri = Uri.parse(data)
		if (!data.contains("login")) {
			deeplink = uri
		}
		if (uri?.getQueryParameter("auth_token") != null) {
			login(authToken = uri.getQueryParameter("auth_token")!!)
		}
	}

	/**
	 * onFailure runs only when the job ends with an exception other than a cancellation, so
	 * cancelling the scope never triggers the fallback that init passes in.
	 */
	private fun login(email: String = "", pass: String = "", authToken: String = "", onFailure: () -> Unit = {}) {
		viewToShow.postValue(ViewToShow.Loading)

		viewModelScope.launch(LoginExceptionHandler(CoroutineExceptionHandler, this@LoginViewModel)) {
			performLogin(email, pass, authToken = authToken)
		}.invokeOnCompletion { if (it != null && it !is CancellationException) onFailure() }
	}

	/**
	 * The locale and the analytics user are updated before routing. The when branches are a
	 * priority list, and the first condition that matches posts the single next screen.
	 */
	internal suspend fun moveAfterLogin() {
		val user = Interactors.userManager.user

		AppController.get().locale = createLocale(Interactors.userManager.locale)
		analyticsReporter.updateUser()
		when {
			user.mustTakeVpa && !Interactors.cacheManager.isUserEnglishLearner() -> {
				viewToShow.postValue(ViewToShow.VpaMustTakeNonEnglishUserDialog)
			}
			user.mustAcceptPrivacyPolicy -> {
				viewToShow.postValue(ViewToShow.AcceptPolicy(user.privacyPolicyUrl))
			}
			user.mustSetPassword -> {
				viewToShow.postValue(ViewToShow.SetPassword)
			}
			!Interactors.userManager.features.hasVpaEnabledOnAndroid && user.mustTakeVpa -> {
				viewToShow.postValue(ViewToShow.OPTBlock)
			}
			user.isVpaOnly || user.mustTakeVpa -> {
				viewToShow.postValue(ViewToShow.Vpa)
			}
			user.mustTakeNeedsAnalysis -> {
				takeUserToNeedsAnalysis()
			}
			// The live-instruction-only branches are checked in order: the learner home for
			// non-English learners with the multi-language academy comes first, then group
			// classes, then redesigned or old private classes, and finally a dialog when both
			// class types are off.
			Interactors.userManager.features.showOnlyLiveInstruction && !Interactors.cacheManager.isUserEnglishLearner() && Interactors.cacheManager.isMultiLanguageAcademyEnabled() -> {
				viewToShow.postValue(ViewToShow.LearnerHome)
			}
			Interactors.userManager.features.showOnlyLiveInstruction && Interactors.cacheManager.areGroupClassesEnabled() -> {
				viewToShow.postValue(ViewToShow.GroupClasses)
			}
			Interactors.userManager.features.showOnlyLiveInstruction && !Interactors.cacheManager.areGroupClassesEnabled() && Interactors.cacheManager.arePrivateClassesEnabled() && Interactors.cacheManager.areRedesignedPrivateClassesEnabled() -> {
				viewToShow.postValue(ViewToShow.PrivateClasses)
			}
			Interactors.userManager.features.showOnlyLiveInstruction && !Interactors.cacheManager.areGroupClassesEnabled() && Interactors.cacheManager.arePrivateClassesEnabled() && !Interactors.cacheManager.areRedesignedPrivateClassesEnabled() -> {
				viewToShow.postValue(ViewToShow.PrivateClassesOld)
			}
			Interactors.userManager.features.showOnlyLiveInstruction && !Interactors.cacheManager.areGroupClassesEnabled() && !Interactors.cacheManager.arePrivateClassesEnabled() -> {
				viewToShow.postValue(ViewToShow.NonEnglishUserNoClassesFeaturesEnabledDialog)
			}
			else -> {
				if (deeplink != null) {
					val uri = deeplink.toString().substringBefore("?auth_token")
					if (uri.contains("login") || uri.contains("go")) {
						viewToShow.postValue(ViewToShow.LearnerHome)
					} else {
						viewToShow.postValue(ViewToShow.DeepLink(uri))
					}
				} else {
					// Active units are optional here, a failure must not block the home screen
					try {
						Interactors.cacheManager.setActiveUnits(Interactors.client.getUnitProgress(isActive = true).results)
					} catch (e: Throwable) {
					}
					viewToShow.postValue(ViewToShow.LearnerHome)
				}
			}
		}
	}

	fun logoutNonEnglishLearner() {
		viewToShow.postValue(ViewToShow.SignIn)
	}

	/**
	 * Saves the stripped deeplink in AppController and then routes on the first incomplete module.
	 * It expects a module list with at least one incomplete entry, since otherwise a !! throws
	 * inside the coroutine.
	 */
	private fun takeUserToNeedsAnalysis() {
		if (deeplink != null) {
			AppController.get().deepLink = deeplink.toString().substringBefore("?auth_token")
		}
		launch {
			val naProgress = Interactors.client.getNeedsAnalysisProgress()
			val moduleProgresses = naProgress.moduleProgresses!!
			val currentModuleProgress = moduleProgresses.firstOrNull { !it.isComplete }!!
			when (currentModuleProgress.module.slug) {
				NeedsAnalysisProgress.NeedsAnalysisModuleSlug.ORIENTATION -> viewToShow.postValue(ViewToShow.OrientationNA)
				// PersonalizedNA receives the last module in the list, not the incomplete one that
				// was matched.
				NeedsAnalysisProgress.NeedsAnalysisModuleSlug.OVERVIEW -> viewToShow.postValue(ViewToShow.PersonalizedNA(moduleProgresses.last()))
				else -> viewToShow.postValue(ViewToShow.TabsNA(naProgress))
			}
		}
	}

	/**
	 * Stores the registration's user, token and features in the shared managers that
	 * moveAfterLogin and later calls read.
	 */
	internal fun saveUserData(registration: Registration) {
		Interactors.userManager.user = registration.user
		Interactors.cacheManager.userToken = registration.token
		Interactors.cacheManager.features = registration.features
	}

	fun onLoginEntered(id: String) {
		userId.postValue(id)
	}

	fun onCodeButtonClicked() {
		viewToShow.postValue(ViewToShow.ActivateAccount)
		userId.postValue("0")
	}

	/**
	 * A non-empty id means a later step is showing, so going back clears the id, resets activation
	 * status to an empty ErrorResponse and shows GetStarted. With no id it exits.
	 */
	fun onGoBack() {
		if (userId.value != null && userId.value!!.isNotEmpty()) {
			userId.postValue("")
			viewToShow.postValue(ViewToShow.GetStarted)
			activationStatus.postValue(ErrorResponse())
		} else {
			viewToShow.postValue(ViewToShow.Exit)
		}
	}

	fun onSetPassword(password: String) {
		launch { submitNewPassword(password) }
	}

	/**
	 * Opens the correct view for what sign in should be happening.
	 */
	fun onVoxySignIn(login: String, password: String) {
		if (adaptedOkta) {
			// Note the argument order: onPasswordSignIn takes the password first.
			onPasswordSignIn(password, login)
		}
		else {
			login(login, password)
		}
	}

	fun onPasswordSignIn(password: String, email: String? = null) {
		viewToShow.postValue(ViewToShow.Loading)
		// Runs on the io dispatcher from Interactors, with its own exception handler in place of
		// the one used by launch.
		viewModelScope.launch(Interactors.iCoroutine.io + PasswordSignInExceptionHandler(CoroutineExceptionHandler, this@LoginViewModel)) { passwordSignIn(email, password) }
	}

	/**
	 * Order matters: user info, then features, then feature slugs flattened across all
	 * configurations, and only then routing. Two configurations with features [a, b] and [c] give
	 * [a, b, c].
	 */
	private suspend fun getUserData(userId: Int) {
		val user = Interactors.client.getUserInfo(userId)
		Interactors.userManager.user = user
		Interactors.cacheManager.features = Interactors.client.getFeatures()
		val featureSlugs = Interactors.client.getFeatureConfigurations().results
			.map { it.features }
			.flatten()
			.map { it.slug }
		Interactors.cacheManager.featuresSet = featureSlugs
		moveAfterLogin()
	}

	/**
	 * True if the login will happen with email, false for username.
	 */
	fun isLoginWithEmail(email: String? = null): Boolean = (email ?: userId.value ?: "").contains("@")

	fun onForgotPassword(email: String? = null) {
		launch { forgotPassword(email) }
	}

	fun onOrgSignIn(loginType: UserInstance.IdpProvider) {
		launch { orgSignIn(loginType) }
	}

	fun onTextCode() {
		launch {
			// EnterCode is posted before the SMS is requested, so the code screen shows even if
			// sending fails.
			viewToShow.postValue(ViewToShow.EnterCode)
			sendSms()
		}
	}

	fun onSubmitCode(code: String) = viewModelScope.launch(Interactors.iCoroutine.io + SubmitCodeExceptionHandler(CoroutineExceptionHandler, this@LoginViewModel)) {
		viewToShow.postValue(ViewToShow.Loading)
		// Uses the factor and stateToken saved by the most recent sendSms call.
		val response = OktaProvider.oktaApi.verifyToken(factor, UserStateToken(stateToken = stateToken, passCode = code))
		if (!response.isSuccessful) {
			// On failure it posts the errorSummary parsed from the error body and stops, so no
			// token is stored.
			message.postValue(json.decodeFromString(OktaError.serializer(), response.errorBody()!!.string()).errorSummary)
			return@launch
		}
		// The session token and the state token are exchanged for the app token, which is stored
		// before user data is loaded and routed.
		val loginResponse = OktaProvider.auth(response.body()!!.sessionToken, stateToken)

		Interactors.cacheManager.userToken = loginResponse.token
		getUserData(loginResponse.userId)
	}

	fun onResendCode() {
		launch { sendSms() }
	}

	private suspend fun sendSms() {
		// Requires an entered id, since a null userId value makes the !! throw.
		val userCred = if (isLoginWithEmail()) UserCreds(email = userId.value!!) else UserCreds(login = userId.value!!)
		val response = Interactors.client.retrieveToken(userCred)
		// Picks the first factor whose type is "sms", and first throws if there is none.
		// stateToken is saved at the same time.
		factor = response.embedded.factors.first { it.factorType == "sms" }.id.also { stateToken = response.stateToken }
		// Called here without a pass code, while onSubmitCode later calls it with the pass code
		// under the same factor and stateToken.
		val smsResponse = OktaProvider.oktaApi.verifyToken(factor, UserStateToken(stateToken = response.stateToken))
		if (!smsResponse.isSuccessful) {
			message.postValue(json.decodeFromString(OktaError.serializer(), smsResponse.errorBody()!!.string()).errorSummary)
		}
	}

	/**
	 * Errors go to this class's handleException, which posts GENERAL_ERROR on message.
	 */
	fun onEmailLink(email: String) = viewModelScope.launch(Interactors.iCoroutine.io + CoroutineExceptionHandler { context, throwable -> handleException(context, throwable) }) {
		sendEmailLink(email)
	}

	fun onActivateAccount(
		email: String,
		code: String,
		firstName: String,
		lastName: String?,
		language: String,
		phoneNumber: String?,
		password: String
	) {
		launch {
			// A null last name or phone number is sent as an empty string.
			activateAccount(firstName, lastName.orEmpty(), email, language, code, phoneNumber.orEmpty(), password)
		}
	}

	fun onContactSupport() {
		organization?.customSupportUrl?.also { url ->
			viewToShow.postValue(ViewToShow.Browser(url))
		}
	}

	fun onUserAgreedPolicy() {
		launch {
			Interactors.client.agreePolicy()
			// The flag is cleared before moveAfterLogin runs again so that the AcceptPolicy branch
			// is not picked a second time.
			Interactors.userManager.mustAcceptPrivacyPolicy = false
			moveAfterLogin()
		}
	}

	fun onUserDeniedPolicy() {
		launch {
			userId.postValue("")
			// Clears the entered id and replaces the stored user before returning to GetStarted.
			Interactors.userManager.user = User(0)
			viewToShow.postValue(ViewToShow.GetStarted)
		}
	}

	/**
	 * Checks on which screen the app should start.
	 */
	init {
		launch {
			// The scheme "michigan" is sent as "smartmichigan", and every other scheme is sent
			// unchanged.
			organization = Interactors.client.checkOrg(if (appScheme == "michigan") "smartmichigan" else appScheme)
		}
		// Start-up priority: an auth_token in the link, then a partner URL, then the cached
		// instance, then WL login. A link that fails to sign in falls back to the sign-in form.
		fun showSignIn() = if (!partnerUrl.isNullOrBlank()) {
			// A non-blank partner URL takes priority and opens in the browser view.
			viewToShow.postValue(ViewToShow.Browser(partnerUrl))
		} else if (partnerCode.isBlank() && !adaptedOkta) {
			// Used only without a partner code and without adaptedOkta. Here a cached instance
			// skips GetStarted.
			if (Interactors.persCacheManager.userInstance == null) {
				viewToShow.postValue(ViewToShow.GetStarted)
			} else {
				// Posting the cached instance sets userInstance directly, and posting savedId then
				// triggers a fresh lookup for that id. savedId must be non-null.
				userInstance.postValue(VMResult.Success(Interactors.persCacheManager.userInstance!!))
				userId.postValue(Interactors.persCacheManager.userInstance!!.savedId !!)
			}
		} else {
			// Reached when there is a partner code or adaptedOkta is set.
			viewToShow.postValue(ViewToShow.WLLogin)
		}
		if (deeplink?.getQueryParameter("auth_token") != null) {
			// If the token login fails, showSignIn runs through onFailure, so the start screen
			// still appears.
			login(authToken = deeplink!!.getQueryParameter("auth_token")!!, onFailure = ::showSignIn)
		} else showSignIn()
	}

	override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
		super.handleException(coroutineContext, throwable)
		// The message carries the enum constant's name, not display text.
		message.postValue(MessageEvent.GENERAL_ERROR.name)
	}

	/**
	 * Each value is one navigation target for the view, and the data classes carry the link, URL
	 * or progress the target needs.
	 */
	sealed class ViewToShow {
		object GetStarted : ViewToShow()
		object LearnerHome : ViewToShow()
		object SetPassword : ViewToShow()
		object ActivateAccount : ViewToShow()
		object SignIn : ViewToShow()
		object WLLogin : ViewToShow()
		object Loading : ViewToShow()
		object Vpa : ViewToShow()
		object ForgotPassword : ViewToShow()
		object OrientationNA : ViewToShow()
		object GroupClasses : ViewToShow()
		object PrivateClasses : ViewToShow()
		object PrivateClassesOld : ViewToShow()
		object OPTBlock : ViewToShow()
		object VpaMustTakeNonEnglishUserDialog : ViewToShow()
		object NonEnglishUserNoClassesFeaturesEnabledDialog : ViewToShow()
		object Exit : ViewToShow()
		data class DeepLink(val link: String) : ViewToShow()
		data class TabsNA(val progress: NeedsAnalysisProgress) : ViewToShow()
		data class Browser(val url: String) : ViewToShow()
		data class Error(val message: String?) : ViewToShow()
		data class PersonalizedNA(val progress: NeedsAnalysisProgress.ModuleProgressesItem) : ViewToShow()
		data class AcceptPolicy(val link: String) : ViewToShow()
		object EnterCode : ViewToShow()
	}

	enum class MessageEvent { EMAIL_SENT, GENERAL_ERROR, LOGIN_ERROR }

	enum class UserStatus { OK, ABSENT, EXPIRED, DEACTIVATED, NEW }

}
