// Stands in for the app server's live-instruction endpoints of the new private classes (TeachersApi,
// CalendarApi, ClassesApi) and the messenger's history (GET messages): teachers searched by availability,
// a teacher's free slots by week, booking a 1-1 class (takes the learner's credits and the slot), the
// learner's classes by mode (future / past / canceled), changing a class's focus, dismissing (cancelling)
// a class (credits back when cancelled outside the policy window; the slot is free again), and a class's
// chat history. Data: seed-classes.json (classes_teachers, classes_classes, classes_messages); times in the seed are hours
// from the server's start, so the classes lie around "now".
package com.fennotra.news.stub.api

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

private const val MINUTES_PER_CREDIT = 15
private const val CANCEL_WINDOW_HOURS = 24
private const val PAGE = 8
private const val WEEKS = 4
/** No class can be booked closer to now than this. */
private const val BOOKING_LEAD_MINUTES = 60L

private val ISO: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
private val FOCUS_SLUGS = mapOf(
    "Conversation" to "focusChoiceConversation",
    "Oral" to "focusChoiceOral",
    "Speaking Assessment" to "focusChoiceAssessment",
    "Grammar" to "focusChoiceGrammar",
    "Role play" to "focusChoiceRolePlay",
    "Writing" to "focusChoiceWriting",
)

