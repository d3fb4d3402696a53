// Stands in for the app server's meeting and legacy-class endpoints: group classes (list with filters, reserve, cancel,
// join), the video-session context of the in-app class meeting (group and private classes) and the class
// chat's message post, and the legacy private classes (teachers' availability, booking a tutoring
// appointment, the learner's private classes, cancelling one, class feedback). Data: seed-meeting.json
// (meeting_group_classes, meeting_teachers, meeting_private_classes, meeting_messages); times in the seed are minutes from
// "now", so classes lie around the moment the server starts.
package com.fennotra.news.stub.api

import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** A class can be joined from this many minutes before its start until its end. */
private const val JOIN_EARLY_MINUTES = 10L
private const val MINUTES_PER_CREDIT = 30
private val HM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
private val WINDOW: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
private val BACKEND: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

fun meetingRoutes(r: Router) {

    // ---- group classes (VoxyApi.groupClasses): the learner's view of each class ----
    r.get("/api/v0/group-classes/") { call ->
        val user = call.user()
        val zone = userZone(user)
        val limit = call.query("limit")?.toIntOrNull() ?: 50
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val days = call.query("days")?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet()
        val status = call.query("status") ?: "available"
        val from = call.query("start_time")
        val to = call.query("end_time")?.let { if (it == "00:00") "24:00" else it }
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val matching = groupClasses(call.state)
            .filter { groupEnd(it).isAfter(now) }
            .sortedBy { groupStart(it) }
            .filter { gc ->
                val local = groupStart(gc).withZoneSameInstant(zone)
                val reserved = enrolled(gc).hasUser(user.int("id"))
                (status != "available" || reserved || seatsLeft(gc) > 0) &&
                    (days == null || dayNumber(local.dayOfWeek) in days) &&
                    (from == null || to == null || local.format(HM) >= from && local.format(HM) < to)
            }
        val page = matching.drop(offset).take(limit).map { groupClassView(it, user, zone) }
        Reply.ok(obj("count" to matching.size, "results" to page))
    }

    // ---- reserve a seat (VoxyApi.reserveGroupClass) ----
    r.post("/live-instruction/v0/calendar/classes/{id}/enrollment") { call ->
        val user = call.user()
        val gc = groupClass(call)
        val seats = enrolled(gc)
        when {
            seats.hasUser(user.int("id")) -> throw HttpError(Reply.error(400, "You have already reserved this class."))
            seatsLeft(gc) <= 0 -> throw HttpError(Reply.error(400, "This class is full."))
            !groupStart(gc).isAfter(ZonedDateTime.now(ZoneOffset.UTC)) ->
                throw HttpError(Reply.error(400, "This class has already started."))
            user.int("group_classes_taken_this_month") >= user.int("group_classes_limit") ->
                throw HttpError(Reply.error(400, "You have reached your group classes limit for this month."))
        }
        seats += user.int("id").toLong()
        user["group_classes_taken_this_month"] = user.int("group_classes_taken_this_month") + 1
        Reply.json(201, groupClassView(gc, user, userZone(user)))
    }

    // ---- cancel a reservation (VoxyApi.cancelGroupClass): the class as it now stands ----
    r.patch("/live-instruction/v0/calendar/classes/{id}/dismiss") { call ->
        val user = call.user()
        val gc = groupClass(call)
        val seats = enrolled(gc)
        if (!seats.removeIf { (it as Number).toInt() == user.int("id") }) {
            throw HttpError(Reply.error(400, "You have not reserved this class."))
        }
        user["group_classes_taken_this_month"] = maxOf(0, user.int("group_classes_taken_this_month") - 1)
        val view = groupClassView(gc, user, userZone(user))
        val start = groupStart(gc)
        Reply.ok(view + obj(
            "id" to "gc-${gc.int("id")}",
            "legacy_class_id" to gc.int("id"),
            "status" to "available",
            "scheduled_at" to start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "duration_minutes" to gc.int("duration_minutes"),
            "max_participants" to gc.int("max_participants"),
        ))
    }

    // ---- join (VoxyApi.joinGroupClass): only a reserved class, inside its joining window ----
    r.post("/api/v0/group-classes/{id}/join/") { call ->
        val user = call.user()
        val gc = groupClass(call)
        if (!enrolled(gc).hasUser(user.int("id"))) throw HttpError(Reply.error(403, "You have not reserved this class."))
        if (!inJoiningWindow(groupStart(gc), gc.int("duration_minutes"))) {
            throw HttpError(Reply.error(400, "This class has not started yet."))
        }
        Reply.ok(obj("bluejeans_url" to gc.str("join_url")))
    }

    // ---- the in-app meeting: what joining a class's video session needs (VideoSessionApi) ----
    r.get("/live-instruction/v0/video-session/group-class/{class_id}/") { call ->
        val user = call.user()
        val gc = groupClasses(call.state).firstOrNull { it.int("id").toString() == call.param("class_id") }
            ?: throw HttpError(Reply.error(404, "Not found."))
        if (!enrolled(gc).hasUser(user.int("id"))) throw HttpError(Reply.error(403, "You have not reserved this class."))
        Reply.ok(videoSession(call.state, user, "group-${gc.int("id")}", gc.int("id").toString(), gc.doc("tutor")?.str("name").orEmpty(),
            groupStart(gc), gc.int("duration_minutes"), gc.str("join_url")))
    }

    r.get("/live-instruction/v0/video-session/private-class/{class_id}/") { call ->
        val user = call.user()
        val id = call.param("class_id")
        val pc = privateClasses(call.state).firstOrNull { it.int("id").toString() == id && it.int("user") == user.int("id") }
            ?: throw HttpError(Reply.error(404, "Not found."))
        if (pc.str("status") != "CONFIRMED") throw HttpError(Reply.error(400, "This class was canceled."))
        Reply.ok(videoSession(call.state, user, "private-$id", id, teacherOf(call.state, pc)?.str("name").orEmpty(),
            privateStart(pc), pc.int("duration"), pc.str("join_url")))
    }

    // ---- a class chat message, kept with its channel (ClassesApi.postMessage) ----
    r.post("/messenger/api/v1/messages") { call ->
        val user = call.user()
        val body = fromJson(call.json ?: throw HttpError(Reply.error(400, "A JSON body is required."))) as Doc
        val channel = body.str("channel")
        if (channel.isEmpty()) throw HttpError(Reply.error(400, "channel is required."))
        call.state.list("meeting_messages") += obj(
            "channel" to channel,
            "message" to body["message"],
            "meta" to body["meta"],
            "timetoken" to body.str("timetoken"),
            "user" to user.int("id"),
        )
        Reply.json(201, obj("channel" to channel, "timetoken" to body.str("timetoken")))
    }

    // ---- legacy private classes: teachers' free times (VoxyApi.getTeachersAvailability) ----
    // A day ("yyyy-MM-dd" in the learner's zone) and time ranges ("HH:mm-HH:mm,...") narrow it; a teacher
    // alone gives that teacher's free times over the coming week. Times are UTC "yyyy-MM-dd'T'HH:mm:ss".
    r.get("/availability") { call ->
        val user = call.user()
        val zone = userZone(user)
        val duration = call.query("duration")?.toIntOrNull() ?: 30
        val date = call.query("date")?.takeIf { it.isNotEmpty() }?.let { java.time.LocalDate.parse(it) }
        val ranges = call.query("time")?.split(',')?.mapNotNull { range ->
            range.split('-').takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() }
        }.orEmpty()
        val teacherId = call.query("teacher")?.takeIf { it.isNotEmpty() }
        val days = if (date != null) listOf(date) else (0L..7L).map { java.time.LocalDate.now(zone).plusDays(it) }
        val tutors = teachers(call.state)
            .filter { teacherId == null || it.str("tutor_id") == teacherId }
            .map { teacher ->
                val times = days.flatMap { day -> freeTimes(call.state, teacher, day, zone, duration) }
                    .filter { start ->
                        val hm = start.withZoneSameInstant(zone).format(HM)
                        ranges.isEmpty() || ranges.any { (from, to) -> hm >= from && hm < to }
                    }
                    .map { it.withZoneSameInstant(ZoneOffset.UTC).format(BACKEND) }
                teacherView(teacher) + obj("times" to times)
            }
            .filter { teacherId != null || (it["times"] as List<*>).isNotEmpty() }
        Reply.ok(obj("tutors" to tutors))
    }

    // ---- book a tutoring appointment (VoxyApi.bookTutoringAppointment): takes the credits and the slot ----
    // Refusals come as plain text, as this old endpoint sends them: 404 the slot is gone, 409 the learner
    // already has a class then, 402 not enough credits.
    r.post("/appointment/schedule") { call ->
        val user = call.user()
        val teacher = teachers(call.state).firstOrNull { it.str("tutor_id") == call.field("tutor_id") }
            ?: throw HttpError(Reply(404, "Teacher not found", "text/plain"))
        val duration = call.field("duration")?.toIntOrNull() ?: 0
        if (duration <= 0 || duration % 15 != 0) throw HttpError(Reply(400, "Invalid duration", "text/plain"))
        val start = runCatching {
            java.time.LocalDateTime.parse(call.field("datetime").orEmpty().take(19)).atZone(ZoneOffset.UTC)
        }.getOrNull() ?: throw HttpError(Reply(400, "Invalid datetime", "text/plain"))
        val local = start.withZoneSameInstant(userZone(user))
        if (freeTimes(call.state, teacher, local.toLocalDate(), userZone(user), duration).none { it.isEqual(start) }) {
            throw HttpError(Reply(404, "This time is no longer available", "text/plain"))
        }
        val end = start.plusMinutes(duration.toLong())
        if (privateClasses(call.state).any { it.int("user") == user.int("id") && it.str("status") == "CONFIRMED" && overlaps(it, start, end) }) {
            throw HttpError(Reply(409, "You already have a class at this time", "text/plain"))
        }
        val cost = duration / 15
        val credits = user.int("tutoring_credits_available")
        if (credits < cost) throw HttpError(Reply(402, "Not enough credits", "text/plain"))
        user["tutoring_credits_available"] = credits - cost
        val id = call.state.nextId()
        val pc = obj(
            "id" to id, "user" to user.int("id"), "tutor_id" to teacher.str("tutor_id"), "status" to "CONFIRMED",
            "_at" to start.toString(), "duration" to duration, "focus" to call.field("focus").orEmpty().ifEmpty { "Grammar" },
            "topic" to call.field("topics").orEmpty(), "join_url" to "https://meet.example.org/private/$id", "join_on_url" to true,
        )
        privateClasses(call.state) += pc
        Reply.ok(obj(
            "prefs" to obj("available_tutoring_credits" to user.int("tutoring_credits_available")),
            "appointment" to privateClassView(call.state, pc),
        ))
    }

    // ---- the learner's private classes (VoxyApi.getPrivateClasses), newest first ----
    r.get("/api/v0/private-classes/") { call ->
        val user = call.user()
        val mine = privateClasses(call.state).filter { it.int("user") == user.int("id") }
            .sortedByDescending { privateStart(it) }
            .map { privateClassView(call.state, it) }
        Reply.ok(obj("count" to mine.size, "results" to mine))
    }

    // ---- cancel a private class (VoxyApi.cancelPrivateClass): credits back when 24 hours or more ahead ----
    r.post("/appointment/cancel") { call ->
        val user = call.user()
        val pc = privateClasses(call.state).firstOrNull { it.int("id").toString() == call.field("_id") && it.int("user") == user.int("id") }
            ?: throw HttpError(Reply(404, "Class not found", "text/plain"))
        if (pc.str("status") != "CONFIRMED") throw HttpError(Reply(400, "This class is already canceled", "text/plain"))
        val start = privateStart(pc)
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        if (!start.isAfter(now)) throw HttpError(Reply(400, "This class has already started", "text/plain"))
        pc["status"] = "CANCELED_USER"
        pc["user_cancellation_reason"] = call.field("reason").orEmpty()
        pc["cancellation_timestamp"] = now.format(BACKEND)
        if (!start.isBefore(now.plusHours(24))) {
            user["tutoring_credits_available"] = user.int("tutoring_credits_available") + pc.int("duration") / 15
        }
        Reply.ok(obj("available_tutoring_credits" to user.int("tutoring_credits_available")))
    }

    // ---- class feedback: the learner's past classes with the teacher's feedback (VoxyApi.getPrivateClassFeedback) ----
    r.get("/appointment/feedback") { call ->
        val user = call.user()
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val past = privateClasses(call.state)
            .filter { it.int("user") == user.int("id") && it.str("status") == "CONFIRMED" && !privateStart(it).plusMinutes(it.int("duration").toLong()).isAfter(now) }
            .sortedByDescending { privateStart(it) }
            .map { pc ->
                val teacher = teacherOf(call.state, pc)
                obj(
                    "_id" to pc.int("id").toString(),
                    "focus" to pc.str("focus"),
                    "status" to "completed",
                    "time" to privateStart(pc).withZoneSameInstant(userZone(user)).format(BACKEND),
                    "topics" to pc.str("topic"),
                    "duration" to pc.int("duration"),
                    "tutor" to (teacher?.let { teacherView(it) } ?: obj()),
                    "tutor_feedback" to pc["tutor_feedback"],
                    "user_feedback" to pc["user_feedback"],
                )
            }
        Reply.ok(obj("appointments" to past))
    }

    // ---- the teacher's feedback has been read (VoxyApi.setFeedbackRead) ----
    r.post("/appointment/read") { call ->
        val pc = pastClassForFeedback(call)
        pc.doc("tutor_feedback")?.set("viewed", true)
        Reply.ok(obj("_id" to pc.int("id").toString(), "viewed" to true))
    }

    // ---- the learner's feedback on a past class (VoxyApi.submitTeacherFeedback) ----
    r.post("/appointment/feedback") { call ->
        val pc = pastClassForFeedback(call)
        val helpful = call.field("helpful") ?: throw HttpError(Reply(400, "helpful is required", "text/plain"))
        pc["user_feedback"] = obj("helpful" to (helpful == "true"), "comments" to call.field("comments").orEmpty())
        Reply.ok(obj("_id" to pc.int("id").toString(), "user_feedback" to pc["user_feedback"]))
    }
}

