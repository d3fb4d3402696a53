/*
 * Extension steps on AppHost that the catalog tests chain. openCatalog reaches the catalog screen,
 * openTab and clickRow act on it, and assertShows and waitForText poll its texts. nextStarted,
 * fragment and viewIn then read what came out. Each acting step ends with idle(), so queued
 * main-looper work runs before the next step looks at the screen.
 */
package com.fennotra.news.catalog

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.catalog.CatalogActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Shadows.shadowOf

/** Signs in the seeded learner and opens the catalog from the drawer of the home screen, as she does. */
fun AppHost.openCatalog(): CatalogActivity {
    startSignedIn()
    // The drawer item is fired through its menu instead of a tap, so the drawer never has to be
    // opened first.
    view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_catalog, 0)
    idle()
    return reach(CatalogActivity::class.java)
}

/** Waits until the screen shows [text] (a whole shown text). */
fun AppHost.waitForText(text: String, timeoutMs: Long = 15000): Boolean = waitUntil(timeoutMs) { text in visibleText() }

/** Picks the catalog tab titled [title] (a string resource). */
fun AppHost.openTab(title: Int) {
    val tabs = view<TabLayout>(R.id.vSlidingTabs)
    val label = app.getString(title)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == label }.select()
    idle()
}

/** Taps the list row showing [text]: its view [id] if given (a card inside the row), else the row itself. */
fun AppHost.clickRow(text: String, id: Int? = null, root: View = current.window.decorView) {
    var row: View = shownText(text, root) ?: error("no row \"$text\" in ${visibleText(root)}")
    // Climbs from the matched text view to the direct child of a RecyclerView, which is the row.
    // If no ancestor is a RecyclerView, the cast throws once the climb passes the root.
    while (row.parent !is RecyclerView) row = row.parent as View
    (if (id != null) row.findViewById(id) else row).performClick()
    idle()
}

/** The next activity the app started (not launched): where it hands over to another part's screen. */
fun AppHost.nextStarted(timeoutMs: Long = 15000): Intent {
    var next: Intent? = null
    // nextStartedActivity removes the Intent it returns from the queue, so each call yields the
    // next Intent and never the same one twice.
    waitUntil(timeoutMs) { next = shadowOf(app).nextStartedActivity; next != null }
    return next ?: error("no activity started; the screen shows ${visibleText()}")
}

/** The shown fragment of [type] on the current screen, searched through nested fragments. */
fun <T : androidx.fragment.app.Fragment> AppHost.fragment(type: Class<T>): T {
    // Searches depth-first, so a fragment's children come before its later siblings; fragments
    // without a view, not yet created or already destroyed, are skipped.
    fun find(fm: androidx.fragment.app.FragmentManager): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && f.view != null) return type.cast(f)
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }
    // The current activity must be a FragmentActivity, or the cast throws.
    return find((current as androidx.fragment.app.FragmentActivity).supportFragmentManager) ?: error("no ${type.simpleName} shown")
}

/** A view of the shown fragment of [type]. */
fun <V : View> AppHost.viewIn(type: Class<out androidx.fragment.app.Fragment>, id: Int): V =
    fragment(type).requireView().findViewById(id) ?: error("no view ${app.resources.getResourceEntryName(id)} in ${type.simpleName}")

/** Waits until the screen shows [text]; fails with what it shows instead. */
fun AppHost.assertShows(text: String, timeoutMs: Long = 15000) {
    // waitForText returns false on a timeout; here that becomes an AssertionError listing what the
    // screen shows instead.
    if (!waitForText(text, timeoutMs)) throw AssertionError("\"$text\" not shown; the screen shows ${visibleText()}")
}
