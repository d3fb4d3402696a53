// Stands in for the app server's catalog endpoints (VoxyApi catalog/curricula/units, SmartCoursesApi list,
// LessonLabApi list, ActivityLabApi list, AcademyApi): catalog search with type/status/level filters and
// paging, the learner's catalog records, curricula and their units, enrolment, unit activation (the active
// unit progresses the home screen also reads), real-media resources, lesson recommendations and their
// feedback, smart courses, lesson lab, activity lab and academy lists. Data: seed-p4.json (keys "p4_*").
//
// Catalog ids, for the other parts' data and tests (P5 previews, P6 activity lab, P9 legacy lessons):
//   curricula (p4_curricula)      1 "Everyday English" (A2-B1, Maria enrolled), 2 "Business English" (B1-B2, not
//                                 enrolled), 3 "Travel English" (A1-A2, assigned), 4 "Advanced Academic Writing"
//                                 (C1, above Maria's level: locked)
//   units (p4_units)              11 12 13 (curriculum 1), 21 22 (2), 31 (3), 41 (4); dynamic units 51 "Food and
//                                 cooking", 52 "Science news". Maria started unit 11 (unit progress "8001", not
//                                 active now); a unit started from the catalog gets track id "trk-<unit id>".
//   real-media resources          "res-101" .. "res-108" (p4_resources: title, media_type, intro, quantum, and its
//   (= legacy lesson ids)         lesson: activity sequence, words, quiz, media in p4_media); these are the lessons of
//                                 the units above and the recommended lessons: explore/{id} answers a resource's
//                                 lesson, P9's track/{trackId} a started unit's current one (p4Track).
//   smart courses, lesson lab     listed from P5's data (seed-p5.json p5_courses, p5_lessons; status from p5_enrollments
//                                 and p5_activity_progress), whose previews P5 serves
//   activity labs                 P6's resources (p6_activity_lab_resources) when present, else p4_activity_labs "al-1"
//                                 "Kitchen vocabulary", "al-2" "At the doctor's", "al-3" "Chat with a travel agent"
//   academy units                 "ac-1" (started), "ac-2", "ac-3"
// Shared state: p4_unit_progresses (the learner's catalog unit progresses: unit_id, track_id, active, status,
// completed_lesson_ids; p4UnitProgress(state, doc) renders one as the app's UnitProgress). The unit-progress
// endpoints (users/{id}/unit-progresses, units/{id}/unit-progresses GET/POST, shuffle) and explore/{id} also serve
// the lesson player's (P9) units and lessons (p9_unit_progresses, p9_recommended_units, p9_explore, p9_tracks; the
// shuffle of a P9 unit as P3 answers it, with p3_shuffle_lessons), so ::p4Routes must come before ::p3Routes and
// ::p9Routes in ROUTE_SETS: one state for the active units home and catalog show.
package com.fennotra.news.stub.api

private const val P4_MAX_ACTIVE_UNITS = 3

