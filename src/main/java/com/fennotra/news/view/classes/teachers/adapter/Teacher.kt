/*
 * Holds one teacher card's data and works out once, at construction, which parts of the card to
 * show: empty strings, null numbers and a zero extra-language count each hide their part.
 */
package com.fennotra.news.view.classes.teachers.adapter

data class Teacher(
    val emailHash: String,
    val imageUrl: String,
    val videoUrl: String,
    val name: String,
    val expert: String,
    val score: Float?,
    val mentored: Int?,
    val profileInfo: String,
    val accent: String,
    val language: String?,
    val additionalLanguagesCount: Int
) {
    val shouldShowPlayVideo = videoUrl.isNotEmpty()
    val shouldShowScore = score != null
    val shouldShowMentored = mentored != null
    val shouldShowProfileInfo = profileInfo.isNotEmpty()
    val shouldShowAccentLayout = accent.isNotEmpty()
    /**
     * Language is hidden when it is null or empty, while accent can only be hidden by being empty.
     */
    val shouldShowLanguagesLayout = !language.isNullOrEmpty()
    val shouldShowAdditionalLanguages = additionalLanguagesCount > 0
}