// ---------------------------------------------------------------------------------------------------------
// group classes

private fun groupClasses(state: ServerState) = state.list("meeting_group_classes")

private fun groupClass(call: Call): Doc =
    groupClasses(call.state).firstOrNull { it.int("id").toString() == call.param("id") }
        ?: throw HttpError(Reply.error(404, "Not found."))

@Suppress("UNCHECKED_CAST")
private fun enrolled(gc: Doc): MutableList<Any?> = gc.getOrPut("enrolled") { mutableListOf<Any?>() } as MutableList<Any?>

private fun List<Any?>.hasUser(id: Int): Boolean = any { (it as? Number)?.toInt() == id }

private fun seatsLeft(gc: Doc) = gc.int("max_participants") - enrolled(gc).size

/** The server's start time: seeded as minutes from the server's start. */
private fun groupStart(gc: Doc): ZonedDateTime = startOf(gc, "starts_in_minutes")

private fun groupEnd(gc: Doc): ZonedDateTime = groupStart(gc).plusMinutes(gc.int("duration_minutes").toLong())

/** Resolves a "minutes from now" seed field once, into an absolute UTC time kept on the record. */
private fun startOf(doc: Doc, key: String): ZonedDateTime {
    val at = doc["_at"] as? String
    if (at != null) return ZonedDateTime.parse(at)
    val start = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES).plusMinutes(doc.int(key).toLong())
    doc["_at"] = start.toString()
    return start
}

