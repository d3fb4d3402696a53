// Stands in for the app server's activity-lab endpoints (ActivitiesApi, ActivityLabApi, LessonLabApi's
// pronunciation scoring, VoxyApi.timeSpentOnTask): an activity's content by resource and slug, a resource's
// activity menu, finished-activity progress, time on task, and the AI chat, transcription and pronunciation
// services, which can't be had here and are answered plainly from the input. Data: seed-p6.json.
package com.fennotra.news.stub.api

import java.time.Instant

fun p6Routes(r: Router) {

    // ---- an activity resource's menu (ActivityLabApi.getActivityLabResource) ----
    r.get("/api/v1/activities/by-resource/{resource_id}/{version}") { call ->
        call.user()
        val resource = call.state.list("p6_activity_lab_resources")
            .firstOrNull { it.str("id") == call.param("resource_id") && it.str("version") == call.param("version") }
            ?: return@get Reply.error(404, "Not found.")
        Reply.ok(resource)
    }

    // ---- an activity's content (ActivitiesApi.*: one endpoint, the shape chosen by activity_slug) ----
    r.post("/api/v0/lessons/activity-detail") { call ->
        call.user()
        val resource = call.field("resource_uuid").orEmpty()
        val slug = call.field("activity_slug").orEmpty()
        val labs = call.state.list("p6_activity_labs")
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
        val lab = call.state.list("p6_activity_labs").firstOrNull { it.doc("lab")?.str("id") == labId && it.str("slug") == type }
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
        call.state.list("p6_activity_progress").add(done)
        // A lesson's activity (lesson previews: P5Routes) with this progress id is now completed, with its score.
        val progressId = body.str("learning_object_progress_id")
        if (progressId.isNotEmpty()) {
            val answers = challenges.flatMap { it.docs("responses") }
            val correct = challenges.count { c -> c.docs("responses").any { it.bool("correct") } }
            val score = if (challenges.isEmpty()) 100.0 else 100.0 * correct / challenges.size
            p5CompleteActivity(call.state, progressId, score, answers.size, answers.count { it.bool("correct") })
        }
        Reply.done()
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