fun p4Routes(r: Router) {

    // ---- catalog v1: search (query, type, status, level range), paged ----
    r.post("/api/v0/catalog-content/") { call ->
        val user = call.user()
        val state = call.state
        val text = call.query("query")?.trim().orEmpty()
        val types = call.query["content_type"].orEmpty().flatMap { it.split(",") }.map { it.trim().uppercase() }
            .filter { it.isNotEmpty() }.toSet()
        val statuses = call.query("status")?.split(",")?.map { it.trim().uppercase() }?.filter { it.isNotEmpty() }?.toSet()
        val min = call.query("min_quantum")?.toDoubleOrNull() ?: 0.0
        val max = call.query("max_quantum")?.toDoubleOrNull() ?: 1.0
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 10

        val items = p4CatalogItems(state, user).filter { item ->
            (types.isEmpty() || (item["content_type"] as String).uppercase() in types) &&
                (statuses == null || p4CatalogStatus(state, user, item).uppercase() in statuses) &&
                (item["minQuantum"] as Double) <= max && (item["maxQuantum"] as Double) >= min &&
                (text.isEmpty() || item.str("title").contains(text, true) || item.str("description").contains(text, true))
        }
        Reply.ok(obj("count" to items.size, "results" to items.drop(offset).take(limit)))
    }

    // ---- the learner's records of catalog items (status, active), no wrapper ----
    r.get("/api/v0/users/{user_id}/catalog-content/") { call ->
        val user = call.userInPath()
        val state = call.state
        val out = mutableListOf<Doc>()
        for (c in state.list("p4_curricula")) {
            val units = p4UnitsOf(state, c.int("id"))
            val completed = units.filter { p4Progress(state, user, it.int("id"))?.str("status") == "complete" }.map { it.int("id") }
            val next = units.firstOrNull { it.int("id") !in completed }
            out += obj(
                "content_type" to "curriculum",
                "curriculum_id" to c.int("id"),
                "completed_unit_ids" to completed,
                "number_of_completed_units" to completed.size,
                "status" to p4CurriculumStatus(state, user, c),
                "next_unit" to next?.let { obj("id" to it.int("id"), "display_name" to it.str("name"), "short_description" to it.str("description")) },
                "active" to units.any { p4Progress(state, user, it.int("id"))?.bool("active") == true },
            )
        }
        for (u in state.list("p4_units")) {
            val progress = p4Progress(state, user, u.int("id"))
            val dynamic = u.str("type") == "dynamic"
            out += obj(
                "content_type" to if (dynamic) "dynamic_unit" else "sequenced_unit",
                "unit_id" to u.int("id"),
                "number_of_completed_lessons" to (progress?.p4Strings("completed_lesson_ids")?.size ?: 0),
                "status" to p4UnitCatalogStatus(state, user, u),
                "track_status" to if (progress?.str("status") == "complete") "complete" else "incomplete",
                "active" to (progress?.bool("active") == true),
            )
        }
        Reply.ok(out)
    }

    // ---- curricula (old catalog lists them; v1 opens one) ----
    r.get("/api/v0/curricula") { call ->
        val user = call.user()
        val state = call.state
        val public = call.query("public")?.toBooleanStrictOrNull()
        val list = state.list("p4_curricula").filter { public == null || it.bool("is_public") == public }
            .map { p4Curriculum(state, user, it) }
        Reply.ok(obj("count" to list.size, "results" to list))
    }
    r.get("/api/v0/curricula/{curriculum_id}") { call ->
        val user = call.user()
        val c = p4FindCurriculum(call) ?: return@get Reply.error(404, "Not found.")
        Reply.ok(p4Curriculum(call.state, user, c))
    }
    r.get("/api/v0/curricula/{curriculum_id}/units") { call ->
        val user = call.user()
        val c = p4FindCurriculum(call) ?: return@get Reply.error(404, "Not found.")
        val units = p4UnitsOf(call.state, c.int("id")).map { p4VoxyUnit(call.state, user, it) }
        Reply.ok(obj("count" to units.size, "results" to units))
    }

    // ---- enrolment in a curriculum (form: curriculum) ----
    r.post("/api/v0/curriculum-progresses/") { call ->
        val user = call.user()
        val state = call.state
        val id = call.field("curriculum")?.toIntOrNull() ?: return@post Reply.error(400, "curriculum is required.")
        val c = state.list("p4_curricula").firstOrNull { it.int("id") == id } ?: return@post Reply.error(404, "Not found.")
        if (p4Num(c, "min_quantum") > p4Quantum(user)) {
            return@post Reply.error(403, "This course is above your level.")
        }
        val existing = p4CurriculumProgress(state, user, id)
        if (existing != null) return@post Reply.error(400, "You are already enrolled in this course.")
        val progress = obj("id" to state.nextId(), "user" to user.int("id"), "curriculum_id" to id, "status" to "enrolled")
        state.list("p4_curriculum_progresses").add(progress)
        Reply.json(201, progress)
    }

    // ---- units ----
    r.get("/api/v0/units") { call ->
        val user = call.user()
        val exclude = call.query("exclude_curricula_units").equals("true", true)
        val units = call.state.list("p4_units").filter { !exclude || it["curriculum_id"] == null }
            .map { p4VoxyUnit(call.state, user, it) }
        Reply.ok(obj("count" to units.size, "results" to units))
    }
    r.get("/api/v0/units/{id}") { call ->
        val user = call.user()
        val unit = p4FindUnit(call) ?: return@get Reply.error(404, "Not found.")
        Reply.ok(p4VoxyUnit(call.state, user, unit))
    }
    r.get("/api/v0/units/{id}/resources/search") { call ->
        call.user()
        val unit = p4FindUnit(call) ?: return@get Reply.error(404, "Not found.")
        val limit = call.query("limit")?.toIntOrNull() ?: 10
        val list = unit.p4Strings("lesson_ids").mapNotNull { p4Resource(call.state, it) }.map { p4MediaResource(it) }
        Reply.ok(obj("count" to list.size, "results" to list.take(limit)))
    }
    r.get("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val state = call.state
        val unit = state.list("p4_units").firstOrNull { it.int("id").toString() == call.param("unitId") }
        val list = if (unit != null) {
            listOf(p4UnitProgress(state, p4Progress(state, user, unit.int("id")) ?: p4VirtualProgress(user, unit)))
        } else {
            p4LessonPlayerUnits(state, user).filter { it.int("unit_id").toString() == call.param("unitId") }
        }
        Reply.ok(obj("count" to list.size, "results" to list))
    }

    // ---- activate a unit (JSON {"curriculum_id": id|null} or no body) ----
    r.post("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val state = call.state
        val unitId = call.param("unitId")
        val activeCount = state.list("p4_unit_progresses").count { it.int("user") == user.int("id") && it.bool("active") } +
            p4LessonPlayerUnits(state, user).count { it.bool("active") }
        val unit = state.list("p4_units").firstOrNull { it.int("id").toString() == unitId }
            ?: return@post p4ActivateLessonPlayerUnit(state, user, unitId, activeCount)
        val curriculumId = unit["curriculum_id"]?.let { (it as Number).toInt() }
        if (curriculumId != null && p4CurriculumProgress(state, user, curriculumId) == null) {
            return@post Reply.error(403, "Enroll in the course to start its units.")
        }
        var progress = p4Progress(state, user, unit.int("id"))
        if (progress?.bool("active") != true && activeCount >= P4_MAX_ACTIVE_UNITS) {
            return@post Reply.error(400, "You already have $P4_MAX_ACTIVE_UNITS active units.")
        }
        if (progress == null) {
            progress = obj(
                "id" to state.nextId().toString(), "user" to user.int("id"), "unit_id" to unit.int("id"),
                "curriculum_id" to curriculumId, "track_id" to "trk-${unit.int("id")}",
                "completed_lesson_ids" to mutableListOf<Any?>(),
            )
            state.list("p4_unit_progresses").add(progress)
        }
        progress["active"] = true
        if (progress.str("status") != "complete") progress["status"] = "started"
        Reply.json(201, p4UnitProgress(state, progress))
    }

    // ---- the learner's unit progresses (active=true: the active units, at most three) ----
    r.get("/api/v0/users/{user_id}/unit-progresses") { call ->
        val user = call.userInPath()
        val active = call.query("active")?.toBooleanStrictOrNull()
        val mine = call.state.list("p4_unit_progresses").filter { it.int("user") == user.int("id") }
        val list = (mine.map { p4UnitProgress(call.state, it) } +
            p4LessonPlayerUnits(call.state, user).filter { p -> mine.none { it.int("unit_id") == p.int("unit_id") } })
            .filter { active == null || it.bool("active") == active }
        Reply.ok(obj("count" to list.size, "next" to null, "previous" to null, "results" to list))
    }
    // Swaps an active unit out (the catalog does this before activating a fourth one): it stops being active.
    r.put("/api/v0/users/{user_id}/unit-progresses/{unit_progress_id}/shuffle") { call ->
        val user = call.userInPath()
        val key = call.param("unit_progress_id")
        val progress = call.state.list("p4_unit_progresses")
            .firstOrNull { it.int("user") == user.int("id") && (it.str("track_id") == key || it.str("id") == key) }
        if (progress == null) {
            // A lesson-player (P9) unit: one whose card offers another lesson (its shuffle_lesson_url, as the home reads
            // it) gets it, as the home's shuffle asks (P3Routes' shuffleLesson); any other is swapped out like the
            // catalog's units, as the catalog's replace dialog asks.
            val unit = p4LessonPlayerUnits(call.state, user).firstOrNull { (it.str("track_id") == key || it.str("id") == key) && it.bool("active") }
                ?: return@put Reply.error(404, "Not found.")
            if (unit.str("shuffle_lesson_url").isNotEmpty()) return@put shuffleLesson(call.state, unit)
            unit["active"] = false
            return@put Reply.ok(unit)
        }
        progress["active"] = false
        Reply.ok(p4UnitProgress(call.state, progress))
    }

    // ---- a practice (real-media) lesson: the catalog's resources, else the lesson player's (P9) ----
    r.get("/explore/{resourceId}") { call ->
        call.user()
        val state = call.state
        val id = call.param("resourceId")
        val res = p4Resource(state, id)
        if (res != null) return@get Reply.ok(withMediaUrls(call, p4Lesson(res)))
        val lesson = state.list("p9_explore").firstOrNull { it.doc("resource")?.str("_id") == id }
            ?: state.list("p9_tracks").flatMap { it.docs("lessons") }.firstOrNull { it.doc("resource")?.str("_id") == id }
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(lesson)
    }

    // ---- real-media resources (limit, offset, media_type list, q, level range) ----
    r.get("/api/v0/resources") { call ->
        call.user()
        val types = call.query("media_type")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val q = call.query("q")?.trim().orEmpty()
        val min = call.query("min_quantum")?.toDoubleOrNull() ?: 0.0
        val max = call.query("max_quantum")?.toDoubleOrNull() ?: 1.0
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 30
        val list = call.state.list("p4_resources").filter {
            (types.isEmpty() || it.str("media_type") in types) &&
                (q.isEmpty() || it.str("title").contains(q, true) || it.str("intro").contains(q, true)) &&
                p4Num(it, "quantum") in min..max
        }.map { p4MediaResource(it) }
        Reply.ok(obj("count" to list.size, "results" to list.drop(offset).take(limit)))
    }

    // ---- recommended lessons (level range, paged) and their feedback ----
    r.get("/api/v0/lesson-recommendations") { call ->
        call.user()
        val state = call.state
        val rec = state.doc("p4_recommendations")
        val min = call.query("min_quantum")?.toDoubleOrNull() ?: 0.0
        val max = call.query("max_quantum")?.toDoubleOrNull() ?: 1.1
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        // A lesson rated down is not recommended again.
        val disliked = state.list("p4_recommendation_feedback").filter { it.int("rating") <= 0 }.map { it.str("catalog_content_object_id") }
        val list = rec.p4Strings("resource_ids").filter { it !in disliked }.mapNotNull { p4Resource(state, it) }
            .filter { p4Num(it, "quantum") in min..max }
            .map { obj("object_id" to it.str("id"), "title" to it.str("title"), "background_image" to it.str("image"), "resource_type" to it.str("media_type")) }
        Reply.ok(obj("recommendation_stream_id" to rec["recommendation_stream_id"], "count" to list.size,
            "results" to list.drop(offset).take(limit)))
    }
    r.post("/api/v0/catalog-recommendations-feedback") { call ->
        call.user()
        val id = call.field("catalog_content_object_id") ?: return@post Reply.error(400, "catalog_content_object_id is required.")
        val rating = call.field("rating")?.toIntOrNull() ?: return@post Reply.error(400, "rating is required.")
        val feedback = obj(
            "catalog_content_object_id" to id, "rating" to rating,
            "recommendation_stream_id" to call.field("recommendation_stream_id")?.toIntOrNull(),
            "content_type" to call.field("content_type"), "rating_scale" to call.field("rating_scale"),
        )
        call.state.list("p4_recommendation_feedback").add(feedback)
        Reply.json(201, feedback)
    }

    // ---- smart courses list (limit, offset, assigned, status list, level_ids, title): P5's courses ----
    r.get("/api/v0/smart-courses") { call ->
        val user = call.user()
        val state = call.state
        val assigned = call.query("assigned")?.toBooleanStrictOrNull()
        val statuses = call.query("status")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val levels = call.query("level_ids")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val title = call.query("title")?.trim().orEmpty()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = state.list("p5_courses").filter { course ->
            (assigned != true || course.bool("assigned")) &&
                (statuses == null || p4SmartCourseStatus(state, user, course) in statuses) &&
                (levels == null || p4LevelsOf(user, course).any { it.int("id").toString() in levels }) &&
                (title.isEmpty() || course.str("name").contains(title, true))
        }.map { p4SmartCourse(state, user, it) }
        Reply.ok(obj("count" to list.size, "limit" to limit, "offset" to offset, "results" to list.drop(offset).take(limit)))
    }

    // ---- lesson lab list (limit, offset, resource_types, status, level_ids, title): P5's lessons ----
    r.get("/api/v0/lessons") { call ->
        val user = call.user()
        val state = call.state
        val types = call.query("resource_types")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val statuses = call.query("status")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val levels = call.query("level_ids")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val title = call.query("title")?.trim().orEmpty()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = state.list("p5_lessons").filter { it.str("learning_slug") == "lesson" }.filter { lesson ->
            val course = p4CourseOfLesson(state, lesson.str("id"))
            (types == null || lesson.str("resource_type") in types) &&
                (statuses == null || p4LessonStatus(state, user, lesson) in statuses) &&
                (levels == null || (course != null && p4LevelsOf(user, course).any { it.int("id").toString() in levels })) &&
                (title.isEmpty() || lesson.str("name").contains(title, true))
        }.map { lesson ->
            val status = p4LessonStatus(state, user, lesson)
            val course = p4CourseOfLesson(state, lesson.str("id"))
            obj(
                "id" to lesson.str("id"), "name" to lesson.str("name"), "description" to lesson.str("description"),
                "thumbnail_img_url" to lesson.str("thumbnail_img_url"),
                "levels" to (course?.let { c -> p4LevelsOf(user, c).map { it.str("short_description") } } ?: emptyList()),
                "resource_uuid" to lesson["resource_uuid"], "resource_version" to lesson["resource_version"],
                "resource_type" to lesson["resource_type"], "learning_slug" to lesson["learning_slug"], "language" to "en",
                "user_progresses" to if (status == "not_started") emptyList() else listOf(obj("id" to "lp-${user.int("id")}-${lesson.str("id")}", "status" to status)),
            )
        }
        Reply.ok(obj("count" to list.size, "limit" to limit, "offset" to offset, "results" to list.drop(offset).take(limit)))
    }

    // ---- activity lab list (offset, limit, activity_type_filter: empty = all) ----
    r.get("/api/v1/activity-lab-resources") { call ->
        call.user()
        val filter = call.query("activity_type_filter")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = p4ActivityLabs(call.state).filter { lab -> filter.isEmpty() || lab.p4Strings("activity_types").any { it in filter } }
            .map { lab -> lab.filterKeys { it != "activity_types" } }
        Reply.ok(obj("count" to list.size, "results" to list.drop(offset).take(limit)))
    }

    // ---- academy units (limit, offset, min/max quantum) or (status) ----
    r.get("/api/v0/learning-objects/academy-catalog") { call ->
        call.user()
        val status = call.query("status")
        val min = call.query("min_quantum")?.toDoubleOrNull() ?: 0.0
        val max = call.query("max_quantum")?.toDoubleOrNull() ?: 1.0
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = call.state.list("p4_academy_units").filter {
            if (status != null) it.str("status") == status else p4Num(it, "min_quantum") <= max && p4Num(it, "max_quantum") >= min
        }.map { it.filterKeys { k -> k != "min_quantum" && k != "max_quantum" } }
        Reply.ok(obj("count" to list.size, "results" to list.drop(offset).take(limit)))
    }
}

