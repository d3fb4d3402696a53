// Stands in for the app server's start and sign-in endpoints (VoxyApi, FeaturesApi) and for the Okta
// sign-in service (OktaApiService, under Vars.OKTA_DOMAIN = BASE_URL + "okta/"): feature flags and
// configurations, user info, login, user/organisation lookup, e-mail link, the organisation's single
// sign-on (its web page and IdP), enrolment, set password, privacy policy, needs analysis, SMS-code
// sign-in. Answers are built from ServerState.
package com.fennotra.news.stub.api

import java.net.URLEncoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.random.Random

fun signInRoutes(r: Router) {

    // ---- features (FeaturesApi, VoxyApi.getFeatures / getFeatureConfigurations) ----
    r.get("/api/v0/feature-flags") { call ->
        call.user()
        Reply.ok(call.state.doc("feature_flags"))
    }
    r.get("/api/v0/feature-configurations/") { call ->
        call.user()
        val configs = call.state.list("feature_configurations")
        Reply.ok(obj("count" to configs.size, "results" to configs))
    }

    // ---- user ----
    r.get("/api/v0/users/{user_id}") { call ->
        Reply.ok(call.state.publicUser(call.userInPath()))
    }
    r.get("/logout") { call ->
        call.token?.let { call.state.tokens.remove(it) }
        Reply.done()
    }

    // ---- login (form: email, password, api_key, language, auth_token) → Registration ----
    r.post("/login") { call ->
        val state = call.state
        val authToken = call.field("auth_token").orEmpty()
        val user = if (authToken.isNotEmpty()) {
            // A sign-in link's token works once.
            state.list("auth_tokens").firstOrNull { it.str("token") == authToken }?.let { link ->
                state.list("auth_tokens").remove(link)
                state.userById(link.int("user_id"))
            }
        } else {
            state.findUser(call.field("email").orEmpty())
                ?.takeIf { it.str("password").isNotEmpty() && it.str("password") == call.field("password") }
        } ?: return@post Reply.json(401, obj(
            "detail" to "Unable to log in with provided credentials.",
            "non_field_errors" to listOf("Unable to log in with provided credentials."),
        ))
        if (user.bool("is_deactivated") || state.organization.bool("is_deactivated")) {
            return@post Reply.error(403, "This account is deactivated.")
        }
        Reply.ok(obj(
            "token" to state.signIn(user),
            "user" to state.publicUser(user),
            "feature_flags" to state.doc("feature_flags"),
        ))
    }

    // ---- who is this / which organisation (UserInstance) ----
    r.get("/api/v0/authentication/organization/user/{id}/") { call ->
        val user = call.state.findUser(call.param("id")) ?: return@get Reply.error(404, "Not found.")
        Reply.ok(userInstance(call.state, user))
    }
    r.get("/api/v0/authentication/organization/slug/{id}/") { call ->
        val org = call.state.organization
        val slug = call.param("id")
        if (org.str("slug") != slug && slug !in org.docsOrStrings("slug_aliases")) return@get Reply.error(404, "Not found.")
        Reply.ok(userInstance(call.state, null))
    }

    // ---- e-mail sign-in link (form: email, mobile_url_requester, mobile_url_domain) ----
    r.post("/email/send-auth-token") { call ->
        val state = call.state
        val email = call.field("email").orEmpty()
        // Answered alike for unknown addresses, so the answer tells nobody who has an account.
        state.findUser(email)?.let { user ->
            val token = state.newToken()
            state.list("auth_tokens").add(obj("token" to token, "user_id" to user.int("id")))
            val link = "${call.field("mobile_url_requester").orEmpty()}${call.field("mobile_url_domain").orEmpty()}/login?auth_token=$token"
            state.outbox.add(obj("kind" to "email", "to" to user.str("email"), "link" to link, "token" to token))
        }
        Reply.ok(obj("detail" to "If the address has an account, a sign-in link was sent to it."))
    }

    // ---- the organisation's single sign-on, as the browser goes through it (outside the app): the web
    // sign-in page BASE_URL v2/#/login/<slug>?next=<app link>, the organisation's IdP and its answer in one.
    // The learner signs in at the IdP (form: email, password, next) and the browser is sent back to the
    // app's link with a one-time auth_token, which the app exchanges for a session through POST login. ----
    r.post("/v2/login/{slug}") { call ->
        val state = call.state
        val org = state.organization
        val slug = call.param("slug")
        if (org.str("slug") != slug && slug !in org.docsOrStrings("slug_aliases")) return@post Reply.error(404, "Not found.")
        val sso = org.docs("active_backends").any {
            SSO_PROVIDERS.any { p -> it.str("idp_provider").uppercase().contains(p) }
        }
        if (!sso) return@post Reply.error(404, "This organisation does not sign in through single sign-on.")
        val next = call.field("next")?.takeIf { it.isNotBlank() } ?: return@post Reply.error(400, "next is required")
        val user = state.findUser(call.field("email").orEmpty())
            ?.takeIf { it.str("password").isNotEmpty() && it.str("password") == call.field("password") }
            ?: return@post Reply.error(401, "Unable to log in with provided credentials.")
        if (user.bool("is_deactivated") || org.bool("is_deactivated")) return@post Reply.error(403, "This account is deactivated.")
        val token = state.newToken()
        state.list("auth_tokens").add(obj("token" to token, "user_id" to user.int("id")))
        Reply.redirect("$next?auth_token=${URLEncoder.encode(token, "UTF-8")}")
    }

    // ---- forgot password ({email}) ----
    r.post("/api/v0/reset-password/") { call ->
        val state = call.state
        state.findUser(call.field("email").orEmpty())?.let { user ->
            state.outbox.add(obj("kind" to "email", "to" to user.str("email"), "text" to "reset-password"))
        }
        Reply.done()
    }

    // ---- enrolment with an access code (form) → 201, or 400 {errors:{field:[..]}} ----
    r.post("/post-enroll") { call ->
        val state = call.state
        val f = { name: String -> call.field(name).orEmpty().trim() }
        val errors = mutableMapOf<String, List<String>>()
        val codes = state.organization.docsOrStrings("access_codes")
        if (f("access_code").uppercase() !in codes.map { it.uppercase() }) errors["access_code"] = listOf("This access code is not valid.")
        if (f("first_name").isEmpty()) errors["first_name"] = listOf("This field may not be blank.")
        val email = f("email")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = listOf("Enter a valid email address.")
        else if (state.findUser(email) != null) errors["email"] = listOf("A user with this email already exists.")
        val password = call.field("password").orEmpty()
        if (password.length < 8) errors["password"] = listOf("This password is too short. It must contain at least 8 characters.")
        if (f("native_language").isEmpty()) errors["native_language"] = listOf("This field may not be blank.")
        if (errors.isNotEmpty()) return@post Reply.json(400, obj("errors" to errors))

        val template = state.users.firstOrNull()
        val user = obj(
            "id" to state.nextId(),
            "email" to email,
            "password" to password,
            "first_name" to f("first_name"),
            "last_name" to f("last_name"),
            "native_language" to f("native_language"),
            "phone_number" to f("phone_number"),
            "language" to "en",
            "is_active" to true,
            "timezone" to (template?.get("timezone") ?: "UTC"),
            "learning_language_id" to (template?.get("learning_language_id") ?: "en"),
            // The organisation's membership, which (as in the seed) runs to no later than today.
            "membership_end_date" to state.organization["membership_end_date"],
            "must_accept_privacy_policy" to true,
            "privacy_policy_url" to state.organization.str("terms_and_conditions_url"),
            "scale_levels" to (template?.get("scale_levels") ?: mutableListOf<Any?>()),
        )
        state.users.add(user)
        Reply.done(201)
    }

    // ---- set password ({password}) ----
    r.put("/api/v0/set-password/{id}") { call ->
        val user = call.userInPath("id")
        val password = call.field("password").orEmpty()
        if (password.length < 8) return@put Reply.json(400, listOf("This password is too short. It must contain at least 8 characters."))
        user["password"] = password
        user["must_set_password"] = false
        Reply.done()
    }

    // ---- privacy policy ----
    r.get("/u/accept-terms-and-conditions/") { call ->
        val user = call.user()
        user["must_accept_privacy_policy"] = false
        user["accept_terms_and_conditions"] = true
        Reply.done()
    }

    // ---- needs analysis ----
    r.get("/api/v0/needs-analysis-progresses/{id}") { call ->
        Reply.ok(needsAnalysisOf(call, call.user()))
    }
    r.get("/api/v0/orientation/{user_id}/") { call ->
        call.userInPath()
        Reply.ok(call.state.doc("orientation"))
    }
    r.put("/api/v0/module-progresses/{module_progress_id}/") { call ->
        val user = call.user()
        val progress = call.state.list("needs_analysis_progresses").firstOrNull { it.int("id") == user.int("needs_analysis_progress_id") }
            ?: return@put Reply.error(404, "Not found.")
        val moduleProgress = progress.docs("module_progresses").firstOrNull { it.int("id").toString() == call.param("module_progress_id") }
            ?: return@put Reply.error(404, "Not found.")
        val questions = moduleProgress.doc("module")?.docs("questions") ?: mutableListOf()
        @Suppress("UNCHECKED_CAST")
        val sent = (fromJson(call.jsonObject["module"] ?: kotlinx.serialization.json.JsonNull) as? Doc)?.docs("questions")
        if (sent != null && questions.isNotEmpty()) {
            // Answers: each question's chosen options, by question id.
            val answers = sent.associateBy({ it.int("id") }, { it.docs("question_progresses") })
            val errors = questions.filter { it.bool("is_required") && answers[it.int("id")].isNullOrEmpty() }
                .map { obj("message" to "This question is required.", "question_id" to it.int("id")) }
            if (errors.isNotEmpty()) return@put Reply.json(400, obj("errors" to errors, "non_field_errors" to listOf<String>()))
            questions.forEach { q ->
                q["question_progresses"] = answers[q.int("id")].orEmpty()
                    .map { obj("question_id" to q.int("id"), "option_id" to it["option_id"]) }.toMutableList()
            }
        }
        moduleProgress["is_complete"] = true
        if (progress.docs("module_progresses").all { it.bool("is_complete") }) {
            progress["is_complete"] = true
            user["must_take_needs_analysis"] = false
        }
        Reply.ok(moduleProgress)
    }

    // ---- SMS-code sign-in: the app server's /authentication/authn, then the Okta stand-in ----
    r.post("/authentication/authn") { call ->
        val state = call.state
        val user = state.findUser(call.field("email") ?: call.field("login").orEmpty())
            ?.takeIf { it.str("phone_number").isNotEmpty() }
            ?: return@post Reply.json(401, oktaError("E0000004", "Authentication failed"))
        val stateToken = state.newToken()
        val factorId = "sms${user.int("id")}"
        state.list("okta_transactions").add(obj("state_token" to stateToken, "factor_id" to factorId, "user_id" to user.int("id")))
        val phone = user.str("phone_number")
        Reply.ok(obj(
            "stateToken" to stateToken,
            "status" to "MFA_REQUIRED",
            "expiresAt" to Instant.now().plus(5, ChronoUnit.MINUTES).toString(),
            "_embedded" to obj("factors" to listOf(obj(
                "id" to factorId,
                "factorType" to "sms",
                "provider" to "OKTA",
                "vendorName" to "OKTA",
                "profile" to obj("phoneNumber" to "+X XXX-XXX-" + phone.takeLast(4)),
                "_links" to obj("verify" to obj(
                    "href" to "okta/api/v1/authn/factors/$factorId/verify",
                    "hints" to obj("allow" to listOf("POST")),
                )),
            ))),
        ))
    }
    // {stateToken} sends a code by SMS; {stateToken, passCode} checks it and gives a session token.
    r.post("/okta/api/v1/authn/factors/{factor_id}/verify") { call ->
        val state = call.state
        val transaction = state.list("okta_transactions").firstOrNull {
            it.str("state_token") == call.field("stateToken") && it.str("factor_id") == call.param("factor_id")
        } ?: return@post Reply.json(403, oktaError("E0000011", "Invalid token provided"))
        val user = state.userById(transaction.int("user_id"))!!
        val passCode = call.field("passCode")
        if (passCode.isNullOrEmpty()) {
            val code = "%06d".format(Random.nextInt(1_000_000))
            transaction["code"] = code
            // Okta sends this code to the phone by text message, but this stub sends nothing: it
            // only adds the code to the outbox, where it can be read back.
            state.outbox.add(obj("kind" to "sms", "to" to user.str("phone_number"), "code" to code))
            return@post Reply.ok(obj("stateToken" to transaction.str("state_token"), "status" to "MFA_CHALLENGE"))
        }
        if (transaction["code"] == null || passCode != transaction.str("code")) {
            return@post Reply.json(403, oktaError("E0000068", "Invalid Passcode/Answer"))
        }
        state.list("okta_transactions").remove(transaction)
        val sessionToken = state.newToken()
        state.list("okta_sessions").add(obj("session_token" to sessionToken, "user_id" to user.int("id")))
        Reply.ok(obj(
            "status" to "SUCCESS",
            "sessionToken" to sessionToken,
            "expiresAt" to Instant.now().plus(5, ChronoUnit.MINUTES).toString(),
        ))
    }
    // Okta's authorize: a valid session token is sent on to the app server's callback with a one-time code.
    r.get("/okta/oauth2/default/v1/authorize") { call ->
        val state = call.state
        // Okta's authorize endpoint also requires client_id, response_type, scope and state, and
        // checks the redirect URI against the client's registration. This stub reads only
        // sessionToken, redirect_uri and state, lets state be missing, and checks no client or
        // redirect URI.
        val session = state.list("okta_sessions").firstOrNull { it.str("session_token") == call.query("sessionToken") }
            ?: return@get Reply.json(401, oktaError("E0000004", "Authentication failed"))
        state.list("okta_sessions").remove(session)
        val redirect = call.query("redirect_uri") ?: return@get Reply.error(400, "redirect_uri is required")
        val code = state.newToken()
        state.list("okta_codes").add(obj("code" to code, "user_id" to session.int("user_id")))
        val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }
        Reply.redirect("$redirect?code=${enc(code)}&state=${enc(call.query("state").orEmpty())}")
    }
    // The app server's callback: the code becomes an app token (LoginResponse).
    r.get("/authentication/oauth2/v2/callback") { call ->
        val state = call.state
        val grant = state.list("okta_codes").firstOrNull { it.str("code") == call.query("code") }
            ?: return@get Reply.error(401, "Invalid authorization code.")
        state.list("okta_codes").remove(grant)
        val user = state.userById(grant.int("user_id"))!!
        Reply.ok(obj(
            "token" to state.signIn(user),
            "userId" to user.int("id"),
            "authenticated" to true,
            "platform" to "android",
            "application_language" to user.str("language").ifEmpty { "en" },
        ))
    }
}

