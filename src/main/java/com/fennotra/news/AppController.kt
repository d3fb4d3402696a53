/*
 * Boots the application process. onCreate first sets the static instance and starts Koin
 * dependency injection. It then configures logging, the API base URL, the user's locale, the
 * default Realm database, Firebase crash reporting and analytics, network watching and the
 * permission flow, in that order, since later steps read services that earlier ones register. The
 * instance and its lateinit dataHelper and realm are reached by the rest of the app through get().
 * logout resets the interactors and user and clears the database a second later, and
 * onUnauthorized adds a restart at the splash screen. sendEvent and logEvent pass named events
 * with their values to analytics and to crash logs.
 */
package com.fennotra.news

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.DataHelper
import com.fennotra.news.di.allModules
import com.fennotra.news.logger.FilterableTree
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.createLocale
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.initDatadog
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.updateDatadogWithUserProperties
import com.fennotra.news.model.User
import com.fennotra.news.view.splash.SplashActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import timber.log.Timber

class AppController : Application() {

    /**
     * Created near the end of onCreate, and logout uses it, so logout must not run before onCreate
     * has completed.
     */
    lateinit var dataHelper: DataHelper

    lateinit var realm: Realm

    var locale: Locale = Locale.getDefault()
    var deepLink: String? = null

    @OptIn(KoinInternalApi::class)
    override fun onCreate() {
        // Assigned before super.onCreate so that get() works for any code run during startup;
        // until then get() throws, because instance is lateinit.
        instance = this
        super.onCreate()
        startKoin {
            androidLogger()
            androidContext(this@AppController)
            modules(allModules)
        }
        initDatadog(this, Interactors.cacheManager.logLevelFilter)
        // Koin must already be started here, since the tree is taken from its root scope, just as
        // the log level filter above comes from a Koin-provided cache manager.
        Timber.plant(Interactors.getKoin().scopeRegistry.rootScope.get<Timber.Tree>(FilterableTree::class, null, null))
        VoxyApiHelper.subscribeEvents()
        val url = Interactors.persCacheManager.url
        // A stored URL replaces the base URL only when it is not blank, but any non-null stored
        // value, a blank one included, still makes the interactors rebuild.
        if (url != null) {
            if (url.isNotBlank()) Vars.BASE_URL = url
            Interactors.invalidate()
        }
        if (Interactors.userManager.isLoggedIn())
            locale = createLocale(Interactors.userManager.locale)

        Realm.init(this)
        // deleteRealmIfMigrationNeeded drops the whole local database when its schema changes
        // instead of migrating it, and writes are allowed on the UI thread.
        val realmConfiguration = RealmConfiguration.Builder()
            .name("voxy-realm")
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
            .build()
        Realm.setDefaultConfiguration(realmConfiguration)
        realm = Realm.getDefaultInstance()

        dataHelper = DataHelper()

        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        NetworkHelper.subscribeOnNetworkChanges()
        setupUserProperties()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        PermissionFlow.init(
            this,
            Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        )
    }

    private fun setupUserProperties() {
        FirebaseCrashlytics.getInstance().setUserId(Interactors.userManager.id.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("email_cl", Interactors.userManager.email)

        val user = Interactors.userManager.user
        // An id of 0 means no signed-in user: the Crashlytics id and email set above still apply,
        // but no analytics or user properties are sent.
        if (user.id == 0) return

        setupGeneralUserProperties(user)

        updateDatadogWithUserProperties(user)

        if (user.hasVpaEnabled) {
            FirebaseAnalytics.getInstance(this)
                .setUserProperty("days_till_next_vpa", user.daysTillNextAssessment.toString())

            // Reports the date part of the latest completed assessment
            executeRequest(Interactors.client.getUserVPAs(), {
                // The latest completedAt is picked by string order and its first 10 characters are
                // kept; when the response or its results are null, or the list is empty, the
                // property is set to null.
                FirebaseAnalytics.getInstance(this)
                    .setUserProperty(
                        "last_vpa_date",
                        it?.results?.map { it.completedAt }?.maxOrNull()?.substring(0, 10)
                    )
            })
        }
    }

    private fun setupGeneralUserProperties(user: User) {
        FirebaseAnalytics.getInstance(this).setUserId(user.id.toString())
        FirebaseAnalytics.getInstance(this).setUserProperty("email", user.email)
        FirebaseAnalytics.getInstance(this).setUserProperty("organization_name", user.organization.name)
        FirebaseAnalytics.getInstance(this).setUserProperty("membership_start_date", user.membershipStartDate)
        FirebaseAnalytics.getInstance(this).setUserProperty("membership_end_date", user.membershipEndDate)
        FirebaseAnalytics.getInstance(this).setUserProperty("has_group_classes", Interactors.cacheManager.areGroupClassesEnabled().toString())
        FirebaseAnalytics.getInstance(this).setUserProperty("has_private_classes", Interactors.cacheManager.arePrivateClassesEnabled().toString())
    }

    fun create() {
        super.onCreate()
    }

    override fun onTerminate() {
        Realm.getDefaultInstance().close()
        super.onTerminate()
    }

    fun terminate() {
        super.onTerminate()
    }

    fun onUnauthorized(){
        logout()

        // Together the three flags start the splash screen in a fresh task and clear the existing
        // back stack, so no signed-in screen stays open.
        val intent = Intent(get(), SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun logout() {
        Interactors.invalidate(true)
        Interactors.userManager.recreate()
        // The database is cleared a second after the interactors and user manager are reset, not
        // at once.
        postDelayed( 1000){ dataHelper.clearDB() }
    }

    fun sendEvent(name: String, values: Map<String, Any> = emptyMap() ) {
        // Only the first 200 characters of each value are sent, split into 24-character parameters
        val bundle = Bundle()

        // For example, a 23-character value is stored under its key unchanged, a 24-character one
        // becomes key_0, and a 250-character one is cut to 200 characters and stored as key_0 to
        // key_8, the last holding 8 characters.
        values.forEach {entry ->
            entry.value.toString().apply {
                if(length < 24) bundle.putString(entry.key, this)
                else {
                    substring(0, if(length <= 200) length else 200).chunked(24).forEachIndexed { i, chunk ->
                        bundle.putString(entry.key + "_" + i, chunk)
                    }
                }
            }
        }
        FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
    }

    fun logEvent(name: String, values: Map<String, Any> = emptyMap() ) {
        values.map { entry ->
            entry.value.toString().let { entry.key to it.substring(0, if (it.length <= 200) it.length else 200) }
        }
        FirebaseCrashlytics.getInstance().log(
            "$name: $values"
        )
    }

    companion object {
        lateinit var instance: AppController
        
        fun get(): AppController {
            return instance
        }
        
        /**
         * Debug is decided only by which base URL is active, so the stored URL override in
         * onCreate can switch it on or off.
         */
        fun isDebug(): Boolean = Vars.BASE_URL == "https://web-stage.example/"

    }
}
