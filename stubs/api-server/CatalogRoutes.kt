// Stands in for the app server's catalog endpoints (VoxyApi catalog/curricula/units, SmartCoursesApi list,
// LessonLabApi list, ActivityLabApi list, AcademyApi): catalog search with type/status/level filters and
// paging, the learner's catalog records, curricula and their units, enrolment, unit activation (the active
// unit progresses the home screen also reads), real-media resources, lesson recommendations and their
// feedback, smart courses, lesson lab, activity lab and academy lists. Data: seed-catalog.json (keys "catalog_*").
//
// Catalog ids, for the other parts' data and tests (LessonLabRoutes previews, ActivityLabRoutes activity lab, UnitsRoutes legacy lessons):
//   curricula (catalog_curricula)      1 "Everyday English" (A2-B1, Maria enrolled), 2 "Business English" (B1-B2, not
//                                 enrolled), 3 "Travel English" (A1-A2, assigned), 4 "Advanced Academic Writing"
//                                 (C1, above Maria's level: locked)
//   units (catalog_units)              11 12 13 (curriculum 1), 21 22 (2), 31 (3), 41 (4); dynamic units 51 "Food and
//                                 cooking", 52 "Science news". Maria started unit 11 (unit progress "8001", not
//                                 active now); a unit started from the catalog gets track id "trk-<unit id>".
//   real-media resources          "res-101" .. "res-108" (catalog_resources: title, media_type, intro, quantum, and its
//   (= legacy lesson ids)         lesson: activity sequence, words, quiz, media in catalog_media); these are the lessons of
//                                 the units above and the recommended lessons: explore/{id} answers a resource's
//                                 lesson, UnitsRoutes' track/{trackId} a started unit's current one (catalogTrack).
//   smart courses, lesson lab     listed from LessonLabRoutes' data (seed-lessonlab.json lessonlab_courses, lessonlab_lessons; status from lessonlab_enrollments
//                                 and lessonlab_activity_progress), whose previews LessonLabRoutes serves
//   activity labs                 ActivityLabRoutes' resources (activitylab_activity_lab_resources) when present, else catalog_activity_labs "al-1"
//                                 "Kitchen vocabulary", "al-2" "At the doctor's", "al-3" "Chat with a travel agent"
//   academy units                 "ac-1" (started), "ac-2", "ac-3"
// Shared state: catalog_unit_progresses (the learner's catalog unit progresses: unit_id, track_id, active, status,
// completed_lesson_ids; catalogUnitProgress(state, doc) renders one as the app's UnitProgress). The unit-progress
// endpoints (users/{id}/unit-progresses, units/{id}/unit-progresses GET/POST, shuffle) and explore/{id} also serve
// the lesson player's (UnitsRoutes) units and lessons (units_unit_progresses, units_recommended_units, units_explore, units_tracks; the
// shuffle of a UnitsRoutes unit as HomeRoutes answers it, with home_shuffle_lessons), so ::catalogRoutes must come before ::homeRoutes and
// ::unitsRoutes in ROUTE_SETS: one state for the active units home and catalog show.
package com.fennotra.news.stub.api

private const val CATALOG_MAX_ACTIVE_UNITS = 3

