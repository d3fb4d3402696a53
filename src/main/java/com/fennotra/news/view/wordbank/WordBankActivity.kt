/*
 * Hosts a screen that switches between a word list and a vocabulary review according to the view
 * model's state, and owns an audio player and a filter panel. Four LiveData streams drive it. View
 * state sets the title and fragment, a successful word load prepares the player, an audio click
 * plays a word only when ready, and a filters click copies the stored filters into the panel's
 * chips. When the player readies or fails an item, the matching word is marked loaded and a
 * Refresh is posted so observers redraw. Apply builds a filter object from the chips for the view
 * model, and lifecycle events are forwarded to it.
 */
package com.fennotra.news.view.wordbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fennotra.news.R
import com.fennotra.news.databinding.WordbankActivityBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.model.Category
import com.fennotra.news.model.Strength
import com.fennotra.news.model.Word
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.wordbank.WordBankViewModel.WordsFilters

class WordBankActivity : VoxyDrawerActivity(R.layout.wordbank_activity)
{
    val viewModel: WordBankViewModel by viewModels()

    /**
     * Error messages are turned off here, but failures still reach the listener below, which
     * handles them the same way as success.
     */
    private val player = AudioPlayer().also { it.withErrorMessages = false }

    private lateinit var binding: WordbankActivityBinding


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = WordbankActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        createFilters()
        player.listener = (object : PlayerListener
        {
            override fun onPlayerReady(player: ExoPlayer)
            {
                // If no word matches the current URL, nothing is marked, but the Refresh is still
                // posted.
                getWord(player)?.isLoaded = true
                viewModel.wordsData.postValue(VMResult.Refresh)
            }

            override fun onPlayerError(player: ExoPlayer, message: String?)
            {
                // An error counts as finished loading: the word is marked loaded so the screen
                // stops waiting, and a later click shows the error toast because the player's
                // status is not STATE_READY.
                onPlayerReady(player)
            }

            // Finds the word whose audio is the player's current media item
            private fun getWord(player: ExoPlayer): Word?
            {
                // Words are matched by comparing URL strings, and the first word with that URL
                // wins.
                val audioUrl = player.currentMediaItem?.localConfiguration?.uri.toString()
                return viewModel.words.firstOrNull { it.audioUrl == audioUrl }
            }
        })
        // Each press first tells the view model. The callback then disables itself and
        // re-dispatches, so the default back handling runs once instead of coming back into this
        // callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                viewModel.onBackButtonClicked()
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
        viewModel.viewState.observe(this, { state ->
            when (state)
            {
                WordBankViewModel.ViewState.WordBank ->
                {
                    supportActionBar?.title = getString(R.string.wordBank)
                    updateFragment<WordBankFragment>()
                }

                WordBankViewModel.ViewState.Review ->
                {
                    supportActionBar?.title = getString(R.string.vocabulary_review)
                    updateFragment<VocabularyReviewFragment>()
                }

                WordBankViewModel.ViewState.Finish -> finish()
            }
        })
        viewModel.wordsData.observe(this, { words ->
            when(words)
            {
                is VMResult.Success -> player.prepareBlock(this, words.data.map(Word::audioUrl))
                else -> {}
            }
        })
        viewModel.audioClicked.observe(this, { word ->
            if (player.playerStatus(word?.audioUrl ?: "") != Player.STATE_READY)
                Toast.makeText(
                        this,
                        R.string.error_something_wrong,
                        Toast.LENGTH_SHORT
                ).show() else player.playAudio(word?.audioUrl ?: "")
        })
        viewModel.filtersClicked.observe(this, { showFilters() })
    }

    /**
     * replace swaps out whatever fragment is in the container, so every state change builds a new
     * instance of the target fragment.
     */
    private inline fun <reified T : VoxyFragment> updateFragment() = supportFragmentManager.commit {
        setReorderingAllowed(true)
        replace<T>(R.id.vContainer)
    }

    private fun createFilters()
    {
        // Apply hides the panel before reading the chips. Clear all only unselects chips and does
        // not apply, so the view model keeps its filters until Apply is pressed.
        binding.vFilters.onApplyClicked = {
            binding.vFilters.hide()
            onApplyClick()
        }
        binding.vFilters.onClearAllClicked = {
            onClearAllClick()
        }
        binding.vStarred.setWithCross(false)
    }

    private fun onApplyClick()
    {
        // A fresh filter object is built on each apply, so the chips alone decide the result and
        // nothing carries over from the previous filters.
        val filters = WordsFilters()
        filters.starred = binding.vStarred.isSelectedItem

        checkFilterItem(filters, binding.vWeak, Strength.WEAK)
        checkFilterItem(filters, binding.vGood, Strength.GOOD)
        checkFilterItem(filters, binding.vStrong, Strength.STRONG)
        checkFilterItem(filters, binding.vExcellent, Strength.EXCELLENT)
        checkFilterItem(filters, binding.vExcellent, Strength.EXCELLENT)
        checkFilterItem(filters, binding.vExcellent, Strength.EXCELLENT)

        checkCategoryItem(filters, binding.vAdjectives, Category.ADJECTIVE)
        checkCategoryItem(filters, binding.vAdverbs, Category.ADVERB)
        checkCategoryItem(filters, binding.vNouns, Category.NOUN)
        // The phrases chip maps to Category.OTHER, here and in showFilters.
        checkCategoryItem(filters, binding.vPhrases, Category.OTHER)
        checkCategoryItem(filters, binding.vVerbs, Category.VERB)

        this.viewModel.applyFilters(filters)
    }

    /**
     * A selected chip adds its strength to the set and an unselected chip removes it;
     * checkCategoryItem does the same for categories.
     */
    private fun checkFilterItem(filters: WordsFilters, view: FilterTextView, strength: Strength)
    {
        if (view.isSelectedItem) filters.strength.add(strength) else filters.strength.remove(strength)
    }

    private fun checkCategoryItem(filters: WordsFilters, view: FilterTextView, category: Category)
    {
        if (view.isSelectedItem) filters.category.add(category) else filters.category.remove(category)
    }

    private fun onClearAllClick()
    {
        binding.vStarred.unselect()
        binding.vWeak.unselect()
        binding.vGood.unselect()
        binding.vStrong.unselect()
        binding.vExcellent.unselect()
        binding.vAdjectives.unselect()
        binding.vAdverbs.unselect()
        binding.vNouns.unselect()
        binding.vPhrases.unselect()
        binding.vVerbs.unselect()
    }

    private fun showFilters()
    {
        // Does the reverse of onApplyClick: each chip is set from the view model's stored filters,
        // so reopening the panel shows what was last applied rather than unapplied chip changes.
        val filters = viewModel.filters

        binding.vStarred.isSelected = filters.starred
        binding.vWeak.isSelected = filters.strength.contains(Strength.WEAK)
        binding.vGood.isSelected = filters.strength.contains(Strength.GOOD)
        binding.vStrong.isSelected = filters.strength.contains(Strength.STRONG)
        binding.vExcellent.isSelected = filters.strength.contains(Strength.EXCELLENT)

        binding.vAdjectives.isSelected = filters.category.contains(Category.ADJECTIVE)
        binding.vAdverbs.isSelected = filters.category.contains(Category.ADVERB)
        binding.vNouns.isSelected = filters.category.contains(Category.NOUN)
        binding.vPhrases.isSelected = filters.category.contains(Category.OTHER)
        binding.vVerbs.isSelected = filters.category.contains(Category.VERB)
    }

    /**
     * Public so other code can hand the panel the button it treats as its calling view.
     */
    fun provideFiltersCallingView(view: ImageButton)
    {
        binding.vFilters.callingView = view
    }

    override fun onDestroy()
    {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onUserInteraction()
    {
        super.onUserInteraction()
        viewModel.onUserInteraction()
    }

    override fun onPause()
    {
        super.onPause()
        viewModel.onPaused()
    }

    override fun onResume()
    {
        super.onResume()
        viewModel.onResumed()
    }

    companion object
    {
        // JvmStatic exposes this as a static method to Java callers. It only builds the Intent;
        // the caller must start it.
        @JvmStatic
        fun newInstance(context: Context) = Intent(context, WordBankActivity::class.java)
    }
}
