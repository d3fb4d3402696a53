// Stands in for the resource service's machine translation (TranslationsApi), which the picture hunt calls for its
// keywords' definitions: each text is translated from a small glossary (seed-picture-hunt-swipes.json "activitylab_translations", by
// target language); a text asked for in English, the content's own language, or missing from the glossary comes
// back as it was sent. The picture hunt's and the swipes' content and progress are served by ActivityLabRoutes' activity-lab
// endpoints, from the "activitylab_activity_labs" entries of seed-picture-hunt-swipes.json.
package com.fennotra.news.stub.api

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

fun translationRoutes(r: Router) {

    // ---- machine translation (TranslationsApi.translate) ----
    r.post("/api/v0/translations") { call ->
        val target = call.field("target_language_code").orEmpty()
        if (target.isEmpty()) return@post Reply.error(400, "target_language_code is required.")
        val inputs = call.jsonObject["text_input"]?.jsonArray.orEmpty().map { it as JsonObject }
        val glossary = call.state.doc("activitylab_translations").doc(target).orEmpty()
        val translations = obj()
        for (input in inputs) {
            val id = input["id"]?.let { plain(it) } ?: return@post Reply.error(400, "text_input needs id.")
            val text = input["source_language_text"]?.let { plain(it) }.orEmpty()
            translations[id] = obj(
                "source_language_text" to text,
                "target_language_text" to (glossary[text]?.toString() ?: text),
            )
        }
        Reply.ok(obj("translations" to translations))
    }
}
