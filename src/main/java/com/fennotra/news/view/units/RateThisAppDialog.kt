/*
 * Asks the user to rate the app in a three-button alert dialog, with title and message passed
 * under the keys "title" and "mes". onCreate reads them from saved state when there is one and
 * from the arguments otherwise. onSaveInstanceState writes them back under the same keys, so the
 * text survives recreation. The rate and no buttons store true as the rated flag in the cache
 * manager, remind me later stores false, and rate also passes the activity to
 * RateAppHelper.launchPlayStore.
 */
package com.fennotra.news.view.units

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RateAppHelper
import com.fennotra.news.view.base.VoxyDialogFragment

class RateThisAppDialog : VoxyDialogFragment() {
    var title: String? = ""
    private var message: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString("title", title)
            putString("mes", message)
        }
        super.onSaveInstanceState(outState)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a non-null bundle the run block returns Unit, not null, so the elvis branch runs only
        // when there is no saved state.
        savedInstanceState?.run {
            title = getString("title")
            message = getString("mes")
        } ?: run {
            message = requireArguments().getString("mes")
            title = requireArguments().getString("title")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the title and message that onCreate set before onCreateDialog runs.
        val alertDialog = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
            .setIcon(R.drawable.appicon)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.rateVoxy, getString(R.string.app_name))) { _, _ ->
                Interactors.cacheManager.setAppRated(true)
                // The activity is fetched when the button is pressed, not when the dialog is
                // built.
                val activity = requireActivity()
                RateAppHelper.launchPlayStore(activity)
            }
            .setNeutralButton(getString(R.string.rateRemindMeLater)) { _, _ ->
                Interactors.cacheManager.setAppRated(false)
            }
            .setNegativeButton(getString(R.string.rateNo)) { _, _ ->
                Interactors.cacheManager.setAppRated(true)
            }
            .create()
        // Colours are set on show because AlertDialog creates its buttons only then; the ?. calls
        // skip any button that is absent.
        alertDialog.setOnShowListener {
            val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            positiveButton?.setTextColor(ContextCompat.getColor(positiveButton.context, R.color.primary));
            negativeButton?.setTextColor(ContextCompat.getColor(negativeButton.context, R.color.primary));
            neutralButton?.setTextColor(ContextCompat.getColor(neutralButton.context, R.color.primary));
        }
        return alertDialog
    }


    companion object {
        fun newInstance(title: String?, message: String?): RateThisAppDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putString("mes", message)
            val fragment = RateThisAppDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
