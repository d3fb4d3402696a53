/*
 * Shows a learner's active units as cards in a RecyclerView, one UnitProgress per row, and ties
 * each card to the download state of its current lesson's resource. updateContent replaces the
 * list and lets DiffUtil dispatch the changes; onBindViewHolder then has a Holder fill the card
 * and, for non-achievement units, observe a ResourceViewModel whose loadingState drives the save
 * button. Two shared maps, holders by position and resources to their observing holder, let
 * updateSubscriptions, updateSaveLayout and disposeAll reach the recorded rows from outside.
 * Shuffle and start taps are posted to the shared UnitViewModel rather than handled here.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.LearnerHomeActiveUnitsItemBinding
import com.fennotra.news.datalayer.ResourceViewModel
import com.fennotra.news.datalayer.ResourceViewModelFactory
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.sendUnitEvent
import com.fennotra.news.mixin.setTextWithVisibility
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.LifecycleRecyclerAdapter
import com.fennotra.news.view.base.LifecycleViewHolder
import com.fennotra.news.view.units.lessons.UnitViewModel
import com.fennotra.news.view.widget.loadImage

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * viewModel receives the taps from every card, and lifecycle is handed to each Holder created,
 * which then serves as the LifecycleOwner for its LiveData observers.
 */
class LearnerActiveUnitsAdapter(
    val viewModel: UnitViewModel,
    private val lifecycle: Lifecycle,
) : LifecycleRecyclerAdapter<LearnerActiveUnitsAdapter.Holder>() {

    /**
     * Replaced only by updateContent; getItemCount, onBindViewHolder and both findById overloads
     * read it.
     */
    private var units = listOf<UnitProgress>()
    /**
     * Maps a position to the holder that last bound it; later binds overwrite entries, and nothing
     * in this class removes them.
     */
    val holders = mutableMapOf<Int, Holder>()
    /**
     * Each ResourceViewModel a holder subscribed to, paired with that holder, so disposeAll can
     * remove exactly those observers.
     */
    val resources = mutableMapOf<ResourceViewModel, Holder>()

    override fun getItemCount(): Int = units.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.learner_home_active_units_item,
                parent,
                false)
        return Holder(view, lifecycle)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.onAppear()
        // The skip only applies when this same holder last bound this position with the same unit,
        // and never while a shuffle is showing, so a shuffled card is always rebound.
        // onAppear runs either way.
        if (holders[position] === holder && units[position] == holder.unit && !holder.isShuffling) return
        holder.bind(units[position])
        // Records the pairing that the skip check above compares against on the next bind of this
        // position.
        holders[position] = holder
    }

    fun updateContent(units: List<UnitProgress>) {
        // The diff needs the old list, so it is computed before the swap, and the updates are
        // dispatched after it so rebinds read the new list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.units, units))
        this.units = units
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the first unit whose unitId equals id, with its position, or null when none matches,
     * for example on an empty list.
     */
    fun findById(id: Int?): PositionObject? {
        val position = units.indexOfFirst { it.unitId == id }
        if (position == -1) {
            return null
        }
        return PositionObject(position, units[position])
    }
    /**
     * Same lookup by trackId, the key DiffCallback uses for row identity.
     */
    fun findById(id: String?): PositionObject? {
        val position = units.indexOfFirst { it.trackId == id }
        if (position == -1) {
            return null
        }
        return PositionObject(position, units[position])
    }

    fun updateSubscriptions() {
        holders.forEach { it.value.updateSubscription() }
    }

    /**
     * Unhooks every recorded holder from its resource's loadingState and empties the map.
     */
    fun disposeAll() {
        resources.forEach { it.key.loadingState.removeObservers(it.value) }
        resources.clear()
    }

    /**
     * Pushes each holder's current loadingState into its save layout without waiting for LiveData;
     * a resource whose loadingState has no value yet makes the !! throw.
     */
    fun updateSaveLayout() {
        holders.forEach { holder ->
            val resource = holder.value.resource
            if (resource != null) {
                holder.value.updateSaveLayout(resource.loadingState.value!!)
            }
        }
    }

    data class PositionObject(val position: Int, val obj: UnitProgress)

    inner class DiffCallback(
        private val oldList: List<UnitProgress>,
        private val newList: List<UnitProgress>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is the trackId, so a unit whose other fields changed keeps its row and is only
         * rebound when areContentsTheSame is false.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].trackId == newList[newItemPosition].trackId

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Being its own ViewModelStoreOwner, each holder keeps its ResourceViewModels per row, keyed
     * by resource id, instead of sharing the screen's store.
     */
    inner class Holder(itemView: View, override val lifecycle: Lifecycle) :
        LifecycleViewHolder(itemView), ViewModelStoreOwner {
        // The store that holds this row's ResourceViewModels.
        override val viewModelStore = ViewModelStore()
        /**
         * Both drawables are loaded once per holder and swapped by updateSaveLayout.
         */
        private val binding = LearnerHomeActiveUnitsItemBinding.bind(itemView)
        private val savedButton = ContextCompat.getDrawable(itemView.context, R.drawable.ic_downloaded_rect)
        private val saveButton = ContextCompat.getDrawable(itemView.context, R.drawable.ic_download_rect)

        /**
         * Set by a shuffle tap and cleared only by bind; while true, start, shuffle and download
         * taps return early and onBindViewHolder will not skip the rebind.
         */
        var isShuffling = false
        var resource: ResourceViewModel? = null
        /**
         * Assigned by bind; updateSubscription and the click handlers read it, so they must not
         * run before the first bind.
         */
        lateinit var unit: UnitProgress

        fun bind(unit: UnitProgress) {
            isShuffling = false
            this.unit = unit
            val context = itemView.context
            with(binding) {
                vUnitPreview.loadImage(unit.unitIcon.image, true, false, true)
                vTitle.text = unit.unitTitle
                vCourseTitle.setTextWithVisibility(unit.courseTitle)
                // With a blank course title the title may use three lines without an ellipsis;
                // otherwise it is cut to one ellipsized line.
                if (unit.courseTitle.isBlank()) {
                    vTitle.ellipsize = null
                    vTitle.maxLines = 3
                } else {
                    vTitle.ellipsize = TextUtils.TruncateAt.END
                    vTitle.maxLines = 1
                }

                // For completedLessonsCount 2 and lessonsCount 5 this formats lesson_progress with
                // 3 and 5; a bonus current lesson shows pop_quiz instead.
                vProgress.text =
                    if (unit.currentLessonOrNull?.isBonusLesson == true) {
                        context.getString(R.string.pop_quiz)
                    } else {
                        context.getString(R.string.lesson_progress,
                            unit.completedLessonsCount + 1,
                            unit.lessonsCount)
                    }

                vAchievementContainer.setVisible(unit.status == UnitProgress.UnitStatus.ACHIEVEMENT)
                vLessonContainer.setVisible(unit.status != UnitProgress.UnitStatus.ACHIEVEMENT)

                // Undoes the dimming and animation a shuffle tap applies, since a recycled holder
                // may still show them.
                vAnimation.gone()
                vDescription.alpha = 1f
                vImage.alpha = 1f
                vButtonsContainer.alpha = 1f
                vButtonsContainer.isClickable = false

                if (unit.status != UnitProgress.UnitStatus.ACHIEVEMENT) {
                    val lesson = unit.currentLessonOrNull
                    lesson?.let {
                        vImage.loadImage(lesson.resource?.image, true)
                        it.timeToComplete?.let {
                            vExpectedTime.text = context.getString(R.string.n_minutes, it)
                            vExpectedTime.visible()
                        } ?: vExpectedTime.gone()
                        // Shuffle is offered only when shuffleLessonUrl is non-empty and the
                        // current lesson is not a bonus lesson.
                        vShuffleButton.setVisible(unit.shuffleLessonUrl.isNotEmpty() && !lesson.isBonusLesson)

                        if (it.isBonusLesson) {
                            vDescription.text = itemView.context.getString(R.string.do_you_remember_vocabular)
                            vImageCover.visible()
                        } else {
                            vImageCover.gone()
                            vDescription.setText(it.resource?.title)
                        }
                    }
                    vProgress.visible()
                    vDescription.visible()
                } else {
                    vShuffleButton.gone()
                    vDownloadButton.gone()
                    vProgress.gone()
                    vExpectedTime.gone()
                    vDescription.gone()
                }

                // The tap dims the card and shows the animation until the next bind, which
                // onBindViewHolder forces because isShuffling is true.
                vShuffleButton.onClick {
                    if (isShuffling) return@onClick
                    vAnimation.visible()
                    vDescription.alpha = 0.05f
                    vImage.alpha = 0.05f
                    vButtonsContainer.alpha = 0.5f
                    isShuffling = true
                    viewModel.unitToShuffle.postValue(unit)
                }
                vStartButton.onClick {
                    if (isShuffling) return@onClick
                    viewModel.unitToLoad.postValue(unit)
                }
                // Achievement units never subscribe to a resource, so their loading container is
                // simply hidden.
                if (unit.status != UnitProgress.UnitStatus.ACHIEVEMENT) {
                    updateSubscription()
                } else {
                    vLoadingContainer.gone()
                }
            }
        }

        fun updateSubscription() {
            val resourceId = unit.currentLessonOrNull?.resource?.id
            if (resourceId != null) {
                // A new model is fetched only when the resource id differs; the old model's
                // observers are removed first so it stops driving this card.
                if (this.resource?.id != unit.currentLessonOrNull?.resource?.id) {
                    this.resource?.loadingState?.removeObservers(this)
                    this.resource = ViewModelProvider(this,
                        ResourceViewModelFactory(resourceId))[resourceId, ResourceViewModel::class.java]
                    // Registers the pairing so disposeAll can later detach this holder.
                    resources[this.resource!!] = this
                }
                // Runs on every call, including when the existing model was kept.
                this.resource!!.loadingState.observe(this) { updateSaveLayout(it) }
            }
        }

        /**
         * Re-sets the click listener on each call, so a tap acts on the loadingState passed to the
         * latest call.
         */
        fun updateSaveLayout(loadingState: Int) {
            with(binding) {
                vLoadingContainer.visible()
                vLoadingContainer.onClick {
                    if (isShuffling) return@onClick

                    sendUnitEvent("download_unit_tapped", unit)

                    // Offline, the tap hides the container but still goes on to the loadingState
                    // check.
                    if (!NetworkHelper.isOnline) {
                        vLoadingContainer.gone()
                    }

                    // Only states 2 and 3 request the track; any exception from getTrack is
                    // swallowed by runCatching.
                    if (loadingState in listOf(2, 3)) {
                        runCatching {
                            AppController.get().dataHelper.getTrack(unit.trackId,
                                resource!!.id,
                                unit.currentLesson.isBonusLesson)
                        }
                    }
                }
                // States 0 and 4 show the saved icon, 1 shows the loading indicator
                when (loadingState) {
                    0, 4 -> {
                        vDownloadButton.visible()
                        vDownloadButton.setImageDrawable(savedButton)
                        vLoading.gone()
                    }
                    // In this branch and the else branch the container is shown only while online.
                    1 -> {
                        vDownloadButton.gone()
                        vLoading.visible()
                        vLoadingContainer.setVisible(NetworkHelper.isOnline)
                    }
                    else -> {
                        vDownloadButton.visible()
                        vDownloadButton.setImageDrawable(saveButton)
                        vLoading.gone()
                        vLoadingContainer.setVisible(NetworkHelper.isOnline)
                    }
                }
            }
        }
    }
}
