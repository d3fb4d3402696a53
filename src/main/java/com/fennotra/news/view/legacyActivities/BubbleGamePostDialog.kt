/*
 * Shows the results screen after a word-popping game. Results come in as a JSON string in the
 * fragment arguments, are decoded into WordPopAnswer items, listed with each word's time and
 * points, and summed into totals. Every word gets its own ExoPlayer, created in onCreateView and
 * released in onStop, and tapping a row plays that word. Touch-outside and back can't cancel the
 * dialog. Next and back only act through the listener given to setPostDialogEventListener.
 */
package com.fennotra.news.view.legacyActivities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.media3.exoplayer.ExoPlayer

import com.fennotra.news.R
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.model.WordPopAnswer
import com.fennotra.news.view.base.VoxyDialogFragment
import com.fennotra.news.view.custom.shimmer.Shimmer

import kotlin.math.ceil

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class BubbleGamePostDialog : VoxyDialogFragment() {

    /**
     * Stays null when the arguments have no "results" entry or hold a JSON null.
     */
    private var mResults: List<WordPopAnswer>? = null
    private var mShimmerAnimation: Shimmer? = null
    private var postDialogEventListener: OnPostDialogEventListener? = null
    /**
     * Keyed by word text, so results that share a word map to one entry and the last player
     * created is kept.
     */
    private var mediaPlayers: HashMap<String?, ExoPlayer> = HashMap<String?, ExoPlayer>()

    interface OnPostDialogEventListener {
        fun onNextClick()
        fun onBackTapped()
    }


    override fun onStop() {
        super.onStop()
        // Players are created only in onCreateView, so the map stays empty after this until the
        // view is recreated.
        for ((_, value) in mediaPlayers) {
            value.release()
        }
        mediaPlayers.clear()
    }

    private fun playAudio(word: String) {
        // Pause the other audio so they don't layer on top of each other
        mediaPlayers.values.filter { it.isPlaying }.forEach {
            it.pause()
            it.seekToPrevious()
        }

        // A word with no player in the map is ignored.
        mediaPlayers[word]?.play()
    }

    override fun getFragmentName(): String {
        return super.getFragmentName()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.post_word_pop, container, false)

        // Shimmer
        mShimmerAnimation = Shimmer()

        // Results
        if (arguments != null) {
            val stringResults = arguments!!.getString("results")

            if (stringResults != null) {
                // The nullable serializer lets a JSON null decode to null, and ignoreUnknownKeys
                // skips fields that WordPopAnswer lacks.
                val json = Json { ignoreUnknownKeys = true }
                mResults = json.decodeFromString(ListSerializer(WordPopAnswer.serializer()).nullable, stringResults)
            }
        }


        // ArrayAdapterItem asserts that both context and data are non-null, so this needs the
        // results argument that newInstance writes.
        val adapter = ArrayAdapterItem(activity, R.layout.post_word_list_item, mResults)


        mResults?.forEach { result ->
            val word = result.wordString
            // Every result must carry an audio URL.
            val audioUrl = result.audioURL!!
            mediaPlayers[word] = AudioPlayer.createGeneralPlayer(requireActivity(), audioUrl)
        }


        val listView = view.findViewById<ListView>(R.id.list)

        listView.adapter = adapter
        // The position indexes mResults directly because the adapter wraps the same list.
        listView.onItemClickListener = OnItemClickListener { parent, view, position, id ->

            mResults?.get(position)?.wordString?.let { word ->
                playAudio(word)
            }
        }

        // Button
        view.findViewById<View>(R.id.next).setOnClickListener {
            // Without a listener, Next does nothing, not even dismiss.
            if (postDialogEventListener != null) {
                dialog?.dismiss()
                postDialogEventListener!!.onNextClick()
            }
        }

        // Text Labels
        var time = 0
        var points = 0
        mResults?.forEach { result ->
            points += result.points
            // Durations are in milliseconds, so 1500 and 2500 sum to 4000, which is shown as 4.0
            // seconds below.
            time += result.duration.toInt()
        }

        mResults?.let {
            val learning = view.findViewById<TextView>(R.id.learning)
            val learningFormat = resources.getString(R.string.post_pop_learned)
            val learningString = String.format(learningFormat, it.size, time / 1000.0f)
            learning.text = learningString
        }

        // Points
        val pointsLabel = view.findViewById<TextView>(R.id.points)
        val pointFormat = resources.getString(R.string.post_pop_points)
        // Shown even when there are no results, as 0 points.
        val pointString = String.format(pointFormat, points)
        pointsLabel.text = pointString

        // Dialog Setup
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Back is consumed on both key down and key up, but only key up fires onBackTapped, so one
        // press reports once, and with no listener the dialog stays open.
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (postDialogEventListener != null) {
                        dialog!!.dismiss()
                        postDialogEventListener!!.onBackTapped()
                    }
                }
                return@setOnKeyListener true
            }
            false
        }

        return view
    }

    fun setPostDialogEventListener(listener: OnPostDialogEventListener?) {
        postDialogEventListener = listener
    }

    inner class ArrayAdapterItem(
        var mContext: Context?,
        var mLayoutResourceId: Int,
        data: List<WordPopAnswer>?
    ) : ArrayAdapter<WordPopAnswer?>(mContext!!, mLayoutResourceId, data!!) {
        var mData: List<WordPopAnswer>? = data
        var font: Typeface

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            // A recycled row is reused, and a new one is inflated only when none is offered, which
            // needs mContext to be an Activity.
            if (convertView == null) {
                val inflater = (mContext as Activity).layoutInflater
                convertView = inflater.inflate(mLayoutResourceId, parent, false)
            }

            val answer = mData!![position]
            convertView!!.findViewById<TextView>(R.id.clock).setTypeface(font)
            convertView.findViewById<TextView>(R.id.speaker).setTypeface(font)

            convertView.findViewById<TextView>(R.id.string).text = answer.wordString
            convertView.findViewById<TextView>(R.id.definition).text = answer.wordDefinition
            // ceil yields a Double, so 1200 ms becomes ceil(1.2) = 2.0 and shows as "2.0s".
            convertView.findViewById<TextView>(R.id.time).text = "${ceil(answer.duration.toFloat() / 1000.0)}s"

            val pointsLabel = convertView.findViewById<TextView>(R.id.points)
            val pointFormat = resources.getString(R.string.post_pop_points)
            val pointString = String.format(pointFormat, answer.points)
            pointsLabel.text = pointString

            return convertView
        }

        init {
            // The icon font is loaded once per adapter and then applied to the clock and speaker
            // labels of every row.
            font = Typeface.createFromAsset(mContext!!.assets, "fonts/VoxyIcons-Regular.otf")
        }
    }

    companion object {
        /**
         * Encodes the results under the "results" key with the same Json settings that
         * onCreateView uses to decode them.
         */
        fun newInstance(results: ArrayList<WordPopAnswer>): BubbleGamePostDialog {
            val args = Bundle()
            val json = Json { ignoreUnknownKeys = true }
            val stringResults = json.encodeToString(ListSerializer(WordPopAnswer.serializer()), results)
            args.putString("results", stringResults)

            val fragment = BubbleGamePostDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
