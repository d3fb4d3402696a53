/*
 * Shows one card per track, with its title, icon, average score, progress bar and a line chart of
 * per-lesson scores. Scores come from a map keyed by track id that is passed in with the track
 * list. While the list is empty, three skeleton placeholder rows are shown. Each bind finds its
 * views, fills in the text, then rebuilds the chart and swaps out the chart view it added before.
 */
package com.fennotra.news.view.performance

import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.model.Track
import java.util.HashMap
import kotlin.math.roundToInt
import org.achartengine.ChartFactory
import org.achartengine.chart.PointStyle
import org.achartengine.model.XYMultipleSeriesDataset
import org.achartengine.model.XYSeries
import org.achartengine.renderer.XYMultipleSeriesRenderer
import org.achartengine.renderer.XYSeriesRenderer
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActiveGoalsAdapter(private val trackScores: HashMap<String, XYSeries>, private val tracks: List<Track>) : RecyclerView.Adapter<ActiveGoalsAdapter.ViewHolder>() {

	/**
	 * Finds the series by the id of the track at that position, and throws if the map has no entry
	 * for it. trackScores must therefore hold a series for every track.
	 */
	fun getGraph(groupPosition: Int): XYSeries {
		return trackScores[tracks[groupPosition].id]!!
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_active_goals_parent_item, parent, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// With no tracks, each of the three placeholder rows is bound with a null track.
		holder.bind(if (tracks.isEmpty()) null else tracks[position], position)
	}

	override fun getItemCount(): Int {
		return if (tracks.isEmpty()) 3 else tracks.size
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		lateinit var title: TextView
		lateinit var icon: ImageView
		lateinit var score: TextView
		lateinit var progress: ProgressBar
		lateinit var graph: LinearLayout
		/**
		 * Chart view added by the previous bind of this holder, kept so it can be removed before a
		 * new one is added.
		 */
		private var chartView: View? = null

		fun bind(track: Track?, position: Int) {
			title = itemView.findViewById<TextView>(R.id.txt_skill_units_active_goal_title)
			score = itemView.findViewById<TextView>(R.id.txt_skill_units_active_goal_score)
			icon = itemView.findViewById<ImageView>(R.id.img_skill_units_active_goal_image)
			progress = itemView.findViewById<ProgressBar>(R.id.progress_skill_units_active_goal_progress)
			graph = itemView.findViewById<LinearLayout>(R.id.chart_skill_units_active_goal_chart)

			// A null track is a placeholder row: the skeleton is shown and no data is filled in.
			if (track == null) {
				(itemView as ViewGroup).enableSkeleton()
				return
			}
			(itemView as ViewGroup).disableSkeleton()
			val scores = getGraph(position)

			var averageScore = 0
			if (scores.itemCount > 0) {
				// The series values are the y scores; NaN values are left out of the sum.
				val list = scores.xyMap.values.toMutableList()
				val listWithoutNaN = list.filter { it.isNaN().not() }

				// Example: scores 80, 60 and 100 sum to 240, divided by 3 points gives 80, shown
				// as "80% average".
				averageScore = (listWithoutNaN.sum() / scores.itemCount.toDouble()).roundToInt()
			}

			// goal is asserted non-null for every real track.
			title.text = track.goal!!.displayName
			score.text = averageScore.toString() + "% average"
			if (track.goal?.image != null) {
				Glide.with(itemView.context).load(track.goal!!.image!!).into(icon)
			}

			// The bar shows the number of points in the series, one per lesson that has
			// activities.
			progress.progress = scores.itemCount

			setupGraph(scores, track)

			itemView.onClick {
			}

		}

		/**
		 * Wraps the single series in a dataset and styles it. The y axis is fixed to 0–100 because
		 * the values are percentages. The x axis runs from 0 to the track's totalLessonCount, so a
		 * partly done track fills only part of the chart.
		 */
		private fun setupGraph(series: XYSeries, track: Track) {
			val dataset = XYMultipleSeriesDataset()
			val renderer = XYMultipleSeriesRenderer()

			// Set top, left, bottom, right margins
			val res = itemView.resources.displayMetrics
			// The left margin is 26dp and the other three are 12dp, all converted to pixels with
			// the display metrics.
			val margins = IntArray(4)

			dataset.addSeries(series)

			val seriesRenderer = XYSeriesRenderer()
			seriesRenderer.lineWidth = 4f
			seriesRenderer.isFillPoints = true
			seriesRenderer.pointStyle = PointStyle.CIRCLE
			seriesRenderer.color = itemView.context.getColor(R.color.secondary)
			renderer.addSeriesRenderer(seriesRenderer)

			// 3dp is converted to pixels so points keep the same size on any screen density.
			renderer.pointSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, res)
			renderer.yAxisMax = 100.0
			renderer.yAxisMin = 0.0
			renderer.xAxisMin = 0.0
			renderer.xAxisMax = track.totalLessonCount.toDouble()
			// A fully transparent margin colour lets the card background show around the plot.
			renderer.marginsColor = Color.argb(0, 0, 0, 0)
			margins[0] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res).toInt()
			margins[1] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, res).toInt()
			margins[2] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res).toInt()
			margins[3] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res).toInt()
			renderer.margins = margins
			renderer.isShowGridX = true
			renderer.isPanEnabled = false
			renderer.setPanEnabled(false, false)
			renderer.setZoomEnabled(false, false)
			// Marks the chart as sitting inside a scrolling container, to go with the disabled pan
			// and zoom.
			renderer.isInScroll = true
			renderer.isShowLegend = false
			renderer.isPanEnabled = false
			renderer.marginsColor = Color.argb(0, 0, 0, 0)
			renderer.isShowGridX = true
			renderer.isPanEnabled = false
			renderer.setPanEnabled(false, false)
			renderer.setZoomEnabled(false, false)
			renderer.isInScroll = true
			renderer.setYLabelsColor(0, itemView.context.getColor(R.color.gray_light))
			renderer.setXLabelsColor(itemView.context.getColor(R.color.gray_light))
			renderer.labelsTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res)
			renderer.xLabels = 16
			renderer.yLabels = 10
			renderer.yLabelsAlign = Paint.Align.RIGHT
			renderer.yLabelsPadding = 5f
			renderer.gridColor = itemView.context.getColor(R.color.gray_light)

			val chart = ChartFactory.getLineChartView(itemView.context, dataset, renderer)
			renderer.isShowLegend = false

			renderer.isPanEnabled = false
			renderer.marginsColor = Color.argb(0, 0, 0, 0)
			renderer.isShowGridX = true
			renderer.isPanEnabled = false
			renderer.setPanEnabled(false, false)
			renderer.setZoomEnabled(false, false)
			renderer.isInScroll = true

			chart.repaint()
			renderer.gridColor = itemView.context.getColor(R.color.gray_light)

			// Removes the chart from the previous bind, so a recycled holder never shows two
			// charts.
			chartView?.let { graph.removeView(it) }
			chartView = chart
			graph.addView(chart, ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT))
			chart.repaint()
		}

	}
}
