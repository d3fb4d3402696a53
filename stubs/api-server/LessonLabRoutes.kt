// Stands in for the app server's smart-course, smart-unit and lesson-lab endpoints (SmartCoursesApi,
// SmartUnitsApi, LessonLabApi previews and results, ActivityLabApi.fetchResource / getActivityLabResource):
// course previews with enrolment and unenrolment, unit and lesson / achievement-test previews whose
// statuses follow the learner's finished activities, and the results of lessons, units, courses and
// achievement tests computed from them. Data: seed-lessonlab.json (lessonlab_courses, lessonlab_units, lessonlab_lessons,
// lessonlab_resources; per learner lessonlab_enrollments, lessonlab_activity_progress, lessonlab_test_attempts).
package com.fennotra.news.stub.api

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")

private fun now(): String = LocalDateTime.now().format(STAMP)

/** The activity's progress id for a learner: what the app sends back when the activity is done. */
fun lessonLabProgressId(userId: Int, lessonId: String, activityId: String, attempt: Int = 1): String =
    "lop-$userId-$lessonId-$activityId" + if (attempt > 1) "-a$attempt" else ""

/**
 * Marks the lesson activity with [progressId] completed for its learner (what the activity-lab's
 * complete-activity-progress does), with the score and attempts of that run. Returns false for an id
 * that names no lesson activity.
 */
fun lessonLabCompleteActivity(state: ServerState, progressId: String, score: Double = 100.0, totalAttempts: Int = 0, correctAttempts: Int = 0): Boolean {
    for (lesson in state.list("lessonlab_lessons")) {
        for (activity in lesson.docs("activities")) {
            for (user in state.users) {
                val userId = user.int("id")
                if (lessonLabProgressId(userId, lesson.str("id"), activity.str("id"), attempt(state, userId, lesson.str("id"))) != progressId) continue
                val records = state.list("lessonlab_activity_progress")
                records.removeAll { it.int("user_id") == userId && it.str("lesson_id") == lesson.str("id") && it.str("activity_id") == activity.str("id") }
                records += obj(
                    "user_id" to userId, "lesson_id" to lesson.str("id"), "activity_id" to activity.str("id"),
                    "status" to "completed", "score" to score, "total_attempts" to totalAttempts,
                    "correct_attempts" to correctAttempts, "completed_at" to now(),
                )
                return true
            }
        }
    }
    return false
}

private fun attempt(state: ServerState, userId: Int, lessonId: String): Int =
    state.list("lessonlab_test_attempts").firstOrNull { it.int("user_id") == userId && it.str("lesson_id") == lessonId }?.int("attempt") ?: 1

private class LessonLab(val state: ServerState, val userId: Int) {
    fun course(id: String) = state.list("lessonlab_courses").firstOrNull { it.str("id") == id }
    fun unit(id: String) = state.list("lessonlab_units").firstOrNull { it.str("id") == id }
    fun lesson(id: String) = state.list("lessonlab_lessons").firstOrNull { it.str("id") == id }
    fun units(course: Doc) = course.strings("units").mapNotNull { unit(it) }
    fun lessons(unit: Doc) = unit.strings("lessons").mapNotNull { lesson(it) }

    fun enrollment(courseId: String) = state.list("lessonlab_enrollments").firstOrNull { it.int("user_id") == userId && it.str("course_id") == courseId }

    fun record(lesson: Doc, activity: Doc) = state.list("lessonlab_activity_progress").firstOrNull {
        it.int("user_id") == userId && it.str("lesson_id") == lesson.str("id") && it.str("activity_id") == activity.str("id")
    }

    fun isDone(lesson: Doc, activity: Doc) = record(lesson, activity)?.str("status") == "completed"
    fun doneCount(lesson: Doc) = lesson.docs("activities").count { isDone(lesson, it) }
    fun lessonDone(lesson: Doc) = lesson.docs("activities").let { it.isNotEmpty() && it.all { a -> isDone(lesson, a) } }
    fun unitDone(unit: Doc) = lessons(unit).let { it.isNotEmpty() && it.all { l -> lessonDone(l) } }
    fun courseDone(course: Doc) = units(course).let { it.isNotEmpty() && it.all { u -> unitDone(u) } }

