/*
 * Holds level-range and status criteria for catalog queries, with empty strings by default.
 */
package com.fennotra.news.datalayer.catalog.academy

data class AcademyFilter(
    val levelsQuantum: Pair<String,String> = Pair("",""),
    val status : String = ""
)
