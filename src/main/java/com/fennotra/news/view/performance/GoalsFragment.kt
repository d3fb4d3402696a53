/*
 * Loads the user's active tracks once, turns each track's lessons into a series of percentage
 * scores, and lists them with ActiveGoalsAdapter in a RecyclerView. The request runs on the io
 * scheduler, and its result is handled on the main thread. Until data arrives, the adapter gets
 * empty lists and shows placeholder rows.
 */
package com.fennotra.news.view.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.Track
import com.fennotra.news.model.TrackListResponse
import com.fennotra.news.view.base.VoxyFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.achartengine.model.XYSeries

class GoalsFragment : VoxyFragment() {
	private var mExpandableListView: RecyclerView? = null
	private var mTrackData: List<Track> = listOf()
	private var mGraphData: HashMap<String, XYSeries> = hashMapOf()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
		// The retained instance keeps mTrackData and mGraphData when the view is recreated.
		// loadData in onCreate therefore runs only once, and onCreateView rebuilds the adapter
		// from the held data.
		retainInstance = true
		loadData()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_goals, container, false)
		mExpandableListView = view.findViewById<RecyclerView>(R.id.list)
		mExpandableListView!!.layoutManager = LinearLayoutManager(activity)
		mExpandableListView!!.adapter = getAdapterForView()
		return view
	}

	private fun loadData() {
		val observable = Interactors.client.getActiveTracks()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

		observable.subscribe({ response: TrackListResponse ->
			mTrackData = response.tracks
			// The graph data must be built before the adapter is created, because the adapter
			// looks up a series for every track by its id.
			setupGraphData()
			mExpandableListView!!.adapter = getAdapterForView()
		}) {

		}
	}

	/**
	 * Each track gets one point per lesson that has activities. The x value counts only those
	 * lessons, so skipped lessons leave no gap. Example: activities with 3/4 and 5/6 correct give
	 * 8/10, plotted as 80.0. A lesson with zero total answers plots 0.
	 */
	private fun setupGraphData() {
		val tempScores: HashMap<String, XYSeries> = hashMapOf()
		for (track in mTrackData) {
			val graphSeries = XYSeries("scores")
			var lessonNumber = 0
			for (lesson in track.lessons) {
				if (lesson.activities.size > 0) {
					var correctSum = 0.0
					var totalSum = 0.0

					for (activity in lesson.activities) {
						totalSum += activity.totalAnswers
						correctSum += activity.correctAnswers
					}

					var average = 0.0
					if (totalSum != 0.0) average = correctSum / totalSum * 100

					lessonNumber++
					graphSeries.add(lessonNumber.toDouble(), average)
				}
			}
			tempScores[track.id] = graphSeries
		}
		// The field gets a new map instead of being changed in place, so an adapter still holding
		// the old map is not affected.
		mGraphData = tempScores
	}

	private fun getAdapterForView(): ActiveGoalsAdapter {
		return ActiveGoalsAdapter(mGraphData, mTrackData)
	}
}