fun classesRoutes(r: Router) {

    // ---- teachers (TeachersApi.getTeachersByPage) ----
    r.get("/live-instruction/v0/search/teacher/") { call ->
        call.user()
        val zone = zoneOf(call.query("student_timezone"))
        val language = call.query("student_learning_language").orEmpty()
        val dayParts = call.query["day_parts"].orEmpty().filter { it.isNotEmpty() }.toSet()
        val weekdays = call.query["weekdays"].orEmpty().filter { it.isNotEmpty() }.map { it.lowercase() }.toSet()
        val limit = call.query("limit")?.toIntOrNull() ?: PAGE
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val matching = teachers(call.state).filter { teacher ->
            (language.isEmpty() || teacher.classesStrings("languages").isEmpty() || language in teacher.classesStrings("languages")) &&
                (dayParts.isEmpty() && weekdays.isEmpty() ||
                    freeSlots(call.state, teacher, 30, now, now.plusWeeks(WEEKS.toLong())).any { start ->
                        val local = start.withZoneSameInstant(zone)
                        (weekdays.isEmpty() || local.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH).lowercase() in weekdays) &&
                            (dayParts.isEmpty() || dayPartOf(local.hour) in dayParts)
                    })
        }
        Reply.ok(obj(
            "total" to matching.size,
            "teachers" to matching.drop(offset).take(limit).map { publicTeacher(it) },
        ))
    }

    // ---- a teacher's free slots by week (CalendarApi.getAvailabilityByWeek); page 0..3 from this week ----
    r.get("/live-instruction/v0/calendar/avail/by_week/{page}") { call ->
        call.user()
        val page = call.param("page").toIntOrNull()?.takeIf { it in 0 until WEEKS } ?: return@get Reply.error(400, "Invalid page.")
        val teacher = teacherByHash(call.state, call.query("teacher_hashed_email")) ?: return@get Reply.error(404, "Teacher not found.")
        val zone = zoneOf(call.query("student_timezone"))
        val length = call.query("slots_length")?.toIntOrNull() ?: 30
        val monday = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(page.toLong())
        val weekStart = monday.atStartOfDay(zone)
        val weekEnd = weekStart.plusWeeks(1)
        val slots = freeSlots(call.state, teacher, length, weekStart, weekEnd).map { it.withZoneSameInstant(zone) }
        val hhmm = DateTimeFormatter.ofPattern("HH:mm")
        val days = (0 until 7).map { i ->
            val date = monday.plusDays(i.toLong())
            val daySlots = slots.filter { it.toLocalDate() == date }
            val periods = listOf("night" to (0 to 7), "morning" to (7 to 12), "afternoon" to (12 to 18), "evening" to (18 to 24))
                .map { (name, hours) ->
                    val start = date.atStartOfDay(zone).plusHours(hours.first.toLong())
                    val end = date.atStartOfDay(zone).plusHours(hours.second.toLong()).minusMinutes(1)
                    obj(
                        "name" to name,
                        "start" to start.format(ISO),
                        "end" to end.format(ISO),
                        "localized_time_start" to start.format(hhmm),
                        "localized_time_end" to end.format(hhmm),
                        "slots" to daySlots.filter { dayPartOf(it.hour) == name }.map { slot ->
                            val slotEnd = slot.plusMinutes(length.toLong())
                            obj(
                                "start" to slot.format(ISO),
                                "end" to slotEnd.format(ISO),
                                "localized_time_start" to slot.format(hhmm),
                                "localized_time_end" to slotEnd.format(hhmm),
                            )
                        },
                    )
                }
            obj(
                "day_number" to date.dayOfMonth.toString(),
                "day_abbreviate" to date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                "is_available" to daySlots.isNotEmpty(),
                "periods" to periods,
            )
        }
        val interval = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
        val focuses = teacher.classesStrings("focus_choices").ifEmpty { FOCUS_SLUGS.keys.toList() }
        Reply.ok(obj(
            "start" to weekStart.format(ISO),
            "end" to weekEnd.format(ISO),
            "page" to page,
            "localized_date_interval" to "${monday.format(interval)} - ${monday.plusDays(6).format(interval)}, ${monday.plusDays(6).year}",
            "focus_choices" to focuses,
            "focus_choice_slugs" to focuses.map { FOCUS_SLUGS[it] ?: it },
            "days" to days,
        ))
    }

    // ---- book a 1-1 class (CalendarApi.postPrivateClassBooking): 400 when the slot or the credits fail ----
    r.post("/live-instruction/v0/calendar/classes/book/1-1/") { call ->
        val user = call.user()
        val state = call.state
        val teacher = teacherByHash(state, call.field("teacher_hashed_email")) ?: return@post Reply.error(404, "Teacher not found.")
        val duration = call.field("duration_minutes")?.toIntOrNull() ?: return@post Reply.error(400, "duration_minutes is required.")
        if (duration !in listOf(30, 45, 60)) return@post Reply.error(400, "Invalid class duration.")
        val start = runCatching { ZonedDateTime.parse(call.field("scheduled_at").orEmpty(), ISO) }.getOrNull()
            ?: return@post Reply.error(400, "scheduled_at is not a valid date.")
        val focus = call.field("focus").orEmpty()
        if (focus.isNotEmpty() && focus !in FOCUS_SLUGS) return@post Reply.error(400, "Invalid focus.")
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        if (!isFree(state, teacher, start, duration, now)) return@post Reply.error(400, "This time is no longer available.")
        val credits = duration / MINUTES_PER_CREDIT
        val available = user.int("tutoring_credits_available")
        if (credits > available) return@post Reply.error(400, "Not enough credits: the class takes $credits, you have $available.")
        user["tutoring_credits_available"] = available - credits
        val booked = obj(
            "id" to state.nextId().toString(),
            "student" to user.int("id"),
            "teacher_hashed_email" to teacher.str("email_hash"),
            "focus" to focus,
            "topic" to "",
            "duration_minutes" to duration,
            "scheduled_at" to start.withZoneSameInstant(ZoneOffset.UTC).format(ISO),
            "language" to call.field("language_code").orEmpty(),
            "credits" to credits,
            "status" to "scheduled",
        )
        classes(state).add(booked)
        Reply.ok(classResponse(state, booked, now))
    }

    // ---- dismiss (cancel) a class (CalendarApi.deleteClass) ----
    r.patch("/live-instruction/v0/calendar/classes/{class_id}/dismiss") { call ->
        val user = call.user()
        val state = call.state
        // The same path dismisses a group-class reservation (MeetingRoutes): a class that is no 1-1 class goes there.
        val cls = ownClass(state, user, call.param("class_id")) ?: return@patch groupClassDismiss(call)
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        if (cls.str("status") == "canceled") return@patch Reply.error(422, "This class was already dismissed.")
        if (!startOf(cls).isAfter(now)) return@patch Reply.error(422, "A class that has begun can't be dismissed.")
        val withoutPenalty = Duration.between(now, startOf(cls)).toHours() >= CANCEL_WINDOW_HOURS
        cls["status"] = "canceled"
        cls["dismiss_slug"] = call.field("slug").orEmpty()
        cls["dismiss_reason"] = call.field("reasonServerMessage").orEmpty()
        cls["canceled_at"] = now.format(ISO)
        if (withoutPenalty) {
            user["tutoring_credits_available"] = user.int("tutoring_credits_available") + cls.int("credits")
            cls["refunded"] = true
        }
        Reply.done()
    }

    // ---- the learner's classes (ClassesApi.getClassesByPage): mode future | past | canceled ----
    r.get("/live-instruction/v0/calendar/classes/closest/") { call ->
        val user = call.user()
        val student = call.query("student")?.toIntOrNull()
        if (student != null && student != user.int("id")) return@get Reply.error(403, "You do not have permission to perform this action.")
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val mine = classes(call.state).filter { it.int("student") == user.int("id") }
        val list = when (call.query("mode")) {
            "past" -> mine.filter { it.str("status") != "canceled" && !endOf(it).isAfter(now) }.sortedByDescending { startOf(it) }
            "canceled" -> mine.filter { it.str("status") == "canceled" }.sortedByDescending { startOf(it) }
            else -> mine.filter { it.str("status") != "canceled" && endOf(it).isAfter(now) }.sortedBy { startOf(it) }
        }
        Reply.ok(obj(
            "data" to list.drop(offset).take(PAGE).map { classResponse(call.state, it, now) },
            "has_more" to (list.size > offset + PAGE),
        ))
    }

    // ---- change a class's focus (ClassesApi.updateClassFocus) ----
    r.patch("/live-instruction/v0/calendar/classes/{classId}/update-topic") { call ->
        val user = call.user()
        val cls = ownClass(call.state, user, call.param("classId")) ?: return@patch Reply.error(404, "Class not found.")
        val focus = call.field("focus").orEmpty()
        if (focus !in FOCUS_SLUGS) return@patch Reply.error(400, "Invalid focus.")
        cls["focus"] = focus
        call.field("topic")?.let { cls["topic"] = it }
        Reply.ok(classResponse(call.state, cls, ZonedDateTime.now(ZoneOffset.UTC)))
    }

    // ---- a class's chat history (ClassesApi.getMessagesByPage): the newest messages before a timetoken, a page read
    // oldest first (the app puts it above the rows it has and asks for the next one before its first row) ----
    r.get("/messenger/api/v1/messages") { call ->
        val user = call.user()
        val classId = call.query("object_reference_pk").orEmpty()
        ownClass(call.state, user, classId) ?: return@get Reply.error(404, "Class not found.")
        val limit = call.query("limit")?.toIntOrNull() ?: 50
        val before = call.query("timetoken")?.toLongOrNull()
        val all = call.state.list("classes_messages").filter { it.str("object_reference_pk") == classId }
            .sortedBy { it.str("timetoken").toLong() }
            .filter { before == null || it.str("timetoken").toLong() < before }
        val page = all.takeLast(limit)
        val hasMore = all.size > limit
        Reply.ok(obj(
            "results" to page,
            "has_more" to hasMore,
            "next_timetoken" to if (hasMore) page.first().str("timetoken") else null,
        ))
    }
}

