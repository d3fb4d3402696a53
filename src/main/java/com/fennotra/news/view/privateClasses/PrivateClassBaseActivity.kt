/*
 * Base activity for private-class screens that shows the user's credit count in the toolbar.
 * onCreateOptionsMenu builds a white TextView with a gem icon as the action view of item_credits
 * and keeps it in vCreditsText. A bus subscription made in onCreate then rewrites that text on
 * each UserCreditsUpdated event.
 */
package com.fennotra.news.view.privateClasses

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyActivity
import org.jetbrains.anko.textColor

open class PrivateClassBaseActivity : VoxyActivity() {

    /**
     * Assigned only in onCreateOptionsMenu, so the menu must exist before a credits event reaches
     * the subscription.
     */
    lateinit var vCreditsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bus.subscribe(TutorEvent.UserCreditsUpdated::class) {
            vCreditsText.text = it.credits.toString()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The first value comes from userManager when the menu is built; later values arrive
        // through the bus.
        val credits = Interactors.userManager.credits

        menuInflater.inflate(R.menu.menu_private_class, menu)
        val itemCredits = menu.findItem(R.id.item_credits)
        val vCreditsItem = TextView(this)
        vCreditsItem.text = credits.toString()
        vCreditsItem.textColor = Color.WHITE
        vCreditsItem.compoundDrawablePadding = 4
        vCreditsItem.setPadding(32, 0, 32, 0)
        vCreditsItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gem_regular, 0)
        itemCredits.actionView = vCreditsItem
        vCreditsText = itemCredits.actionView as TextView
        return super.onCreateOptionsMenu(menu)
    }
}
