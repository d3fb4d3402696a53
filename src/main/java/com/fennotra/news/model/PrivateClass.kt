/*
 * Holds one private session as read from JSON, with paired fields where one value stands in for
 * the other: id and _id, the two durations, starts_at and time, topic and topics, teacher and
 * tutor. Public getters read the primary value first and fall back to its partner. Status decides
 * the cancellation check, the shown label and the color, through Android resources.
 */
package com.fennotra.news.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class PrivateClass(
    var status: Status = Status.CONFIRMED,
    @SerialName("cancellation_timestamp") val cancellationTimestamp: String? = null,
    @SerialName("user_cancellation_reason") val userCancellationReason: String? = null,
    @SerialName("duration_in_minutes") private val durationInMinutes: Int = 0,
    @SerialName("topic") private var _topic: String? = null,
    @SerialName("starts_at") var _startsAt: String? = null,
    val user: Int = 0,
    @SerialName("teacher") private val _teacher: Teacher? = null,
    @SerialName("join_url") val joinUrl: String = "",
    @SerialName("private_session_bluejeans_external_id") val privateSessionBluejeansExternalId: Int = 0,
    @Transient var isJustBooked: Boolean = false,
    @Transient var isTimeToJoin: Boolean = false,
    @SerialName("join_on_url") var joinOnUrl: Boolean = false
) : java.io.Serializable {
    /**
     * The getter returns GRAMMAR when the field holds null, so reads never yield null.
     */
    @SerialName("focus")
    var focus: ClassFocus? = ClassFocus.GRAMMAR
        get() = field ?: ClassFocus.GRAMMAR
    private val tutor: Tutor = Tutor()
    private val time: String = ""
    private val topics: String = ""
    private var _id: Int = 0
    @SerialName("duration") private var _duration: Int = 0
    /**
     * A nonzero value wins, and zero falls back to _id. For example, a field of 0 with _id 42
     * reads as 42.
     */
    var id: Int = 0
        get() = if (field == 0) _id else field
        private set

    @Serializable
    enum class Status {
        CONFIRMED, CANCELED, PENDING, CANCELED_TUTOR, CANCELED_USER, TUTOR_FEEDBACK, USER_FEEDBACK
    }

    /**
     * Only the three canceled variants count. PENDING and the feedback statuses do not.
     */
    fun isCancelled(): Boolean = status == Status.CANCELED
            || status == Status.CANCELED_TUTOR
            || status == Status.CANCELED_USER

    /**
     * All three canceled variants share one label, uppercased with the device's default locale.
     * TUTOR_FEEDBACK and USER_FEEDBACK show the raw enum name.
     */
    fun getStatusTextResource(context: Context): String {
        return when (status) {
            Status.PENDING -> context.resources.getString(R.string.pending).uppercase(Locale.getDefault())
            Status.CONFIRMED -> context.resources.getString(R.string.confirmed).uppercase(Locale.getDefault())
            Status.CANCELED -> context.resources.getString(R.string.session_canceled).uppercase(Locale.getDefault())
            Status.CANCELED_TUTOR -> context.resources.getString(R.string.session_canceled).uppercase(Locale.getDefault())
            Status.CANCELED_USER -> context.resources.getString(R.string.session_canceled).uppercase(Locale.getDefault())
            else -> status.name
        }
    }

    /**
     * Every status other than PENDING or CONFIRMED, feedback ones included, gets the incorrect
     * color.
     */
    fun getStatusColor(context: Context): Int {
        val resource = when (status) {
            Status.PENDING -> R.color.secondary
            Status.CONFIRMED -> R.color.btn_correct_default
            else -> R.color.btn_incorrect_default
        }
        return ContextCompat.getColor(context, resource)
    }

    // Without a teacher, the tutor is converted to a Teacher through its JSON form.
    val teacher: Teacher
        get() = _teacher ?: Json { ignoreUnknownKeys = true }
            .decodeFromString(
                Teacher.serializer(),
                Json { ignoreUnknownKeys = true }.encodeToString(Tutor.serializer(), tutor)
            )
    /**
     * A null starts_at falls back to time.
     */
    val startTime: String
        get() = _startsAt ?: time
    /**
     * Zero minutes counts as absent. For example, 0 minutes with _duration 30 gives 30.
     */
    val duration: Int
        get() = if (durationInMinutes == 0) _duration else durationInMinutes
    val topic: String
        get() = _topic ?: topics
}
