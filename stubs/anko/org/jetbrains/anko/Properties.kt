// Stand-in for Anko commons (org.jetbrains.anko:anko-commons / anko-sdk27, not served): the view
// properties the app sets.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Anko's getters for this, textResource and imageResource throw; these give a plain colour or
 * stored tag, else 0.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** The string resource last set through this property (0 if none). */
var TextView.textResource: Int
    get() = (getTag(R_TEXT_RESOURCE_TAG) as? Int) ?: 0
    set(v) {
        setTag(R_TEXT_RESOURCE_TAG, v)
        setText(v)
    }

/** The drawable resource last set through this property (0 if none). */
var ImageView.imageResource: Int
    get() = (getTag(R_IMAGE_RESOURCE_TAG) as? Int) ?: 0
    set(v) {
        setTag(R_IMAGE_RESOURCE_TAG, v)
        setImageResource(v)
    }

// Tag keys must be resource-like ids (top byte non-zero); these sit in the framework's unused range.
private const val R_TEXT_RESOURCE_TAG = 0x7f0f_fff1
private const val R_IMAGE_RESOURCE_TAG = 0x7f0f_fff2
