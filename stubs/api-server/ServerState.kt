// Stands in for the app server's data store: the in-memory state of the API stand-in server, loaded from
// seed.json. The seed becomes plain mutable maps and lists (Doc), which the routes read, change and send
// back as JSON; keys the seed holds for the server only (a user's "password") are never sent.
package com.fennotra.news.stub.api

import java.io.File
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

typealias Doc = MutableMap<String, Any?>

class ServerState(val data: Doc) {

    /** Signed-in sessions: app token → user id. */
    val tokens = mutableMapOf<String, Int>()

    /** What the server "sent" (sign-in e-mail links, SMS codes), newest last: {kind, to, text, link|code}. */
    val outbox = mutableListOf<Doc>()

    private var lastId = 100000

    fun nextId(): Int = ++lastId

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    /** A top-level list of the seed (made empty if absent), e.g. list("users"). */
    @Suppress("UNCHECKED_CAST")
    fun list(name: String): MutableList<Doc> = data.getOrPut(name) { mutableListOf<Doc>() } as MutableList<Doc>

    /** A top-level object of the seed (made empty if absent), e.g. doc("organization"). */
    @Suppress("UNCHECKED_CAST")
    fun doc(name: String): Doc = data.getOrPut(name) { mutableMapOf<String, Any?>() } as Doc

    val users: MutableList<Doc> get() = list("users")
    val organization: Doc get() = doc("organization")

    fun userById(id: Int): Doc? = users.firstOrNull { it.int("id") == id }

    /** By e-mail (any case), login name or phone number. */
    fun findUser(id: String): Doc? {
        val key = id.trim()
        if (key.isEmpty()) return null
        return users.firstOrNull {
            it.str("email").equals(key, true) || it.str("login") == key ||
                (it.str("phone_number").isNotEmpty() && it.str("phone_number") == key)
        }
    }

    fun userForToken(token: String): Doc? = tokens[token]?.let { userById(it) }

    fun signIn(user: Doc): String = newToken().also { tokens[it] = user.int("id") }

    /**
     * The membership is over unless its end date ("yyyy-MM-dd") lies after today: the same rule as the
     * app's UserManager.isExpired. The seed gives no membership that runs past today.
     */
    fun isMembershipExpired(user: Doc): Boolean {
        val end = user["membership_end_date"] as? String ?: return true
        return try {
            !LocalDate.parse(end).isAfter(LocalDate.now())
        } catch (e: Exception) {
            true
        }
    }

    /** A user as the app's model.User reads it: everything but the server-only keys. */
    fun publicUser(user: Doc): Doc {
        val out = user.filterKeys { it !in SERVER_ONLY_USER_KEYS }.toMutableMap()
        out["organization"] = organization.filterKeys { it !in SERVER_ONLY_ORG_KEYS }
        return out
    }

    companion object {
        val SERVER_ONLY_USER_KEYS = setOf("password", "login", "is_deactivated")
        val SERVER_ONLY_ORG_KEYS = setOf("access_codes", "slug_aliases", "active_backends", "is_deactivated")

        /**
         * [file] and then each part's own seed beside it (seed-<part>.json), whose top-level keys are added; a list
         * that an earlier seed already holds under the same key gets the later seed's items appended (two parts
         * serving one endpoint, e.g. the activity lab's content of seed-activitylab.json and seed-picture-hunt-swipes.json).
         */
        @Suppress("UNCHECKED_CAST")
        fun load(file: File): ServerState {
            val data = fromJson(Json.parseToJsonElement(file.readText())) as Doc
            file.absoluteFile.parentFile.listFiles { f -> f.name.startsWith("seed-") && f.name.endsWith(".json") }.orEmpty()
                .sortedBy { it.name }.forEach { seed ->
                    (fromJson(Json.parseToJsonElement(seed.readText())) as Doc).forEach { (key, value) ->
                        val held = data[key]
                        if (held is MutableList<*> && value is List<*>) (held as MutableList<Any?>).addAll(value) else data[key] = value
                    }
                }
            return ServerState(data)
        }
    }
}

// ---- JSON <-> plain values (Doc = MutableMap, MutableList, String, Long/Int/Double, Boolean, null) ----

fun fromJson(element: JsonElement): Any? = when (element) {
    is JsonNull -> null
    is JsonObject -> element.mapValuesTo(mutableMapOf()) { fromJson(it.value) }
    is JsonArray -> element.mapTo(mutableListOf()) { fromJson(it) }
    is JsonPrimitive -> when {
        element.isString -> element.content
        element.booleanOrNull != null -> element.booleanOrNull
        element.longOrNull != null -> element.longOrNull
        else -> element.doubleOrNull
    }
}

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    is Array<*> -> JsonArray(value.map { toJson(it) })
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    else -> JsonPrimitive(value.toString())
}

/** A JSON value as plain text (a string's content, a number or boolean as written). */
fun plain(element: JsonElement): String? = when (element) {
    is JsonNull -> null
    is JsonPrimitive -> element.content
    else -> element.toString()
}

fun obj(vararg pairs: Pair<String, Any?>): Doc = mutableMapOf(*pairs)

fun Map<String, Any?>.str(key: String): String = this[key]?.toString() ?: ""
fun Map<String, Any?>.int(key: String): Int = (this[key] as? Number)?.toInt() ?: this[key]?.toString()?.toIntOrNull() ?: 0
fun Map<String, Any?>.bool(key: String): Boolean = this[key] == true || this[key] == "true"

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.doc(key: String): Doc? = this[key] as? Doc

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.docs(key: String): MutableList<Doc> = (this[key] as? MutableList<Doc>) ?: mutableListOf()