    fun unitProgress(unit: Doc): Int {
        val all = lessons(unit).flatMap { l -> l.docs("activities").map { l to it } }
        return if (all.isEmpty()) 0 else all.count { isDone(it.first, it.second) } * 100 / all.size
    }

    fun courseProgress(course: Doc): Int {
        val all = units(course).flatMap { u -> lessons(u) }.flatMap { l -> l.docs("activities").map { l to it } }
        return if (all.isEmpty()) 0 else all.count { isDone(it.first, it.second) } * 100 / all.size
    }

    fun records(lessons: List<Doc>) = lessons.flatMap { l -> l.docs("activities").mapNotNull { a -> record(l, a)?.takeIf { isDone(l, a) }?.let { Triple(l, a, it) } } }

    fun coursePreview(course: Doc): Doc {
        val enrolled = enrollment(course.str("id"))
        val locked = course.bool("locked")
        val status = when {
            locked -> "unavailable"
            enrolled != null && courseDone(course) -> "completed"
            enrolled != null -> "enrolled"
            else -> "not_enrolled"
        }
        val path = "/course/${course.str("id")}"
        return obj(
            "id" to course.str("id"), "name" to course.str("name"), "description" to course.str("description"),
            "learning_object_progress_id" to enrolled?.let { "lop-$userId-${course.str("id")}" },
            "status" to status, "started_at" to enrolled?.str("started_at"),
            "learning_slug" to "course", "language" to course.str("language"), "learning_path" to path,
            "completed_at" to if (status == "completed") lastCompletedAt(units(course).flatMap { lessons(it) }) else null,
            "is_enrolled" to (enrolled != null), "thumbnail_img_url" to course.str("thumbnail_img_url"),
            "background_img_url" to course.str("background_img_url"),
            "child_priority_enforced" to false, "min_quantum" to course["min_quantum"], "max_quantum" to course["max_quantum"],
            "objectives" to course.docs("objectives"), "progress" to courseProgress(course),
            "total_units" to units(course).size, "total_lessons" to units(course).sumOf { lessons(it).size },
            "is_locked" to locked,
            "children_with_progress" to units(course).map { unit ->
                obj(
                    "id" to unit.str("id"), "name" to unit.str("name"), "description" to unit.str("description"),
                    "status" to when {
                        enrolled == null -> "not_enrolled"
                        unitDone(unit) -> "completed"
                        else -> "enrolled"
                    },
                    "learning_slug" to "unit", "language" to course.str("language"),
                    "learning_path" to "$path/unit/${unit.str("id")}", "child_priority_enforced" to false,
                    "min_quantum" to course["min_quantum"], "max_quantum" to course["max_quantum"],
                    "is_locked" to locked, "progress" to unitProgress(unit), "total_lessons" to lessons(unit).size,
                )
            },
        )
    }

    fun unitPreview(unit: Doc, courseId: String?): Doc {
        val course = courseId?.let { course(it) }
        val enrolled = course != null && enrollment(course.str("id")) != null
        val status = when {
            course?.bool("locked") == true -> "unavailable"
            !enrolled -> "not_started"
            unitDone(unit) -> "completed"
            else -> "started"
        }
        val path = "/course/$courseId/unit/${unit.str("id")}"
        return obj(
            "id" to unit.str("id"), "name" to unit.str("name"), "description" to unit.str("description"),
            "status" to status, "learning_slug" to "unit", "language" to "en", "learning_path" to path,
            "child_priority_enforced" to false, "min_quantum" to 0.0, "max_quantum" to 1.0,
            "is_locked" to (course?.bool("locked") == true), "progress" to unitProgress(unit),
            "total_lessons" to lessons(unit).size, "thumbnail_img_url" to "", "background_img_url" to "",
            "children_with_progress" to lessons(unit).map { lesson ->
                obj(
                    "id" to lesson.str("id"), "name" to lesson.str("name"), "description" to lesson.str("description"),
                    "status" to when {
                        lessonDone(lesson) -> "completed"
                        doneCount(lesson) > 0 -> "started"
                        else -> "not_started"
                    },
                    "learning_slug" to lesson.str("learning_slug"), "language" to "en",
                    "learning_path" to "$path/${lesson.str("learning_slug")}/${lesson.str("id")}",
                    "child_priority_enforced" to false, "min_quantum" to 0.0, "max_quantum" to 1.0, "is_locked" to false,
                    "thumbnail_img_url" to lesson.str("thumbnail_img_url"), "resource_uuid" to lesson.str("resource_uuid"),
                    "resource_type" to lesson.str("resource_type"), "resource_version" to lesson.str("resource_version"),
                )
            },
        )
    }

