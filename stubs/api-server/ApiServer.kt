// Stands in for the app's own REST server (which can't be had here): a small working server on a loopback
// port of the caller's choosing. State lives in memory (ServerState), seeded at start from seed.json beside
// this file. Test code only (compiled by test-compile). Each part's endpoints sit in a file of their own
// (SignInRoutes.kt, ...) and are registered from ROUTE_SETS below.
package com.fennotra.news.stub.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Every part's route registrations; a part adds its own function here. */
val ROUTE_SETS: List<(Router) -> Unit> = listOf(
    ::signInRoutes,
    ::catalogRoutes,
    ::classesRoutes,
    ::homeRoutes, // before meetingRoutes: HomeRoutes answers the video session of ClassesRoutes' 1-1 classes and passes other ids on to MeetingRoutes
    ::meetingRoutes,
    ::accountRoutes,
    ::unitsRoutes,
    ::lessonLabRoutes,
    ::activityLabRoutes,
    ::translationRoutes,
)

class ApiServer(private val seedFile: File = File(DEFAULT_SEED)) {

    lateinit var state: ServerState
        private set
    private val router = Router().also { r -> ROUTE_SETS.forEach { it(r) } }
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server!!.address.port

    /** What the app stores as its server URL (PersCacheManager.url → Vars.BASE_URL); ends with "/". */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts on 127.0.0.1:[port] (0 = a free port) with fresh state from the seed file. */
    fun start(port: Int = 0): ApiServer {
        state = ServerState.load(seedFile)
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { handle(it) }
        executor = Executors.newCachedThreadPool().also { http.executor = it }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        executor?.shutdownNow()
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call.from(exchange, state)
            val match = router.find(call.method, call.path)
            when {
                match == null -> Reply.error(404, "No route for ${call.method} ${call.path}")
                else -> {
                    call.params = match.second
                    // One request at a time touches the state.
                    synchronized(state) { match.first(call) }
                }
            }
        } catch (e: HttpError) {
            e.reply
        } catch (e: Exception) {
            Reply.error(500, e.toString())
        }
        println("API ${exchange.requestMethod} ${exchange.requestURI} -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        const val DEFAULT_SEED = "stubs/api-server/seed.json"
    }
}

typealias Handler = (Call) -> Reply

/** Method + path pattern ("/api/v0/users/{user_id}") → handler. A trailing "/" does not matter. */
class Router {
    private class Route(val method: String, val segments: List<String>, val handler: Handler)
    private val routes = mutableListOf<Route>()

    fun add(method: String, pattern: String, handler: Handler) {
        routes += Route(method.uppercase(), split(pattern), handler)
    }
    fun get(pattern: String, handler: Handler) = add("GET", pattern, handler)
    fun post(pattern: String, handler: Handler) = add("POST", pattern, handler)
    fun put(pattern: String, handler: Handler) = add("PUT", pattern, handler)
    fun patch(pattern: String, handler: Handler) = add("PATCH", pattern, handler)
    fun delete(pattern: String, handler: Handler) = add("DELETE", pattern, handler)

    fun find(method: String, path: String): Pair<Handler, Map<String, String>>? {
        val parts = split(path)
        for (route in routes) {
            if (route.method != method || route.segments.size != parts.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.indices.all { i ->
                val seg = route.segments[i]
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params[seg.substring(1, seg.length - 1)] = parts[i]; true
                } else seg == parts[i]
            }
            if (matches) return route.handler to params
        }
        return null
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
}

/** One request: path params, query, headers, body (form-encoded or JSON), and the server state. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    private val headers: Map<String, List<String>>,
    val body: String,
    val state: ServerState,
) {
    var params: Map<String, String> = emptyMap()

    fun param(name: String): String = params[name] ?: throw HttpError(Reply.error(400, "missing $name"))
    fun query(name: String): String? = query[name]?.firstOrNull()
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()

    /** Form fields (application/x-www-form-urlencoded); the app's interceptor may label any body as JSON. */
    val form: Map<String, String> by lazy { if (isJsonBody) emptyMap() else parseQuery(body).mapValues { it.value.first() } }
    val json: JsonElement? by lazy { if (isJsonBody) Json.parseToJsonElement(body) else null }
    val jsonObject: JsonObject get() = json as? JsonObject ?: JsonObject(emptyMap())
    private val isJsonBody get() = body.trimStart().let { it.startsWith("{") || it.startsWith("[") }

    /** A field from a form or a JSON object body, as text. */
    fun field(name: String): String? = form[name] ?: jsonObject[name]?.let { plain(it) }

    /** The bearer token the app's OkHttpClientProvider sends: "Authorization: Bearer <CacheManager.userToken>". */
    val token: String? get() = header("Authorization")?.removePrefix("Bearer")?.trim()?.ifEmpty { null }

    /** The signed-in user, or a 401 (the app signs out on a 401 outside login URLs). */
    fun user(): Doc = token?.let { state.userForToken(it) }
        ?: throw HttpError(Reply.json(401, obj("detail" to "Authentication credentials were not provided.")))

    /** The signed-in user, who must be the one named in the path. */
    fun userInPath(name: String = "user_id"): Doc {
        val user = user()
        if (user.int("id").toString() != param(name)) throw HttpError(Reply.error(403, "You do not have permission to perform this action."))
        return user
    }

    companion object {
        fun from(exchange: HttpExchange, state: ServerState): Call {
            val uri = exchange.requestURI
            return Call(
                method = exchange.requestMethod.uppercase(),
                path = uri.rawPath.split('/').joinToString("/") { decode(it.replace("+", "%2B")) },
                query = parseQuery(uri.rawQuery ?: ""),
                headers = exchange.requestHeaders,
                body = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) },
                state = state,
            )
        }

        fun parseQuery(text: String): Map<String, List<String>> = text.split('&').filter { it.isNotEmpty() }
            .map { val i = it.indexOf('='); if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1)) }
            .groupBy({ it.first }, { it.second })

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    }
}

class Reply(
    val status: Int,
    val body: String = "",
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(status: Int, value: Any?): Reply = Reply(status, toJson(value).toString())
        fun ok(value: Any?): Reply = json(200, value)
        /** A success whose body the app does not read (Response<Void>, ResponseBody). */
        fun done(status: Int = 200): Reply = Reply(status, "{}")
        /** The server's usual error body; ErrorResponse.message reads "detail". */
        fun error(status: Int, detail: String): Reply = json(status, obj("detail" to detail))
        fun redirect(location: String): Reply = Reply(302, "", headers = mapOf("Location" to location))
    }
}

/** Thrown by handlers to answer with [reply] at once. */
class HttpError(val reply: Reply) : RuntimeException(reply.body)