fun catalogRoutes(r: Router) {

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

        val items = catalogCatalogItems(state, user).filter { item ->
            (types.isEmpty() || (item["content_type"] as String).uppercase() in types) &&
                (statuses == null || catalogCatalogStatus(state, user, item).uppercase() in statuses) &&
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
        for (c in state.list("catalog_curricula")) {
            val units = catalogUnitsOf(state, c.int("id"))
            val completed = units.filter { catalogProgress(state, user, it.int("id"))?.str("status") == "complete" }.map { it.int("id") }
            val next = units.firstOrNull { it.int("id") !in completed }
            out += obj(
                "content_type" to "curriculum",
                "curriculum_id" to c.int("id"),
                "completed_unit_ids" to completed,
                "number_of_completed_units" to completed.size,
                "status" to catalogCurriculumStatus(state, user, c),
                "next_unit" to next?.let { obj("id" to it.int("id"), "display_name" to it.str("name"), "short_description" to it.str("description")) },
                "active" to units.any { catalogProgress(state, user, it.int("id"))?.bool("active") == true },
            )
        }
        for (u in state.list("catalog_units")) {
            val progress = catalogProgress(state, user, u.int("id"))
            val dynamic = u.str("type") == "dynamic"
            out += obj(
                "content_type" to if (dynamic) "dynamic_unit" else "sequenced_unit",
                "unit_id" to u.int("id"),
                "number_of_completed_lessons" to (progress?.catalogStrings("completed_lesson_ids")?.size ?: 0),
                "status" to catalogUnitCatalogStatus(state, user, u),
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
        val list = state.list("catalog_curricula").filter { public == null || it.bool("is_public") == public }
            .map { catalogCurriculum(state, user, it) }
        Reply.ok(obj("count" to list.size, "results" to list))
    }
    r.get("/api/v0/curricula/{curriculum_id}") { call ->
        val user = call.user()
        val c = catalogFindCurriculum(call) ?: return@get Reply.error(404, "Not found.")
        Reply.ok(catalogCurriculum(call.state, user, c))
    }
    r.get("/api/v0/curricula/{curriculum_id}/units") { call ->
        val user = call.user()
        val c = catalogFindCurriculum(call) ?: return@get Reply.error(404, "Not found.")
        val units = catalogUnitsOf(call.state, c.int("id")).map { catalogVoxyUnit(call.state, user, it) }
        Reply.ok(obj("count" to units.size, "results" to units))
    }

    // ---- enrolment in a curriculum (form: curriculum) ----
    r.post("/api/v0/curriculum-progresses/") { call ->
        val user = call.user()
        val state = call.state
        val id = call.field("curriculum")?.toIntOrNull() ?: return@post Reply.error(400, "curriculum is required.")
        val c = state.list("catalog_curricula").firstOrNull { it.int("id") == id } ?: return@post Reply.error(404, "Not found.")
        if (catalogNum(c, "min_quantum") > catalogQuantum(user)) {
            return@post Reply.error(403, "This course is above your level.")
        }
        val existing = catalogCurriculumProgress(state, user, id)
        if (existing != null) return@post Reply.error(400, "You are already enrolled in this course.")
        val progress = obj("id" to state.nextId(), "user" to user.int("id"), "curriculum_id" to id, "status" to "enrolled")
        state.list("catalog_curriculum_progresses").add(progress)
        Reply.json(201, progress)
    }

    // ---- units ----
    r.get("/api/v0/units") { call ->
        val user = call.user()
        val exclude = call.query("exclude_curricula_units").equals("true", true)
        val units = call.state.list("catalog_units").filter { !exclude || it["curriculum_id"] == null }
            .map { catalogVoxyUnit(call.state, user, it) }
        Reply.ok(obj("count" to units.size, "results" to units))
    }
    r.get("/api/v0/units/{id}") { call ->
        val user = call.user()
        val unit = catalogFindUnit(call) ?: return@get Reply.error(404, "Not found.")
        Reply.ok(catalogVoxyUnit(call.state, user, unit))
    }
    r.get("/api/v0/units/{id}/resources/search") { call ->
        call.user()
        val unit = catalogFindUnit(call) ?: return@get Reply.error(404, "Not found.")
        val limit = call.query("limit")?.toIntOrNull() ?: 10
        val list = unit.catalogStrings("lesson_ids").mapNotNull { catalogResource(call.state, it) }.map { catalogMediaResource(it) }
        Reply.ok(obj("count" to list.size, "results" to list.take(limit)))
    }
    r.get("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val state = call.state
        val unit = state.list("catalog_units").firstOrNull { it.int("id").toString() == call.param("unitId") }
        val list = if (unit != null) {
            listOf(catalogUnitProgress(state, catalogProgress(state, user, unit.int("id")) ?: catalogVirtualProgress(user, unit)))
        } else {
            catalogLessonPlayerUnits(state, user).filter { it.int("unit_id").toString() == call.param("unitId") }
        }
        Reply.ok(obj("count" to list.size, "results" to list))
    }

    // ---- activate a unit (JSON {"curriculum_id": id|null} or no body) ----
    r.post("/api/v0/units/{unitId}/unit-progresses") { call ->
        val user = call.user()
        val state = call.state
        val unitId = call.param("unitId")
        val activeCount = state.list("catalog_unit_progresses").count { it.int("user") == user.int("id") && it.bool("active") } +
            catalogLessonPlayerUnits(state, user).count { it.bool("active") }
        val unit = state.list("catalog_units").firstOrNull { it.int("id").toString() == unitId }
            ?: return@post catalogActivateLessonPlayerUnit(state, user, unitId, activeCount)
        val curriculumId = unit["curriculum_id"]?.let { (it as Number).toInt() }
        if (curriculumId != null && catalogCurriculumProgress(state, user, curriculumId) == null) {
            return@post Reply.error(403, "Enroll in the course to start its units.")
        }
        var progress = catalogProgress(state, user, unit.int("id"))
        if (progress?.bool("active") != true && activeCount >= CATALOG_MAX_ACTIVE_UNITS) {
            return@post Reply.error(400, "You already have $CATALOG_MAX_ACTIVE_UNITS active units.")
        }
        if (progress == null) {
            progress = obj(
                "id" to state.nextId().toString(), "user" to user.int("id"), "unit_id" to unit.int("id"),
                "curriculum_id" to curriculumId, "track_id" to "trk-${unit.int("id")}",
                "completed_lesson_ids" to mutableListOf<Any?>(),
            )
            state.list("catalog_unit_progresses").add(progress)
        }
        progress["active"] = true
        if (progress.str("status") != "complete") progress["status"] = "started"
        Reply.json(201, catalogUnitProgress(state, progress))
    }

    // ---- the learner's unit progresses (active=true: the active units, at most three) ----
    r.get("/api/v0/users/{user_id}/unit-progresses") { call ->
        val user = call.userInPath()
        val active = call.query("active")?.toBooleanStrictOrNull()
        val mine = call.state.list("catalog_unit_progresses").filter { it.int("user") == user.int("id") }
        val list = (mine.map { catalogUnitProgress(call.state, it) } +
            catalogLessonPlayerUnits(call.state, user).filter { p -> mine.none { it.int("unit_id") == p.int("unit_id") } })
            .filter { active == null || it.bool("active") == active }
        Reply.ok(obj("count" to list.size, "next" to null, "previous" to null, "results" to list))
    }
    // Swaps an active unit out (the catalog does this before activating a fourth one): it stops being active.
    r.put("/api/v0/users/{user_id}/unit-progresses/{unit_progress_id}/shuffle") { call ->
        val user = call.userInPath()
        val key = call.param("unit_progress_id")
        val progress = call.state.list("catalog_unit_progresses")
            .firstOrNull { it.int("user") == user.int("id") && (it.str("track_id") == key || it.str("id") == key) }
        if (progress == null) {
            // A lesson-player (UnitsRoutes) unit: one whose card offers another lesson (its shuffle_lesson_url, as the home reads
            // it) gets it, as the home's shuffle asks (HomeRoutes' shuffleLesson); any other is swapped out like the
            // catalog's units, as the catalog's replace dialog asks.
            val unit = catalogLessonPlayerUnits(call.state, user).firstOrNull { (it.str("track_id") == key || it.str("id") == key) && it.bool("active") }
                ?: return@put Reply.error(404, "Not found.")
            if (unit.str("shuffle_lesson_url").isNotEmpty()) return@put shuffleLesson(call.state, unit)
            unit["active"] = false
            return@put Reply.ok(unit)
        }
        progress["active"] = false
        Reply.ok(catalogUnitProgress(call.state, progress))
    }

    // ---- a practice (real-media) lesson: the catalog's resources, else the lesson player's (UnitsRoutes) ----
    r.get("/explore/{resourceId}") { call ->
        call.user()
        val state = call.state
        val id = call.param("resourceId")
        val res = catalogResource(state, id)
        if (res != null) return@get Reply.ok(withMediaUrls(call, catalogLesson(res)))
        val lesson = state.list("units_explore").firstOrNull { it.doc("resource")?.str("_id") == id }
            ?: state.list("units_tracks").flatMap { it.docs("lessons") }.firstOrNull { it.doc("resource")?.str("_id") == id }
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
        val list = call.state.list("catalog_resources").filter {
            (types.isEmpty() || it.str("media_type") in types) &&
                (q.isEmpty() || it.str("title").contains(q, true) || it.str("intro").contains(q, true)) &&
                catalogNum(it, "quantum") in min..max
        }.map { catalogMediaResource(it) }
        Reply.ok(obj("count" to list.size, "results" to list.drop(offset).take(limit)))
    }

    // ---- recommended lessons (level range, paged) and their feedback ----
    r.get("/api/v0/lesson-recommendations") { call ->
        call.user()
        val state = call.state
        val rec = state.doc("catalog_recommendations")
        val min = call.query("min_quantum")?.toDoubleOrNull() ?: 0.0
        val max = call.query("max_quantum")?.toDoubleOrNull() ?: 1.1
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        // A lesson rated down is not recommended again.
        val disliked = state.list("catalog_recommendation_feedback").filter { it.int("rating") <= 0 }.map { it.str("catalog_content_object_id") }
        val list = rec.catalogStrings("resource_ids").filter { it !in disliked }.mapNotNull { catalogResource(state, it) }
            .filter { catalogNum(it, "quantum") in min..max }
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
        call.state.list("catalog_recommendation_feedback").add(feedback)
        Reply.json(201, feedback)
    }

    // ---- smart courses list (limit, offset, assigned, status list, level_ids, title): LessonLabRoutes' courses ----
    r.get("/api/v0/smart-courses") { call ->
        val user = call.user()
        val state = call.state
        val assigned = call.query("assigned")?.toBooleanStrictOrNull()
        val statuses = call.query("status")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val levels = call.query("level_ids")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val title = call.query("title")?.trim().orEmpty()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = state.list("lessonlab_courses").filter { course ->
            (assigned != true || course.bool("assigned")) &&
                (statuses == null || catalogSmartCourseStatus(state, user, course) in statuses) &&
                (levels == null || catalogLevelsOf(user, course).any { it.int("id").toString() in levels }) &&
                (title.isEmpty() || course.str("name").contains(title, true))
        }.map { catalogSmartCourse(state, user, it) }
        Reply.ok(obj("count" to list.size, "limit" to limit, "offset" to offset, "results" to list.drop(offset).take(limit)))
    }

    // ---- lesson lab list (limit, offset, resource_types, status, level_ids, title): LessonLabRoutes' lessons ----
    r.get("/api/v0/lessons") { call ->
        val user = call.user()
        val state = call.state
        val types = call.query("resource_types")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val statuses = call.query("status")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val levels = call.query("level_ids")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val title = call.query("title")?.trim().orEmpty()
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val list = state.list("lessonlab_lessons").filter { it.str("learning_slug") == "lesson" }.filter { lesson ->
            val course = catalogCourseOfLesson(state, lesson.str("id"))
            (types == null || lesson.str("resource_type") in types) &&
                (statuses == null || catalogLessonStatus(state, user, lesson) in statuses) &&
                (levels == null || (course != null && catalogLevelsOf(user, course).any { it.int("id").toString() in levels })) &&
                (title.isEmpty() || lesson.str("name").contains(title, true))
        }.map { lesson ->
            val status = catalogLessonStatus(state, user, lesson)
            val course = catalogCourseOfLesson(state, lesson.str("id"))
            obj(
                "id" to lesson.str("id"), "name" to lesson.str("name"), "description" to lesson.str("description"),
                "thumbnail_img_url" to lesson.str("thumbnail_img_url"),
                "levels" to (course?.let { c -> catalogLevelsOf(user, c).map { it.str("short_description") } } ?: emptyList()),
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
        val list = catalogActivityLabs(call.state).filter { lab -> filter.isEmpty() || lab.catalogStrings("activity_types").any { it in filter } }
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
        val list = call.state.list("catalog_academy_units").filter {
            if (status != null) it.str("status") == status else catalogNum(it, "min_quantum") <= max && catalogNum(it, "max_quantum") >= min
        }.map { it.filterKeys { k -> k != "min_quantum" && k != "max_quantum" } }
        Reply.ok(obj("count" to list.size, "results" to list.drop(offset).take(limit)))
    }
}

// ---- helpers (public: other parts' routes may render the same data) ----

/**
 * The lesson player's (UnitsRoutes) unit progresses of the learner (seed-units.json "units_unit_progresses", stored as the app
 * reads them): the unit-progress endpoints above serve them beside the catalog's, so both parts share one state.
 */
fun catalogLessonPlayerUnits(state: ServerState, user: Doc): List<Doc> =
    state.list("units_unit_progresses").filter { it.int("user") == user.int("id") }

/** Activation of a lesson-player (UnitsRoutes) unit, as UnitsRoutes answers it: a recommended unit becomes the learner's active one. */
private fun catalogActivateLessonPlayerUnit(state: ServerState, user: Doc, unitId: String, activeCount: Int): Reply {
    val mine = catalogLessonPlayerUnits(state, user)
    var unit = mine.firstOrNull { it.int("unit_id").toString() == unitId }
    if (unit == null) {
        val template = state.list("units_recommended_units").firstOrNull { it.int("unit_id").toString() == unitId }
            ?: return Reply.error(404, "Not found.")
        unit = template.toMutableMap().also { it["user"] = user.int("id") }
        state.list("units_unit_progresses").add(unit)
    }
    mine.forEach { it["active"] = false }
    unit["active"] = true
    if (unit.str("status") == "not_started") unit["status"] = "started"
    return Reply.json(201, unit)
}

/** A catalog resource's lesson as the legacy lesson player's Lesson reads it (explore/{id}): its seed's "lesson". */
fun catalogLesson(res: Doc): Doc = res.doc("lesson") ?: throw HttpError(Reply.error(404, "Not found."))

/**
 * The track of a unit started from the catalog (track/{trackId}, which UnitsRoutes serves): its current lesson, the first one
 * not completed (else the last), as the resource's lesson.
 */
fun catalogTrack(state: ServerState, trackId: String): Doc? {
    val progress = state.list("catalog_unit_progresses").firstOrNull { it.str("track_id") == trackId } ?: return null
    val ids = state.list("catalog_units").firstOrNull { it.int("id") == progress.int("unit_id") }?.catalogStrings("lesson_ids").orEmpty()
    val current = ids.firstOrNull { it !in progress.catalogStrings("completed_lesson_ids") } ?: ids.lastOrNull() ?: return null
    val res = catalogResource(state, current) ?: return null
    return obj("_id" to trackId, "status" to "active", "total_lesson_count" to ids.size, "goal" to null, "lessons" to listOf(catalogLesson(res)))
}

private fun catalogNum(doc: Map<String, Any?>, key: String): Double = (doc[key] as? Number)?.toDouble() ?: doc[key]?.toString()?.toDoubleOrNull() ?: 0.0

fun catalogQuantum(user: Doc): Double = catalogNum(user, "quantum")

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.catalogStrings(key: String): List<String> = (this[key] as? List<Any?>)?.map { it.toString() } ?: emptyList()

private fun catalogFindCurriculum(call: Call): Doc? =
    call.state.list("catalog_curricula").firstOrNull { it.int("id").toString() == call.param("curriculum_id") }

private fun catalogFindUnit(call: Call): Doc? =
    call.state.list("catalog_units").firstOrNull { it.int("id").toString() == call.param("id") }

fun catalogUnitsOf(state: ServerState, curriculumId: Int): List<Doc> =
    state.list("catalog_units").filter { (it["curriculum_id"] as? Number)?.toInt() == curriculumId }

fun catalogResource(state: ServerState, id: String): Doc? = state.list("catalog_resources").firstOrNull { it.str("id") == id }

fun catalogCurriculumProgress(state: ServerState, user: Doc, curriculumId: Int): Doc? =
    state.list("catalog_curriculum_progresses").firstOrNull { it.int("user") == user.int("id") && it.int("curriculum_id") == curriculumId }

/** The learner's progress in a unit, if the unit was ever started. */
fun catalogProgress(state: ServerState, user: Doc, unitId: Int): Doc? =
    state.list("catalog_unit_progresses").firstOrNull { it.int("user") == user.int("id") && it.int("unit_id") == unitId }

/** enrolled / complete from the learner's curriculum progress, else assigned / not_enrolled. */
fun catalogCurriculumStatus(state: ServerState, user: Doc, c: Doc): String =
    catalogCurriculumProgress(state, user, c.int("id"))?.str("status")
        ?: if (c.bool("assigned")) "assigned" else "not_enrolled"

private fun catalogUnitCatalogStatus(state: ServerState, user: Doc, u: Doc): String {
    val curriculumId = (u["curriculum_id"] as? Number)?.toInt()
    if (curriculumId != null) {
        val c = state.list("catalog_curricula").firstOrNull { it.int("id") == curriculumId }
        return if (c != null) catalogCurriculumStatus(state, user, c) else "unavailable"
    }
    val progress = catalogProgress(state, user, u.int("id"))
    return when {
        progress?.str("status") == "complete" -> "complete"
        progress != null -> "enrolled"
        else -> "not_enrolled"
    }
}

private fun catalogCatalogStatus(state: ServerState, user: Doc, item: Doc): String = item["_status"] as String

/** Every catalog item (curricula, sequenced units, dynamic units) as the app's Catalog subclasses read them. */
private fun catalogCatalogItems(state: ServerState, user: Doc): List<Doc> {
    val out = mutableListOf<Doc>()
    for (c in state.list("catalog_curricula")) {
        val units = catalogUnitsOf(state, c.int("id"))
        out += obj(
            "content_type" to "curriculum", "_status" to catalogCurriculumStatus(state, user, c),
            "title" to c.str("name"), "backgroundImage" to c.str("background_image"), "objectId" to c.int("id").toString(),
            "isExclusive" to false, "assigned" to c.bool("assigned"),
            "minQuantum" to catalogNum(c, "min_quantum"), "maxQuantum" to catalogNum(c, "max_quantum"),
            "auto_assigned" to false, "description" to c.str("description"), "is_public" to c.bool("is_public"),
            "number_of_total_lessons_in_curriculum" to units.sumOf { it.catalogStrings("lesson_ids").size },
            "number_of_total_units_in_curriculum" to units.size,
            "objectives" to c.catalogStrings("objectives"), "tags" to c.catalogStrings("tags"),
        )
    }
    for (u in state.list("catalog_units")) {
        val curriculumId = (u["curriculum_id"] as? Number)?.toInt()
        val common = obj(
            "_status" to catalogUnitCatalogStatus(state, user, u),
            "title" to u.str("name"), "backgroundImage" to u.str("image"), "objectId" to u.int("id").toString(),
            "isExclusive" to false, "assigned" to false,
            "minQuantum" to catalogNum(u, "min_quantum"), "maxQuantum" to catalogNum(u, "max_quantum"),
            "description" to u.str("description"), "objectives" to u.catalogStrings("objectives"), "tags" to emptyList<String>(),
        )
        if (curriculumId == null) {
            common += obj(
                "content_type" to "dynamic_unit", "auto_assigned" to false, "is_dynamic_unit" to true, "is_public" to true,
                "number_of_total_lessons_in_unit" to u.catalogStrings("lesson_ids").size,
                "resource_type" to u.str("resource_type"), "secondary_description" to u.str("secondary_description"),
            )
        } else {
            val c = state.list("catalog_curricula").firstOrNull { it.int("id") == curriculumId }
            val siblings = catalogUnitsOf(state, curriculumId)
            common += obj(
                "content_type" to "sequenced_unit", "curriculum_title" to (c?.str("name") ?: ""),
                "number_of_total_lessons_in_unit" to u.catalogStrings("lesson_ids").size,
                "number_of_total_units_in_curriculum" to siblings.size,
                "unit_ordering" to siblings.indexOfFirst { it.int("id") == u.int("id") } + 1,
            )
        }
        out += common
    }
    return out
}

/** A curriculum as model.Curriculum reads it; curriculum_progresses always holds one entry (its status). */
fun catalogCurriculum(state: ServerState, user: Doc, c: Doc): Doc {
    val units = catalogUnitsOf(state, c.int("id"))
    val progress = catalogCurriculumProgress(state, user, c.int("id"))
    val lessons = units.sumOf { it.catalogStrings("lesson_ids").size }
    val done = units.sumOf { catalogProgress(state, user, it.int("id"))?.catalogStrings("completed_lesson_ids")?.size ?: 0 }
    return obj(
        "id" to c.int("id"), "name" to c.str("name"), "description" to c.str("description"),
        "background_image" to c.str("background_image"), "thumbnail_image" to c.str("background_image"),
        "objectives" to c.catalogStrings("objectives").mapIndexed { i, text -> obj("id" to i + 1, "name" to text, "description" to text) },
        "lessons_count" to lessons, "units_count" to units.size, "achievement_tests_count" to units.size,
        "min_level" to c.str("min_level"), "max_level" to c.str("max_level"),
        "curriculum_progresses" to listOf(obj(
            "id" to (progress?.int("id") ?: 0), "curriculum_id" to c.int("id"), "status" to catalogCurriculumStatus(state, user, c),
            "lessons_count" to lessons, "completed_lessons_count" to done,
            "lessons_percent_complete" to if (lessons == 0) 0 else done * 100 / lessons,
            "percent_complete" to if (lessons == 0) 0 else done * 100 / lessons,
            "achievement_tests_count" to units.size, "completed_achievement_tests_count" to 0,
        )),
    )
}

/** A unit as model.VoxyUnit reads it, with the learner's progress (a not-started one if none yet). */
fun catalogVoxyUnit(state: ServerState, user: Doc, u: Doc): Doc {
    val progress = catalogProgress(state, user, u.int("id"))
    return obj(
        "id" to u.int("id"), "name" to u.str("name"), "display_name" to u.str("name"), "description" to u.str("description"),
        "type" to u.str("type"), "thumbnail_image" to u.str("image"), "image" to u.str("image"),
        "objectives" to u.catalogStrings("objectives").map { obj("description" to it) },
        "lessons_count" to u.catalogStrings("lesson_ids").size, "achievement_tests_count" to 1,
        "is_active" to (progress?.bool("active") == true),
        "progresses" to listOf(catalogUnitProgress(state, progress ?: catalogVirtualProgress(user, u))),
    )
}

private fun catalogVirtualProgress(user: Doc, u: Doc): Doc = obj(
    "id" to null, "user" to user.int("id"), "unit_id" to u.int("id"), "curriculum_id" to u["curriculum_id"],
    "track_id" to "", "active" to false, "status" to "not_started", "completed_lesson_ids" to mutableListOf<Any?>(),
)

/** A stored unit progress (catalog_unit_progresses) as model.UnitProgress reads it, lessons included. */
fun catalogUnitProgress(state: ServerState, p: Doc): Doc {
    val unit = state.list("catalog_units").firstOrNull { it.int("id") == p.int("unit_id") } ?: obj("id" to p.int("unit_id"))
    val lessonIds = unit.catalogStrings("lesson_ids")
    val done = p.catalogStrings("completed_lesson_ids")
    val started = p["id"] != null
    val firstOpen = lessonIds.firstOrNull { it !in done }
    val lessons = lessonIds.mapIndexed { i, id ->
        val res = catalogResource(state, id) ?: obj("id" to id)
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
                "intro" to res.str("intro"), "lesson" to res.str("title"), "max_quantum" to catalogNum(res, "quantum"),
                "media_type_icon_css_class_name" to res.str("media_type"), "min_quantum" to catalogNum(res, "quantum"),
                "practice_url" to "explore/$id", "published" to true, "title" to res.str("title"), "image" to res.str("image"),
            ),
        )
    }
    val curriculumId = (unit["curriculum_id"] as? Number)?.toInt()
    val course = curriculumId?.let { id -> state.list("catalog_curricula").firstOrNull { it.int("id") == id } }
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
            val siblings = catalogUnitsOf(state, c.int("id"))
            obj("unit_count" to siblings.size, "unit_index" to siblings.indexOfFirst { it.int("id") == unit.int("id") } + 1, "title" to c.str("name"))
        },
    )
}

