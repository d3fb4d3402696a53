/*
 * Translates class focuses between two server key schemes and display string resources. The fixed
 * list pairs each of six focuses with its string resource, the key the server sends and the key
 * written back on update. Two extension functions rebuild a focus from either key alone and fall
 * back to an invalid-focus resource for unknown input.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.R

val supportedClassFocuses: List<ClassFocus> = listOf(
    ClassFocus(
        stringRes = R.string.class_focus_grammar,
        serverReceiveKey = "focusChoiceGrammar",
        serverUpdateKey = "Grammar"
    ),
    ClassFocus(
        stringRes = R.string.class_focus_conversation,
        serverReceiveKey = "focusChoiceConversation",
        serverUpdateKey = "Conversation"
    ),
    ClassFocus(
        stringRes = R.string.class_focus_oral,
        serverReceiveKey = "focusChoiceOral",
        serverUpdateKey = "Oral"
    ),
    ClassFocus(
        stringRes = R.string.class_focus_role_play,
        serverReceiveKey = "focusChoiceRolePlay",
        serverUpdateKey = "Role play"
    ),
    ClassFocus(
        stringRes = R.string.class_focus_writing,
        serverReceiveKey = "focusChoiceWriting",
        serverUpdateKey = "Writing"
    ),
    ClassFocus(
        stringRes = R.string.class_focus_speaking_assessment,
        serverReceiveKey = "focusChoiceAssessment",
        serverUpdateKey = "Speaking Assessment"
    )
)

/**
 * Matching is case-sensitive: "focusChoiceOral" gives the oral resource and update key "Oral",
 * while "focuschoiceoral" gives the invalid-focus resource and an empty update key, keeping the
 * input as its receive key.
 */
fun String.toClassFocusByReceiveKey(): ClassFocus {
    val nameResId = when (this) {
        "focusChoiceConversation" -> R.string.class_focus_conversation
        "focusChoiceOral" -> R.string.class_focus_oral
        "focusChoiceAssessment" -> R.string.class_focus_speaking_assessment
        "focusChoiceGrammar" -> R.string.class_focus_grammar
        "focusChoiceRolePlay" -> R.string.class_focus_role_play
        "focusChoiceWriting" -> R.string.class_focus_writing
        else -> R.string.class_focus_invalid_focus
    }

    // Each branch must match the resource mapping above and the list entries, or a focus would
    // show one name but update as another.
    val keyToUpdate = when (this) {
        "focusChoiceConversation" -> "Conversation"
        "focusChoiceOral" -> "Oral"
        "focusChoiceAssessment" -> "Speaking Assessment"
        "focusChoiceGrammar" -> "Grammar"
        "focusChoiceRolePlay" -> "Role play"
        "focusChoiceWriting" -> "Writing"
        else -> ""
    }

    return ClassFocus(
        stringRes = nameResId,
        serverReceiveKey = this,
        serverUpdateKey = keyToUpdate
    )
}

/**
 * Matching ignores case, but the input string is kept unchanged as the update key, so "ROLE PLAY"
 * yields the role-play resource with update key "ROLE PLAY".
 */
fun String.toClassFocusByUpdateKey(): ClassFocus {
    val nameResId = when (this.lowercase()) {
        "grammar" -> R.string.class_focus_grammar
        "conversation" -> R.string.class_focus_conversation
        "oral" -> R.string.class_focus_oral
        "role play" -> R.string.class_focus_role_play
        "writing" -> R.string.class_focus_writing
        "speaking assessment" -> R.string.class_focus_speaking_assessment
        else -> R.string.class_focus_invalid_focus
    }

    return ClassFocus(
        stringRes = nameResId,
        serverUpdateKey = this
    )
}

/**
 * The JvmName is needed because the property above already has a parameterless JVM getter named
 * getSupportedClassFocuses.
 */
@JvmName("supportedClassFocusesList")
fun getSupportedClassFocuses(): List<ClassFocus> = supportedClassFocuses
