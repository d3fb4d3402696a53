/*
 * Holds the record of one finished activity as a kotlinx-serializable object whose property names
 * are mapped to snake_case keys. It is filled in one of three ways: the points constructor, the
 * playback-statistics constructor, or the no-argument constructor followed by addData. addData
 * returns the same instance, so the calls can be chained. Every property except activityOffset and
 * resourceId is private, so the other values are visible only through serialization.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.Vars
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActivityCompleteInfo {

    /**
     * Leaves every property null until addData or direct assignment fills them.
     */
    constructor()

    /**
     * Sets only the two point totals; all other properties stay null.
     */
    constructor(points: Int, total_points: Int) {
        this.points = points
        this.totalPoints = total_points
    }


    /**
     * Records video playback figures; tap counts may be null when not tracked, while the three
     * durations are always set.
     */
    constructor(watched_duration: Double, scrubber_duration: Double, duration: Double, replay_taps: Int?, loop_taps: Int?, play_taps: Int?, pause_taps: Int?, scrubber_taps: Int?) {
        this.watchedDuration = watched_duration
        this.scrubberDuration = scrubber_duration
        this.duration = duration
        this.replayTaps = replay_taps
        this.loopTaps = loop_taps
        this.playTaps = play_taps
        this.pauseTaps = pause_taps
        this.scrubberTaps = scrubber_taps
    }

    @SerialName("activity_type")
    private var activityType: String? = null

    @SerialName("lesson_offset")
    private var lessonOffset: Int? = null

    /**
     * Public, unlike most properties, so callers can read or change it after construction.
     */
    @SerialName("activity_offset")
    var activityOffset: Int? = null

    @SerialName("seconds_elapsed")
    private var secondsElapsed: Int? = null

    @SerialName("correct_answers")
    private var correctAnswers: Int? = null

    @SerialName("utc_hour_offset")
    private var utcHourOffset: Int? = null

    @SerialName("total_answers")
    private var totalAnswers: Int? = null

    @SerialName("word_performance")
    private var wordPerformance: Map<String, Boolean>? = null

    @SerialName("question_performance")
    private var questionPerformance: List<QuestionPerformance>? = null

    @SerialName("track_id")
    private var trackId: String? = null

    /**
     * Public like activityOffset; addData overwrites it with resource_id.
     */
    @SerialName("resource_id")
    var resourceId: String? = null

    @SerialName("total_activities")
    private var totalActivities: Int? = null

    @SerialName("goal_id")
    private var goalId: String? = null

    @SerialName("coursework_section")
    private var courseworkSection: String? = null

    @SerialName("start_time")
    private var startTime: String? = null

    @SerialName("activity_difficulty")
    private var activityDifficulty: String? = null

    @SerialName("activity_progress_id")
    private var activityProgressId: Int? = null

    @SerialName("platform")
    private var platform: String? = null

    @SerialName("points")
    private var points: Int? = null
    @SerialName("total_points")
    private var totalPoints: Int? = null

    @SerialName("watched_duration")
    private var watchedDuration: Double? = null

    @SerialName("scrubber_duration")
    private var scrubberDuration: Double? = null
    @SerialName("duration")
    private var duration: Double? = null

    @SerialName("replay_taps")
    private var replayTaps: Int? = null

    @SerialName("loop_taps")
    private var loopTaps: Int? = null

    @SerialName("play_taps")
    private var playTaps: Int? = null

    @SerialName("pause_taps")
    private var pauseTaps: Int? = null

    @SerialName("scrubber_taps")
    private var scrubberTaps: Int? = null

    /**
     * Mutates this instance in place and returns it; it never touches the points or playback
     * fields set by the constructors.
     */
    fun addData(type: Vars.EActivityType,
                lessonOffset: Int,
                activityOffset: Int,
                activity_progress_id: Int?,
                secondsElapsed: Int,
                correctAnswers: Int,
                totalAnswers: Int,
                wordPerformance: Map<String, Boolean>,
                questionPerformance: List<QuestionPerformance>,
                track_id: String?,
                resource_id: String,
                activityCount: Int,
                goal: String,
                currentStartTime: String?,
                difficulty: String,): ActivityCompleteInfo{
        this.activityType = type.slug
        // capped at 1440
        this.secondsElapsed = if (secondsElapsed > (24 * 60) ) (24 * 60) else secondsElapsed
        // getOffset returns milliseconds for the current instant, including daylight saving;
        // integer division truncates toward zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives
        // -3.
        this.utcHourOffset = TimeZone.getDefault().getOffset(Date().time) / 1000 / 60 / 60
        this.correctAnswers = correctAnswers
        this.totalAnswers = totalAnswers
        this.wordPerformance = wordPerformance
        this.questionPerformance = questionPerformance
        this.resourceId = resource_id
        this.totalActivities = activityCount
        this.goalId = goal
        // The same goal value is stored under both goal_id and coursework_section.
        this.courseworkSection = goal
        this.startTime = currentStartTime
        this.activityDifficulty = difficulty
        this.activityProgressId = activity_progress_id
        // lessonOffset and trackId are set only for a non-empty track id; with null or "" they
        // keep their previous values, which are null on a fresh instance.
        if (track_id != null && track_id.length > 0) {
            this.lessonOffset = lessonOffset
            this.trackId = track_id
        }
        this.activityOffset = activityOffset
        // Fixed platform tag written on every addData call.
        this.platform = "Android"

        return this
    }
}