// ---- helpers (public: other parts' routes may render the same data) ----

/**
 * The lesson player's (P9) unit progresses of the learner (seed-p9.json "p9_unit_progresses", stored as the app
 * reads them): the unit-progress endpoints above serve them beside the catalog's, so both parts share one state.
 */
fun p4LessonPlayerUnits(state: ServerState, user: Doc): List<Doc> =
    state.list("p9_unit_progresses").filter { it.int("user") == user.int("id") }

/** Activation of a lesson-player (P9) unit, as P9 answers it: a recommended unit becomes the learner's active one. */
private fun p4ActivateLessonPlayerUnit(state: ServerState, user: Doc, unitId: String, activeCount: Int): Reply {
    val mine = p4LessonPlayerUnits(state, user)
    var unit = mine.firstOrNull { it.int("unit_id").toString() == unitId }
    if (unit == null) {
        val template = state.list("p9_recommended_units").firstOrNull { it.int("unit_id").toString() == unitId }
            ?: return Reply.error(404, "Not found.")
        unit = template.toMutableMap().also { it["user"] = user.int("id") }
        state.list("p9_unit_progresses").add(unit)
    }
    mine.forEach { it["active"] = false }
    unit["active"] = true
    if (unit.str("status") == "not_started") unit["status"] = "started"
    return Reply.json(201, unit)
}