/** MeetingRoutes' answer for the dismiss path, for ids that are not 1-1 classes. */
private fun groupClassDismiss(call: Call): Reply {
    val match = Router().also { meetingRoutes(it) }.find(call.method, call.path) ?: return Reply.error(404, "Class not found.")
    call.params = match.second
    return match.first(call)
}

// ---- teachers and their free time ----

private fun teachers(state: ServerState) = state.list("classes_teachers")

private fun teacherByHash(state: ServerState, hash: String?) = teachers(state).firstOrNull { it.str("email_hash") == hash }

private fun publicTeacher(t: Doc) = obj(
    "email_hash" to t.str("email_hash"),
    "image_url" to t.str("image_url"),
    "video_url" to t.str("video_url"),
    "name" to t.str("name"),
    "expert" to t.str("expert"),
    "score" to t["score"],
    "mentored" to t["mentored"],
    "profile_info" to t.str("profile_info"),
    "accent" to t.str("accent"),
    "spoken_languages" to t.classesStrings("spoken_languages"),
)

private fun zoneOf(id: String?): ZoneId = runCatching { ZoneId.of(id) }.getOrDefault(ZoneOffset.UTC)

/** The app's day parts (DayPart): night 0-6, morning 7-11, afternoon 12-17, evening 18-23. */
private fun dayPartOf(hour: Int) = when {
    hour < 7 -> "night"
    hour < 12 -> "morning"
    hour < 18 -> "afternoon"
    else -> "evening"
}

/**
 * A teacher's working hours: "hours" = [{"weekdays": ["monday", ...], "from": 9, "to": 12}] in UTC, whole hours;
 * slots start every 30 minutes and must end inside the window.
 */
