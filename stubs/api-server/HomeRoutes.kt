// Stands in for the app server's learner-home, performance and word-bank endpoints (VoxyApi, SmartCoursesApi):
// monthly progress, the learner's active smart-course units, shared lessons (assignment progresses) and their
// dismissal, active tracks, day-by-day progress, skill scores, VPA scores, the word bank with its filters,
// marking words known and favourites. Data: seed-home.json (keys "home_*"), one record per user.
// Shuffling an active unit's lesson (the home's unit card) swaps the unit's current lesson for another one of
// a pool (home_shuffle_lessons); the unit progresses themselves are those UnitsRoutes serves (units_unit_progresses).
// (Lesson recommendations and their feedback, academy units: CatalogRoutes; group and private classes: MeetingRoutes; upcoming
// classes: ClassesRoutes.) Joining an upcoming 1-1 class from the home's banner asks for its video session here (the classes
// are ClassesRoutes'; an id that is none of them is a legacy private class, which MeetingRoutes answers).
package com.fennotra.news.stub.api

private val HOME_STRENGTHS = listOf("weak", "good", "strong", "excellent")

fun homeRoutes(r: Router) {

    // ---- learner home ----
    r.get("/api/v0/users/{user_id}/monthly-progress") { call ->
        val user = call.userInPath()
        val progress = call.state.list("home_monthly_progress").firstOrNull { it.int("user_id") == user.int("id") }
            ?: obj("time_on_task_minutes" to 0, "activities_completed" to 0, "classes_attended" to 0, "learner_study_requirements" to "")
        Reply.ok(progress.toMutableMap().apply { put("user_id", user.int("id").toString()) })
    }
    r.get("/api/v0/learning-units/user-active-smart-course-units/") { call ->
        val user = call.user()
        val units = call.state.list("home_active_smart_units").filter { it.int("user") == user.int("id") }
        Reply.ok(obj("count" to units.size, "next" to null, "previous" to null, "results" to units))
    }

    // ---- another lesson for an active unit: its current lesson goes back to the pool, one from the pool takes
    // its place; the unit comes back as the app's UnitProgress ----
    r.put("/api/v0/users/{user_id}/unit-progresses/{unit_progress_id}/shuffle") { call ->
        val user = call.userInPath()
        val key = call.param("unit_progress_id")
        val unit = call.state.list("units_unit_progresses")
            .firstOrNull { it.int("user") == user.int("id") && (it.str("track_id") == key || it.str("id") == key) && it.bool("active") }
            ?: return@put Reply.error(404, "Not found.")
        shuffleLesson(call.state, unit)
    }

    // ---- shared lessons: the new home reads {"lessons": [...]}, the legacy home {"results": [...]} ----
    r.get("/api/v0/users/{user_id}/assignment-progresses") { call ->
        val user = call.userInPath()
        val lessons = call.state.list("home_assignments")
            .filter { it.int("user_id") == user.int("id") && !it.bool("dismissed") }
            .map { homeSharedLesson(it) }
        Reply.ok(obj("count" to lessons.size, "lessons" to lessons, "results" to lessons))
    }
    r.put("/api/v0/assignment-progresses/{id}/dismiss/") { call ->
        val user = call.user()
        val lesson = call.state.list("home_assignments")
            .firstOrNull { it.int("id").toString() == call.param("id") && it.int("user_id") == user.int("id") }
            ?: return@put Reply.error(404, "Not found.")
        lesson["dismissed"] = true
        Reply.ok(homeSharedLesson(lesson))
    }

    // ---- the video session of a 1-1 class the home's banner joins (VideoSessionApi, MeetingRoutes' shape); ClassesRoutes times its
    // classes when it lists them ----
    r.get("/live-instruction/v0/video-session/private-class/{class_id}/") { call ->
        val user = call.user()
        val id = call.param("class_id")
        val c = call.state.list("classes_classes")
            .firstOrNull { it.str("id") == id && it.int("student") == user.int("id") && it["scheduled_at"] != null }
            ?: return@get homePassOn(call, ::meetingRoutes)
        if (c.str("status") == "canceled") return@get Reply.error(400, "This class was canceled.")
        val teacher = call.state.list("classes_teachers").firstOrNull { it.str("email_hash") == c.str("teacher_hashed_email") }
        val start = java.time.ZonedDateTime.parse(c.str("scheduled_at"))
        Reply.ok(obj(
            "token" to "zoom-${call.state.newToken()}",
            "userName" to "${user.str("first_name")} ${user.str("last_name")}".trim(),
            "isHost" to false,
            "roomName" to "private-$id",
            "classId" to id,
            "password" to "private-$id".hashCode().toUInt().toString(36),
            "teacherName" to teacher?.str("name").orEmpty(),
            "lessonDate" to start.toInstant().toString(),
            "lessonDuration" to c.int("duration_minutes"),
            "currentDate" to java.time.Instant.now().toString(),
            "bluejeansLegacyUrl" to null,
            "messagingCredentials" to null,
        ))
    }

    // ---- performance ----
    r.get("/tracks") { call ->
        val user = call.user()
        val status = call.query("status")
        val tracks = call.state.list("home_tracks")
            .filter { it.int("user") == user.int("id") && (status == null || it.str("status") == status) }
            .map { it.filterKeys { k -> k != "user" } }
        Reply.ok(obj("tracks" to tracks))
    }
    r.get("/progress") { call ->
        val user = call.user()
        val progress = call.state.list("home_progress").firstOrNull { it.int("user") == user.int("id") }
        Reply.ok(obj("_recent_activity_per_day" to (progress?.get("_recent_activity_per_day") ?: obj())))
    }
    r.get("/scores") { call ->
        val user = call.user()
        val scores = call.state.list("home_scores").firstOrNull { it.int("user") == user.int("id") }
            ?: obj("total" to 0, "grammar" to 0, "vocabulary" to 0, "writing" to 0, "listening" to 0, "reading" to 0, "speaking" to 0)
        Reply.ok(scores.filterKeys { it != "user" })
    }
    r.get("/guide/api/vpa_scores/") { call ->
        val user = call.user()
        Reply.ok(call.state.list("home_vpa_scores").filter { it.int("user") == user.int("id") }.map { obj("results" to it["results"]) })
    }

    // ---- word bank: strength / category lists (comma-separated, empty = any), starred, paged ----
    r.get("/api/v0/wordbank") { call ->
        val user = call.user()
        val mine = homeWords(call.state, user)
        val strengths = homeList(call.query("strength"))
        val categories = homeList(call.query("category"))
        val starred = call.query("starred") == "true"
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val filtered = mine.filter {
            (strengths.isEmpty() || it.str("strength") in strengths) &&
                (categories.isEmpty() || it.str("category") in categories) &&
                (!starred || it.bool("favorite"))
        }.let { list -> if (call.query("sort") == "strength") list.sortedBy { HOME_STRENGTHS.indexOf(it.str("strength")) } else list }
        Reply.ok(obj(
            "words" to filtered.drop(offset).take(limit).map { w -> w.filterKeys { it != "user" } },
            "total_words" to mine.size,
            "total_words_in_filter" to filtered.size,
        ))
    }
    r.get("/api/v0/wordbank_counts") { call ->
        val mine = homeWords(call.state, call.user())
        Reply.ok(obj("count" to mine.size, "total_words" to mine.size))
    }
    // A known word (1) grows one strength step; an unknown one (0) falls back to weak.
    r.post("/api/v0/wordbank_mark_as_known/") { call ->
        val user = call.user()
        val performance = call.jsonObject["word_performance"] as? kotlinx.serialization.json.JsonObject
            ?: return@post Reply.error(400, "word_performance is required.")
        val mine = homeWords(call.state, user)
        for ((key, value) in performance) {
            val word = mine.firstOrNull { it.str("string_key") == key } ?: return@post Reply.error(404, "No word $key.")
            val known = plain(value).let { it == "1" || it == "true" }
            val step = HOME_STRENGTHS.indexOf(word.str("strength")).coerceAtLeast(0)
            word["strength"] = if (known) HOME_STRENGTHS[minOf(step + 1, HOME_STRENGTHS.size - 1)] else HOME_STRENGTHS[0]
            word["views"] = word.int("views") + 1
        }
        Reply.ok(obj("detail" to "ok"))
    }
    r.patch("/api/v0/wordbank_favorite/{string_key}/") { call ->
        val user = call.user()
        val word = homeWords(call.state, user).firstOrNull { it.str("string_key") == call.param("string_key") }
            ?: return@patch Reply.error(404, "Not found.")
        word["favorite"] = call.query("favorite") == "true"
        Reply.ok(obj("string_key" to word.str("string_key"), "favorite" to word.bool("favorite")))
    }
}

