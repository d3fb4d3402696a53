// Stand-in for com.eudycontreras.boneslibrary.properties.MutableColor (Bones skeleton-loading
// library, not served here): an ARGB colour.
package com.eudycontreras.boneslibrary.properties

class MutableColor(var color: Int) {
    fun toColor(): Int = color

    companion object {
        fun fromColor(color: Int): MutableColor = MutableColor(color)
    }
}
