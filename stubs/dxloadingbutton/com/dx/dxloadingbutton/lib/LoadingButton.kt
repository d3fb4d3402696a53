// Stand-in for DxLoadingButton (com.dx.dxloadingbutton.lib), which no registry here serves: a button that shows
// a loading state, then success or failure, and runs the end action when that state is reached.
package com.dx.dxloadingbutton.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

enum class AnimationType { SUCCESSFUL, FAILED }

class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    enum class State { IDLE, LOADING, SUCCESSFUL, FAILED }

    var state: State = State.IDLE
        private set
    private var idleText: CharSequence = text
    private var endAction: ((AnimationType) -> Unit)? = null

    fun setAnimationEndAction(action: (AnimationType) -> Unit) {
        endAction = action
    }

    fun startLoading() {
        if (state == State.IDLE || state == State.FAILED) idleText = text
        state = State.LOADING
        isEnabled = false
        text = "…"
    }

    fun loadingSuccessful() {
        state = State.SUCCESSFUL
        text = "✓"
        // This runs at once here, with no animation; the library calls it only when its success
        // animation ends.
        endAction?.invoke(AnimationType.SUCCESSFUL)
    }

    fun loadingFailed() {
        state = State.FAILED
        isEnabled = true
        text = idleText
        endAction?.invoke(AnimationType.FAILED)
    }
}
