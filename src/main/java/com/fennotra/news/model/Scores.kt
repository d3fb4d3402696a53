/*
 * Serializable set of Long skill scores, all zero by default, readable as one map keyed by skill
 * name.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class Scores {
    var total: Long = 0
    var grammar: Long = 0
    var vocabulary: Long = 0
    var writing: Long = 0
    var listening: Long = 0
    var reading: Long = 0
    private var speaking: Long = 0

    val scoresMap: HashMap<String, Long>
        get() {
            // A new map is built on each access, so changing it leaves these fields untouched.
            val map = HashMap<String, Long>()
            // The total is stored under the key "overview", not "total".
            map["overview"] = total
            map["grammar"] = grammar
            map["vocabulary"] = vocabulary
            map["writing"] = writing
            map["listening"] = listening
            map["reading"] = reading
            // Speaking is private, so this map is the only outside way to read it.
            map["speaking"] = speaking
            return map
        }
}
