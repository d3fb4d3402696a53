// Stand-in for com.eudycontreras.boneslibrary.properties.CornerRadii (Bones library, not served
// here): one radius for all corners.
package com.eudycontreras.boneslibrary.properties

class CornerRadii(val radius: Float = 0f)
