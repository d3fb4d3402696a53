/*
 * Opens the profile through the drawer after a signed-in start and taps the version label to
 * unlock the hidden settings. It then picks the Debug log level and saves. Finally it checks the
 * toast, the stored filter, and that the settings close.
 */
package com.fennotra.news.account

import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.profile.ProfileActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 20: the hidden settings, opened by seven taps on the profile's app version. */
@RunWith(RobolectricTestRunner::class)
class EasterEggTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun sevenTapsOnTheVersionOpenTheHiddenSettingsWhichSaveTheLogLevel() {
        host.startSignedIn()
        host.current.findViewById<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_profile, 0)
        host.reach(ProfileActivity::class.java)
        check(host.waitUntil { host.shown(R.id.vAppVersion) })
        // Six taps must not yet reveal the panel, which pins the threshold at exactly seven.
        repeat(6) { host.click(R.id.vAppVersion) }
        assertFalse(host.shown(R.id.vSaveEasterEgg))
        host.click(R.id.vAppVersion)
        check(host.waitUntil { host.shown(R.id.vSaveEasterEgg) }) { "no hidden settings: ${host.visibleText()}" }

        // Radio buttons are matched by their label; first throws if no option reads Debug.
        host.view<RadioGroup>(R.id.logLevelOptionsGroup).children.map { it as RadioButton }
            .first { it.text == "Debug" }.performClick()
        host.click(R.id.vSaveEasterEgg)
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == "Data updated successfully" })
        // The saved level is read from the cache manager and must equal android.util.Log.DEBUG.
        assertEquals(Log.DEBUG, Interactors.cacheManager.logLevelFilter)
        assertTrue(host.waitUntil { !host.shown(R.id.vSaveEasterEgg) })
    }
}
