/*
 * Each row holder is also a lifecycle owner with a visibility flag, which the adapter flips
 * through onAppear and onDisappear as rows attach and detach.
 */
package com.fennotra.news.view.base

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that is a [LifecycleOwner] (subclasses give the lifecycle, usually the screen's),
 * so LiveData can be observed per row. [LifecycleRecyclerAdapter] tells it when its view appears
 * on and disappears from the list.
 */
abstract class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    /** True while the row is shown in the list. */
    var isAppeared = false
        /**
         * Only onAppear and onDisappear change it, so subclasses that override them must call
         * super to keep it accurate.
         */
        private set

    open fun onAppear() {
        isAppeared = true
    }

    open fun onDisappear() {
        isAppeared = false
    }
}
