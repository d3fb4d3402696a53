/*
 * Holds an integer pair and a progress value, emitted by SessionViewModel.progress.
 */
package com.fennotra.news.view.meeting.session

data class Timer(val values: Pair<Int, Int>, val progress: Double)
