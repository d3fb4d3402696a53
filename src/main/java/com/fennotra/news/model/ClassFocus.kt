/*
 * Lists the tutoring focus kinds, each serialized under a display-style name and mapped to a
 * string resource; getFocusString reads that serial name back through reflection.
 */
package com.fennotra.news.model

import com.fennotra.news.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClassFocus : java.io.Serializable {
    @SerialName("Grammar") GRAMMAR,

    @SerialName("Conversation") CONVERSATION,

    /**
     * Serialized as "Oral", so the wire name differs from the constant name FLUENCY.
     */
    @SerialName("Oral") FLUENCY,

    @SerialName("Role play") ROLEPLAY,

    @SerialName("Writing") WRITING;

    /**
     * The exhaustive when means a new constant will not compile until it is given a resource here.
     */
    fun getResourceByFocus(): Int {
        return when (this) {
            GRAMMAR -> R.string.tutoringFocusGrammar
            CONVERSATION -> R.string.tutoringFocusConvo
            FLUENCY -> R.string.tutoringFocusOral
            ROLEPLAY -> R.string.tutoringFocusRolePlay
            WRITING -> R.string.tutoringFocusWriting
        }
    }

    // Serial name of this constant, or its plain name when it has none.
    fun getFocusString(): String {
        val field = javaClass.getField(this.name)
        val annotation = field.getAnnotation(SerialName::class.java)
        return annotation?.value ?: this.name
    }
}