    fun lessonPreview(lesson: Doc): Doc {
        val lessonId = lesson.str("id")
        val attempt = attempt(state, userId, lessonId)
        val done = lessonDone(lesson)
        val maxRetakes = lesson.int("max_retakes")
        return obj(
            "id" to lessonId, "name" to lesson.str("name"), "description" to lesson.str("description"),
            "learning_object_progress_id" to "lop-$userId-$lessonId",
            "status" to if (done) "completed" else "enrolled",
            "learning_slug" to lesson.str("learning_slug"), "thumbnail_img_url" to lesson.str("thumbnail_img_url"),
            "resource_uuid" to lesson.str("resource_uuid"), "resource_version" to lesson.str("resource_version"),
            "can_retake" to (lesson.str("learning_slug") == "achievement-test" && done && attempt <= maxRetakes),
            "max_retakes" to maxRetakes, "parameters" to obj("attempt" to attempt),
            "children_with_progress" to lesson.docs("activities").map { activity ->
                obj(
                    "id" to activity.str("id"), "name" to activity.str("name"),
                    "learning_object_progress_id" to lessonLabProgressId(userId, lessonId, activity.str("id"), attempt),
                    "status" to if (isDone(lesson, activity)) "completed" else "enrolled",
                    "learning_slug" to activity.str("learning_slug"), "skills" to activity["skills"],
                    "parameters" to obj(
                        "resource_uuid" to (activity["resource_uuid"] ?: lesson.str("resource_uuid")),
                        "resource_version" to (activity["resource_version"] ?: lesson.str("resource_version")),
                    ),
                )
            },
        )
    }

    fun lastCompletedAt(lessons: List<Doc>): String? = records(lessons).map { it.third.str("completed_at") }.maxOrNull()

    fun attempts(lessons: List<Doc>): Pair<Int, Int> = records(lessons).let { r ->
        r.sumOf { it.third.int("total_attempts") } to r.sumOf { it.third.int("correct_attempts") }
    }

    fun score(lessons: List<Doc>): Int = records(lessons).map { (it.third["score"] as? Number)?.toDouble() ?: 0.0 }
        .let { if (it.isEmpty()) 0 else it.average().toInt() }

    /** Per skill: average score, attempts, and best / worst / average standing among the skills. */
    fun skillsSummary(lessons: List<Doc>): List<Doc> {
        val bySkill = linkedMapOf<String, MutableList<Doc>>()
        for ((_, activity, record) in records(lessons)) {
            for (skill in activity.strings("skills")) bySkill.getOrPut(skill) { mutableListOf() } += record
        }
        val scores = bySkill.mapValues { (_, rs) -> rs.map { (it["score"] as? Number)?.toDouble() ?: 0.0 }.average().toInt() }
        val best = scores.values.maxOrNull()
        val worst = scores.values.minOrNull()
        return bySkill.map { (skill, rs) ->
            val score = scores.getValue(skill)
            obj(
                "score" to score, "skill" to skill,
                "performance" to when {
                    scores.size > 1 && score == best -> "best"
                    scores.size > 1 && score == worst -> "worst"
                    else -> "average"
                },
                "total_attempts" to rs.sumOf { it.int("total_attempts") }, "correct_attempts" to rs.sumOf { it.int("correct_attempts") },
            )
        }
    }
}

private fun Map<String, Any?>.strings(key: String): List<String> = (this[key] as? List<*>).orEmpty().map { it.toString() }

/** The last "{name}/{id}" pair's id in a learning-object path, e.g. value(path, "unit"). */
private fun pathValue(path: String, name: String): String? {
    val parts = path.trim('/').split('/')
    val i = parts.indexOf(name)
    return if (i >= 0 && i + 1 < parts.size) parts[i + 1] else null
}

