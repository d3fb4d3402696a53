/*
 * Shows a modal that the user cannot cancel, on a transparent window background, with a message
 * formatted from one code point; pressing OK runs the caller's callback and then closes it, and
 * the companion builds and shows it in one call.
 */
package com.fennotra.news.view.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.R

class NonEnglishLearnerDialog(context: Context, private val onClickListener: () -> Unit) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_non_english_learner)
        // Back presses and outside taps do not close it, so the user leaves through the OK button.
        setCancelable(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Character.toChars gives the UTF-16 chars of the code point, which are joined into one
        // string for the format argument.
        findViewById<TextView>(R.id.message).text = context.getString(R.string.non_en_user_modal_description_android, Character.toChars(0x1F680).joinToString(""))
        findViewById<Button>(R.id.ok).setOnClickListener {
            onClickListener()
            dismiss()
        }
    }

    companion object {
        fun showNonEnglishLearnerDialog(context: Context, onClickListener: () -> Unit) {
            NonEnglishLearnerDialog(context, onClickListener).show()
        }
    }
}