/** A real-media resource as model.MediaResource reads it. */
fun catalogMediaResource(res: Doc): Doc = obj(
    "id" to res.str("id"), "object_id" to res.str("id"), "title" to res.str("title"), "image" to res.str("image"),
    "media_type" to res.str("media_type"), "level_name" to res.str("level_name"),
)

/**
 * The activity-lab resources the catalog lists: ActivityLabRoutes' (seed-activitylab.json "activitylab_activity_lab_resources", whose menus and
 * activities ActivityLabRoutes serves), or the catalog's own sample list (catalog_activity_labs) when ActivityLabRoutes' data is not there.
 */
fun catalogActivityLabs(state: ServerState): List<Doc> {
    val resources = state.list("activitylab_activity_lab_resources")
    if (resources.isEmpty()) return state.list("catalog_activity_labs")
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
private fun catalogLevelsOf(user: Doc, course: Doc): List<Doc> = user.docs("scale_levels").filter {
    catalogNum(it, "start_value") <= catalogNum(course, "max_quantum") && catalogNum(it, "end_value") >= catalogNum(course, "min_quantum")
}

private fun catalogCourseOfLesson(state: ServerState, lessonId: String): Doc? {
    val unit = state.list("lessonlab_units").firstOrNull { lessonId in it.catalogStrings("lessons") } ?: return null
    return state.list("lessonlab_courses").firstOrNull { unit.str("id") in it.catalogStrings("units") }
}

/** not_started / started / completed from the learner's finished activities of the lesson (LessonLabRoutes' records). */
fun catalogLessonStatus(state: ServerState, user: Doc, lesson: Doc): String {
    val done = state.list("lessonlab_activity_progress").filter {
        it.int("user_id") == user.int("id") && it.str("lesson_id") == lesson.str("id") && it.str("status") == "completed"
    }.map { it.str("activity_id") }.toSet()
    val all = lesson.docs("activities").map { it.str("id") }
    return when {
        done.isEmpty() -> "not_started"
        all.isNotEmpty() && done.containsAll(all) -> "completed"
        else -> "started"
    }
}

/** enrolled / completed / not_enrolled: LessonLabRoutes' enrolments and finished lessons. */
fun catalogSmartCourseStatus(state: ServerState, user: Doc, course: Doc): String {
    val enrolled = state.list("lessonlab_enrollments").any { it.int("user_id") == user.int("id") && it.str("course_id") == course.str("id") }
    if (!enrolled) return "not_enrolled"
    return if (catalogCompletedUnits(state, user, course) == course.catalogStrings("units").size) "completed" else "enrolled"
}

private fun catalogCompletedUnits(state: ServerState, user: Doc, course: Doc): Int = course.catalogStrings("units").count { unitId ->
    val unit = state.list("lessonlab_units").firstOrNull { it.str("id") == unitId } ?: return@count false
    unit.catalogStrings("lessons").all { id -> state.list("lessonlab_lessons").firstOrNull { it.str("id") == id }?.let { catalogLessonStatus(state, user, it) } == "completed" }
}

/** A smart course (LessonLabRoutes) as the catalog's CourseResponse reads it. */
fun catalogSmartCourse(state: ServerState, user: Doc, course: Doc): Doc {
    val status = catalogSmartCourseStatus(state, user, course)
    val units = course.catalogStrings("units")
    val lessons = units.sumOf { unitId -> state.list("lessonlab_units").firstOrNull { it.str("id") == unitId }?.catalogStrings("lessons")?.size ?: 0 }
    return obj(
        "id" to course.str("id"), "name" to course.str("name"), "description" to course.str("description"),
        "language" to course.str("language").ifEmpty { "en" }, "learning_slug" to "course",
        "thumbnail_image" to course.str("thumbnail_img_url"), "background_image" to course.str("background_img_url"),
        "min_quantum" to catalogNum(course, "min_quantum"), "max_quantum" to catalogNum(course, "max_quantum"),
        "levels" to catalogLevelsOf(user, course).map { it.str("short_description") },
        "objectives" to course.docs("objectives").map { obj("text" to it.str("text")) },
        "assigned" to course.bool("assigned"), "child_priority_enforced" to false,
        "number_of_total_units" to units.size, "number_of_total_lessons" to lessons,
        "number_of_completed_units" to catalogCompletedUnits(state, user, course),
        "status" to status,
        "user_progresses" to if (status == "not_enrolled") emptyList() else listOf(obj("id" to "cp-${user.int("id")}-${course.str("id")}", "status" to status)),
    )
}