/** A catalog resource's lesson as the legacy lesson player's Lesson reads it (explore/{id}): its seed's "lesson". */
fun p4Lesson(res: Doc): Doc = res.doc("lesson") ?: throw HttpError(Reply.error(404, "Not found."))

/**
 * The track of a unit started from the catalog (track/{trackId}, which P9 serves): its current lesson, the first one
 * not completed (else the last), as the resource's lesson.
 */
fun p4Track(state: ServerState, trackId: String): Doc? {
    val progress = state.list("p4_unit_progresses").firstOrNull { it.str("track_id") == trackId } ?: return null
    val ids = state.list("p4_units").firstOrNull { it.int("id") == progress.int("unit_id") }?.p4Strings("lesson_ids").orEmpty()
    val current = ids.firstOrNull { it !in progress.p4Strings("completed_lesson_ids") } ?: ids.lastOrNull() ?: return null
    val res = p4Resource(state, current) ?: return null
    return obj("_id" to trackId, "status" to "active", "total_lesson_count" to ids.size, "goal" to null, "lessons" to listOf(p4Lesson(res)))
}

private fun p4Num(doc: Map<String, Any?>, key: String): Double = (doc[key] as? Number)?.toDouble() ?: doc[key]?.toString()?.toDoubleOrNull() ?: 0.0

