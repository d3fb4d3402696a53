/*
 * Shows the update layout as a dialog the user cannot close with back or an outside tap, over a
 * transparent window background. onCreate binds its two buttons to the optional positive and
 * negative listeners, and a button whose listener is null just dismisses the dialog.
 */
package com.fennotra.news.view.custom

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.fennotra.news.databinding.DialogUpdateAppBinding

class UpdateAlertDialog(
    val requireContext: Context,
    private val onNegativeButtonClickListener: View.OnClickListener? = null,
    private val onPositiveButtonClickListener: View.OnClickListener? = null
) : AlertDialog(requireContext) {

    private lateinit var binding: DialogUpdateAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The update button takes the positive listener and the close button takes the negative
        // one.
        binding.update.setListener(onPositiveButtonClickListener)
        binding.closeApp.setListener(onNegativeButtonClickListener)

    }

    // Without a listener the button just dismisses the dialog
    private fun View.setListener(onClickListener: View.OnClickListener?) {
        if (onClickListener == null)
            this.setOnClickListener { dismiss() }
        else
            this.setOnClickListener(onClickListener)
    }

}
