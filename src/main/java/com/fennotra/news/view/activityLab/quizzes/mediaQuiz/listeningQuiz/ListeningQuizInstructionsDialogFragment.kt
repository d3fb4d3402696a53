/*
 * Fills the listening quiz instructions dialog. It sets the title, then builds one line of text
 * from the hint string in which the "@" character is drawn as a player icon, and adds that line to
 * the base class's instructions container. The hasAudioSegments navigation argument decides which
 * icon is used.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class ListeningQuizInstructionsDialogFragment: InstructionsBaseDialogFragment() {

    private val navArgs: ListeningQuizInstructionsDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is taken before super.onViewCreated and supplies both the title and the
        // container used below.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.listening_quiz_activity_title)

        val inflater = LayoutInflater.from(requireContext())

        val instruction = this.getString(R.string.listening_quiz_hint_description)
        val buttonString = SpannableString(instruction)

        val drawableId = if (navArgs.hasAudioSegments) {
            R.drawable.ic_player_rewind
        } else {
            R.drawable.ic_player_replay
        }
        // The "@" placeholder in the instruction is replaced by the player icon
        ContextCompat.getDrawable(requireContext(), drawableId)
            ?.let { icon ->
                val drawable = DrawableCompat.wrap(icon)
                // A drawable has zero bounds by default, and ImageSpan draws within those bounds,
                // so without this the icon would not appear.
                drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                // Only the first "@" is replaced: for "Tap @ to listen" the index is 4 and the
                // span covers 4..5. With no "@", indexOf gives -1 and setSpan rejects the range
                // with an exception. If getDrawable returns null, the literal "@" stays in the
                // text.
                val findSymbol = instruction.indexOf("@")
                buttonString.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    findSymbol,
                    findSymbol + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        // Passing the container as parent gives correct layout params; attachToRoot is false
        // because the view is added explicitly below. The cast requires the layout's root to be a
        // TextView.
        val view = inflater.inflate(
            R.layout.layout_activity_lab_instruction_simple,
            binding.instructionsContainer,
            false
        ) as TextView
        view.text = buttonString
        binding.instructionsContainer.addView(view)
    }
}