private fun inJoiningWindow(start: ZonedDateTime, minutes: Int): Boolean {
    val now = ZonedDateTime.now(ZoneOffset.UTC)
    return !now.isBefore(start.minusMinutes(JOIN_EARLY_MINUTES)) && now.isBefore(start.plusMinutes(minutes.toLong()))
}

private fun userZone(user: Doc): ZoneId = runCatching { ZoneId.of(user.str("timezone")) }.getOrDefault(ZoneOffset.UTC)

/** 1 = Sunday ... 7 = Saturday, as the app sends them. */
private fun dayNumber(day: DayOfWeek) = day.value % 7 + 1

private fun groupClassView(gc: Doc, user: Doc, zone: ZoneId): Doc {
    val start = groupStart(gc)
    val local = start.withZoneSameInstant(zone)
    val end = local.plusMinutes(gc.int("duration_minutes").toLong())
    val reserved = enrolled(gc).hasUser(user.int("id"))
    return obj(
        "id" to gc.int("id"),
        "title" to gc.str("title"),
        "date" to local.format(DateTimeFormatter.ofPattern("EEE, MMM d")),
        "time" to "${local.format(HM)} - ${end.format(HM)}",
        "supplement" to gc["supplement"],
        "reserved" to reserved,
        "start_of_joining_window" to start.minusMinutes(JOIN_EARLY_MINUTES).withZoneSameInstant(ZoneOffset.UTC).format(WINDOW),
        "end_of_joining_window" to start.plusMinutes(gc.int("duration_minutes").toLong()).withZoneSameInstant(ZoneOffset.UTC).format(WINDOW),
        "levels" to gc["levels"],
        "available_reservations" to seatsLeft(gc),
        "tutor" to gc["tutor"],
        "can_join" to (reserved && inJoiningWindow(start, gc.int("duration_minutes"))),
        "join_url" to gc.str("join_url"),
        "join_on_url" to gc.bool("join_on_url"),
    )
}

