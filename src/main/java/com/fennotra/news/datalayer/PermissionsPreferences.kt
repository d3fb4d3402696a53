/*
 * Remembers, in a private shared-preferences file, whether each permission key has been requested;
 * a flag reads false until setHasRequested marks it true, and nothing here clears it.
 */
package com.fennotra.news.datalayer

import android.content.Context
import android.content.SharedPreferences
import com.fennotra.news.AppController

class PermissionsPreferences {

    fun getHasPermissionRequested(key : String) : Boolean {
        return prefs.getBoolean(key, false)
    }

    fun setHasRequested(key: String) {
        prefs.edit()
                .putBoolean(key, true)
                .apply()
    }

    companion object {
        private const val PERMISSIONS_PREFS = "PERMISSIONS_PREFS"
        private val inst by lazy { PermissionsPreferences() }
        /**
         * Reassigned by every getInstance call, which must run before any instance method reads
         * prefs; the same singleton is returned each time.
         */
        lateinit var prefs : SharedPreferences

        fun getInstance() : PermissionsPreferences {
            prefs = AppController.get()
                    .getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE)
            return inst
        }
    }

}
