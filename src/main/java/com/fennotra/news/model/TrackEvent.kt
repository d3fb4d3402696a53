/*
 * Groups track event types; only the summaries-loaded event carries data.
 */
package com.fennotra.news.model

class TrackEvent {
    class ReloadActiveUnitsEvent

    class ActiveTracksSummaryLoadedEvent(val trackSummaries: List<TrackSummary>)

    class StartTrackClickEvent

    class ReloadTrackSummaryEvent
}
