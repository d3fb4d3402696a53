/*
 * Activity and fragment variants of one launcher. The system dialog runs through
 * RequestMultiplePermissions, and on its result PermissionFlow re-checks, so collectors see the
 * answer without reading the result map.
 */
package com.fennotra.news.mixin.permissionsFlow

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** A launcher that requests permissions and then updates PermissionFlow's states. */
fun ComponentActivity.registerForPermissionFlowRequestsResult(): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        PermissionFlow.getInstance().notifyPermissionsChanged(*result.keys.toTypedArray())
    }

/**
 * Like any registerForActivityResult call, this must run before the fragment is created (e.g. as a
 * property initializer), and PermissionFlow.init() must have run before the result arrives.
 */
fun Fragment.registerForPermissionFlowRequestsResult(): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        PermissionFlow.getInstance().notifyPermissionsChanged(*result.keys.toTypedArray())
    }
