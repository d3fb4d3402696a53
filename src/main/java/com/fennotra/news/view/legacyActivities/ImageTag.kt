package com.fennotra.news.view.legacyActivities

import com.fennotra.news.model.VoxyString

// Pairs a VoxyString with a state value
class ImageTag {
    var string: VoxyString? = null
    /**
     * Starts at 0 until a caller assigns a state.
     */
    var state: Int = 0
}