// ---------------------------------------------------------------------------------------------------------
// the meeting

private fun videoSession(
    state: ServerState, user: Doc, room: String, classId: String, teacher: String,
    start: ZonedDateTime, minutes: Int, legacyUrl: String,
): Doc = obj(
    "token" to "zoom-${state.newToken()}",
    "userName" to "${user.str("first_name")} ${user.str("last_name")}".trim(),
    "isHost" to false,
    "roomName" to room,
    "classId" to classId,
    "password" to room.hashCode().toUInt().toString(36),
    "teacherName" to teacher,
    "lessonDate" to start.toInstant().toString(),
    "lessonDuration" to minutes,
    "currentDate" to ZonedDateTime.now(ZoneOffset.UTC).toInstant().toString(),
    "bluejeansLegacyUrl" to legacyUrl.ifEmpty { null },
    // No messaging network here: the class chat runs through the video session alone.
    "messagingCredentials" to null,
)

// ---------------------------------------------------------------------------------------------------------
// legacy private classes

private fun teachers(state: ServerState) = state.list("meeting_teachers")

private fun privateClasses(state: ServerState) = state.list("meeting_private_classes")

private fun teacherOf(state: ServerState, pc: Doc): Doc? = teachers(state).firstOrNull { it.str("tutor_id") == pc.str("tutor_id") }

