/*
 * A Robolectric run with native graphics that boots the app through AppHost, walks a route read
 * from a system property and records each screen reached. show waits, saves a numbered screenshot
 * named after the current activity and prints its visible text. The loop signs in or fires drawer
 * items, and it follows any activity a step starts.
 */
package com.fennotra.news

import com.fennotra.news.host.AppHost
import com.fennotra.news.view.splash.SplashActivity
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README: "Start"), not a test: the API stand-in server, then the launcher activity with the
 * app's own Application, pointed at the server. It follows the route given in -Dstart.route (comma-separated steps:
 * `signin` or `signin:<e-mail>:<password>`, then drawer items by name, e.g. `catalog`, `performance`, `wordbank`,
 * `profile`, `my_classes`), and for each screen reached prints its visible text and writes target/start/<n>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val host = AppHost()
        var shot = 0
        fun show() {
            // A condition that never holds makes this wait out the full timeout, giving the screen
            // time to settle.
            host.waitUntil(3000) { false }
            val file = File("target/start/${shot++}-${host.current.javaClass.simpleName}.png")
            host.screenshot(file)
            println("== ${host.current.javaClass.name} (screenshot $file)")
            host.visibleText().forEach { println("   $it") }
        }
        try {
            host.launch(SplashActivity::class.java)
            host.follow(timeoutMs = 15000)
            show()
            for (step in System.getProperty("start.route").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                val parts = step.split(':')
                if (parts[0] == "signin") {
                    // The password is everything after the second colon, rejoined, so a password
                    // containing colons survives. A bare signin uses signIn's defaults.
                    if (parts.size >= 3) host.signIn(parts[1], parts.drop(2).joinToString(":")) else host.signIn()
                } else {
                    val id = host.app.resources.getIdentifier("sidenav_${parts[0]}", "id", host.app.packageName)
                    // Drawer steps map to ids named sidenav_<step>, and an unknown name fails the
                    // run here.
                    check(id != 0) { "no drawer item sidenav_${parts[0]}" }
                    host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(id, 0)
                }
                if (host.waitUntil { shadowOf(host.app).peekNextStartedActivity() != null }) host.follow()
                show()
            }
        } finally {
            host.close()
        }
    }
}