fun p4Quantum(user: Doc): Double = p4Num(user, "quantum")

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.p4Strings(key: String): List<String> = (this[key] as? List<Any?>)?.map { it.toString() } ?: emptyList()

private fun p4FindCurriculum(call: Call): Doc? =
    call.state.list("p4_curricula").firstOrNull { it.int("id").toString() == call.param("curriculum_id") }

private fun p4FindUnit(call: Call): Doc? =
    call.state.list("p4_units").firstOrNull { it.int("id").toString() == call.param("id") }

fun p4UnitsOf(state: ServerState, curriculumId: Int): List<Doc> =
    state.list("p4_units").filter { (it["curriculum_id"] as? Number)?.toInt() == curriculumId }

fun p4Resource(state: ServerState, id: String): Doc? = state.list("p4_resources").firstOrNull { it.str("id") == id }

fun p4CurriculumProgress(state: ServerState, user: Doc, curriculumId: Int): Doc? =
    state.list("p4_curriculum_progresses").firstOrNull { it.int("user") == user.int("id") && it.int("curriculum_id") == curriculumId }

/** The learner's progress in a unit, if the unit was ever started. */
fun p4Progress(state: ServerState, user: Doc, unitId: Int): Doc? =
    state.list("p4_unit_progresses").firstOrNull { it.int("user") == user.int("id") && it.int("unit_id") == unitId }