private fun ancestors(call: Call): List<String> =
    (call.jsonObject["ancestor_learning_object_ids"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }

fun lessonLabRoutes(r: Router) {

    // ---- smart course preview; body {"enroll": true | false | null} enrols, unenrols or just reads ----
    r.post("/api/v0/courses/{course_id}/progress/") { call ->
        val user = call.user()
        val lessonLab = LessonLab(call.state, user.int("id"))
        val course = lessonLab.course(call.param("course_id")) ?: return@post Reply.error(404, "Not found.")
        when (call.jsonObject["enroll"]?.let { (it as? JsonPrimitive)?.booleanOrNull }) {
            true -> {
                if (course.bool("locked")) return@post Reply.error(422, "This course is not available for your level.")
                if (lessonLab.enrollment(course.str("id")) == null) {
                    call.state.list("lessonlab_enrollments") += obj("user_id" to user.int("id"), "course_id" to course.str("id"), "started_at" to now())
                }
            }
            false -> call.state.list("lessonlab_enrollments").removeAll { it.int("user_id") == user.int("id") && it.str("course_id") == course.str("id") }
            null -> {}
        }
        Reply.ok(lessonLab.coursePreview(course))
    }

    // ---- smart unit preview; body {"ancestor_learning_object_ids": [course id]} ----
    r.post("/api/v0/units/{unit_id}/progress/") { call ->
        val lessonLab = LessonLab(call.state, call.user().int("id"))
        val unit = lessonLab.unit(call.param("unit_id")) ?: return@post Reply.error(404, "Not found.")
        Reply.ok(lessonLab.unitPreview(unit, ancestors(call).firstOrNull()))
    }

    // ---- lesson preview and achievement-test preview (a retake starts a new attempt) ----
    r.post("/api/v0/lessons/{lesson_id}/progress/") { call ->
        val lessonLab = LessonLab(call.state, call.user().int("id"))
        val lesson = lessonLab.lesson(call.param("lesson_id"))?.takeIf { it.str("learning_slug") == "lesson" }
            ?: return@post Reply.error(404, "Not found.")
        Reply.ok(lessonLab.lessonPreview(lesson))
    }
    r.post("/api/v0/achievement-tests/{test_id}/progress/") { call ->
        val userId = call.user().int("id")
        val lessonLab = LessonLab(call.state, userId)
        val test = lessonLab.lesson(call.param("test_id"))?.takeIf { it.str("learning_slug") == "achievement-test" }
            ?: return@post Reply.error(404, "Not found.")
        val retake = (call.jsonObject["retake"] as? JsonPrimitive)?.booleanOrNull == true
        if (retake && lessonLab.lessonDone(test)) {
            val next = attempt(call.state, userId, test.str("id")) + 1
            if (next > test.int("max_retakes") + 1) return@post Reply.error(422, "No retakes left.")
            call.state.list("lessonlab_test_attempts").removeAll { it.int("user_id") == userId && it.str("lesson_id") == test.str("id") }
            call.state.list("lessonlab_test_attempts") += obj("user_id" to userId, "lesson_id" to test.str("id"), "attempt" to next)
            call.state.list("lessonlab_activity_progress").removeAll { it.int("user_id") == userId && it.str("lesson_id") == test.str("id") }
        }
        Reply.ok(lessonLab.lessonPreview(test))
    }

    // ---- results of a lesson, unit, course or achievement test, by learning_object_path ----
    r.post("/api/v0/learning-objects/results/") { call ->
        val lessonLab = LessonLab(call.state, call.user().int("id"))
        val path = call.field("learning_object_path").orEmpty()
        val courseId = pathValue(path, "course")
        val unitId = pathValue(path, "unit")
        val lessonId = pathValue(path, "lesson") ?: pathValue(path, "achievement-test")
        val course = courseId?.let { lessonLab.course(it) }
        val unit = unitId?.let { lessonLab.unit(it) }
        when {
            lessonId != null -> {
                val lesson = lessonLab.lesson(lessonId) ?: return@post Reply.error(404, "Not found.")
                val siblings = unit?.let { lessonLab.lessons(it) }
                val next = siblings?.firstOrNull { !lessonLab.lessonDone(it) && it !== lesson }
                val nextPath = when {
                    unit == null || courseId == null -> null
                    next != null -> "/course/$courseId/unit/$unitId/${next.str("learning_slug")}/${next.str("id")}"
                    else -> "/course/$courseId/unit/$unitId/results"
                }
                val (total, correct) = lessonLab.attempts(listOf(lesson))
                val results: Doc = if (lesson.str("learning_slug") == "achievement-test") {
                    val score = lessonLab.score(listOf(lesson))
                    obj("score" to score, "test_passed" to (score >= 70), "skills_summary" to lessonLab.skillsSummary(listOf(lesson)),
                        "total_attempts" to total, "correct_attempts" to correct)
                } else {
                    obj("activities" to lessonLab.records(listOf(lesson)).map { (_, activity, record) ->
                        obj("name" to activity.str("name"), "slug" to activity.str("learning_slug"), "score" to record["score"],
                            "skills" to activity["skills"], "total_attempts" to record.int("total_attempts"),
                            "correct_attempts" to record.int("correct_attempts"))
                    })
                }
                Reply.ok(obj(
                    "current_learning_object_path" to path.removeSuffix("/results"),
                    "current_learning_object_results" to results,
                    "completed_at" to (lessonLab.lastCompletedAt(listOf(lesson)) ?: ""),
                    "completed_siblings" to siblings?.count { lessonLab.lessonDone(it) },
                    "total_siblings" to siblings?.size,
                    "whats_next" to if (nextPath == null) "catalog" else "next",
                    "next_learning_object_path" to nextPath,
                ))
            }
            unit != null && course != null -> {
                val lessons = lessonLab.lessons(unit)
                val units = lessonLab.units(course)
                val next = units.firstOrNull { !lessonLab.unitDone(it) && it !== unit }
                val (total, correct) = lessonLab.attempts(lessons)
                Reply.ok(obj(
                    "current_learning_object_path" to "/course/$courseId/unit/$unitId",
                    "current_learning_object_results" to obj(
                        "score" to lessonLab.score(lessons), "total_lessons" to lessons.size, "skills_summary" to lessonLab.skillsSummary(lessons),
                        "total_attempts" to total, "correct_attempts" to correct,
                    ),
                    "completed_at" to (lessonLab.lastCompletedAt(lessons) ?: ""),
                    "completed_siblings" to units.count { lessonLab.unitDone(it) }, "total_siblings" to units.size,
                    "whats_next" to if (next == null) "course_results" else "next_unit",
                    "next_learning_object_path" to if (next == null) "/course/$courseId/results" else "/course/$courseId/unit/${next.str("id")}",
                ))
            }
            course != null && unitId == null -> {
                val units = lessonLab.units(course)
                val lessons = units.flatMap { lessonLab.lessons(it) }
                val records = lessonLab.records(lessons)
                val (total, correct) = lessonLab.attempts(lessons)
                val best = records.maxByOrNull { (it.third["score"] as? Number)?.toDouble() ?: 0.0 }
                fun typed(type: String) = lessons.count { it.str("resource_type") == type }
                Reply.ok(obj(
                    "current_learning_object_path" to "/course/$courseId",
                    "current_learning_object_results" to obj(
                        "score" to lessonLab.score(lessons), "total_units" to units.size, "total_lessons" to lessons.size,
                        "skills_summary" to lessonLab.skillsSummary(lessons), "total_attempts" to total, "correct_attempts" to correct,
                        "total_activities" to records.size, "best_activity_name" to (best?.second?.str("name") ?: ""),
                        "best_activity_score" to ((best?.third?.get("score") as? Number)?.toInt() ?: 0),
                        "total_text_lessons" to typed("text"), "total_audio_lessons" to typed("audio"), "total_video_lessons" to typed("video"),
                    ),
                    "completed_at" to (lessonLab.lastCompletedAt(lessons) ?: now()),
                    "completed_siblings" to call.state.list("lessonlab_courses").count { lessonLab.enrollment(it.str("id")) != null && lessonLab.courseDone(it) },
                    "total_siblings" to call.state.list("lessonlab_courses").count { lessonLab.enrollment(it.str("id")) != null },
                    "whats_next" to "catalog", "next_learning_object_path" to "",
                ))
            }
            else -> Reply.error(404, "Not found.")
        }
    }

    // ---- a lesson's resource: content overview, word list and word cards ----
    r.get("/api/v1/activities/by-resource/{resource_id}/{version}/content") { call ->
        call.user()
        val resource = call.state.list("lessonlab_resources").firstOrNull { it.str("uuid") == call.param("resource_id") }
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(obj(
            "resource_type" to resource.str("resource_type"), "title" to resource.str("title"),
            "capabilities" to resource["capabilities"], "date_published" to resource.str("date_published"),
            "background_image" to resource.str("background_image"),
        ))
    }
}
