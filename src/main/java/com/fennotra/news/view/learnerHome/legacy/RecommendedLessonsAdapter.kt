/*
 * Shows recommended catalog resources as cards in a RecyclerView, with three skeleton cards drawn
 * while loading. updateData fills two parallel lists, the catalog items and one ResourceHelperRx
 * per item, both read by adapter position. Each Holder binds a card and wires its taps. A card tap
 * sends feedback with rating 1 through the view model scope, then looks up the lesson and starts
 * ActivitySequenceActivity. The download button caches or deletes by loadingState. Rx
 * subscriptions from every holder go into one adapter-wide CompositeDisposable.
 */
package com.fennotra.news.view.learnerHome.legacy

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.RecommendedLessonsAdapterItemBinding
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.CatalogRecommendationFeedback
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.view.base.LifecycleRecyclerAdapter
import com.fennotra.news.view.base.LifecycleViewHolder
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.widget.loadImage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import timber.log.Timber

class RecommendedLessonsAdapter(
    private val catalogViewModel: CatalogViewModel,
    private val lifecycle: Lifecycle
) : LifecycleRecyclerAdapter<RecommendedLessonsAdapter.Holder>() {
    /**
     * When true, the item count is forced to 3 and cards are drawn as skeletons without data.
     */
    private var loading = false
    private val items = arrayListOf<CatalogResource>()
    /**
     * Kept the same length as items by updateData, so index i in both lists refers to the same
     * entry.
     */
    private val resources = arrayListOf<ResourceHelperRx>()
    private val disposables = CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding =
            RecommendedLessonsAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding, lifecycle)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (loading) {
            holder.binding.vCard.enableSkeleton()
        } else {
            holder.binding.vCard.disableSkeleton()
            // getOrNull guards against a position past either list; if either entry is missing,
            // the holder is left unbound and keeps its previous content.
            val resourceHelper = resources.getOrNull(position)
            val catalogResource = items.getOrNull(position)
            if (catalogResource != null && resourceHelper != null) {
                holder.bind(catalogResource, resourceHelper)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, loading with 10 stored items still reports 3, so only three skeleton cards
        // appear.
        return if (loading) 3 else items.size;
    }

    fun updateLoading(loading: Boolean) {
        this.loading = loading
        // A full refresh is needed because the count jumps between 3 and items.size.
        notifyDataSetChanged()
    }

    fun updateData(data: List<CatalogResource>) {
        this.items.clear()
        this.items.addAll(data)

        this.resources.clear()
        // Builds a fresh helper per item, so any state held by earlier helpers is not carried
        // over.
        resources.addAll(data.map { r -> ResourceHelperRx(r) })

        // Clears the loading flag here, so new data shows without a separate updateLoading(false)
        // call.
        loading = false
        notifyDataSetChanged()
    }

    inner class Holder(val binding: RecommendedLessonsAdapterItemBinding,
                       override val lifecycle: Lifecycle
    ) : LifecycleViewHolder(binding.root) {
        private val context = binding.root.context
        private val savedButton = ContextCompat.getDrawable(context, R.drawable.ic_downloaded_rect)
        private val saveButton = ContextCompat.getDrawable(context, R.drawable.ic_download_rect)
        private var downloadSubscription: Disposable? = null

        fun bind(item: CatalogResource, resource: ResourceHelperRx) {
            // CompositeDisposable.remove also disposes, so a recycled holder stops receiving
            // updates for the card it showed before.
            downloadSubscription?.let { disposables.remove(it) }
            binding.practiceResourceTitle.text = item.title ?: resource.getTitle();
            binding.vLoadingContainer.visible()
            // Listeners are replaced on every bind so they capture the currently bound item and
            // resource.
            binding.root.onClick {
                onItemClicked(item)
            }
            binding.vDownloadButton.onClick {
                onDownloadClicked(resource)
            }

            if (item.backgroundImage != null) {
                binding.practiceResourceImage.loadImage(item.backgroundImage, true)
            } else {
                resource.setPhotoUrl(binding.practiceResourceImage)
            }

            updateSaveLayout(resource)
            // Reattaches to a download already in progress when a card is rebound, for example
            // after scrolling back.
            if (resource.loadingState == 1) subscribeToDownload(resource)
        }

        private fun subscribeToDownload(resource: ResourceHelperRx) {
            downloadSubscription?.let { disposables.remove(it) }
            // Each emission re-runs updateSaveLayout, so the button and progress view follow the
            // helper's state.
            downloadSubscription = resource.addSubscription { updateSaveLayout(resource) }
            downloadSubscription?.let { disposables.add(it) }
        }

        internal fun onItemClicked(item: CatalogResource) {
            recommendationFeedback(item, 1)
            openCatalogResource(item)
        }

        internal fun onDownloadClicked(resource: ResourceHelperRx) {
            // States 2 and 3 start caching, while 0 and 4 delete; state 1 and any other value are
            // ignored, so tapping during a download does nothing.
            when (resource.loadingState) {
                2, 3 -> {
                    AppController.get().sendEvent("real_media_download")
                    resource.cacheIt()
                    updateSaveLayout(resource)
                    // Subscribing after cacheIt lets progress updates reach this card.
                    subscribeToDownload(resource)
                }
                0, 4 -> {
                    resource.deleteIt()
                    updateSaveLayout(resource)
                }
            }
        }

        // State 1 shows the progress view; states 0 and 4 show the saved icon
        private fun updateSaveLayout(resource: ResourceHelperRx) {
            // The else branch covers states 2, 3 and any unlisted value.
            when (resource.loadingState) {
                1 -> {
                    binding.vDownloadButton.gone()
                    binding.vLoading.visible()
                }
                0, 4 -> {
                    binding.vDownloadButton.visible()
                    binding.vDownloadButton.setImageDrawable(savedButton)
                    binding.vLoading.gone()
                }
                else -> {
                    binding.vDownloadButton.visible()
                    binding.vDownloadButton.setImageDrawable(saveButton)
                    binding.vLoading.gone()
                }
            }
        }

        /**
         * Launched in the view model's scope, so the request is not tied to the holder's
         * lifecycle; the returned Job is not used by onItemClicked.
         */
        private fun recommendationFeedback(item: CatalogResource, rating: Int): Job = catalogViewModel.viewModelScope.launch {
            try {
                // A failure is logged and reported to Crashlytics without being rethrown. Because
                // launch does not wait, openCatalogResource runs regardless.
                Interactors.client.catalogRecommendationsFeedback(
                    CatalogRecommendationFeedback(
                        item.objectId, catalogViewModel.recommendationStreamId, rating
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        private fun openCatalogResource(item: CatalogResource) {
            // Nothing is opened when objectId or the returned lesson is null, or the lookup fails.
            val objectId = item.objectId ?: return
            // Held in the shared composite, so disposing it also stops the lookup.
            disposables.add(AppController.get().dataHelper.getPracticeResourceRx(objectId)
                .subscribe({ lesson: RLesson? ->
                    if (lesson == null) return@subscribe
                    val intent = Intent(context, ActivitySequenceActivity::class.java)
                    // The activity receives these extras: the goal label, the lesson id and an
                    // explore flag.
                    intent.putExtra("goal", "Explore")
                    intent.putExtra("lesson", lesson.id)
                    intent.putExtra("explore", true)
                    context.startActivity(intent)
                }, { e: Throwable -> Timber.e(e) }))
        }
    }
}