/** enrolled / complete from the learner's curriculum progress, else assigned / not_enrolled. */
fun p4CurriculumStatus(state: ServerState, user: Doc, c: Doc): String =
    p4CurriculumProgress(state, user, c.int("id"))?.str("status")
        ?: if (c.bool("assigned")) "assigned" else "not_enrolled"

private fun p4UnitCatalogStatus(state: ServerState, user: Doc, u: Doc): String {
    val curriculumId = (u["curriculum_id"] as? Number)?.toInt()
    if (curriculumId != null) {
        val c = state.list("p4_curricula").firstOrNull { it.int("id") == curriculumId }
        return if (c != null) p4CurriculumStatus(state, user, c) else "unavailable"
    }
    val progress = p4Progress(state, user, u.int("id"))
    return when {
        progress?.str("status") == "complete" -> "complete"
        progress != null -> "enrolled"
        else -> "not_enrolled"
    }
}

private fun p4CatalogStatus(state: ServerState, user: Doc, item: Doc): String = item["_status"] as String

/** Every catalog item (curricula, sequenced units, dynamic units) as the app's Catalog subclasses read them. */
private fun p4CatalogItems(state: ServerState, user: Doc): List<Doc> {
    val out = mutableListOf<Doc>()
    for (c in state.list("p4_curricula")) {
        val units = p4UnitsOf(state, c.int("id"))
        out += obj(
            "content_type" to "curriculum", "_status" to p4CurriculumStatus(state, user, c),
            "title" to c.str("name"), "backgroundImage" to c.str("background_image"), "objectId" to c.int("id").toString(),
            "isExclusive" to false, "assigned" to c.bool("assigned"),
            "minQuantum" to p4Num(c, "min_quantum"), "maxQuantum" to p4Num(c, "max_quantum"),
            "auto_assigned" to false, "description" to c.str("description"), "is_public" to c.bool("is_public"),
            "number_of_total_lessons_in_curriculum" to units.sumOf { it.p4Strings("lesson_ids").size },
            "number_of_total_units_in_curriculum" to units.size,
            "objectives" to c.p4Strings("objectives"), "tags" to c.p4Strings("tags"),
        )
    }
    for (u in state.list("p4_units")) {
        val curriculumId = (u["curriculum_id"] as? Number)?.toInt()
        val common = obj(
            "_status" to p4UnitCatalogStatus(state, user, u),
            "title" to u.str("name"), "backgroundImage" to u.str("image"), "objectId" to u.int("id").toString(),
            "isExclusive" to false, "assigned" to false,
            "minQuantum" to p4Num(u, "min_quantum"), "maxQuantum" to p4Num(u, "max_quantum"),
            "description" to u.str("description"), "objectives" to u.p4Strings("objectives"), "tags" to emptyList<String>(),
        )
        if (curriculumId == null) {
            common += obj(
                "content_type" to "dynamic_unit", "auto_assigned" to false, "is_dynamic_unit" to true, "is_public" to true,
                "number_of_total_lessons_in_unit" to u.p4Strings("lesson_ids").size,
                "resource_type" to u.str("resource_type"), "secondary_description" to u.str("secondary_description"),
            )
        } else {
            val c = state.list("p4_curricula").firstOrNull { it.int("id") == curriculumId }
            val siblings = p4UnitsOf(state, curriculumId)
            common += obj(
                "content_type" to "sequenced_unit", "curriculum_title" to (c?.str("name") ?: ""),
                "number_of_total_lessons_in_unit" to u.p4Strings("lesson_ids").size,
                "number_of_total_units_in_curriculum" to siblings.size,
                "unit_ordering" to siblings.indexOfFirst { it.int("id") == u.int("id") } + 1,
            )
        }
        out += common
    }
    return out
}

/** A curriculum as model.Curriculum reads it; curriculum_progresses always holds one entry (its status). */
fun p4Curriculum(state: ServerState, user: Doc, c: Doc): Doc {
    val units = p4UnitsOf(state, c.int("id"))
    val progress = p4CurriculumProgress(state, user, c.int("id"))
    val lessons = units.sumOf { it.p4Strings("lesson_ids").size }
    val done = units.sumOf { p4Progress(state, user, it.int("id"))?.p4Strings("completed_lesson_ids")?.size ?: 0 }
    return obj(
        "id" to c.int("id"), "name" to c.str("name"), "description" to c.str("description"),
        "background_image" to c.str("background_image"), "thumbnail_image" to c.str("background_image"),
        "objectives" to c.p4Strings("objectives").mapIndexed { i, text -> obj("id" to i + 1, "name" to text, "description" to text) },
        "lessons_count" to lessons, "units_count" to units.size, "achievement_tests_count" to units.size,
        "min_level" to c.str("min_level"), "max_level" to c.str("max_level"),
        "curriculum_progresses" to listOf(obj(
            "id" to (progress?.int("id") ?: 0), "curriculum_id" to c.int("id"), "status" to p4CurriculumStatus(state, user, c),
            "lessons_count" to lessons, "completed_lessons_count" to done,
            "lessons_percent_complete" to if (lessons == 0) 0 else done * 100 / lessons,
            "percent_complete" to if (lessons == 0) 0 else done * 100 / lessons,
            "achievement_tests_count" to units.size, "completed_achievement_tests_count" to 0,
        )),
    )
}

