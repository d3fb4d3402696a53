// Stands in for the app server's legacy lesson, achievement test and level assessment (VPA) endpoints
// (VoxyApi: track, track test, test answer, explore resource, unit progresses, shuffle, set active unit,
// recommended units, activity completion, word translation, VPA lesson/answers/scores, dismiss VPA).
// Data: seed-units.json (units_* keys). A finished activity is added to its lesson on the server; a lesson whose
// activities are all done counts as complete in its unit's progress; a test answer is recorded.
package com.fennotra.news.stub.api

import java.time.Instant

fun unitsRoutes(r: Router) {

    fun tracks(call: Call) = call.state.list("units_tracks")
    fun units(call: Call) = call.state.list("units_unit_progresses")
    fun lessonsOf(track: Doc) = track.docs("lessons")
    fun explore(call: Call) = call.state.list("units_explore")

    /** Every lesson the server knows: those of the tracks, the practice (explore) ones and the catalog's (CatalogRoutes). */
    fun allLessons(call: Call): List<Doc> =
        tracks(call).flatMap { lessonsOf(it) } + explore(call) + call.state.list("catalog_resources").mapNotNull { it.doc("lesson") }

    fun lessonFor(call: Call, resourceId: String): Doc? =
        allLessons(call).firstOrNull { it.doc("resource")?.str("_id") == resourceId }

    fun trackOr404(call: Call, id: String): Doc =
        tracks(call).firstOrNull { it.str("_id") == id } ?: catalogTrack(call.state, id) ?: throw HttpError(Reply.error(404, "Not found."))

    fun userUnits(call: Call, userId: Int) = units(call).filter { it.int("user") == userId }

    // ---- lesson content (DataHelper: getTrack/getTrackRx, getPracticeResource(Rx)) ----
    r.get("/track/{trackId}") { call ->
        call.user()
        Reply.ok(withMediaUrls(call, trackOr404(call, call.param("trackId"))))
    }
    r.get("/explore/{resourceId}") { call ->
        call.user()
        val lesson = explore(call).firstOrNull { it.doc("resource")?.str("_id") == call.param("resourceId") }
            ?: lessonFor(call, call.param("resourceId"))
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(withMediaUrls(call, lesson))
    }
    // A lesson's media files (photos, audio) as the app's downloads fetch them (DownloadManager, Glide): units_media, and
    // the catalog lessons' catalog_media (/media/catalog/...).
    r.get("/media/{part}/{name}") { call ->
        val name = call.param("name")
        val files = call.state.data[call.param("part") + "_media"] as? Map<*, *>
        val content = files?.get(name)?.toString() ?: return@get Reply.error(404, "Not found.")
        val type = when (name.substringAfterLast('.')) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        Reply(200, content, type)
    }
    // The activities' settings by type (VoxyApiHelper.getActivityMetadata, on home); types it leaves out take the app's defaults.
    r.get("/activity") { call ->
        call.user()
        Reply.ok(call.state.doc("units_activity_config"))
    }
    // swapTrack: the track's summary list after a swap (the lesson order stays as the seed has it).
    r.get("/track/{trackId}/shuffle") { call ->
        call.user()
        val track = trackOr404(call, call.param("trackId"))
        val current = lessonsOf(track).firstOrNull { !it.bool("complete") } ?: lessonsOf(track).lastOrNull()
        Reply.ok(listOf(obj(
            "id" to track.str("_id"),
            "goal_id" to track.str("_id"),
            "goal_name" to (units(call).firstOrNull { it.str("track_id") == track.str("_id") }?.str("unit_title") ?: ""),
            "total_lesson_count" to track.int("total_lesson_count"),
            "achievement_test_ready" to (lessonsOf(track).all { it.bool("complete") }),
            "current_resource" to current?.doc("resource")?.let { obj("_id" to it.str("_id"), "title" to it.str("title")) },
        )))
    }

    // ---- unit progresses (UnitViewModel, AchievementTestCompleteFragment) ----
    r.get("/api/v0/users/{user_id}/unit-progresses") { call ->
        val user = call.userInPath()
        val active = call.query("active")
        val list = userUnits(call, user.int("id")).filter { active == null || it.bool("active") == (active == "true") }
        Reply.ok(obj("count" to list.size, "results" to list))
    }
    r.put("/api/v0/users/{user_id}/unit-progresses/{unit_progress_id}/shuffle") { call ->
        val user = call.userInPath()
        val key = call.param("unit_progress_id")
        val unit = userUnits(call, user.int("id")).firstOrNull { it.str("id") == key || it.str("track_id") == key }
            ?: return@put Reply.error(404, "Not found.")
        Reply.ok(unit)
    }
    r.post("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val unitId = call.param("unitId").toIntOrNull() ?: return@post Reply.error(400, "bad unit")
        val mine = userUnits(call, user.int("id"))
        var unit = mine.firstOrNull { it.int("unit_id") == unitId }
        if (unit == null) {
            // A recommended unit becomes the learner's.
            val template = call.state.list("units_recommended_units").firstOrNull { it.int("unit_id") == unitId }
                ?: return@post Reply.error(404, "Not found.")
            unit = template.toMutableMap().also { it["user"] = user.int("id") }
            units(call).add(unit)
        }
        mine.forEach { it["active"] = false }
        unit["active"] = true
        if (unit.str("status") == "not_started") unit["status"] = "started"
        Reply.json(201, unit)
    }
    r.get("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val unitId = call.param("unitId").toIntOrNull()
        val list = userUnits(call, user.int("id")).filter { it.int("unit_id") == unitId }
        Reply.ok(obj("count" to list.size, "results" to list))
    }
    r.post("/api/v0/recommend-unit") { call ->
        val user = call.user()
        val seed = call.query("seed_unit_progress")
        if (userUnits(call, user.int("id")).none { it.str("id") == seed }) return@post Reply.error(404, "Not found.")
        val taken = userUnits(call, user.int("id")).map { it.int("unit_id") }.toSet()
        Reply.ok(call.state.list("units_recommended_units").filter { it.int("unit_id") !in taken })
    }

    // ---- achievement test ----
    r.get("/track/{trackId}/test") { call ->
        call.user()
        val test = call.state.list("units_achievement_tests").firstOrNull { it.str("track_id") == call.param("trackId") }
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(test)
    }
    // The app posts the test's own id in the track's place.
    r.post("/track/{trackId}/test/answer") { call ->
        val user = call.user()
        val id = call.param("trackId")
        val test = call.state.list("units_achievement_tests").firstOrNull { it.str("_id") == id || it.str("track_id") == id }
            ?: return@post Reply.error(404, "Not found.")
        val key = call.field("string_key") ?: return@post Reply.error(400, "string_key is required")
        if (test.docs("questions").none { it.str("string_key") == key }) return@post Reply.error(400, "unknown string_key")
        val correct = when (call.field("correct")) {
            "C" -> true
            "I" -> false
            else -> return@post Reply.error(400, "correct must be C or I")
        }
        @Suppress("UNCHECKED_CAST")
        val answers = test.getOrPut("answers") { mutableMapOf<String, Any?>() } as Doc
        answers[key] = correct
        if (call.field("complete") != "true") return@post Reply.done()
        // The test is over: its unit is complete, and the server recommends the next units.
        val unit = userUnits(call, user.int("id")).firstOrNull { it.str("track_id") == test.str("track_id") }
        unit?.let {
            it["status"] = "complete"
            it["completed_achievement_tests_count"] = it.int("achievement_tests_count")
            it["percent_complete"] = 100
        }
        val taken = userUnits(call, user.int("id")).map { it.int("unit_id") }.toSet()
        Reply.ok(obj("units" to call.state.list("units_recommended_units").filter { it.int("unit_id") !in taken }))
    }

    // ---- a finished activity (UserExperienceService / UserExperienceServiceNow) ----
    r.post("/activity/complete") { call ->
        val user = call.user()
        val body = call.jsonObject
        val resourceId = call.field("resource_id") ?: return@post Reply.error(400, "resource_id is required")
        val lesson = lessonFor(call, resourceId) ?: return@post Reply.error(404, "Unknown resource.")
        val record = obj(
            "user" to user.int("id"),
            "resource_id" to resourceId,
            "activity_type" to call.field("activity_type"),
            "activity_progress_id" to call.field("activity_progress_id")?.toIntOrNull(),
            "correct_answers" to (call.field("correct_answers")?.toIntOrNull() ?: 0),
            "total_answers" to (call.field("total_answers")?.toIntOrNull() ?: 0),
            "word_performance" to (body["word_performance"]?.let { fromJson(it) } ?: obj()),
            "received_at" to Instant.now().toString(),
        )
        call.state.list("units_activity_completions").add(record)
        val activities = lesson.docs("activities").also { lesson["activities"] = it }
        activities.add(obj(
            "correct_answers" to record["correct_answers"],
            "total_answers" to record["total_answers"],
            "word_performance" to record["word_performance"],
        ))
        val sequence = (lesson["activity_sequence"] as? List<*>)?.size ?: 0
        if (!lesson.bool("complete") && activities.size >= sequence) {
            lesson["complete"] = true
            // The lesson counts in its unit's progress.
            units(call).filter { it.int("user") == user.int("id") }.forEach { unit ->
                val lp = unit.docs("lesson_progresses").firstOrNull { it.doc("resource")?.str("id") == resourceId } ?: return@forEach
                lp["status"] = "complete"
                val done = unit.docs("lesson_progresses").count { it.str("status") == "complete" }
                unit["completed_lessons_count"] = done
                val total = unit.int("lessons_count").coerceAtLeast(1)
                unit["lessons_percent_complete"] = done * 100 / total
                unit["percent_complete"] = done * 100 / total
                if (done >= total && unit.str("status") == "started") unit["status"] = "achievement_test"
            }
        }
        Reply.done()
    }

    // ---- translate a word (GoogleTranslateFragment, StringAdapter) ----
    // Word by word through a small seeded English dictionary (units_translations: language -> English word -> word),
    // either way round; words it does not know (names, punctuation) stay as they are.
    r.get("/api/v0/wordbank_translate") { call ->
        call.user()
        val text = call.query("q").orEmpty().trim()
        val source = call.query("source") ?: "en"
        val target = call.query("target").orEmpty()
        if (text.isEmpty() || target.isEmpty()) return@get Reply.error(400, "q and target are required")
        val dictionary: Map<String, String> = when {
            source == target -> emptyMap()
            source == "en" -> call.state.doc("units_translations").doc(target)?.mapValues { it.value.toString() }
            target == "en" -> call.state.doc("units_translations").doc(source)?.entries?.associate { it.value.toString() to it.key }
            else -> null
        } ?: emptyMap()
        val words = text.split(Regex("\\s+"))
        fun known(word: String) = dictionary[word.lowercase().trim('.', ',', '!', '?', ';', ':')]
        val translated = words.map { known(it) ?: it }
        Reply.ok(obj("data" to obj("translations" to listOf(obj("translatedText" to translated.joinToString(" "))))))
    }

    // ---- level assessment (VPA) ----
    fun vpaAnswers(call: Call, userId: Int) = call.state.list("units_vpa_answers").filter { it.int("user") == userId }
    fun sectionSize(section: Doc): Int =
        if (section.containsKey("segments") && section.docs("strings").isNotEmpty()) section.docs("strings").size
        else (section["quizzes"] as? List<*>)?.sumOf { (it as? List<*>)?.size ?: 0 } ?: 0

    r.post("/activities/api/set-assessment-level-for-initial-vpa") { call ->
        val user = call.user()
        val difficulty = call.field("difficulty")
        if (difficulty !in setOf("beginner", "intermediate", "advanced")) return@post Reply.error(400, "difficulty must be beginner, intermediate or advanced")
        user["vpa_initial_difficulty"] = difficulty
        call.state.list("units_vpa_answers").removeAll { it.int("user") == user.int("id") }
        Reply.done()
    }
    // The lesson as far as the learner has got: each section starts after the answers recorded for it.
    r.get("/activities/api/get-vpa-lesson") { call ->
        val user = call.user()
        @Suppress("UNCHECKED_CAST")
        val lesson = fromJson(toJson(call.state.doc("units_vpa_lesson"))) as Doc
        val answers = vpaAnswers(call, user.int("id"))
        val vpa = lesson.doc("resource")!!.doc("vpa")!!
        for (name in listOf("grammar", "listening", "reading")) {
            val section = vpa.doc(name)!!
            val done = answers.count { it.str("section") == name }
            section["startOffset"] = done.coerceAtMost(sectionSize(section))
            section["completed"] = done >= sectionSize(section)
        }
        Reply.ok(lesson)
    }
    r.post("/activities/api/answer-vpa-question") { call ->
        val user = call.user()
        val section = call.field("section") ?: return@post Reply.error(400, "section is required")
        val key = call.state.doc("units_vpa_key")[section] as? List<*> ?: return@post Reply.error(400, "unknown section")
        val offset = call.field("offset")?.toIntOrNull() ?: return@post Reply.error(400, "offset is required")
        val answer = call.field("answer").orEmpty()
        call.state.list("units_vpa_answers").add(obj(
            "user" to user.int("id"), "section" to section, "offset" to offset, "answer" to answer,
            "correct" to (key.getOrNull(offset) == answer), "duration" to call.field("duration"),
        ))
        if (call.field("complete") != "true") return@post Reply.done()
        // The last answer ends the assessment: the score sets the learner's level.
        val answers = vpaAnswers(call, user.int("id"))
        val keys = call.state.doc("units_vpa_key")
        fun right(name: String) = answers.count { it.str("section") == name && it.bool("correct") }
        fun max(name: String) = (keys[name] as List<*>).size
        val names = listOf("grammar", "listening", "reading")
        val total = names.sumOf { right(it) }
        val possible = names.sumOf { max(it) }
        val quantum = total.toDouble() / possible
        val levels = call.state.list("units_vpa_levels")
        fun levelFor(q: Double) = levels.firstOrNull { q >= (it["start_value"] as Number).toDouble() && q < (it["end_value"] as Number).toDouble() } ?: levels.last()
        val level = levelFor(quantum)
        user["quantum"] = quantum
        user["level_id"] = level.int("id")
        user["level_name"] = level.str("name")
        user["must_take_vpa"] = false
        user["next_vpa_date"] = java.time.LocalDate.now().plusMonths(6).toString()
        // The new score leads the learner's scores; HomeRoutes' "my level" list (home_vpa_scores, served first) gets it too.
        val score = obj("user" to user.int("id"), "results" to obj(
            "date_completed" to java.time.LocalDateTime.now().withNano(0).toString(),
            "level_data" to level,
            "possible_points" to possible,
            "section_quanta" to (names.associateWith { right(it).toDouble() / max(it) } + ("total" to quantum)),
            "scores" to (names.associateWith { right(it) } + ("total" to total)),
            "section_levels" to (names.associateWith { levelFor(right(it).toDouble() / max(it)).str("short_description") } + ("total" to level.str("short_description"))),
            "adjusted_score" to total,
            "max_scores" to (names.associateWith { max(it) } + ("total" to possible)),
            "quantum" to quantum,
        ))
        call.state.list("units_vpa_scores").add(0, score)
        call.state.list("home_vpa_scores").add(0, score)
        Reply.done()
    }
    r.get("/guide/api/vpa_scores") { call ->
        val user = call.user()
        Reply.ok(call.state.list("units_vpa_scores").filter { it.int("user") == user.int("id") }.map { obj("results" to it["results"]) })
    }
    r.post("/api/v0/users/{user_id}/dismiss-vpa") { call ->
        val user = call.userInPath()
        user["must_take_vpa"] = false
        user["vpa_dismissed"] = true
        Reply.done()
    }
}

/** A copy of [doc] whose media paths ("/media/...") are full URLs on this server, as the app downloads them. */
fun withMediaUrls(call: Call, doc: Doc): Any? {
    val base = "http://" + (call.header("Host") ?: "127.0.0.1")
    fun walk(v: Any?): Any? = when (v) {
        is String -> if (v.startsWith("/media/")) base + v else v
        is Map<*, *> -> v.entries.associateTo(mutableMapOf<String, Any?>()) { it.key.toString() to walk(it.value) }
        is List<*> -> v.map { walk(it) }
        else -> v
    }
    return walk(doc)
}
