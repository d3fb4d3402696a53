/*
 * Shows the user's per-skill scores in a list and works through daily progress data for each
 * skill. onCreate fills one SkillsItem per slug and requests scores, which are written into those
 * same items and redrawn through the adapter. onCreateView requests daily progress on first
 * creation and builds the list over the shared item list. updateProgresses then turns each day's
 * answers into per-skill chart series split at gaps between dates. Both requests run on the io
 * scheduler and deliver on the main thread.
 */
package com.fennotra.news.view.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchSMFException
import com.fennotra.news.mixin.Utility
import com.fennotra.news.model.ProgressResponse
import com.fennotra.news.view.base.VoxyFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.achartengine.model.TimeSeries
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class SkillsMasterFragment : VoxyFragment() {

    private var listView: ListView? = null

    /**
     * mSkillIcons, slugs and the two title arrays are read by the same index, so they must list
     * skills in the same order and each resource array needs at least seven entries. Index 0 is
     * the total, with a transparent icon.
     */
    private val mSkillIcons = intArrayOf(R.drawable.transparent, R.drawable.ic_skill_reading_bg, R.drawable.ic_skill_writing_bg, R.drawable.ic_skill_listening_bg, R.drawable.ic_skill_speaking_bg, R.drawable.ic_skill_vocab_bg, R.drawable.ic_skill_grammar_bg)

    private val slugs = arrayOf("total", "reading", "writing", "listening", "speaking", "vocabulary", "grammar")

    var adapter: SkillsMasterAdapter? = null

    private val mSkillsItem = mutableListOf<SkillsItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the fragment instance, and with it mSkillsItem and its scores, across
        // configuration changes; the isEmpty check keeps the items from being added twice.
        retainInstance = true

        val mSkillTitles = resources.getStringArray(R.array.skill_titles)
        val mSkillTitlesEng = resources.getStringArray(R.array.skill_titles_eng)

        if (mSkillsItem.isEmpty()) {
            for (i in slugs.indices) {
                mSkillsItem.add(SkillsItem(slugs[i], mSkillTitles[i], mSkillTitlesEng[i], mSkillIcons[i]))
            }
        }

        onGetScoresEvent()
    }

    private fun onGetScoresEvent() {

        Interactors.client
            .getScores()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scores ->

                val skillScores = scores.scoresMap

                // Walks the first skillScores.size items and looks each up by its English title
                // lowercased, so every such title must be a key of the map or the non-null
                // assertion throws.
                for (i in 0 until skillScores.size) {

                    val skillTitle = mSkillsItem[i].mSkillEngTitle.lowercase()
                    mSkillsItem[i].mScore = skillScores[skillTitle]!!.toLong()
                }
                adapter?.notifyDataSetChanged()

            }, {
                // Errors are ignored; the items keep showing their skeletons
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val v = inflater.inflate(R.layout.fragment_skills_master, container, false)

        // Progress is requested only on a fresh creation, and the result is used only if the
        // fragment is visible when it arrives.
        if (savedInstanceState == null) {
            Interactors.client.getProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProgressResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(progressResponse: ProgressResponse) {
                        if (isVisible) {
                            updateProgresses(progressResponse)
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }

        listView = v.findViewById(R.id.list)
        listView!!.emptyView = v.findViewById(R.id.empty)

        // The adapter wraps mSkillsItem itself, so score changes made on those items show after
        // notifyDataSetChanged.
        adapter = SkillsMasterAdapter(mSkillsItem)
        listView!!.adapter = adapter

        return v
    }

    fun updateProgresses(progress: ProgressResponse) {

        // Index each day's activity types by skill slug
        for (p2 in progress.days!!.values) {

            // All seven fields must be non-null, since each is asserted before it is stored under
            // its slug.
            p2.types = HashMap()
            p2.types!!["grammar"] = p2.grammar!!
            p2.types!!["reading"] = p2.reading!!
            p2.types!!["listening"] = p2.listening!!
            p2.types!!["vocabulary"] = p2.vocabulary!!
            p2.types!!["total"] = p2.total!!
            p2.types!!["speaking"] = p2.speaking!!
            p2.types!!["writing"] = p2.writing!!
        }

        // Dates are read as yyyy-MM-dd; a string that fails to parse leaves lastModified null, so
        // that day adds no point.
        val sdfDates = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        for (skillItem in mSkillsItem) {

            // Each series holds one unbroken run of points, and series are named by their index in
            // this list.
            val dataset = ArrayList<TimeSeries>()
            dataset.add(TimeSeries("0"))

            var firstDate: Calendar? = Utility.calendar

            for (data in progress.days!!.values) {

                val type = data.types!![skillItem.name]!!

                val activitiesCompleted = type.activitiesCompleted

                var start: Calendar? = null

                val lastModifiedString: String?

                val lastModified = if (type.lastModified != null) {

                    lastModifiedString = type.lastModified.toString()

                    var date: Date? = null
                    try {
                        date = sdfDates.parse(lastModifiedString!!)

                        if (date == null) {
                            date = Date(0)
                        }

                        start = Utility.calendar
                        start.time = date
                    } catch (e: Exception) {
                        // On a parse failure the error is recorded and start stays null, so the
                        // day is not moved back below.
                        FirebaseCrashlytics.getInstance().recordException(ToResearchSMFException(e))
                    }
                    date
                } else {
                    null
                }

                // A day with no completed activities closes the current run by starting a new
                // empty series.
                if (activitiesCompleted == 0) {
                    dataset.add(TimeSeries(dataset.size.toString()))
                    continue
                }

                // firstDate holds the previous day's date moved back one day. A day dated exactly
                // one day before the previous one therefore stays in the same series, and any
                // other date starts a new one.
                if (firstDate != null && start != null && firstDate.compareTo(start) != 0) {
                    dataset.add(TimeSeries(dataset.size.toString()))
                }

                start?.add(Calendar.DATE, -1)

                // For example, 7 correct out of 9 gives 77.78, which rounds to 78. Out-of-range
                // scores become 100, and 0 of 0 gives NaN, which adds no point.
                val score = (type.correctAnswers.toDouble() / type.totalAnswers * 100.0).takeUnless { it.isNaN() }?.roundToInt()

                // Points always go into the newest series, at the parsed date.
                if (lastModified != null && score != null) {
                    dataset[dataset.size - 1].add(
                        lastModified,
                        (if (score in 0..100) score else 100).toDouble()
                    )
                }
                firstDate = start
            }
        }

        adapter!!.notifyDataSetChanged()
    }

    class SkillsItem(
        var name: String,
        var mSkillTitle: String,
        var mSkillEngTitle: String,
        var mSkillIcon: Int,
    ) {

        /**
         * -1 marks a score not yet loaded; the adapter shows a skeleton until it is replaced.
         */
        @JvmField
        var mScore: Long = -1
    }
}
