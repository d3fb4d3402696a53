/*
 * Shows one vocabulary card at a time in a child container and lets the user page between cards
 * with two arrows. Arrow taps only notify the activity-scoped WordBankViewModel. The card changes
 * when the currentWord observer calls setPosition, which swaps in a new WordFragment that slides
 * in from a side chosen by the direction of the move. Two more observers set the right arrow's
 * visibility and fill in the known and not-known counters.
 */
package com.fennotra.news.view.wordbank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.WordbankVocabularyReviewFragmentBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class VocabularyReviewFragment : VoxyFragment(R.layout.wordbank_vocabulary_review_fragment) {

    /**
     * Index of the card now shown; it is compared with the next index to pick the slide direction.
     */
    private var position = 0;

    private fun setPosition(value: Int) {
        // Moving back to an earlier word slides the card in from the left
        val fromScrolledToTopRight = position > value
        position = value;
        // The first card has nothing before it, so its left arrow is hidden; INVISIBLE still keeps
        // the arrow's layout space.
        binding.vArrowLeft.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE;
        setWord(fromScrolledToTopRight)
        // Each new card starts at the top of the scroll view instead of at the previous card's
        // scroll offset.
        binding.vScroll.smoothScrollTo(0, 0)
    }

    val binding by viewBinding<WordbankVocabularyReviewFragmentBinding>(CreateMethod.BIND);
    private val viewModel: WordBankViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first element of the pair is used as the index; for example, going from 3 to 2
        // slides the card in from the left, and going from 2 to 3 slides it in from the right.
        viewModel.currentWord.observe(viewLifecycleOwner) { position ->
            setPosition(position.first)
        }

        viewModel.wordsData.observe(viewLifecycleOwner) { words ->
            when (words) {
                is VMResult.Success -> {
                    // With a single word there is nothing to page to, so the right arrow is
                    // hidden.
                    binding.vArrowRight.setVisible(words.data.size > 1)
                }

                else -> {}
            }
        }

        viewModel.wordsCounter.observe(viewLifecycleOwner) { counter ->
            binding.vWordsKnown.setText(counter.known.toString())
            binding.vWordsNotKnown.setText(counter.notKnown.toString())
        }

        setupView()
    }

    private fun setupView() {
        // Shows a card right away, sliding in from the right, because the default direction is
        // forward.
        setWord()
        binding.vArrowLeft.onClick {
            // Taps on a hidden arrow are ignored, so the view model is not asked to move while the
            // arrow is hidden.
            if (binding.vArrowLeft.visibility == View.INVISIBLE) { return@onClick };

            viewModel.onSwipeCardLeft();
        }
        binding.vArrowRight.onClick {
            if (binding.vArrowRight.visibility == View.INVISIBLE) { return@onClick };

            viewModel.onSwipeCardRight();
        }
    }

    private fun setWord(fromScrolledToTopRight: Boolean = false) {
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (fromScrolledToTopRight) {
                setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            // A new WordFragment with no arguments or tag is created each time, and it replaces
            // whatever fragment the container held.
            replace(R.id.vContainer, WordFragment::class.java, null, null)
            commit()
        }
    }


}
