/*
 * Forwards RecyclerView's attach and detach callbacks to each LifecycleViewHolder, so a holder's
 * isAppeared flag follows its row on and off screen.
 */
package com.fennotra.news.view.base

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of [LifecycleViewHolder]s that tells each holder when its row is attached to and
 * detached from the list.
 */
abstract class LifecycleRecyclerAdapter<VH : LifecycleViewHolder> : RecyclerView.Adapter<VH>() {

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // A recycled holder gets onAppear again each time its row is reattached.
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDisappear()
    }
}
