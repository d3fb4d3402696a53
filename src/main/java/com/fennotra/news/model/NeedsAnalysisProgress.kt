/*
 * Models a user's progress through needs-analysis modules, their questions, answer options and
 * chosen answers, decoded from snake_case JSON with kotlinx.serialization. Each type also
 * implements java.io.Serializable. The top-level object holds module progress entries, each entry
 * wraps a Module, and each Module holds QuestionsItem lists that carry their own recorded answers.
 * clone() gives an independent copy by encoding and decoding this whole tree.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * moduleProgresses has no default, so decoding fails if its key is missing, though an explicit
 * null is accepted; the other fields fall back to their defaults.
 */
@Serializable
data class NeedsAnalysisProgress(
    @SerialName("module_progresses") val moduleProgresses: MutableList<ModuleProgressesItem>?,
    val id: Int = 0,
    @SerialName("is_complete") val isComplete: Boolean = false,
    @SerialName("accessed_from") val accessedFrom: String = "",
) : java.io.Serializable {

    /**
     * isComplete is a var, so a module can be marked done in place without rebuilding the
     * enclosing progress object.
     */
    @Serializable
    data class ModuleProgressesItem(
        val module: Module,
        val id: Int = 0,
        @SerialName("is_complete") var isComplete: Boolean = false,
    ) : java.io.Serializable {

    }

    /**
     * Decoding an unlisted slug string fails; only a missing slug falls back to DEFAULT, through
     * Module's default.
     */
    @Serializable
    enum class NeedsAnalysisModuleSlug {
        @SerialName("orientation")
        ORIENTATION,

        @SerialName("overview")
        OVERVIEW,

        @SerialName("default")
        DEFAULT
    }

    /**
     * The ids are set per constant and do not follow declaration order, so use id rather than
     * ordinal for any numeric mapping.
     */
    @Serializable
    enum class WidgetType(val id: Int = 0) : java.io.Serializable {

        @SerialName("checkbox_with_multi_select_submenu")
        checkbox_with_multi_select_submenu(id = 4),

        @SerialName("checkbox_with_multi_checkbox_submenu")
        checkbox_with_multi_checkbox_submenu(id = 5),

        @SerialName("autocomplete_multi_select")
        autocomplete_multi_select(id = 6),

        @SerialName("radio_with_icons")
        radio_with_icons(id = 3),

        @SerialName("searchable_dropdown")
        searchable_dropdown(id = 2),
    }

    @Serializable
    data class WidgetTypeString(val id: Int = 0, val name: String) : java.io.Serializable {
        fun getEnum(): WidgetType {
            // valueOf matches the Kotlin constant name, not the SerialName, so a name such as
            // "Radio_With_Icons" throws IllegalArgumentException while "radio_with_icons"
            // resolves.
            return WidgetType.valueOf(name)
        }
    }

    @Serializable
    data class OptionsItem(
        val text: String = "",
        val id: Int = 0,
        @SerialName("icon_class_name") val icon: String = "",
    ) : java.io.Serializable

    /**
     * questionProgresses records the answers for this question, and isWrong is a mutable flag kept
     * apart from equality.
     */
    @Serializable
    data class QuestionsItem(
        @SerialName("is_required") val isRequired: Boolean = false,
        @SerialName("image_url") val imageUrl: String? = "",
        val options: List<OptionsItem>?,
        val id: Int = 0,
        val text: String = "",
        val category: String? = "",
        @SerialName("widget_type") val widgetType: WidgetTypeString,
        @SerialName("help_text") val helpText: String = "",
        @SerialName("question_progresses") val questionProgresses: MutableList<QuestionProgresses> = mutableListOf(),
        var isWrong: Boolean? = false,
    ) : java.io.Serializable {

        // isWrong is left out of equality and hashing
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as QuestionsItem

            if (isRequired != other.isRequired) return false
            if (imageUrl != other.imageUrl) return false
            if (options != other.options) return false
            if (id != other.id) return false
            if (text != other.text) return false
            if (category != other.category) return false
            if (widgetType != other.widgetType) return false
            if (helpText != other.helpText) return false
            if (questionProgresses != other.questionProgresses) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same fields as equals, with null fields contributing 0, so two items that
            // differ only in isWrong hash alike.
            var result = isRequired.hashCode()
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (options?.hashCode() ?: 0)
            result = 31 * result + id
            result = 31 * result + text.hashCode()
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + widgetType.hashCode()
            result = 31 * result + helpText.hashCode()
            result = 31 * result + questionProgresses.hashCode()
            return result
        }
    }

    @Serializable
    data class QuestionProgresses(
        @SerialName("question_id") val questionId: Int = 0,
        @SerialName("option_id") val optionId: Int? = null,
    ) : java.io.Serializable

    @Serializable
    data class UnitsItem(
        @SerialName("unit_name") val unitName: String = "",
        @SerialName("unit_image_url") val unitImageUrl: String = "",
    ) : java.io.Serializable {

    }

    /**
     * Every field is optional, so an empty JSON object decodes to a Module with null texts, id 0
     * and slug DEFAULT.
     */
    @Serializable
    data class Module(
        @SerialName("prompt_text") val promptText: String? = null,
        @SerialName("mobile_image_url") val imageUrl: String? = null,
        val name: String? = null,
        val description: String? = null,
        val id: Int = 0,
        val slug: NeedsAnalysisModuleSlug = NeedsAnalysisModuleSlug.DEFAULT,
        @SerialName("help_text") val helpText: String? = null,
        @SerialName("questions") val question: List<QuestionsItem>? = null,
    ) : java.io.Serializable {

    }

    // Deep copy through a JSON round trip
    fun clone(): NeedsAnalysisProgress {
        val json = Json {
            // Extra keys are skipped instead of failing the decode.
            ignoreUnknownKeys = true
        }
        // Fields equal to their defaults may be left out here, but decoding restores the same
        // defaults.
        val messageString = json.encodeToString(NeedsAnalysisProgress.serializer(), this)
        // The copy shares no lists with the original, so changing its isComplete flags or answer
        // lists leaves this object untouched.
        return json.decodeFromString(NeedsAnalysisProgress.serializer(), messageString)
    }
}
