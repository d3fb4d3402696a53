package com.fennotra.news.datalayer.classes

import com.fennotra.news.R

/**
 * Each entry pairs the key read from the backend with the key sent back on update.
 */
val supportedClassFocuses: List<ClassFocus> = listOf(
    ClassFocus(
        nameResId = R.string.class_focus_grammar,
        keyToReceiveBe = "focusChoiceGrammar",
        keyToUpdate = "Grammar"
    ),
    ClassFocus(
        nameResId = R.string.class_focus_conversation,
        keyToReceiveBe = "focusChoiceConversation",
        keyToUpdate = "Conversation"
    ),
    ClassFocus(
        nameResId = R.string.class_focus_oral,
        keyToReceiveBe = "focusChoiceOral",
        keyToUpdate = "Oral"
    ),
    ClassFocus(
        nameResId = R.string.class_focus_role_play,
        keyToReceiveBe = "focusChoiceRolePlay",
        keyToUpdate = "Role play"
    ),
    ClassFocus(
        nameResId = R.string.class_focus_writing,
        keyToReceiveBe = "focusChoiceWriting",
        keyToUpdate = "Writing"
    ),
    ClassFocus(
        nameResId = R.string.class_focus_speaking_assessment,
        keyToReceiveBe = "focusChoiceAssessment",
        keyToUpdate = "Speaking Assessment"
    )
)

/**
 * Matching is case-sensitive. Unknown keys do not throw: they get the invalid-focus name and an
 * empty update key, while the original string is kept as the receive key.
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

    // These pairs must match those in supportedClassFocuses.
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
        nameResId = nameResId,
        keyToReceiveBe = this,
        keyToUpdate = keyToUpdate
    )
}

/**
 * Matching ignores case, but keyToUpdate keeps the caller's casing: "grammar" yields keyToUpdate
 * "grammar", not "Grammar".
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
        nameResId = nameResId,
        keyToUpdate = this
    )
}