/** Another part's answer for the same path (its routes come after HomeRoutes'). */
private fun homePassOn(call: Call, routes: (Router) -> Unit): Reply {
    val match = Router().also(routes).find(call.method, call.path) ?: return Reply.error(404, "Not found.")
    call.params = match.second
    return match.first(call)
}

private fun homeSharedLesson(doc: Doc): Doc = doc.filterKeys { it != "dismissed" }.toMutableMap()

private fun homeWords(state: ServerState, user: Doc): List<Doc> = state.list("home_words").filter { it.int("user") == user.int("id") }

private fun homeList(text: String?): List<String> = text.orEmpty().split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() }

/**
 * The home's shuffle of a lesson-player unit: its current lesson goes back to the pool (home_shuffle_lessons) and one
 * from the pool takes its place. The catalog's route (CatalogRoutes) answers these units with it too.
 */
fun shuffleLesson(state: ServerState, unit: Doc): Reply {
    val current = unit.docs("lesson_progresses").firstOrNull { it.str("status") == "active" }
        ?: return Reply.error(400, "This unit has no lesson to shuffle.")
    if (current.bool("is_bonus_lesson")) return Reply.error(400, "A bonus lesson cannot be shuffled.")
    val inUnit = unit.docs("lesson_progresses").mapNotNull { it.doc("resource")?.str("id") }
    val pool = state.list("home_shuffle_lessons")
    val next = pool.firstOrNull { it.str("id") !in inUnit } ?: return Reply.error(400, "No other lesson to offer.")
    pool.remove(next)
    current.doc("resource")?.let { pool.add(it) }
    current["resource"] = next
    current["id"] = state.nextId()
    return Reply.ok(unit)
}
