/*
 * Helper steps for the private-classes tests, built around the nav host of the booking and
 * cancellation activities. top() finds the destination on top and topRoot() gives its dialog
 * window or the screen. find, click, clickText and clickInItem search only under that root, so
 * views of destinations lying underneath are never matched. Every click ends with host.idle() so
 * the next step sees its result, and waits poll because server replies arrive later. pickFirstSlot
 * and toConfirmationWithFocus chain these steps in the order the booking screens appear.
 */
package com.fennotra.news.classes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.Doc
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation.BookingConfirmationFragment
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryFragment
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.ChooseClassFocusFragment
import com.fennotra.news.view.classes.bookingClassFlow.classFocus.ClassFocusFragment
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue

/** Steps the private-classes tests share: the drawer, the shown destination of a nav host, texts and clicks in it. */
class ClassesSteps(val host: AppHost) {

    /**
     * Read from the stub server on every access, so it reflects the latest change the app made.
     */
    val learner: Doc get() = host.server.state.userById(101)!!
    /**
     * The stored value may be any Number type, so it is converted to Int.
     */
    val credits: Int get() = (learner["tutoring_credits_available"] as Number).toInt()

    /**
     * first throws if no class has that id.
     */
    fun serverClass(id: String): Doc = host.server.state.list("classes_classes").first { it["id"] == id }

    /** Picks an entry of the navigation drawer the current screen has, as the learner does. */
    fun drawer(itemId: Int) {
        // The menu action fires without the drawer being opened.
        host.current.findViewById<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(itemId, 0)
        host.idle()
    }

    /** The destination the current activity's nav host shows on top (a dialog destination included). */
    fun top(): Fragment {
        val navHost = (host.current as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The last added child fragment is the one shown on top; last throws while none has been
        // added.
        return navHost.childFragmentManager.fragments.last { it.isAdded }
    }

    /** The root of what the learner sees on top: a dialog's window, or the screen. */
    fun topRoot(): View {
        val f = top()
        // A dialog destination draws in its own window, which is not under the activity's decor
        // view, so its views are searched there instead.
        return if (f is DialogFragment && f.dialog != null) f.dialog!!.window!!.decorView else host.current.window.decorView
    }

    fun texts(root: View = topRoot()): List<String> = host.visibleText(root)

    fun waitFor(text: String, timeoutMs: Long = 15000): Boolean =
        host.waitUntil(timeoutMs) { runCatching { texts().any { text in it } }.getOrDefault(false) }

    fun <T : View> find(id: Int, root: View = topRoot()): T = root.findViewById<T>(id)
        ?: error("no view ${host.app.resources.getResourceEntryName(id)} on ${top().javaClass.simpleName}: ${texts()}")

    fun click(id: Int, root: View = topRoot()) {
        find<View>(id, root).performClick()
        host.idle()
    }

    /** Clicks the shown view with [text] (or the nearest clickable view holding it). */
    fun clickText(text: String, root: View = topRoot()) {
        var v: View? = findText(root, text) ?: error("no \"$text\" on ${top().javaClass.simpleName}: ${texts()}")
        // Climbs to the first ancestor that has a click listener; if none has one, v becomes null
        // and the next line throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: error("\"$text\" is not clickable")).performClick()
        host.idle()
    }

    /** Clicks the view [id] inside the same list item as [text]. */
    fun clickInItem(text: String, id: Int, root: View = topRoot()) {
        var v: View? = findText(root, text) ?: error("no \"$text\": ${texts()}")
        // Climbs from the text until an ancestor contains a view with that id, which is taken to
        // be the enclosing item.
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        (v ?: error("no item with \"$text\"")).findViewById<View>(id).performClick()
        host.idle()
    }

    /** Picks the first free slot shown, going on to the next week while the shown one has none; its ISO start. */
    fun pickFirstSlot(): TimeSlot {
        val lists = listOf(R.id.morning_slots, R.id.afternoon_slots, R.id.evening_slots, R.id.night_slots)
        // At most four tries, one per week: the week shown first, then up to three more reached
        // through the next button.
        repeat(4) {
            // The wait's result is ignored; the search below works with whatever is shown by then.
            host.waitUntil { !find<View>(R.id.spinner).isShown && find<View>(R.id.calendar).isShown }
            // A list must have both adapter items and laid-out children, because the slot is
            // clicked as a child view.
            val list = lists.map { find<RecyclerView>(it) }.firstOrNull { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
            if (list != null) {
                list.getChildAt(0).performClick()
                host.idle()
                // Returns the adapter's first item, which matches the clicked first child while
                // the list is scrolled to its top.
                return ((list.adapter as ListAdapter<*, *>).currentList[0] as SelectableItem<*>).value as TimeSlot
            }
            click(R.id.next_button)
        }
        // error throws, ending the test with the shown texts.
        error("no free slot in four weeks: ${texts()}")
    }

    /** From the chosen slot: the summary, the class focus [focus], the summary again, the confirmation. */
    fun toConfirmationWithFocus(focus: String) {
        click(R.id.continue_button)
        assertTrue(host.waitUntil { top() is BookingSummaryFragment })
        // The summary is passed twice: once before the focus is chosen and once after, when it
        // must show the focus.
        click(R.id.continue_button)
        assertTrue(host.waitUntil { top() is ClassFocusFragment })
        click(R.id.show_class_focuses)
        assertTrue(host.waitUntil { top() is ChooseClassFocusFragment })
        assertTrue(waitFor(focus)) // the focuses are listed once the fragment's list is drawn
        clickText(focus)
        // The result is not asserted; the next click fails if the chooser is still on top.
        host.waitUntil { top() !is ChooseClassFocusFragment }
        click(R.id.continue_button)
        assertTrue(host.waitUntil { top() is BookingSummaryFragment })
        assertTrue(waitFor(focus))
        click(R.id.continue_button)
        assertTrue(host.waitUntil { top() is BookingConfirmationFragment })
    }

    private fun findText(v: View, text: String): View? {
        // Hidden views and everything under them are skipped, so only shown text matches.
        if (!v.isShown) return null
        // Matches any part of the text, not the whole; the first match in depth-first order wins.
        if (v is TextView && v.text?.toString()?.contains(text) == true) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