/** A unit as model.VoxyUnit reads it, with the learner's progress (a not-started one if none yet). */
fun p4VoxyUnit(state: ServerState, user: Doc, u: Doc): Doc {
    val progress = p4Progress(state, user, u.int("id"))
    return obj(
        "id" to u.int("id"), "name" to u.str("name"), "display_name" to u.str("name"), "description" to u.str("description"),
        "type" to u.str("type"), "thumbnail_image" to u.str("image"), "image" to u.str("image"),
        "objectives" to u.p4Strings("objectives").map { obj("description" to it) },
        "lessons_count" to u.p4Strings("lesson_ids").size, "achievement_tests_count" to 1,
        "is_active" to (progress?.bool("active") == true),
        "progresses" to listOf(p4UnitProgress(state, progress ?: p4VirtualProgress(user, u))),
    )
}

private fun p4VirtualProgress(user: Doc, u: Doc): Doc = obj(
    "id" to null, "user" to user.int("id"), "unit_id" to u.int("id"), "curriculum_id" to u["curriculum_id"],
    "track_id" to "", "active" to false, "status" to "not_started", "completed_lesson_ids" to mutableListOf<Any?>(),
)

/** A stored unit progress (p4_unit_progresses) as model.UnitProgress reads it, lessons included. */
fun p4UnitProgress(state: ServerState, p: Doc): Doc {
    val unit = state.list("p4_units").firstOrNull { it.int("id") == p.int("unit_id") } ?: obj("id" to p.int("unit_id"))
    val lessonIds = unit.p4Strings("lesson_ids")
    val done = p.p4Strings("completed_lesson_ids")
    val started = p["id"] != null
    val firstOpen = lessonIds.firstOrNull { it !in done }
    val lessons = lessonIds.mapIndexed { i, id ->
        val res = p4Resource(state, id) ?: obj("id" to id)
        obj(
            "id" to unit.int("id") * 100 + i + 1, "is_bonus_lesson" to false, "track_id" to p.str("track_id"),
            "unit_id" to unit.int("id"), "user" to p.int("user"),
            "status" to when {
                id in done -> "complete"
                started && id == firstOpen -> "active"
                else -> "incomplete"
            },
            "resource" to obj(
                "copyright" to null, "data_timezone" to "UTC", "date_published" to "2026-01-15", "id" to id,
                "intro" to res.str("intro"), "lesson" to res.str("title"), "max_quantum" to p4Num(res, "quantum"),
                "media_type_icon_css_class_name" to res.str("media_type"), "min_quantum" to p4Num(res, "quantum"),
                "practice_url" to "explore/$id", "published" to true, "title" to res.str("title"), "image" to res.str("image"),
            ),
        )
    }
    val curriculumId = (unit["curriculum_id"] as? Number)?.toInt()
    val course = curriculumId?.let { id -> state.list("p4_curricula").firstOrNull { it.int("id") == id } }
    val percent = if (lessonIds.isEmpty()) 0 else done.size * 100 / lessonIds.size
    return obj(
        "id" to p["id"]?.toString(), "user" to p.int("user"), "unit_id" to unit.int("id"), "unit_title" to unit.str("name"),
        "course_title" to (course?.str("name") ?: ""), "track_id" to p.str("track_id"), "active" to p.bool("active"),
        "status" to p.str("status").ifEmpty { "not_started" },
        "achievement_tests_count" to 1, "completed_achievement_tests_count" to if (p.str("status") == "complete") 1 else 0,
        "completed_lessons_count" to done.size, "lessons_count" to lessonIds.size,
        "lessons_percent_complete" to percent, "percent_complete" to percent,
        "lesson_progresses" to lessons, "shuffle_lesson_url" to "", "unit_icon" to obj("image_png_full" to unit.str("image")),
        "url" to "track/${p.str("track_id")}",
        "course" to course?.let { c ->
            val siblings = p4UnitsOf(state, c.int("id"))
            obj("unit_count" to siblings.size, "unit_index" to siblings.indexOfFirst { it.int("id") == unit.int("id") } + 1, "title" to c.str("name"))
        },
    )
}

