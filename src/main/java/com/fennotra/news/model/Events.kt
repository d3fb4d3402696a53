/*
 * Bus event types: objects and data classes posted by one part of the app and observed by another.
 */
package com.fennotra.news.model

/** Posted on RxBus/BusProvider: the session ended, sign the user out. */
object LogoutEvent

/** Posted when the network goes on- or offline; state is true when online. */
data class InternetStateChanged(val state: Boolean)

/** Posted when a filter panel opens (visible = true) or closes. */
data class FilterStateChanged(val visible: Boolean)

/** Posted when the activity-completion sync job has finished. */
class ExperienceJobFinished

/**
 * Catalog navigation requests; each carries the id or slug of what to show.
 */
sealed class CatalogEvent {
    /** Open the real-media (explore) resource with this slug. */
    data class SwipeRealMedia(val slug: String) : CatalogEvent()

    /** Scroll to the dynamic unit with this id. */
    data class SwipeUnit(val id: String) : CatalogEvent()

    /** An explore item was tapped: open its practice resource. */
    data class ExploreItemClicked(val id: String) : CatalogEvent()
}

/**
 * Needs-analysis signals that carry no data. As plain classes, each instance is distinct, so
 * equality compares identity.
 */
sealed class NeedsAnalysisEvent {
    class ContentSizeWillChange : NeedsAnalysisEvent()
    class ContentSizeChanged : NeedsAnalysisEvent()
    class UserChangeSth : NeedsAnalysisEvent()
}
