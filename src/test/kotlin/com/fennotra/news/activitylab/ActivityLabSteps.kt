/*
 * Shared steps for the activity-lab tests, written as extensions on AppHost. playFromMenu signs in
 * and opens the seeded resource's menu. It scrolls until the named activity is shown, taps that
 * row, and returns the activity that starts. shownText walks the view tree and is the base for
 * clicking by text, clicking a row's control and waiting for text. finishedActivities copies the
 * progress the server has stored, under the server state's lock.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.Doc
import com.fennotra.news.view.activityLab.ActivityLabResourceActivity
import org.robolectric.shadows.ShadowMediaPlayer

/** The seeded activity resource (seed-activitylab.json) whose menu offers every activity-lab exercise. */
const val RESOURCE_ID = "6001"
/**
 * The version goes into the request data together with RESOURCE_ID.
 */
const val RESOURCE_VERSION = "1"

/** Opens the activity resource menu with the intent the catalog's activity-lab list builds. */
fun AppHost.openResourceMenu(id: String = RESOURCE_ID, version: String = RESOURCE_VERSION): Activity =
    launch(
        ActivityLabResourceActivity::class.java,
        Intent(app, ActivityLabResourceActivity::class.java)
            .putExtra(ActivityLabResourceActivity.RESOURCE_REQUEST_DATA, ActivityLabResourceRequestData(id, version)),
    )

/** Signs in, opens the resource menu and taps the activity called [title]; returns the activity it starts. */
fun <T : Activity> AppHost.playFromMenu(title: String, type: Class<T>): T {
    // The host's media player plays any address it is given, for a second.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    // The menu needs a signed-in session, so sign-in comes before the resource is launched.
    startSignedIn()
    openResourceMenu()
    val list = view<androidx.recyclerview.widget.RecyclerView>(R.id.activities)
    // The menu's adapter fills in asynchronously; a null adapter counts as an empty list.
    check(waitUntil { (list.adapter?.itemCount ?: 0) > 0 }) { "no activities in the menu: ${visibleText()}" }
    // The learner scrolls down the list to the activity.
    for (position in 0 until list.adapter!!.itemCount) {
        // Stops scrolling as soon as the title is on screen; at most one step per row.
        if (shownText(title) != null) break
        list.scrollToPosition(position)
        // A short wait after each scroll; it only gives the list time to lay out, and its result
        // is ignored.
        waitUntil(300) { shownText(title) != null }
    }
    check(shownText(title) != null) { "no '$title' in the menu: ${visibleText()}" }
    // The title's own text view is not what receives the tap; the row's clickable_layout is.
    clickRow(title, R.id.clickable_layout)
    return reach(type)
}

/** The first shown TextView whose text is [text] (or contains it, with [partial]). */
fun AppHost.shownText(text: String, partial: Boolean = false, root: View = current.window.decorView): TextView? {
    // Depth-first and in child order, so the first match is the topmost and earliest one in the
    // tree.
    fun walk(v: View): TextView? {
        // A view that is not shown hides its whole subtree, so that subtree is skipped.
        if (!v.isShown) return null
        // With partial, "coffee" matches "Used: coffee."; without it, only the exact text matches.
        if (v is TextView && v.text != null && (if (partial) text in v.text.toString() else v.text.toString() == text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
        return null
    }
    return walk(root)
}

/** Taps the shown text [text]: the view itself or the nearest clickable view around it. */
fun AppHost.clickText(text: String, partial: Boolean = false) {
    var v: View = shownText(text, partial) ?: error("no '$text' shown: ${visibleText()}")
    // Climbs to the nearest clickable ancestor. If none is clickable, the outermost view reached
    // gets the click.
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
    idle()
}

/** Taps the [clickId] view of the list row that shows [text]. */
fun AppHost.clickRow(text: String, clickId: Int) {
    var v: View = shownText(text) ?: error("no '$text' shown: ${visibleText()}")
    // Climbs from the text until an ancestor contains clickId; each row holds one, so the first
    // such ancestor is the row.
    while (v.findViewById<View>(clickId) == null && v.parent is View) v = v.parent as View
    // Throws if no ancestor at any level holds clickId.
    v.findViewById<View>(clickId)!!.performClick()
    idle()
}

/**
 * Polls for up to 15 seconds unless another timeout is given.
 */
fun AppHost.waitForText(text: String, partial: Boolean = false, timeoutMs: Long = 15000): Boolean =
    waitUntil(timeoutMs) { shownText(text, partial) != null }

/** What the server now holds of finished activities. */
val AppHost.finishedActivities: List<Doc> get() = synchronized(server.state) { server.state.list("activitylab_activity_progress").toList() }

/** Waits until the list [listId] shows [text], scrolling up from its last row the way the learner looks for it. */
fun AppHost.waitForRow(listId: Int, text: String, timeoutMs: Long = 15000): Boolean = waitUntil(timeoutMs) {
    // The list is looked up again on every poll, in case the screen has replaced it.
    val list = view<androidx.recyclerview.widget.RecyclerView>(listId)
    val count = list.adapter?.itemCount ?: 0
    (count - 1 downTo 0).any { position ->
        list.scrollToPosition(position)
        waitUntil(100) { shownText(text) != null }
    }
}
