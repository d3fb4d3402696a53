/*
 * Five word classes; adding or renaming one changes the value exchanged with the server.
 */
package com.fennotra.news.model

/** Word-bank word categories; the lower-cased name is the server's category value. */
enum class Category {
    ADJECTIVE,
    ADVERB,
    NOUN,
    VERB,
    OTHER
}
