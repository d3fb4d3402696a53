/*
 * Feeds a RecyclerView from a list of nullable ResourceHelperRx entries, where a null entry is
 * drawn as a skeleton placeholder row. addResources appends a page and keeps one trailing
 * placeholder. updateResources reconciles the list with a list of RLesson by id, through removals,
 * then additions, then moves, each with its own notify call. Every bound row subscribes to its
 * resource so its save controls follow loadingState, and these subscriptions sit in the shared
 * disposables set that disposeAll and clean clear. A tap on a real row posts ExploreItemClicked on
 * RxBus.
 */
package com.fennotra.news.view.realMedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.jetbrains.anko.sdk27.coroutines.onClick

class RealMediaAdapter : RecyclerView.Adapter<RealMediaAdapter.ViewHolder>() {

    /**
     * Holds the row subscriptions made in bind; a holder removes its previous one before
     * rebinding.
     */
    val disposables = CompositeDisposable()
    /**
     * Number of placeholder rows that clean() fills the list with.
     */
    private var itemsInView = 3
    var resources = mutableListOf<ResourceHelperRx?>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RealMediaAdapter.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.real_media_adapter_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return resources.size
    }

    override fun onBindViewHolder(viewHolder: RealMediaAdapter.ViewHolder, i: Int) {
        viewHolder.bind(resources[i])
    }

    /**
     * Null input changes nothing; otherwise earlier placeholders are dropped so one null stays at
     * the end, e.g. [a, b, null] plus [c] becomes [a, b, c, null].
     */
    fun addResources(r: List<ResourceHelperRx>?) {
        if (r == null) return
        resources.removeAll { it == null }
        resources.addAll(r)
        // trailing null acts as a loading placeholder
        resources.add(null)
        notifyDataSetChanged()
    }

    /**
     * For example [a, b, null] becomes [a, b].
     */
    fun removeNullResource() {
        resources.removeAll { it == null }
        notifyDataSetChanged()
    }

    /**
     * Placeholders go first so that the index-based animations below only see real resources.
     */
    fun updateResources(r: List<RLesson>) {
        resources.removeAll { it == null }
        notifyDataSetChanged()
        animateTo(r)
    }

    /**
     * Order matters: e.g. [A,B,C] to target [C,D,A] removes B giving [A,C], inserts D at 1 giving
     * [A,D,C], then moves A to 2 and D to 1 giving [C,D,A].
     */
    private fun animateTo(models: List<RLesson>) {
        applyAndAnimateRemovals(models)
        applyAndAnimateAdditions(models)
        applyAndAnimateMovedItems(models)
    }

    private fun applyAndAnimateRemovals(newModels: List<RLesson>) {
        // Walks backwards so removeAt does not shift indices still to be visited.
        for (i in resources.indices.reversed()) {
            if (!newModels.any { it.id == resources[i]?.id }) {
                // A dropped resource is unsubscribed here, since disposeAll only reaches entries
                // still in the list.
                resources[i]?.unsubscribe()
                resources.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    private fun applyAndAnimateAdditions(newModels: List<RLesson>) {
        for ((i, model) in newModels.withIndex()) {
            if (!resources.any { it?.id == model.id }) {
                // Inserting at the target index keeps positions aligned with newModels; a new
                // helper is built from the id alone.
                resources.add(i, ResourceHelperRx(model.id))
                notifyItemInserted(i)
            }
        }
    }

    private fun applyAndAnimateMovedItems(newModels: List<RLesson>) {
        for (toPosition in newModels.indices.reversed()) {
            val model = newModels[toPosition]
            // indexOfFirst gives -1 when no entry has this id, which the check below skips.
            val fromPosition = resources.indexOfFirst { it?.id == model.id }
            if (fromPosition >= 0 && fromPosition != toPosition) {
                val resource = resources.removeAt(fromPosition)
                resources.add(toPosition, resource)
                notifyItemMoved(fromPosition, toPosition)
            }
        }
    }

    fun clean() {
        disposeAll()
        // Fills the list with placeholder rows instead of emptying it, so isEmpty() is false right
        // after clean.
        resources = MutableList(itemsInView) { null }
        notifyDataSetChanged()
    }

    /**
     * Placeholder rows count as entries here.
     */
    fun isEmpty(): Boolean {
        return resources.isEmpty()
    }

    fun disposeAll() {
        for (resource in resources) {
            resource?.unsubscribe()
        }
        disposables.clear()
    }

    /**
     * A tapped resource is opened by the fragment, which listens for ExploreItemClicked.
     */
    private fun resourceClickHandler(resource: ResourceHelperRx) {
        RxBus.post(CatalogEvent.ExploreItemClicked(resource.id))
    }

    /**
     * A loading placeholder has nothing to open.
     */
    private fun emptyClickHandler() = Unit

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var disposable: Disposable? = null

        val image: ImageView = itemView.findViewById(R.id.practice_resource_image)
        val title: TextView = itemView.findViewById(R.id.practice_resource_title)

        val saveButton: ImageButton = itemView.findViewById(R.id.save_button)
        val saveProgress: ProgressBar = itemView.findViewById(R.id.save_progress)
        val levelName: TextView = itemView.findViewById(R.id.level_name)
        val container: ViewGroup = itemView.findViewById(R.id.container)

        fun bind(resource: ResourceHelperRx?) {

            // Removing from a CompositeDisposable also disposes it, so a recycled holder stops
            // listening to the resource it showed before.
            disposable?.let { disposables.remove(it) }

            if (resource == null) {
                title.text = ""
                levelName.text = ""
                image.setImageDrawable(null)
                // A null resource takes the null branch, which hides both save controls.
                updateSaveLayout(resource)
                itemView.onClick { emptyClickHandler() }
                container.enableSkeleton()
            } else {
                container.disableSkeleton()
                title.text = resource.getTitle()
                levelName.text = resource.levelName

                // The gradient replaces the previous row's picture before setPhotoUrl sets this
                // one's.
                image.setImageResource(R.drawable.gradient)
                resource.setPhotoUrl(image)

                updateSaveLayout(resource)
                // Each change the resource reports re-runs updateSaveLayout while this row holds
                // the subscription.
                disposable = resource.addSubscription {
                    updateSaveLayout(resource)
                }
                disposables.add(disposable!!)
                itemView.onClick { resourceClickHandler(resource) }
            }
        }

        private fun updateSaveLayout(resource: ResourceHelperRx?) {
            // States 0 and 4 show the saved icon and delete on tap, 1 shows only the progress bar,
            // null hides both, and any other value shows the save icon and caches on tap.
            when (resource?.loadingState) {
                0, 4 -> {
                    // Each branch sets its own listener because recycled holders would otherwise
                    // keep the last resource's action.
                    saveButton.setOnClickListener { resource?.deleteIt() }
                    saveProgress.gone()
                    saveButton.visible()
                    saveButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.saved))
                }
                1 -> {
                    // currently download the associate material
                    saveButton.setOnClickListener {}
                    saveProgress.visible()
                    saveButton.gone()
                }
                null -> {
                    // retrieving the associate resource
                    saveButton.setOnClickListener {}
                    saveProgress.gone()
                    saveButton.gone()
                }
                else -> {
                    saveButton.setOnClickListener {
                        // The event is sent through AppController before caching begins.
                        AppController.get().sendEvent("real_media_download")
                        resource?.cacheIt()
                    }
                    saveProgress.gone()
                    saveButton.visible()
                    saveButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.save))
                }
            }
        }
    }

}
