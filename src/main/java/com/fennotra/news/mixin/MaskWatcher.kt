/*
 * TextWatcher that reformats the field after each change. It keeps the characters that are not
 * among the mask's literals, lays them over the mask's '#' slots, and writes the result back.
 */
package com.fennotra.news.mixin

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats typed text by a mask in which '#' stands for one typed character and any other
 * character is inserted as is, e.g. "####-####" turns "12345" into "1234-5".
 */
class MaskWatcher(private val mask: String) : TextWatcher {

    /**
     * Set while afterTextChanged rewrites the text; replace() calls the watcher again, and this
     * flag makes that nested call return at once.
     */
    private var isRunning = false
    /**
     * True when the last edit removed more than it added. Formatting is skipped then, so a deleted
     * '-' is not put straight back.
     */
    private var isDeleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (isRunning || isDeleting) return
        isRunning = true
        val literals = mask.filter { it != '#' }.toSet()
        val typed = editable.filter { it !in literals }
        val out = StringBuilder()
        var i = 0
        for (m in mask) {
            // Stops as soon as the typed characters run out, so no literal is added after them.
            // With "####-####", "1234" stays "1234", and the '-' appears only with the fifth
            // character.
            if (i >= typed.length) break
            if (m == '#') out.append(typed[i++]) else out.append(m)
        }
        // Replaces only when the text differs, which avoids a needless edit.
        if (out.toString() != editable.toString()) editable.replace(0, editable.length, out)
        isRunning = false
    }
}