private fun privateStart(pc: Doc): ZonedDateTime = startOf(pc, "starts_in_minutes")

private fun overlaps(pc: Doc, start: ZonedDateTime, end: ZonedDateTime): Boolean {
    val s = privateStart(pc)
    return s.isBefore(end) && s.plusMinutes(pc.int("duration").toLong()).isAfter(start)
}

/** The teacher as the app's Teacher reads it (no server-only keys such as the working hours). */
private fun teacherView(teacher: Doc): Doc = teacher.filterKeys { it != "hours" }.toMutableMap()

/**
 * A teacher's free start times on [day] in [zone]: the teacher's working hours ("hours", local to the
 * learner) not taken by a confirmed class, at least an hour from now.
 */
private fun freeTimes(state: ServerState, teacher: Doc, day: java.time.LocalDate, zone: ZoneId, duration: Int): List<ZonedDateTime> {
    val earliest = ZonedDateTime.now(ZoneOffset.UTC).plusHours(1)
    val taken = privateClasses(state).filter { it.str("tutor_id") == teacher.str("tutor_id") && it.str("status") == "CONFIRMED" }
    return (teacher["hours"] as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toInt() }
        .map { hour -> day.atTime(hour, 0).atZone(zone) }
        .filter { start ->
            val end = start.plusMinutes(duration.toLong())
            start.isAfter(earliest) && taken.none { overlaps(it, start, end) }
        }
}

private fun privateClassView(state: ServerState, pc: Doc): Doc {
    val teacher = teacherOf(state, pc)
    return obj(
        "id" to pc.int("id"),
        "status" to pc.str("status"),
        "cancellation_timestamp" to pc["cancellation_timestamp"],
        "user_cancellation_reason" to pc["user_cancellation_reason"],
        "duration_in_minutes" to pc.int("duration"),
        "topic" to pc.str("topic"),
        "starts_at" to privateStart(pc).withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
        "user" to pc.int("user"),
        "teacher" to teacher?.let { teacherView(it) },
        "join_url" to pc.str("join_url"),
        "join_on_url" to pc.bool("join_on_url"),
        "focus" to pc.str("focus"),
    )
}

private fun pastClassForFeedback(call: Call): Doc {
    val user = call.user()
    val pc = privateClasses(call.state).firstOrNull { it.int("id").toString() == call.field("_id") && it.int("user") == user.int("id") }
        ?: throw HttpError(Reply(404, "Class not found", "text/plain"))
    if (privateStart(pc).isAfter(ZonedDateTime.now(ZoneOffset.UTC))) throw HttpError(Reply(400, "This class has not taken place yet", "text/plain"))
    return pc
}
