/*
 * Lists recommended catalog lessons, or five skeleton placeholder cards while loading.
 * updateLoading and updateData both rebuild the whole list, and updateData also ends the loading
 * state. Tapping a card sends positive feedback (rating 1) and then fetches the practice resource
 * to open it as an activity sequence. Tapping close sends negative feedback (rating 0) and removes
 * that card on its own. Feedback calls run in the view model's coroutine scope, and their failures
 * are discarded.
 */
package com.fennotra.news.view.catalog.v1

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogRecommendedLessonsItemBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.model.CatalogRecommendationFeedback
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.model.MediaType
import com.fennotra.news.view.base.LifecycleRecyclerAdapter
import com.fennotra.news.view.base.LifecycleViewHolder
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.widget.loadImage
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CatalogRecommendedLessonsAdapter(
  private val catalogViewModel: CatalogViewModel,
  private val lifecycle: Lifecycle
) :
    LifecycleRecyclerAdapter<CatalogRecommendedLessonsAdapter.Holder>() {
  private val items = mutableListOf<CatalogResource>()
  /**
   * Holds the subscriptions created when a lesson is opened.
   */
  private val disposables = CompositeDisposable()

  /**
   * While true, getItemCount and onBindViewHolder ignore items and show placeholders.
   */
  private var loading = false

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
    val binding = CatalogRecommendedLessonsItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)
    return Holder(binding, lifecycle)
  }

  override fun onBindViewHolder(holder: Holder, position: Int) {
    // Placeholder rows get a skeleton and no data, so no click listeners are set on them.
    if (loading) holder.binding.vCard.enableSkeleton()
    else {
      holder.binding.vCard.disableSkeleton()
      // Guards positions past the end of items, returning with the skeleton turned off and nothing
      // bound.
      val item = items.getOrNull(position) ?: return
      holder.bind(item)
    }
  }

  /**
   * For example, loading with two items reports 5 rows, and not loading with two items reports 2.
   */
  override fun getItemCount(): Int = if (loading) 5 else items.size

  fun updateLoading(loading: Boolean) {
    this.loading = loading
    notifyDataSetChanged()
  }

  fun updateData(data: List<CatalogResource>) {
    items.clear()
    items.addAll(data)
    // New data always ends the loading state, so a separate updateLoading(false) call is not
    // needed.
    loading = false
    notifyDataSetChanged()
  }

  inner class Holder(
    val binding: CatalogRecommendedLessonsItemBinding,
    override val lifecycle: Lifecycle
  ) :
      LifecycleViewHolder(binding.root) {
    /**
     * Taken from the item view and used both for the icon tint colour and for starting the lesson
     * activity.
     */
    private val context: Context = binding.root.context

    fun bind(item: CatalogResource) {

      // Listeners are set again on each bind so they capture the item currently shown by this
      // reused holder.
      binding.root.onClick {
        onItemClicked(item)
      }
      binding.vCloseButton.onClick {
        onCloseClicked(item)
      }
      binding.vTitle.text = item.title

      // Resource types outside the four listed get a transparent drawable, so no icon shows.
      binding.vType.imageResource =
          when (item.resourceType) {
            MediaType.READ -> R.drawable.ic_media_article
            MediaType.VIDEOS -> R.drawable.ic_media_video
            MediaType.CONVERSE -> R.drawable.ic_media_conversation
            MediaType.IMAGES -> R.drawable.ic_media_image
            else -> R.drawable.transparent
          }
      binding.vType.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))

      binding.vImage.loadImage(
          item.backgroundImage, true,
          errorView = binding.errorLoadingImageText,
          loadingView = binding.loadingProgress
      )
    }

    private fun onItemClicked(item: CatalogResource) {
      // Feedback is launched before the lesson request and neither waits for the other.
      recommendationFeedback(item, 1)
      openCatalogResource(item)
    }

    private fun onCloseClicked(item: CatalogResource) {
      recommendationFeedback(
          item,
          0
      )
      // remove drops the first entry equal to item. bindingAdapterPosition still holds the card's
      // old position because no change has been announced yet.
      items.remove(item)
      notifyItemRemoved(bindingAdapterPosition)
    }

    /**
     * The returned Job can be used to follow the request, but neither caller uses it.
     */
    private fun recommendationFeedback(item: CatalogResource, rating: Int): Job {
      val recommendation = CatalogRecommendationFeedback(
          catalogContentObjectId = item.objectId,
          recommendationStreamId = catalogViewModel.recommendationStreamId,
          rating = rating
      )
      return catalogViewModel.viewModelScope.launch {
        // runCatching swallows any exception from the network call, so a failed feedback send
        // neither crashes nor shows anything.
        runCatching { Interactors.client.catalogRecommendationsFeedback(recommendation) }
      }
    }

    private fun openCatalogResource(item: CatalogResource) {
      // The item's objectId must be non-null or this throws. The empty error handler means a
      // failed fetch opens nothing.
      disposables.add(AppController.get().dataHelper.getPracticeResourceRx(item.objectId!!)
          .subscribe({ lesson ->
            val intent = Intent(context, ActivitySequenceActivity::class.java)
            with(intent) {
              // Opens the lesson in explore mode, passing the fetched lesson's id. The lesson must
              // be non-null for this to run.
              putExtra("goal", "Explore")
              putExtra("lesson", lesson!!.id)
              putExtra("explore", true)
            }
            context.startActivity(intent)
          }, { }))
    }
  }
}
