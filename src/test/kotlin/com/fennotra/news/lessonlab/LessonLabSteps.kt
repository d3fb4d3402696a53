/*
 * Extension helpers on AppHost that drive the current screen the way a learner would, and report
 * what it shows. shownFragment and dialogRoot find the navigation host's newest fragment and the
 * window of its showing dialog. tap, allText and expect then search both that dialog and the
 * activity window, with the dialog searched first.
 */
package com.fennotra.news.lessonlab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.host.AppHost

/** The fragment the current screen's navigation host shows (a dialog destination included). */
fun AppHost.shownFragment(): Fragment? {
    // Takes the first NavHostFragment among the activity's top-level fragments. The cast fails if
    // the current activity is not a FragmentActivity.
    val navHost = (current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
    // The last child is the newest destination, so a dialog destination opened over a screen is
    // returned instead of the screen beneath it.
    return navHost?.childFragmentManager?.fragments?.lastOrNull()
}

/** The root view of the dialog the current screen shows, if any. */
fun AppHost.dialogRoot(): View? = (shownFragment() as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView

/** Taps the row or button that shows [text] (on the screen or in its dialog), as a learner does. */
fun AppHost.tap(text: String) {
    // Depth-first search in child order. A view that is not shown is skipped together with its
    // whole subtree, and only an exact TextView text match counts.
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // The dialog's root comes first, so text shown in a dialog wins over the same text on the
    // screen behind it.
    val roots = listOfNotNull(dialogRoot(), current.window.decorView)
    var target: View = roots.firstNotNullOfOrNull { find(it) } ?: error("no \"$text\" on screen: ${visibleText()}")
    // The matched label is often not clickable itself, so this climbs to the nearest ancestor with
    // a click listener, such as the row holding it. It fails once a parent is no longer a View.
    while (!target.hasOnClickListeners()) target = target.parent as? View ?: error("\"$text\" is not clickable")
    target.performClick()
    // Idles after the click, so callers need not do it themselves.
    idle()
}

/** Everything the current screen shows, its dialog included. */
fun AppHost.allText(): List<String> = visibleText() + (dialogRoot()?.let { visibleText(it) } ?: emptyList())

/** A phone tall enough that a preview's whole list of units, lessons or activities is laid out at once. */
const val TALL_SCREEN = "w411dp-h1800dp"

/** Waits until [done]; fails with what the screen shows instead. */
fun AppHost.expect(what: String, done: () -> Boolean) {
    if (!waitUntil(done = done)) throw AssertionError("expected $what; ${current.javaClass.simpleName} shows ${allText()}")
}
