/*
 * Runs the launch screen: it may stop at a forced-update dialog, then asks for audio and
 * notification permissions, then hands the launch intent's data to SplashViewModel and turns the
 * commands it emits into screen starts, dialogs and toasts. When online, onCreate builds the
 * update dialog and fetches remote config. A failed fetch, no required update, or being offline
 * all lead to checkPermissions, which reaches viewModel.handleDeeplink once permissions are
 * granted or have already been asked for. Commands arrive as queues on viewCommands and are
 * drained only while the activity is resumed, and most screen starts go through
 * startActivityWithDelay. The dialog and signedOut fields are shared by onCreate, onNewIntent and
 * the logout command.
 */
package com.fennotra.news.view.splash

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.RECORD_AUDIO
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fennotra.news.R
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.catalog.CatalogActivity
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.custom.UpdateAlertDialog
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisTabActivity
import com.fennotra.news.view.needsAnalysis.PersonalizingActivity
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.logDeeplinkParsingResult
import com.fennotra.news.view.utils.showNoOptDialog
import com.fennotra.news.view.widget.dialog.NonEnglishLearnerDialog

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SplashActivity : VoxyActivity() {
    /**
     * Injected by Koin; its handleDeeplink methods take the routing input, and its viewCommands
     * flow carries the results back to handleViewCommand.
     */
    private val viewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        // Only the online path builds the dialog, so dialog stays null after an offline start;
        // onNewIntent builds it later if a re-route happens online.
        if (applicationContext.isDeviceOnline()) {
            dialog = buildUpdateDialog()
            checkForUpdates()
        } else {
            checkPermissions()
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only between RESUMED and pause, so commands emitted while
            // the activity is in the background wait in the queue and are drained on the next
            // resume.
            viewModel.viewCommands
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // drain every queued command
                    while (true) {
                        // poll returns null once the queue is empty, which ends the loop; every
                        // command queued before that point is handled in order.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun onBranchInitStart(
        referringBranchUniversalObject: BranchUniversalObject?,
        linkProperties: LinkProperties?,
        error: BranchError?,
    ) {
        if (error != null) {
            Timber.e("BranchSDK_Tester: branch init failed. Caused by -" + error.message)
        } else {
            Timber.i("BranchSDK_Tester: branch init complete!")
            if (referringBranchUniversalObject != null) {
                Timber.i("BranchSDK_Tester: title " + referringBranchUniversalObject.title)
                Timber.i("BranchSDK_Tester: CanonicalIdentifier " + referringBranchUniversalObject.canonicalIdentifier)
                Timber.i("BranchSDK_Tester: metadata " + referringBranchUniversalObject.contentMetadata.convertToJson())
            }
            if (linkProperties != null) {
                Timber.i("BranchSDK_Tester: Channel " + linkProperties.channel)
                Timber.i("BranchSDK_Tester: control params " + linkProperties.controlParams)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The splash that signed the learner out is reused for the logout's intent: it routes that
        // intent as onCreate routes the first. Other intents (a signed-out start posts logouts too)
        // leave the routing under way alone.
        if (!signedOut) return
        signedOut = false
        setIntent(intent)
        if (applicationContext.isDeviceOnline()) {
            // Reuses the dialog built in onCreate when there is one, so one dialog instance serves
            // repeated checks.
            if (dialog == null) dialog = buildUpdateDialog()
            checkForUpdates()
        } else checkPermissions()
    }

    private fun onBranchInitNewIntent(
        referringParams: JSONObject?, error: BranchError?,
    ) {
        if (error != null) {
            Timber.e("BranchSDK_Tester: " + error.message)
        } else if (referringParams != null) {
            Timber.i("BranchSDK_Tester: " + referringParams.toString())
        }
    }


    /**
     * Null until an online check builds it; the update-required branch shows it with a null-safe
     * call, so an offline start never shows a dialog.
     */
    private var dialog: UpdateAlertDialog? = null
    /**
     * Set by the PostLogOutEvent command and cleared by the next onNewIntent, so only the first
     * intent after a logout restarts the routing.
     */
    private var signedOut = false


    /**
     * Any active network with non-null capabilities counts as online; no internet or validation
     * capability is checked, so a connected but unusable network still takes the remote-config
     * path.
     */
    private fun Context.isDeviceOnline(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork) != null
    }

    /**
     * The shared Firebase Remote Config instance; every update check in this activity reads the
     * same fetched and activated values.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * With a minimum fetch interval of 3600 seconds, checks within an hour of a successful fetch
     * reuse cached values. The XML defaults cover keys the server lacks. A failed fetch skips the
     * update check and goes on to permissions, so the app stays usable.
     */
    private fun checkForUpdates() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val brandsToUpdate = remoteConfig.getString("android_brands_to_update")
                val minSupportVersion = remoteConfig.getString("android_min_support_version")
                checkForUpdates(
                    brandsToUpdate,
                    minSupportVersion,
                    remoteConfig.getBoolean("android_update_required")
                )
            } else {
                checkPermissions()
            }
        }
    }

    private fun checkForUpdates(
        brandsToUpdate: String,
        minSupportVersion: String,
        updateRequiredVersion: Boolean
    ) {
        // Normalises the comma-separated brand list: three short aliases are rewritten to the keys
        // used elsewhere, spaces are stripped, then it is split. For example "a, b" becomes
        // ["a","b"]. Only an exact match for the one key checked below can make an update
        // required.
        val list = brandsToUpdate
            .replace("harmon", "harmonhall")
            .replace("pearsonturksa", "pearsonme")
            .replace("cyberuniversity", "cuenglish")
            .replace(" ", "")
            .split(",")
        // A negative comparison means the fixed version string 11.3.0 is below the remote minimum.
        // For example, with a minimum of "11.10", the second parts give 3 - 10 = -7, so
        // shouldUpdate is true.
        val shouldUpdate = compareVersions("11.3.0", minSupportVersion) < 0
        val updateRequired =
            shouldUpdate && updateRequiredVersion && list.contains("harmonhall")
        // A required update needs three things at once: the version is below the minimum, the
        // remote flag is on, and the brand key is in the list. In that case checkPermissions is
        // not called, so routing stops at the dialog.
        if (updateRequired) {
            // Showing a dialog window on a finishing or destroyed activity fails on Android; the
            // fetch callback can arrive after the user has left.
            if (!isFinishing && !isDestroyed) {
                dialog?.show()
            }
        } else {
            checkPermissions()
        }
    }

    /**
     * Compares dot-separated versions part by part and returns the difference of the first unequal
     * numbers. Missing or non-numeric parts count as 0, so "11.3" equals "11.3.0", and "11.3.x"
     * compares as "11.3.0".
     */
    private fun compareVersions(v1: String, v2: String): Int {
        val v1Parts = v1.split(".")
        val v2Parts = v2.split(".")
        val maxLength = maxOf(v1Parts.size, v2Parts.size)

        for (i in 0 until maxLength) {
            val v1Number = v1Parts.getOrNull(i)?.toIntOrNull() ?: 0
            val v2Number = v2Parts.getOrNull(i)?.toIntOrNull() ?: 0
            if (v1Number != v2Number) {
                return v1Number - v2Number
            }
        }
        return 0
    }

    /**
     * The negative button dismisses the dialog and finishes the splash, ending the launch. The
     * positive button opens the store listing for this package and leaves the dialog and activity
     * as they are.
     */
    private fun buildUpdateDialog(): UpdateAlertDialog {
        return UpdateAlertDialog(
            requireContext = this,
            onNegativeButtonClickListener = {
                closeUpdateDialog()
                finish()
            },
            onPositiveButtonClickListener = {
                try {
                    // The market: scheme needs an app that can handle it. Without one,
                    // startActivity throws ActivityNotFoundException and the web store URL is
                    // opened instead, after the usual 1000 ms delay.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    startActivityWithDelay(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
        )
    }

    private fun closeUpdateDialog() {
        dialog?.dismiss()
    }

    /**
     * The single gate before routing: the deeplink in intent.data (possibly null) reaches the view
     * model only here or after the permission flow below.
     */
    private fun checkPermissions() {
        if (!hasPermissionsGranted()) {
            requestPermissions()
        } else {
            viewModel.handleDeeplink(intent.data)
        }
    }

    /**
     * Deeplinks parsed by the base activity skip the URI step and go straight to the view model as
     * a parsed result.
     */
    override fun handleDeeplink(deeplinkParsingResult: DeeplinkParsingResult) {
        viewModel.handleDeeplinkParsingResult(deeplinkParsingResult)
    }

    private fun hasPermissionsGranted(): Boolean {
        // When isTiramisu() returns true, the notification permission is also required; otherwise
        // only audio recording is.
        val permissions = if (isTiramisu()) {
            arrayOf(
                POST_NOTIFICATIONS,
                RECORD_AUDIO
            )
        } else arrayOf(RECORD_AUDIO)
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Each permission is put in the request at most once, tracked by the stored requested flag. If
     * both were already asked for and are still missing, the list is empty and routing continues
     * without them, so a denial never blocks the launch for good.
     */
    private fun requestPermissions() {
        val permissions = mutableListOf<String>()
        shouldShowRequestPermissionRationale(RECORD_AUDIO)
        if (Interactors.permissionsPreferences.getHasPermissionRequested(RECORD_AUDIO).not()) {
            permissions.add(RECORD_AUDIO)
            Interactors.permissionsPreferences.setHasRequested(RECORD_AUDIO)
        }
        if (isTiramisu()) {
            shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)
            if (Interactors.permissionsPreferences.getHasPermissionRequested(POST_NOTIFICATIONS)
                    .not()
            ) {
                permissions.add(POST_NOTIFICATIONS)
                Interactors.permissionsPreferences.setHasRequested(POST_NOTIFICATIONS)
            }
        }

        if (permissions.isNotEmpty()) {
            // The result comes back in onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        } else {
            viewModel.handleDeeplink(intent.data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A result is skipped when it is granted or its name is one of the two requested
        // permissions. The toast and early return, which leave routing stopped, are reached only
        // by a denied entry with another name.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            grantResults.forEachIndexed { index, permission ->
                if (permission == PackageManager.PERMISSION_GRANTED || permissions[index] == POST_NOTIFICATIONS || permissions[index] == RECORD_AUDIO) {
                    return@forEachIndexed
                } else {
                    Toast.makeText(
                        this,
                        "You can't continue without read and write storage permissions",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            viewModel.handleDeeplink(intent.data)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Called once per command drained from viewCommands, always on the resumed activity. Each
     * branch either starts a screen, shows UI, or updates logout state.
     */
    fun handleViewCommand(command: SplashViewCommand) {
        when (command) {
            is SplashViewCommand.NavigateByDeeplinkResult -> {
                // The parse result is logged against the raw deeplink URI and the user's email
                // before any navigation.
                logDeeplinkParsingResult(intent.data, command.deeplinkResult, userEmail = command.userEmail)
                when (command.deeplinkResult) {
                    is DeeplinkParsingResult.Login -> {
                        val startActivityIntent =
                            LoginActivity.newInstance(this)
                        // Login, the private-class tab cases and performance set intent.data
                        // explicitly; startActivityWithDelay would copy the same data anyway,
                        // since these intents start with none.
                        startActivityIntent.data = intent.data
                        startActivityWithDelay(startActivityIntent)
                    }
                    is DeeplinkParsingResult.GroupClasses -> {
                        startActivityWithDelay(Intent(appController(), GroupClassActivity::class.java))
                    }
                    is DeeplinkParsingResult.PrivateClasses -> {
                        startActivityWithDelay(Intent(this, PrivateClassesActivity::class.java))
                    }
                    is DeeplinkParsingResult.LegacyPrivateClasses,
                    is DeeplinkParsingResult.LegacyMyClasses,
                    is DeeplinkParsingResult.ClassBooking,
                    is DeeplinkParsingResult.ClassFeedback
                    -> {
                        val startActivityIntent =
                            PrivateClassesTabActivity.newInstance(this)
                        startActivityIntent.data = intent.data
                        startActivityWithDelay(startActivityIntent)
                    }
                    is DeeplinkParsingResult.MyClasses -> {
                        startActivityWithDelay(Intent(this, MyClassesActivity::class.java))
                    }
                    is DeeplinkParsingResult.LegacyLearnerHomeRecommendedUnit -> {
                        startActivityWithDelay(Intent(appController(), LearnerHomeActivity::class.java))
                    }
                    is DeeplinkParsingResult.LearnerHomeRecommendedUnit -> {
                        startActivityWithDelay(Intent(appController(), NewLearnerHomeActivity::class.java))
                    }
                    is DeeplinkParsingResult.CatalogDynamicUnits,
                    is DeeplinkParsingResult.CatalogRealMediaByResource,
                    is DeeplinkParsingResult.CatalogRealMedia,
                    is DeeplinkParsingResult.CatalogV1CoursesAndUnits,
                    is DeeplinkParsingResult.CatalogV1Lessons,
                    is DeeplinkParsingResult.CatalogSmartCourses,
                    is DeeplinkParsingResult.CatalogSmartCourse,
                    is DeeplinkParsingResult.CatalogLessonLab,
                    is DeeplinkParsingResult.CatalogLessonLabContents,
                    -> {
                        startActivityWithDelay(Intent(this, CatalogActivity::class.java))
                    }
                    is DeeplinkParsingResult.PerformanceMyLevel,
                    is DeeplinkParsingResult.PerformanceUnitProgress,
                    is DeeplinkParsingResult.PerformanceSkillProgress,
                    -> {
                        val startActivityIntent =
                            Intent(this, PerformanceActivity::class.java)
                        startActivityIntent.data = intent.data
                        startActivityWithDelay(startActivityIntent)
                    }
                    is DeeplinkParsingResult.VPA -> {
                        // VPA deeplinks and the StartVpaFlow command both go through startVpa,
                        // which is not routed through the 1000 ms delay here.
                        startVpa()
                    }
                    else -> {}
                }
            }
            is SplashViewCommand.PostLogOutEvent -> {
                // Marks that this splash caused the logout, so the intent delivered afterwards
                // through onNewIntent is routed again instead of ignored.
                signedOut = true
                RxBus.post(LogoutEvent)
            }
            is SplashViewCommand.StartLoginFlow -> {
                startActivityWithDelay(Intent(appController(), LoginActivity::class.java))
            }
            is SplashViewCommand.StartVpaFlow -> {
                startVpa()
            }
            is SplashViewCommand.StartNeedAnalysisFlow -> {
                checkNeedsAnalysis(command.needsAnalysisProgressId)
            }
            is SplashViewCommand.ShowNoOptDialog -> {
                showNoOptDialog(
                    layoutInflater = layoutInflater,
                    supportUrl = command.customSupportUrl,
                    messageRes = R.string.vpa_forced_non_english_user_dialog_message
                )
            }
            is SplashViewCommand.StartLearnerHome -> {
                // The view model decides between the new and the legacy learner home at the moment
                // the command is handled.
                val startActivityIntent = if (viewModel.isNewLearnerHomeEnabled()) {
                    NewLearnerHomeActivity.newInstance(this)
                } else {
                    LearnerHomeActivity.newInstance(this)
                }
                startActivityWithDelay(startActivityIntent)
            }
            is SplashViewCommand.StartGroupClasses -> {
                startActivityWithDelay(GroupClassActivity.newInstance(this))
            }
            is SplashViewCommand.StartRedesignedPrivateClasses -> {
                startActivityWithDelay(Intent(this, PrivateClassesActivity::class.java))
            }
            is SplashViewCommand.StartPrivateClasses -> {
                startActivityWithDelay(Intent(this, PrivateClassesTabActivity::class.java))
            }
            is SplashViewCommand.ShowNonEnglishUserDialog -> {
                NonEnglishLearnerDialog.showNonEnglishLearnerDialog(this) {
                    // Confirming the dialog logs the user out before the login screen is
                    // scheduled.
                    logout()
                    val nextIntent = Intent(appController(), LoginActivity::class.java)
                    startActivityWithDelay(nextIntent)
                }
            }
            is SplashViewCommand.ShowError -> {
                Toast.makeText(
                    this,
                    R.string.error_something_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is SplashViewCommand.ShowFeatureDisabledError -> {
                // Logs the parse result like a normal navigation, then shows a toast and starts
                // nothing.
                logDeeplinkParsingResult(
                    intent.data,
                    command.deeplinkParsingResult,
                    userEmail = command.userEmail
                )
                Toast.makeText(
                    this,
                    R.string.error_message_no_access_to_feature,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Waits 1000 ms and then copies this activity's intent data onto the target intent when the
     * target carries no data of its own. The fade transition applies to that delayed start.
     */
    private fun startActivityWithDelay(startActivityIntent: Intent) {
        postDelayed(1000L) {
            // Keeps data set by the caller, such as the store URL in the fallback intent, and
            // forwards the deeplink otherwise.
            if (startActivityIntent.data == null) startActivityIntent.data = intent.data
            startActivity(startActivityIntent)
            overridePendingTransition(R.anim.fadeinslow, R.anim.fadeoutslow)
        }
    }

    /**
     * Fetches needs-analysis progress. A null body means login, an unfinished progress means the
     * screen for the first unfinished module, and a finished one marks the analysis as passed and
     * opens the legacy learner home. A request failure also falls back to login, without finishing
     * the splash.
     */
    private fun checkNeedsAnalysis(naProgressId: Int) {
        executeRequest(
            toDo = { Interactors.client.getNeedsAnalysisProgressCall(naProgressId).execute().body() },
            onSuccess = {
                if (it == null) {
                    startActivityWithDelay(Intent(appController(), LoginActivity::class.java))
                } else if (!it.isComplete) {
                    // An unfinished progress must have a module list holding at least one
                    // unfinished module; otherwise the non-null assertions throw.
                    val currentModule = it!!.moduleProgresses!!.firstOrNull { module -> !module.isComplete }!!
                    val intent = when (currentModule.module.slug) {
                        NeedsAnalysisProgress.NeedsAnalysisModuleSlug.ORIENTATION -> {
                            NeedsAnalysisOrientationActivity.newInstance(this)
                        }
                        NeedsAnalysisProgress.NeedsAnalysisModuleSlug.OVERVIEW -> {
                            // The overview step receives the last module progress of the list
                            // rather than the current module.
                            PersonalizingActivity.newInstance(this, it.moduleProgresses!!.last())
                        }
                        else -> NeedsAnalysisTabActivity.newInstance(this, it)
                    }
                    // CLEAR_TOP lets the chosen needs-analysis screen replace an existing instance
                    // of itself in the task instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivityWithDelay(intent)
                } else {
                    Interactors.userManager.setNAPassed()
                    val intent = LearnerHomeActivity.newInstance(this)
                    startActivityWithDelay(intent)
                }
                finish()
            },
            onFailure = {
                val nextIntent = Intent(appController(), LoginActivity::class.java)
                startActivityWithDelay(nextIntent)
            }
        )
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results under any other code go to the
         * superclass.
         */
        const val PERMISSIONS_REQUEST_CODE = 321
    }
}
