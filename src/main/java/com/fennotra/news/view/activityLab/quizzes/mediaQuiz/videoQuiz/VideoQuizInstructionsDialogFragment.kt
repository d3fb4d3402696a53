/*
 * Fills the shared instructions dialog for the video quiz with a title and one hint line, in which
 * an "@" marker is drawn as a player icon. The has_video_segments navigation argument picks that
 * icon. The hint goes into a TextView inflated from a simple instruction layout, which is then
 * appended to the base class's instructions container.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class VideoQuizInstructionsDialogFragment : InstructionsBaseDialogFragment() {

    private val navArgs by navArgs<VideoQuizInstructionsDialogFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.video_quiz_activity_title)
        val layoutInflater = LayoutInflater.from(requireContext())

        val textCharSequence = getString(R.string.video_quiz_hint_description)

        val ssb = SpannableString(textCharSequence)

        // For example, hasVideoSegments true shows ic_player_rewind, and false shows
        // ic_player_replay.
        @DrawableRes val replayIcon: Int = if (navArgs.hasVideoSegments)
            R.drawable.ic_player_rewind else
            R.drawable.ic_player_replay
        // If the drawable cannot be loaded, the let block is skipped and the hint keeps a plain
        // "@" character.
        ContextCompat.getDrawable(requireContext(), replayIcon)
            ?.let { drawable ->

                val wrapDrawable = DrawableCompat.wrap(drawable)
                // An ImageSpan draws its drawable within the drawable's bounds, so they are set to
                // the intrinsic size.
                wrapDrawable.setBounds(0, 0, wrapDrawable.intrinsicWidth, wrapDrawable.intrinsicHeight)
                // The "@" placeholder in the text is replaced by the icon
                val replacementStartPosition = textCharSequence.indexOf("@")
                // The hint string must contain an "@", because indexOf returns -1 otherwise and
                // that range is not valid for setSpan. Only the first "@" is covered, one
                // character wide.
                ssb.setSpan(
                    ImageSpan(wrapDrawable, ImageSpan.ALIGN_BOTTOM),
                    replacementStartPosition, replacementStartPosition + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        // With attachToRoot false, inflate returns the TextView itself, using the container's
        // layout params, so the cast holds and addView attaches it. Passing true would return the
        // container and break the cast.
        val textView = layoutInflater.inflate(
            R.layout.layout_activity_lab_instruction_simple,
            binding.instructionsContainer,
            false
        ) as TextView
        textView.text = ssb
        binding.instructionsContainer.addView(textView)
    }
}