/** A real-media resource as model.MediaResource reads it. */
fun p4MediaResource(res: Doc): Doc = obj(
    "id" to res.str("id"), "object_id" to res.str("id"), "title" to res.str("title"), "image" to res.str("image"),
    "media_type" to res.str("media_type"), "level_name" to res.str("level_name"),
)

/**
 * The activity-lab resources the catalog lists: P6's (seed-p6.json "p6_activity_lab_resources", whose menus and
 * activities P6 serves), or the catalog's own sample list (p4_activity_labs) when P6's data is not there.
 */
fun p4ActivityLabs(state: ServerState): List<Doc> {
    val resources = state.list("p6_activity_lab_resources")
    if (resources.isEmpty()) return state.list("p4_activity_labs")
    return resources.map { res ->
        obj(
            "id" to res.str("id"), "version" to res.str("version"), "api_version" to res.str("api_version").ifEmpty { "1" },
            "title" to res.str("title"), "intro" to (res["intro"] ?: res.docs("available_types").joinToString(", ") { it.str("title") }),
            "thumbnail" to res.str("background_image"),
            "activity_types" to res.docs("available_types").map { it.str("slug") },
        )
    }
}

/** The learner's scale levels a course's quantum range reaches. */
private fun p4LevelsOf(user: Doc, course: Doc): List<Doc> = user.docs("scale_levels").filter {
    p4Num(it, "start_value") <= p4Num(course, "max_quantum") && p4Num(it, "end_value") >= p4Num(course, "min_quantum")
}

private fun p4CourseOfLesson(state: ServerState, lessonId: String): Doc? {
    val unit = state.list("p5_units").firstOrNull { lessonId in it.p4Strings("lessons") } ?: return null
    return state.list("p5_courses").firstOrNull { unit.str("id") in it.p4Strings("units") }
}

/** not_started / started / completed from the learner's finished activities of the lesson (P5's records). */
fun p4LessonStatus(state: ServerState, user: Doc, lesson: Doc): String {
    val done = state.list("p5_activity_progress").filter {
        it.int("user_id") == user.int("id") && it.str("lesson_id") == lesson.str("id") && it.str("status") == "completed"
    }.map { it.str("activity_id") }.toSet()
    val all = lesson.docs("activities").map { it.str("id") }
    return when {
        done.isEmpty() -> "not_started"
        all.isNotEmpty() && done.containsAll(all) -> "completed"
        else -> "started"
    }
}

/** enrolled / completed / not_enrolled: P5's enrolments and finished lessons. */
fun p4SmartCourseStatus(state: ServerState, user: Doc, course: Doc): String {
    val enrolled = state.list("p5_enrollments").any { it.int("user_id") == user.int("id") && it.str("course_id") == course.str("id") }
    if (!enrolled) return "not_enrolled"
    return if (p4CompletedUnits(state, user, course) == course.p4Strings("units").size) "completed" else "enrolled"
}

private fun p4CompletedUnits(state: ServerState, user: Doc, course: Doc): Int = course.p4Strings("units").count { unitId ->
    val unit = state.list("p5_units").firstOrNull { it.str("id") == unitId } ?: return@count false
    unit.p4Strings("lessons").all { id -> state.list("p5_lessons").firstOrNull { it.str("id") == id }?.let { p4LessonStatus(state, user, it) } == "completed" }
}

/** A P5 smart course as the catalog's CourseResponse reads it. */
fun p4SmartCourse(state: ServerState, user: Doc, course: Doc): Doc {
    val status = p4SmartCourseStatus(state, user, course)
    val units = course.p4Strings("units")
    val lessons = units.sumOf { unitId -> state.list("p5_units").firstOrNull { it.str("id") == unitId }?.p4Strings("lessons")?.size ?: 0 }
    return obj(
        "id" to course.str("id"), "name" to course.str("name"), "description" to course.str("description"),
        "language" to course.str("language").ifEmpty { "en" }, "learning_slug" to "course",
        "thumbnail_image" to course.str("thumbnail_img_url"), "background_image" to course.str("background_img_url"),
        "min_quantum" to p4Num(course, "min_quantum"), "max_quantum" to p4Num(course, "max_quantum"),
        "levels" to p4LevelsOf(user, course).map { it.str("short_description") },
        "objectives" to course.docs("objectives").map { obj("text" to it.str("text")) },
        "assigned" to course.bool("assigned"), "child_priority_enforced" to false,
        "number_of_total_units" to units.size, "number_of_total_lessons" to lessons,
        "number_of_completed_units" to p4CompletedUnits(state, user, course),
        "status" to status,
        "user_progresses" to if (status == "not_enrolled") emptyList() else listOf(obj("id" to "cp-${user.int("id")}-${course.str("id")}", "status" to status)),
    )
}
