// Stands in for the app server's activity-lab endpoints (ActivitiesApi, ActivityLabApi, LessonLabApi's
// pronunciation scoring, VoxyApi.timeSpentOnTask): an activity's content by resource and slug, a resource's
// activity menu, finished-activity progress, time on task, and the AI chat, transcription and pronunciation
// services, which can't be had here and are answered plainly from the input. Data: seed-activitylab.json.
package com.fennotra.news.stub.api

import java.time.Instant

fun activityLabRoutes(r: Router) {

    // ---- an activity resource's menu (ActivityLabApi.getActivityLabResource) ----
    r.get("/api/v1/activities/by-resource/{resource_id}/{version}") { call ->
        call.user()
        val resource = call.state.list("activitylab_activity_lab_resources")
            .firstOrNull { it.str("id") == call.param("resource_id") && it.str("version") == call.param("version") }
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(resource)
    }

    // ---- an activity's content (ActivitiesApi.*: one endpoint, the shape chosen by activity_slug) ----
    r.post("/api/v0/lessons/activity-detail") { call ->
        call.user()
        val resource = call.field("resource_uuid").orEmpty()
        val slug = call.field("activity_slug").orEmpty()
        val labs = call.state.list("activitylab_activity_labs")
        if (labs.none { it.str("slug") == slug }) return@post Reply.error(422, "No compatible activity for $slug.")
        // A lesson's resource without content of its own for this activity gets the sample resource's.
        val lab = labs.firstOrNull { it.str("resource_uuid") == resource && it.str("slug") == slug }
            ?: labs.first { it.str("slug") == slug }
        Reply.ok(lab.doc("lab"))
    }

    // ---- a finished activity (ActivityLabApi.postActivityLabProgress) ----
    r.post("/api/v1/activities/complete-activity-progress") { call ->
        val user = call.user()
        val body = fromJson(call.jsonObject) as Doc
        val type = body.str("type")
        val labId = body.str("resource_from_service")
        if (type.isEmpty() || labId.isEmpty()) return@post Reply.error(400, "type and resource_from_service are required.")
        val lab = call.state.list("activitylab_activity_labs").firstOrNull { it.doc("lab")?.str("id") == labId && it.str("slug") == type }
            ?: return@post Reply.error(404, "Not found.")
        val challenges = body.doc("data")?.docs("challenges").orEmpty()
        val done = obj(
            "user_id" to user.int("id"),
            "resource_uuid" to lab.str("resource_uuid"),
            "slug" to type,
            "lab_id" to labId,
            "activity_id_from_service" to body.str("activity_id_from_service"),
            "learning_object_progress_id" to body.str("learning_object_progress_id"),
            "seconds_elapsed" to body.int("seconds_elapsed"),
            "challenges" to challenges,
            "completed_at" to Instant.now().toString(),
        )
        call.state.list("activitylab_activity_progress").add(done)
        // A lesson's activity (lesson previews: LessonLabRoutes) with this progress id is now completed, with its score.
        val progressId = body.str("learning_object_progress_id")
        if (progressId.isNotEmpty()) {
            val answers = challenges.flatMap { it.docs("responses") }
            val correct = challenges.count { c -> c.docs("responses").any { it.bool("correct") } }
            val score = if (challenges.isEmpty()) 100.0 else 100.0 * correct / challenges.size
            lessonLabCompleteActivity(call.state, progressId, score, answers.size, answers.count { it.bool("correct") })
        }
        Reply.done()
    }

    // ---- AI chat (ActivityLabApi.fetchAiBotResponseMessage / fetchAiChatFeedback) ----
    // The AI service can't be had: the bot acknowledges the learner's last message (no voice of its own for the
    // speaking chat: no audio_url), and the feedback is counted from the learner's messages and the chat's keywords.
    r.post("/api/v1/activities/ai-chat/responses") { call ->
        call.user()
        val (lab, history) = activityLabChatRequest(call)
        val last = history.last { it.str("speaker") == "learner" }.str("text").trim()
        val reply = obj(
            "text" to "You ${if (lab.str("type") == "ai-speaking-chat") "said" else "wrote"}: \"$last\" (${activityLabWords(last).size} words).",
            "timestamp" to Instant.now().toString(),
            "turn_number" to history.size,
            "audio_url" to null,
        )
        call.state.list("activitylab_ai_chat_replies").add(obj("lab_id" to lab.str("id"), "history" to history, "bot_response" to reply))
        Reply.ok(obj("bot_response" to reply))
    }

    r.post("/api/v1/activities/ai-feedback") { call ->
        call.user()
        val (lab, history) = activityLabChatRequest(call)
        val said = history.filter { it.str("speaker") == "learner" }.map { it.str("text").trim() }
        val feedback = said.mapIndexed { i, text ->
            val words = activityLabWords(text)
            obj(
                "title" to "Message ${i + 1}",
                "justification" to "${words.size} words; capital letter at the start: ${if (text.firstOrNull()?.isUpperCase() == true) "yes" else "no"}; " +
                    "full stop, ! or ? at the end: ${if (text.lastOrNull() in listOf('.', '!', '?')) "yes" else "no"}.",
            )
        }.toMutableList()
        val keywords = lab.doc("capabilities")?.get("keywords") as? List<*> ?: emptyList<Any>()
        val used = said.flatMap { activityLabWords(it) }.map { it.lowercase() }.toSet()
        val (usedKeywords, unused) = keywords.map { it.toString() }.partition { it.lowercase() in used }
        feedback += obj(
            "title" to "Keywords",
            "justification" to "Used: ${usedKeywords.joinToString().ifEmpty { "none" }}. Not used: ${unused.joinToString().ifEmpty { "none" }}.",
        )
        Reply.ok(obj("feedback" to feedback))
    }

    // ---- pronunciation scoring (LessonLabApi.postPronunciationRecord) ----
    // The scoring service can't be had: the score is the share of the recording that is not silence (zero
    // bytes), a take of 50 or more passes, and the stressed syllable is the word's first (up to its first vowels).
    r.post("/api/v0/score-word") { call ->
        val user = call.user()
        val parts = activityLabMultipart(call)
        val word = parts["text"]?.content?.trim().orEmpty()
        val audio = parts["audio_file"]?.content.orEmpty()
        if (word.isEmpty()) return@post Reply.error(400, "text is required.")
        if (audio.isEmpty()) return@post Reply.error(400, "The recording holds no audio.")
        val score = 100 * audio.count { it != '\u0000' } / audio.length
        val syllables = Regex("[aeiouy]+", RegexOption.IGNORE_CASE).findAll(word).toList()
        val stressed = syllables.firstOrNull()?.let { word.substring(0, it.range.last + 1) } ?: word
        val success = score >= 50
        call.state.list("activitylab_pronunciation_scores").add(
            obj("user_id" to user.int("id"), "text" to word, "activity_slug" to parts["activity_slug"]?.content, "score" to score, "success" to success),
        )
        Reply.ok(
            obj(
                "overall_quality_score" to score,
                "primary_stress_syllable" to stressed,
                "primary_stress_score" to score,
                "primary_stress_success" to success,
                "date_published" to "$score% of the recording carries sound.",
                "primary_stress_extended_feedback" to "Stress \"$stressed\" in \"$word\" (${syllables.size} syllables).",
                "num_syllables" to syllables.size,
            ),
        )
    }

    // ---- speaking chat transcription (ActivityLabApi.transcribeAudio) ----
    // The speech service can't be had: the "transcription" names what was sent.
    r.post("/api/v1/activities/ai-speaking-chat/upload-audio") { call ->
        call.user()
        val audio = activityLabMultipart(call)["audio_file"] ?: return@post Reply.error(400, "audio_file is required.")
        if (audio.content.isEmpty()) return@post Reply.error(500, "The recording holds no audio.")
        Reply.ok(obj("transcribed_text" to "(${audio.content.length} bytes of speech in ${audio.fileName})"))
    }

    // ---- time on task (VoxyApi.timeSpentOnTask): the running total per user and feature ----
    r.post("/api/v0/time-on-tasks") { call ->
        val user = call.user()
        val entry = obj(
            "user" to user.int("id"),
            "name" to call.field("name"),
            "verbose_name" to call.field("verbose_name"),
            "platform_source" to call.field("platform_source"),
            "time_spent_in_seconds" to (call.field("time_spent_in_seconds")?.toIntOrNull() ?: 0),
        )
        call.state.list("time_on_tasks").add(entry)
        Reply.ok(entry)
    }
}