/** The providers (UserInstance.IdpProvider, matched as the app does) that sign in on the web sign-in page. */
private val SSO_PROVIDERS = listOf("TERRA", "SAML", "OAUTH2")

/** The organisation as UserInstance, with the user's own state when one is given. */
private fun userInstance(state: ServerState, user: Doc?): Doc {
    val org = state.organization
    val out = obj(
        "name" to org.str("name"),
        "slug" to org.str("slug"),
        "image_url" to org.str("image_url"),
        "custom_support_url" to org.str("custom_support_url"),
        "custom_live_chat_id" to org["custom_live_chat_id"],
        "domain_name" to org.str("domain_name"),
        "is_whitelabeled" to org.bool("is_whitelabeled"),
        "theme_id" to org.int("theme_id"),
        "organization_deactivated" to org.bool("is_deactivated"),
        "group_deactivated" to false,
        "authenticationconfig" to obj("active_backends" to org.docs("active_backends")),
    )
    if (user != null) {
        out["user_email"] = user.str("email")
        out["is_password_set"] = user.str("password").isNotEmpty()
        out["is_deactivated"] = user.bool("is_deactivated")
        out["is_expired"] = state.isMembershipExpired(user)
    }
    return out
}

private fun needsAnalysisOf(call: Call, user: Doc): Doc {
    val id = call.param("id")
    if (user.int("needs_analysis_progress_id").toString() != id) throw HttpError(Reply.error(404, "Not found."))
    return call.state.list("needs_analysis_progresses").firstOrNull { it.int("id").toString() == id }
        ?: throw HttpError(Reply.error(404, "Not found."))
}

/**
 * Okta gives each error its own errorId, but this stub always gives the fixed text "stub" and
 * always leaves errorCauses empty.
 */
private fun oktaError(code: String, summary: String): Doc =
    obj("errorCode" to code, "errorSummary" to summary, "errorId" to "stub", "errorLink" to code, "errorCauses" to listOf<Any>())

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.docsOrStrings(key: String): List<String> = (this[key] as? List<Any?>).orEmpty().map { it.toString() }
