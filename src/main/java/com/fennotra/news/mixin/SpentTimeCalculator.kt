/*
 * Measures active time. Time accumulates between user interactions but stops once no interaction
 * arrives within timeout seconds, or while paused. When ping is positive, a repeating timer
 * reports elapsed seconds through run every ping seconds, and reports the leftover seconds on
 * pause or timeout. beginMeasurement must come first; the host then forwards interaction, pause
 * and resume events, and endMeasurement returns the total in milliseconds.
 */
package com.fennotra.news.mixin

import java.util.Timer
import java.util.TimerTask

class SpentTimeCalculator {

    private var timeout: Long = 0
    private var ping: Long = 0
    private var measurement = false
    /**
     * Start of the span currently being counted, in ms; 0 means nothing is counted after an idle
     * timeout or pause.
     */
    private var lastUserActivityTime = 0L
    private var measuredTime = 0L
    private var timerUserActivity = Timer()
    private var timerRunner = Timer()
    private var lastRunnerTime = 0L
    private var runnerWorks = false
    private var run: (Long) -> Unit = { Unit }

    fun beginMeasurement(timeout: Long, ping: Long, run: (Long) -> Unit) {
        measurement = true
        this.timeout = timeout
        this.ping = ping
        this.run = run
        measuredTime = 0
        lastUserActivityTime = System.currentTimeMillis()
        resetIdleTimer()
        resumeRunner()
    }

    fun lastMeasurement(): Long = measuredTime

    fun endMeasurement(): Long {
        measurement = false
        stopTimer()
        pauseRunner()
        if (lastUserActivityTime > 0) {
            val t = System.currentTimeMillis() - lastUserActivityTime
            measuredTime += t
        }
        return measuredTime
    }

    fun onUserInteraction() {
        resetIdleTimer()
        resumeRunner()
    }

    fun onPause() {
        pauseTimer()
        pauseRunner()
    }

    fun onResume() {
        resumeTimer()
        resumeRunner()
    }

    private fun resetIdleTimer() {
        stopTimer()
        timerUserActivity = Timer()
        timerUserActivity.schedule(object : TimerTask() {
            override fun run() {
                timeoutTimer()
            }
        }, timeout * 1000)
        // Adds the span since the last interaction, e.g. interactions at 10 000 ms and 25 000 ms
        // add 15 000; after a timeout the stamp is 0, so the idle gap is skipped.
        val time = System.currentTimeMillis()
        if (lastUserActivityTime > 0) {
            measuredTime += (time - lastUserActivityTime)
        }
        lastUserActivityTime = time
    }

    private fun stopTimer() {
        timerUserActivity.cancel()
    }

    private fun pauseTimer() {
        stopTimer()
        if (lastUserActivityTime > 0) {
            measuredTime += (System.currentTimeMillis() - lastUserActivityTime)
        }
        lastUserActivityTime = 0
    }

    private fun resumeTimer() {
        if (measurement) {
            lastUserActivityTime = System.currentTimeMillis()
            resetIdleTimer()
        }
    }

    private fun pauseRunner() {
        // Reports the partial interval since the last tick in whole seconds, e.g. 47 000 ms gives
        // 47.
        if (ping > 0 && runnerWorks && lastRunnerTime > 0) {
            runnerWorks = false
            timerRunner.cancel()
            val t = System.currentTimeMillis() - lastRunnerTime
            lastRunnerTime = 0
            run.invoke(t / 1000)
        }
    }

    private fun resumeRunner() {
        if (ping > 0 && !runnerWorks) {
            runnerWorks = true
            lastRunnerTime = System.currentTimeMillis()
            timerRunner = Timer()
            timerRunner.schedule(object : TimerTask() {
                override fun run() {
                    lastRunnerTime = System.currentTimeMillis()
                    // Each tick reports ping itself and restamps lastRunnerTime so a later pause
                    // reports only the remainder.
                    run.invoke(ping)
                }
            }, ping * 1000, ping * 1000)
        }
    }

    private fun timeoutTimer() {
        measuredTime += (System.currentTimeMillis() - lastUserActivityTime)
        lastUserActivityTime = 0
        pauseRunner()
    }
}
