/*
 * Sets up Datadog monitoring for production builds and keeps a shared logger in datadogLogger.
 * initDatadog builds the logger, initializes the SDK with granted consent, then enables RUM and
 * Logs. Outside production it clears the logger and stops the instance. User identity and
 * organization and group details are attached separately through updateDatadogWithUserProperties
 * on the default instance.
 */
package com.fennotra.news.mixin

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.fennotra.news.model.User

/**
 * Null outside production, so callers have to treat logging as optional.
 */
internal var datadogLogger: Logger? = null

// Enables Datadog logs and RUM in production, with [logLevelFilter] as the logger's remote threshold; stops Datadog otherwise
internal fun initDatadog(context: Context, logLevelFilter: Int) {
    if (isEnvironmentProduction()) {
        updateDatadogLogger(logLevelFilter)

        Datadog.initialize(
            context,
            Configuration.Builder(
                clientToken = "DATADOG_CLIENT_TOKEN",
                env = "prod-android",
                variant = "brandvariant"
            )
                .build(),
            TrackingConsent.GRANTED
        )

        // RUM keeps 5 percent of sessions and also tracks background events and long tasks.
        Rum.enable(
            RumConfiguration.Builder(applicationId = "DATADOG_RUM_APPLICATION_ID")
                .setSessionSampleRate(5f)
                .trackBackgroundEvents(true)
                .trackLongTasks()
                .build()
        )
        Logs.enable(
            LogsConfiguration.Builder().build()
        )
    } else {
        datadogLogger = null
        Datadog.stopInstance()
    }
}

internal fun updateDatadogWithUserProperties(user: User) {
    Datadog.setUserInfo(
        user.id.toString(),
        "${user.firstName} ${user.lastName}",
        user.email
    )

    // Group fields are string-interpolated, so a user without a group is sent with the text "null"
    // for both.
    val mapOfExtraUserInfo = mapOf(
        "organization_id" to user.organization.id.toString(),
        "organization_name" to user.organization.name,
        "group_id" to "${user.group?.id}",
        "group_name" to "${user.group?.name}"
    )
    Datadog.getInstance().addUserProperties(mapOfExtraUserInfo)
}

@Suppress("KotlinConstantConditions")
internal fun isEnvironmentProduction(): Boolean {
    // Any BASE_URL other than the staging address counts as production.
    return Vars.BASE_URL != "https://web-stage.app.example/"
}

internal fun updateDatadogLogger(logFilter: Int) {
    // Every log at or above logFilter is sent remotely at a 100 percent sample rate and is also
    // echoed to Logcat.
    @Suppress("DEPRECATION")
    datadogLogger = Logger.Builder()
        .setNetworkInfoEnabled(true)
        .setService("Android")
        .setLogcatLogsEnabled(true)
        .setRemoteSampleRate(100f)
        .setBundleWithTraceEnabled(true)
        .setRemoteLogThreshold(logFilter)
        .setName("Android Logger")
        .build()
}
