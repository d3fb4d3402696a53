/*
 * Makes permission state observable. A single counter StateFlow is bumped whenever permissions may
 * have changed, and every flow handed out maps each bump to a fresh checkSelfPermission result.
 * init() must create the singleton before getInstance() is used. init also hooks activity resumes,
 * so coming back from the settings screen refreshes the states.
 */
package com.fennotra.news.mixin.permissionsFlow

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** Whether one permission is granted. */
data class PermissionState(val permission: String, val isGranted: Boolean)

/** The states of several permissions. */
data class MultiplePermissionState(val permissions: List<PermissionState>) {
    /**
     * True for an empty list as well.
     */
    val allGranted: Boolean get() = permissions.all { it.isGranted }
    val grantedPermissions: List<String> get() = permissions.filter { it.isGranted }.map { it.permission }
    val deniedPermissions: List<String> get() = permissions.filterNot { it.isGranted }.map { it.permission }
}

/**
 * Flows of permission states. They are checked again whenever an activity resumes (the user may
 * have changed them in the settings) and when a request made through
 * registerForPermissionFlowRequestsResult() returns.
 */
class PermissionFlow private constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Only the change matters, not the number. Starting at 0 gives every new collector one check
     * at once. A slow collector may see only the last of several bumps, which is enough, since
     * each check reads the current state.
     */
    private val changes = MutableStateFlow(0L)

    /**
     * distinctUntilChanged drops re-checks with the same result, so a resume that changed nothing
     * emits nothing. The checks run on the dispatcher.
     */
    fun getPermissionState(permission: String): Flow<PermissionState> =
        changes.map { check(permission) }.distinctUntilChanged().flowOn(dispatcher)

    fun getMultiplePermissionState(vararg permissions: String): Flow<MultiplePermissionState> =
        changes.map { MultiplePermissionState(permissions.map { check(it) }) }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /** Checks the permissions again and tells the flows. */
    fun notifyPermissionsChanged(vararg permissions: String) {
        // Every collected flow re-runs its check on this bump.
        changes.value = changes.value + 1
    }

    private fun check(permission: String) = PermissionState(
        permission,
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    )

    companion object {
        @Volatile
        private var instance: PermissionFlow? = null

        fun init(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.Default) {
            // Null when the application context is not an Application. The flows still work then,
            // but resumes do not refresh them.
            val app = context.applicationContext as? Application
            // The application context is kept, so the singleton holds no activity.
            val flow = PermissionFlow(context.applicationContext ?: context, dispatcher)
            instance = flow
            app?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // Resume is where the user comes back from the settings or a system dialog, so
                // states are re-read there. The other callbacks are required by the interface and
                // do nothing.
                override fun onActivityResumed(activity: Activity) = flow.notifyPermissionsChanged()
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }

        // Throws IllegalStateException until init() has run.
        fun getInstance(): PermissionFlow =
            instance ?: error("PermissionFlow.init() must be called first (AppController.onCreate)")
    }
}
