/*
 * Binds word cards for a RecyclerView from the words held by WordBankViewModel. While that list is
 * empty it shows skeleton placeholders instead. Each holder draws a main part (word, definition,
 * favourite star, audio button) and a detail part that opens and closes on tap. Expansion and
 * favourite state are stored on the Word objects themselves. The adapter reads its rows from
 * wordsLoader.words, sends audio taps back to that view model, and sends favourite changes through
 * Interactors.client.
 */
package com.fennotra.news.view.wordbank

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Exposure
import com.fennotra.news.model.Word
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordBankAdapter(val wordsLoader: WordBankViewModel) : RecyclerView.Adapter<WordBankAdapter.Holder>() {
    var words: List<Word> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Shows skeleton placeholder cards while no words are loaded
    override fun getItemCount(): Int {
        return if (wordsLoader.words.size == 0) 4 else wordsLoader.words.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): Holder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.wordbank_card,
            viewGroup,
            false
        )

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This uses the same empty check as getItemCount, so each of the four placeholder
        // positions binds null, which the holder draws as a skeleton.
        if (wordsLoader.words.size == 0) {
            holder.bind(null)
        } else {
            holder.bind(wordsLoader.words[position])
        }
    }

    /**
     * An inner class, so holders can reach the adapter's wordsLoader for audio taps.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        private val mainPart: ViewGroup = itemView.findViewById(R.id.main_part)
        private val secondPart: View = itemView.findViewById(R.id.second_part)
        private val star: CheckBox = itemView.findViewById(R.id.star)
        private val angle: ImageView = itemView.findViewById(R.id.angle)
        private val audio: View = itemView.findViewById(R.id.button_audio)
        private val word: TextView = itemView.findViewById(R.id.word)
        private val definition: TextView = itemView.findViewById(R.id.definition)
        private val straight: TextView = itemView.findViewById(R.id.straight)
        private val views: TextView = itemView.findViewById(R.id.views)
        private val category: TextView = itemView.findViewById(R.id.category)
        private val exampleContainer: View = itemView.findViewById(R.id.example_container)
        private val exampleImage: ImageView = itemView.findViewById(R.id.image_example)
        private val example: TextView = itemView.findViewById(R.id.example)
        private val activity: ProgressBar = itemView.findViewById(R.id.activity_indicator)

        fun bind(word: Word?) {
            setupMainPart(word)
            setupSecondPart(word)
        }

        /**
         * The audio button stays disabled while the spinner is visible.
         */
        fun showActivityIndicator(show: Boolean) {
            if (show) {
                activity.visibility = View.VISIBLE
                audio.isEnabled = false
            } else {
                activity.visibility = View.GONE
                audio.isEnabled = true
            }
        }

        private fun setupMainPart(word: Word?) {
            // A placeholder row only gets the skeleton effect; its text and listeners are not
            // touched.
            if (word == null) {
                mainPart.enableSkeleton()
                return
            } else {
                // The spinner stays visible until the word's isLoaded flag is set.
                showActivityIndicator(!word.isLoaded)
            }
            mainPart.disableSkeleton()
            this.word.text = word.word
            definition.text = word.definition
            star.isChecked = word.favorite
            // Listeners are set again on every bind, so a recycled holder acts on the word it now
            // shows and not on an earlier one.
            mainPart.onClick { onMainPartClicked(word) }
            star.onClick { onStarClicked(word) }
            audio.onClick { wordsLoader.onAudioClicked(word) }
        }

        private fun setupSecondPart(word: Word?) {
            if (word == null) {
                secondPart.gone()
                angle.gone()
                return
            }
            angle.visible()
            // Expansion state is read from the Word, so a recycled holder shows each word the way
            // it was left.
            secondPart.visibility = if (word.isExpanded) View.VISIBLE else View.GONE
            angle.setImageResource(if (word.isExpanded) R.drawable.angle_up else R.drawable.angle_down)
            if (word.isExpanded) {
                straight.setText(word.strength.capitalize())
                views.setText(word.views.toString())
                category.setText(word.category.capitalize())
                // The plain example text is set first; below, it is replaced by a highlighted
                // exposure if one exists.
                example.setText(word.example)

                // Only the first exposure with a non-blank highlight word is used; if there is
                // none, the whole example block is hidden.
                val exposure = word.exposures.firstOrNull { it.wordToHighlight.isNotBlank() }
                if (exposure != null) {
                    exampleContainer.visible()
                    exampleImage.loadImage(exposure.imageUrl, false, false, false, true)
                    val exampleString = buildExampleString(exposure)
                    example.setText(exampleString)
                } else {
                    exampleContainer.gone()
                }
            }
        }

        private fun onMainPartClicked(word: Word) {
            // The toggle changes the model object directly and redraws only this card's detail
            // part, without notifying the adapter.
            word.isExpanded = !word.isExpanded
            setupSecondPart(word)
        }

        private fun onStarClicked(word: Word) {
            // The checkbox changes before the request is sent, so the star flips at once; this
            // code does not look at the request's result.
            word.favorite = !word.favorite
            this.star.isChecked = word.favorite
            executeRequest(Interactors.client.favourite(word.stringKey, word.favorite))
        }

        private fun buildExampleString(exposure: Exposure): SpannableString {
            val string = SpannableString(exposure.firstHalf + exposure.wordToHighlight + exposure.secondHalf)
            val start = exposure.firstHalf.length
            val end = exposure.firstHalf.length + exposure.wordToHighlight.length
            string.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return string
        }
    }
}
