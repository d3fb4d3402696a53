// Stands in for the app server's account endpoints (VoxyApi): the profile's language and
// country lists, profile edits (and the group classes' terms acceptance), password change, and the
// needs-analysis overview. Answers are built from ServerState (users, seed-account.json's languages/countries/overview).
package com.fennotra.news.stub.api

fun accountRoutes(r: Router) {

    // ---- lists the profile editor offers ----
    r.get("/api/v0/languages/") { call ->
        call.user()
        Reply.ok(call.state.list("languages"))
    }
    r.get("/api/v0/countries/") { call ->
        call.user()
        Reply.ok(call.state.list("countries"))
    }

    // ---- edit my profile (UpdatedUser) → User ----
    r.patch("/api/v0/users/{user_id}") { call ->
        val user = call.userInPath()
        val errors = mutableMapOf<String, List<String>>()
        call.field("first_name")?.let { if (it.isBlank()) errors["first_name"] = listOf("This field may not be blank.") }
        call.field("lang")?.takeIf { it.isNotEmpty() }?.let { code ->
            if (call.state.list("languages").none { it.str("language_code") == code }) errors["lang"] = listOf("Unknown language.")
        }
        call.field("country")?.takeIf { it.isNotEmpty() }?.let { code ->
            if (call.state.list("countries").none { it.str("id") == code }) errors["country"] = listOf("Unknown country.")
        }
        if (errors.isNotEmpty()) return@patch Reply.json(400, obj("errors" to errors))
        call.field("first_name")?.let { user["first_name"] = it.trim() }
        call.field("last_name")?.let { user["last_name"] = it.trim() }
        call.field("lang")?.takeIf { it.isNotEmpty() }?.let { user["native_language"] = it }
        call.field("country")?.takeIf { it.isNotEmpty() }?.let { user["country_code"] = it }
        call.field("timezone")?.takeIf { it.isNotEmpty() }?.let { user["timezone"] = it }
        call.field("phone")?.let { user["phone_number"] = it }
        call.field("translate_articles_by_default")?.let { user["translate_to_my_native_language"] = it == "true" }
        // The group classes' terms (UserProgress): once accepted, the user reads back as having accepted them.
        call.field("accept_terms_and_conditions")?.let { user["accept_terms_and_conditions"] = it == "true" }
        Reply.ok(call.state.publicUser(user))
    }

    // ---- change my password ({current_password, new_password}); errors: a JSON array of strings ----
    r.put("/api/v0/update-password/{id}") { call ->
        val user = call.userInPath("id")
        val current = call.field("current_password").orEmpty()
        val new = call.field("new_password").orEmpty()
        when {
            current != user.str("password") -> Reply.json(400, listOf("Your current password is not correct."))
            new.length < 8 -> Reply.json(400, listOf("This password is too short. It must contain at least 8 characters."))
            new == current -> Reply.json(400, listOf("The new password must differ from the current one."))
            else -> {
                user["password"] = new
                Reply.done()
            }
        }
    }

    // ---- needs-analysis overview (after the modules) ----
    r.get("/api/v0/overview/{user_id}") { call ->
        val user = call.userInPath()
        val overview = call.state.doc("overview").toMutableMap()
        overview["title"] = overview.str("title").replace("%s", user.str("first_name"))
        Reply.ok(overview)
    }
}