private fun workingSlots(teacher: Doc, length: Int, from: ZonedDateTime, to: ZonedDateTime): List<ZonedDateTime> {
    val out = mutableListOf<ZonedDateTime>()
    var day = from.withZoneSameInstant(ZoneOffset.UTC).toLocalDate().minusDays(1)
    val lastDay = to.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
    while (!day.isAfter(lastDay)) {
        val weekday = day.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH).lowercase()
        teacher.docs("hours").filter { weekday in it.classesStrings("weekdays") }.forEach { window ->
            val windowEnd = day.atStartOfDay(ZoneOffset.UTC).plusHours(window.int("to").toLong())
            var slot = day.atStartOfDay(ZoneOffset.UTC).plusHours(window.int("from").toLong())
            while (!slot.plusMinutes(length.toLong()).isAfter(windowEnd)) {
                if (!slot.isBefore(from) && slot.isBefore(to)) out += slot
                slot = slot.plusMinutes(30)
            }
        }
        day = day.plusDays(1)
    }
    return out.distinct().sorted()
}

/** Slots in [from, to) the teacher works, not taken by a class and not too soon to book. */
private fun freeSlots(state: ServerState, teacher: Doc, length: Int, from: ZonedDateTime, to: ZonedDateTime): List<ZonedDateTime> {
    val now = ZonedDateTime.now(ZoneOffset.UTC)
    return workingSlots(teacher, length, from, to).filter { isFree(state, teacher, it, length, now) }
}

private fun isFree(state: ServerState, teacher: Doc, start: ZonedDateTime, length: Int, now: ZonedDateTime): Boolean {
    if (start.isBefore(now.plusMinutes(BOOKING_LEAD_MINUTES)) || start.isAfter(now.plusWeeks(WEEKS.toLong() + 1))) return false
    val end = start.plusMinutes(length.toLong())
    val works = workingSlots(teacher, length, start, start.plusMinutes(1)).any { it.isEqual(start) }
    return works && classes(state).none { c ->
        c.str("teacher_hashed_email") == teacher.str("email_hash") && c.str("status") != "canceled" &&
            startOf(c).isBefore(end) && endOf(c).isAfter(start)
    }
}

// ---- classes ----

/** The classes; seeded ones get their times from "starts_in_hours" on first use. */
private fun classes(state: ServerState): MutableList<Doc> {
    val list = state.list("classes_classes")
    list.filter { it["scheduled_at"] == null }.forEach { c ->
        val base = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS)
        c["scheduled_at"] = base.plusHours(c.int("starts_in_hours").toLong()).format(ISO)
        if (c["credits"] == null) c["credits"] = c.int("duration_minutes") / MINUTES_PER_CREDIT
    }
    return list
}

private fun ownClass(state: ServerState, user: Doc, id: String) =
    classes(state).firstOrNull { it.str("id") == id && it.int("student") == user.int("id") }

private fun startOf(c: Doc): ZonedDateTime = ZonedDateTime.parse(c.str("scheduled_at"), ISO)
private fun endOf(c: Doc): ZonedDateTime = startOf(c).plusMinutes(c.int("duration_minutes").toLong())

private fun classResponse(state: ServerState, c: Doc, now: ZonedDateTime): Doc {
    val start = startOf(c)
    val end = endOf(c)
    val teacher = teacherByHash(state, c.str("teacher_hashed_email"))
    val canceled = c.str("status") == "canceled"
    val canCancel = !canceled && start.isAfter(now)
    return obj(
        "id" to c.str("id"),
        "title" to c.str("title"),
        "topic" to c.str("topic"),
        "focus" to c.str("focus"),
        "duration_minutes" to c.int("duration_minutes"),
        "teacher_settings" to obj("name" to teacher?.str("name").orEmpty(), "image_url" to teacher?.str("image_url").orEmpty()),
        "join_time_min" to start.minusMinutes(10).format(ISO),
        "join_time_max" to end.format(ISO),
        "streaming_join_url" to "https://classroom.example.org/join/${c.str("id")}",
        "start" to start.format(ISO),
        "scheduled_ending_at" to end.format(ISO),
        "teacher_hashed_email" to c.str("teacher_hashed_email"),
        "scheduled_at" to start.format(ISO),
        "category" to obj("type" to "1_1", "language" to obj("name" to "English")),
        "permissions" to obj(
            "can_cancel" to canCancel,
            "can_cancel_without_penalty" to (canCancel && Duration.between(now, start).toHours() >= CANCEL_WINDOW_HOURS),
            "cancel_window_hours" to CANCEL_WINDOW_HOURS,
        ),
        "lesson_data" to null,
    )
}

private fun Map<String, Any?>.classesStrings(key: String): List<String> = (this[key] as? List<Any?>).orEmpty().map { it.toString() }
