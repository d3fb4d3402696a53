/*
 * Helpers for Robolectric UI tests on AppHost. rowWithText searches the shown views of a window
 * for a TextView with the given text and returns the list row that holds it. pressDialogButton
 * clicks a button on the most recent AlertDialog and then lets the host settle.
 */
package com.fennotra.news.meeting

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.host.AppHost
import org.robolectric.shadows.ShadowAlertDialog

/** The row of a list (a RecyclerView child) that shows [text]; null while not shown. */
fun AppHost.rowWithText(text: String, root: View = current.window.decorView): View? {
    // Depth-first search that stops at hidden views, so text in a hidden view or under a hidden
    // parent is never matched; the first match in child order wins.
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v: View? = find(root) ?: return null
    // Climbs from the matched TextView to the view whose direct parent is a RecyclerView, which is
    // the row. With no RecyclerView ancestor the loop reaches the decor view, whose parent is not
    // a View, and null is returned.
    while (v != null && v.parent !is RecyclerView) v = v.parent as? View
    return v
}

/** Presses a button of the dialog the app showed last (android.app.AlertDialog). */
fun AppHost.pressDialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
    val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    dialog.getButton(which).performClick()
    idle()
}
