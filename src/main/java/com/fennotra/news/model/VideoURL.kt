package com.fennotra.news.model

import com.fennotra.news.mixin.fixHttp
import kotlinx.serialization.Serializable

@Serializable
class VideoURL : java.io.Serializable {
    /**
     * Null when absent; the safe calls below skip null urls.
     */
    var url: String? = null

    init {
        // Switch "embed-a" hosts to "embed-ssl", then pass the result through fixHttp
        url = url?.replace("://embed-a", "://embed-ssl")?.fixHttp()
    }
}
