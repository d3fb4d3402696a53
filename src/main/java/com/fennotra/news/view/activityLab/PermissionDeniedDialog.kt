package com.fennotra.news.view.activityLab

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityCloseDialogBinding
import com.fennotra.news.view.base.BaseDialogFragment

/**
 * Shown after a permission is denied. The yes button runs onClose; the other button opens this
 * app's system settings page. Both buttons then dismiss the dialog, so onDismiss also runs after
 * either one. The fragment manager recreates it (rotation, process restore) through the
 * no-argument constructor, without the title and callbacks, so a recreated one dismisses itself;
 * the caller shows a new one while the denial stands.
 */
class PermissionDeniedDialog(
    @StringRes private val titleTextRes: Int = 0,
    private val onClose: () -> Unit = {},
    private val onDismiss: (() -> Unit)? = null,
) : BaseDialogFragment<ActivityCloseDialogBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityCloseDialogBinding =
        ActivityCloseDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            vTitle.setText(titleTextRes)
            vYesButton.setText(R.string.yestext)
            vYesButton.setOnClickListener {
                onClose()
                dismiss()
            }

            vNoButton.setText(R.string.pronunciation_permission_denied_settings)
            vNoButton.setOnClickListener {
                openAppSettings(requireContext())
                dismiss()
            }
            vNoButton.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.accent_contrast),
            )
        }
    }

    /**
     * Replaces the default dialog so the FullWidthDialog style sets its width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.FullWidthDialog)

    private fun openAppSettings(context: Context) {
        // The "package:" URI points the details screen at this build's application id.
        val intent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${BuildConfig.APPLICATION_ID}"),
            )
        context.startActivity(intent)
    }

    /**
     * The optional callback runs before the base handling on every dismissal, whether from a
     * button or otherwise.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }
}