/** The chat's lab (by the request's resource_id, the lab id) and its chat history; 400 without a learner message. */
private fun activityLabChatRequest(call: Call): Pair<Doc, List<Doc>> {
    val body = fromJson(call.jsonObject) as Doc
    val lab = call.state.list("activitylab_activity_labs").map { it.doc("lab") }
        .firstOrNull { it?.str("id") == body.str("resource_id") }
        ?: throw HttpError(Reply.error(404, "Not found."))
    val history = body.docs("chat_history")
    if (history.none { it.str("speaker") == "learner" && it.str("text").isNotBlank() }) {
        throw HttpError(Reply.error(400, "chat_history holds no learner message."))
    }
    return lab to history
}

private fun activityLabWords(text: String): List<String> = text.split(Regex("[^\\p{L}\\p{N}']+")).filter { it.isNotEmpty() }

private class MultipartPart(val name: String, val fileName: String?, val content: String)

/** The parts of a multipart/form-data body by name (a file's bytes as the body's text holds them). */
private fun activityLabMultipart(call: Call): Map<String, MultipartPart> {
    val type = call.header("Content-Type").orEmpty()
    val boundary = type.substringAfter("boundary=", "").trim('"')
    if (!type.startsWith("multipart/") || boundary.isEmpty()) throw HttpError(Reply.error(400, "multipart/form-data expected."))
    return call.body.split("--$boundary").mapNotNull { chunk ->
        val head = chunk.substringBefore("\r\n\r\n", "")
        val name = Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        MultipartPart(name, fileName, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
    }.associateBy { it.name }
}
