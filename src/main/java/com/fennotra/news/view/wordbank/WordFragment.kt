/*
 * Shows one word-bank review card: first the word with an audio button, then, once revealed, its
 * definition, stats, an example sentence and know/don't-know buttons. Each emission of the
 * activity-scoped view model's currentWord fills the main part and is kept in w, which the touch
 * handler and showMore read later. Touch input on the root view either reveals the details or
 * reports a swipe to the view model.
 */
package com.fennotra.news.view.wordbank

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.WordbankVocabularyReviewWordFragmentBinding
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Exposure
import com.fennotra.news.model.Word
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.widget.loadImage
import kotlin.math.abs
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordFragment : VoxyFragment(R.layout.wordbank_vocabulary_review_word_fragment) {

    val binding by viewBinding<WordbankVocabularyReviewWordFragmentBinding>(CreateMethod.BIND)
    private val viewModel: WordBankViewModel by activityViewModels()

    lateinit var w: Word
    private var timeStart = 0L
    private var timeShowMore = 0L

    /**
     * Pixel threshold for rawX travel between press and release; a release 100 px right of the
     * press gives diffM 100, so onSwipeCardLeft is called.
     */
    private val CARDS_SWIPE_LENGTH = 90

    var offset = 0
    private var originalX = 0f
    private var originalY = 0f
    private var startMoveX = 0f
    private var startMoveY = 0f

    // A short horizontal move counts as a tap and shows the details; a longer one swipes the card
    private val swipe: (View, MotionEvent) -> Boolean = { v, event ->

        var x = event.rawX
        var y = event.rawY
        val diffM = x - startMoveX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startMoveX = x
                startMoveY = y
            }

            // A second finger going down or up reveals the details without calling
            // viewModel.showMore, unlike a tap.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                binding.vTapToMore.gone()
                setupSecondPart(w)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only horizontal travel from the ACTION_DOWN position decides; vertical movement
                // is ignored.
                if (abs(diffM) < CARDS_SWIPE_LENGTH) {
                    v.x = originalX
                    v.y = originalY
                    showMore()
                } else if (diffM > 0) {
                    viewModel.onSwipeCardLeft()
                } else {
                    viewModel.onSwipeCardRight()
                }
            }
        }

        v.invalidate()

        true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        timeStart = System.currentTimeMillis()
        binding.vSecondPart.gone()
        // w is lateinit, so a touch or showMore before the first emission would throw
        // UninitializedPropertyAccessException.
        viewModel.currentWord.observe(viewLifecycleOwner) {
            setupMainPart(it.second)
            w = it.second
        }
        super.onViewCreated(view, savedInstanceState)
        // Requested after the observer is registered, so the resulting word update reaches
        // setupMainPart.
        viewModel.showWordDetail()
    }

    private fun setupMainPart(word: Word) {
        binding.vWord.text = word.word
        binding.vAudioButton.onClick { viewModel.onAudioClicked(word) }
        binding.vTapToMore.visible()
        // Called from the observer tied to viewLifecycleOwner, so view is non-null here and the
        // listener is set again for each new word.
        setupSwipe()
    }

    private fun setupSecondPart(word: Word) {
        // Lets the main part shrink to its content once the second part takes space.
        binding.vMainPart.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.vSecondPart.visible()
        binding.vDefinition.text = word.definition
        binding.vStraight.text = word.strength.capitalize()
        binding.vViews.text = word.views.toString()
        binding.vCategory.text = word.category.capitalize()

        binding.vExample.text = word.example
        // Uses only the first exposure with a highlight; with none, the container is hidden and
        // vExample keeps the plain example from above.
        word.exposures.firstOrNull { it.wordToHighlight.isNotBlank() }?.let {
            binding.vExampleContainer.visible()
            binding.vExampleImage.loadImage(it.imageUrl, false, false, false, true)
            binding.vExample.text = buildExampleString(it)
        } ?: run { binding.vExampleContainer.gone() }

        binding.vKnowButton.onClick { viewModel.knowWord(word, true) }
        binding.vNotKnowButton.onClick { viewModel.knowWord(word, false) }
    }

    private fun showMore() {
        binding.vTapToMore.gone()
        viewModel.showMore()
        setupSecondPart(w)
    }

    private fun setupSwipe() {
        view?.setOnTouchListener { v, event -> swipe(v, event) }
    }

    private fun buildExampleString(example: Exposure): SpannableString {

        val exampleText = example.firstHalf + example.wordToHighlight + example.secondHalf

        return SpannableString(exampleText).apply {
            // For firstHalf "I ", wordToHighlight "ran", secondHalf " home", the bold span covers
            // indices 2 to 5, i.e. "ran".
            val boldStartIndex = example.firstHalf.length
            val boldEndIndex = boldStartIndex + example.wordToHighlight.length

            setSpan(StyleSpan(Typeface.BOLD), boldStartIndex, boldEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
