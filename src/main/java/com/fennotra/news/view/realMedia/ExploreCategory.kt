/*
 * Maps each explore category to its string value and looks categories up by it, giving null when
 * unmatched.
 */
package com.fennotra.news.view.realMedia

enum class ExploreCategory(val stringValue: String) {
    READ("article"),
    CONVERSE("conversation"),
    IMAGES("image"),
    VIDEOS("video");

    companion object {
        fun getByValue(value: String): ExploreCategory? = entries.find { value == it.stringValue }
    }
}
