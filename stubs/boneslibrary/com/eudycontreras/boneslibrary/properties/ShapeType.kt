// Stand-in for com.eudycontreras.boneslibrary.properties.ShapeType (Bones library, not served here).
package com.eudycontreras.boneslibrary.properties

enum class ShapeType {
    RECTANGULAR,
    CIRCULAR
}
