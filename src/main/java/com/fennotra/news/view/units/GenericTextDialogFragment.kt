/*
 * Shows a dialog whose title and message are read from its arguments under KEY_TITLE and
 * KEY_MESSAGE, and dismisses itself when onClick is called.
 */
package com.fennotra.news.view.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.base.VoxyDialogFragment

class GenericTextDialogFragment : VoxyDialogFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.text_dialogue, container)
        val title: String? = requireArguments().getString(KEY_TITLE)
        val message: String? = requireArguments().getString(KEY_MESSAGE)
        val tv = rootView.findViewById<TextView>(R.id.message)
        tv.text = message
        // The title goes on the dialog window, not the layout; dialog!! throws if the fragment is
        // not shown as a dialog.
        dialog!!.setTitle(title)
        return rootView
    }

    override fun onClick(v: View) {
        dismiss()
    }

    init {
        // Keeps this instance across configuration changes.
        retainInstance = true
    }

    companion object {
        var KEY_TITLE = "KEY_TITLE"

        var KEY_MESSAGE = "KEY_MESSAGE"
    }
}
