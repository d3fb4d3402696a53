/*
 * Two-constant enum; PRIVATE has ordinal 0 and PUBLIC has ordinal 1.
 */
package com.fennotra.news.view.catalog.old

enum class Type {
    PRIVATE, PUBLIC
}
