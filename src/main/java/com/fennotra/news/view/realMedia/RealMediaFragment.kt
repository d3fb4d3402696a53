/*
 * Shows a paged list of practice resources that can be narrowed by media type, level range and a
 * search query, or switched to locally stored lessons. Every filter, search or mode change goes
 * through reloadData, which resets paging and calls getPracticeResources. That either runs one
 * local query or requests one page of pageSize items from the API, and consumeLocalData or
 * consumeApiData then fill the adapter and clear the in-progress flag. Scrolling near the end of
 * the list asks for the next page. Bus subscriptions are made in onViewCreated and dropped in
 * onDestroyView, where the binding is also released.
 */
package com.fennotra.news.view.realMedia

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.appyvet.materialrangebar.RangeBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.RealMediaFragmentBinding
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.ToResearchException
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.FilterStateChanged
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.model.User
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.units.ActivitySequenceActivity

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onScrollChange

class RealMediaFragment : VoxyFragment() {

    private var _binding: RealMediaFragmentBinding? = null
    /**
     * Throws outside the view's lifetime, so asynchronous callbacks below go through _binding with
     * safe calls instead.
     */
    val binding
        get() = _binding!!

    /**
     * Filled only by onApplyClicked from the button tags; when empty, no category filter is sent
     * to the API.
     */
    private val categories = mutableSetOf<ExploreCategory>()
    private var queryString: String? = null
    /**
     * When true, the list shows local lessons in one query, the filters button is hidden and
     * scroll paging is off.
     */
    private var showDownloaded = false

    /**Loading*/
    private val pageSize = 30
    /**
     * Multiplied by pageSize to give the request offset: page 0 starts at 0, page 2 at 60; it is
     * incremented after each request is dispatched.
     */
    private var pageToRequest = 0
    /**
     * Lets getPracticeResources run one request at a time; cleared by consumeData and by
     * reloadData.
     */
    private var isDownloadInProgress = false
    private var isLessonLoading = false
    /**
     * Set to false once a page comes back empty, which stops scroll loading until the next reload.
     */
    private var isMoreLessonsAvailable = true
    /** Counts reloads, so a page requested before the latest reload is dropped when it lands. */
    private var reloads = 0
    private val exploreAdapter = RealMediaAdapter()

    /** Level bar*/
    val userLevels by lazy { Interactors.userManager.user.scaleLevels }
    /**
     * Last pin indices whose pins differ; they are restored when both pins are dragged onto the
     * same tick.
     */
    private var latestBarStatus = 0 to 1
    /**
     * Start value of the left pin's level and end value of the right pin's level, sent to the API;
     * null until the first API request or Apply.
     */
    private var levels: Pair<Double, Double>? = null

    private var cachedLessonsDisposable: Disposable? = null

    /** Media*/
    private lateinit var mediaButtons: List<Triple<TextView, Int, ExploreCategory>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RealMediaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These subscriptions end in onDestroyView through bus.unsubscribe, so they are renewed
        // each time the view is created.
        bus.subscribe(InternetStateChanged::class) { updateDownloadedView(it.state) }
        bus.subscribe(CatalogEvent.ExploreItemClicked::class) { onExploreItemClicked(it) }
        bus.subscribe(CatalogEvent.SwipeRealMedia::class) { onSwipeRealMedia(it) }

        // Landscape shows two columns; GridLayoutManager extends LinearLayoutManager, so the
        // scroll handler below can use the same calls for both.
        val layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GridLayoutManager(requireActivity(), 2)
        } else {
            LinearLayoutManager(requireActivity())
        }
        binding.vExploreList.layoutManager = layoutManager
        // Reports the child count and first visible position so handleOnScroll can decide whether
        // the next page is needed.
        binding.vExploreList.onScrollChange { _, _, _, _, _ ->
            val visibleItemCount: Int = layoutManager.childCount
            val firstItemVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            handleOnScroll(visibleItemCount, firstItemVisiblePosition)
        }
        binding.vExploreList.adapter = exploreAdapter

        binding.vViewDownloaded.onClick { changeShowDownloadedState(!showDownloaded) }

        createFilters()
        createSearch()
        // Runs last because it triggers the first reloadData, which reads the level bar that
        // createFilters has set up; offline this starts in downloaded mode.
        updateDownloadedView()
    }

    override fun onResume() {
        super.onResume()
        // Tells other listeners whether the filter panel is open; onPause posts false.
        RxBus.post(FilterStateChanged(binding.vFilters.isVisible))
        // The analytics event is sent only if the fragment is still resumed after 10 seconds.
        postDelayed(10000) {
            if (isResumed) {
                AppController.get().sendEvent("real_media_open")
            }
        }
    }

    private fun createFilters() {
        binding.vFilters.apply {
            callingView = binding.vFiltersButton
            // Collapses the app bar while the filter panel is open and expands it when closed.
            onToggled = { activity?.findViewById<AppBarLayout>(R.id.vAppBar)?.setExpanded(!it, true) }
        }

        mediaButtons = listOf(
            Triple(binding.vFiltersTypeVideo, R.drawable.ic_media_video, ExploreCategory.VIDEOS),
            Triple(binding.vFiltersTypeConversation, R.drawable.ic_media_conversation, ExploreCategory.CONVERSE),
            Triple(binding.vFiltersTypeImage, R.drawable.ic_media_image, ExploreCategory.IMAGES),
            Triple(binding.vFiltersTypeArticle, R.drawable.ic_media_article, ExploreCategory.READ)
        )

        // Setting the tag to 1 before checkMediaButton makes it flip to 0, so every button starts
        // unselected and gray; each click flips it again with a freshly loaded icon.
        mediaButtons.forEach { (tv, iconRes, _) ->
            tv.tag = 1
            val icon = ContextCompat.getDrawable(requireActivity(), iconRes)!!
            checkMediaButton(icon, tv)
            tv.onClick {
                val selectedIcon = ContextCompat.getDrawable(requireActivity(), iconRes)!!
                checkMediaButton(selectedIcon, tv)
            }
        }

        // With fewer than two levels the problem is logged to Crashlytics and the bar falls back
        // to a tick end of 7.
        if (userLevels.size < 2) {
            FirebaseCrashlytics.getInstance().apply {
                log("UserLevels size ${userLevels.size}, ${Interactors.userManager.user}}")
                recordException(ToResearchException("UserLevels size ${userLevels.size}, $userLevels}"))
            }
            binding.vLevelBar.setTickEnd(7f)
        } else {
            binding.vLevelBar.setTickEnd((userLevels.size - 1).toFloat())
        }

        // Checking "all" spreads the range over every level
        binding.vCheckAll.onCheckedChange { _, isChecked ->
            if (isChecked) {
                binding.vLevelBar.setRangePinsByIndices(0, userLevels.size - 1)
            }
        }

        binding.vLevelBar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onRangeChangeListener(
                rangeBar: RangeBar?,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String?,
                rightPinValue: String?
            ) {
                // Equal indices would select a single level, so the pins are moved back to the
                // last accepted pair.
                if (leftPinIndex == rightPinIndex) {
                    binding.vLevelBar.setRangePinsByIndices(latestBarStatus.first, latestBarStatus.second)
                } else {
                    // Ticks inside the selected range are colored primary and the rest gray.
                    binding.vLevelBar.setTickColors(ArrayList(userLevels.indices.map {
                        if (it in leftPinIndex..rightPinIndex) {
                            ContextCompat.getColor(requireActivity(), R.color.primary)
                        } else {
                            ContextCompat.getColor(requireActivity(), R.color.gray)
                        }
                    }))
                    // Pin indices are matched against level offsets; an offset with no level gives
                    // an empty name.
                    binding.vLevelsText.text = "${getLevelByIndex(leftPinIndex).name} - ${getLevelByIndex(rightPinIndex).name}"
                    // Keeps the "all" checkbox in step with the pins, for example pins 0 and 4
                    // with five levels.
                    binding.vCheckAll.isChecked = leftPinIndex == 0 && rightPinIndex == userLevels.size - 1

                    latestBarStatus = leftPinIndex to rightPinIndex
                }
            }

            override fun onTouchEnded(rangeBar: RangeBar?) = Unit

            override fun onTouchStarted(rangeBar: RangeBar?) = Unit
        })

        setupInitialLessonsLevel()

        binding.vFilters.onApplyClicked = onApplyClicked

        // Clearing resets the buttons to unselected and the level range to the default, but
        // nothing is reloaded until Apply is clicked.
        binding.vFilters.onClearAllClicked = {
            mediaButtons.forEach { (tv, iconRes, _) ->
                tv.tag = 1
                val icon = ContextCompat.getDrawable(requireActivity(), iconRes)!!
                checkMediaButton(icon, tv)
            }
            setupInitialLessonsLevel()
        }
    }

    /**
     * Falls back to an empty level with a blank name and zero values when no level has that
     * offset.
     */
    private fun getLevelByIndex(i: Int) = userLevels.firstOrNull { it.offset == i } ?: User.ScaleLevel("", 0.0, 0,
        "", 0, 0, "", 0.0)

    /**
     * Centers the range on the level containing the user's quantum, one level either side and
     * clamped at the ends: with five levels, offset 2 gives pins 1 to 3, offset 0 gives 0 to 1 and
     * offset 4 gives 3 to 4. With no matching level the first level is used.
     */
    private fun setupInitialLessonsLevel() {
        val lessonLevel = Interactors.userManager.user.quantum
        val currentIndex = (userLevels.firstOrNull {
            it.startValue <= lessonLevel &&  it.endValue >= lessonLevel
        } ?: userLevels.first()).offset
        val startIndex = if (currentIndex == 0) { 0 } else { currentIndex - 1 }
        val endIndex = if (currentIndex == userLevels.size - 1) { userLevels.size - 1 } else { currentIndex + 1 }
        binding.vLevelBar.setRangePinsByIndices(startIndex, endIndex)
    }

    /**
     * Flips the button's selected state: tag 1 becomes gray and 0, anything else becomes primary
     * and 1, then the tinted icon is drawn above the text.
     */
    private fun checkMediaButton(checkDrawable: Drawable, mediaButton: TextView) {
        if (mediaButton.tag == 1) {
            checkDrawable.setTint(ContextCompat.getColor(requireActivity(), R.color.gray))
            mediaButton.tag = 0
        } else {
            checkDrawable.setTint(ContextCompat.getColor(requireActivity(), R.color.primary))
            mediaButton.tag = 1
        }
        mediaButton.setCompoundDrawablesWithIntrinsicBounds(null, checkDrawable, null, null)
    }

    override fun onDestroyView() {
        bus.unsubscribe()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The adapter is a field that outlives the view, so it is disposed only when the fragment
        // itself is destroyed.
        exploreAdapter.disposeAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        RxBus.post(FilterStateChanged(false))
    }

    private fun updateDownloadedView(toState: Boolean? = null) {
        // toState is the connectivity state: offline gives downloaded mode; with no state the
        // current network is checked.
        changeShowDownloadedState(!(toState ?: NetworkHelper.isOnline()))
    }

    /**
     * Both branches end in reloadData, so the list always refreshes for the new mode.
     */
    private fun changeShowDownloadedState(to: Boolean) {
        if (to) {
            binding.vViewDownloadedImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary))
            binding.vViewDownloadedText.setTextColor(ContextCompat.getColor(binding.vViewDownloadedText.context, R.color.primary))
            binding.vFiltersButton.gone()
            showDownloaded = true
            AppController.get().sendEvent("real_media_download_open")

        } else {
            binding.vViewDownloadedImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.gray_dark))
            binding.vViewDownloadedText.setTextColor(ContextCompat.getColor(binding.vViewDownloadedText.context, R.color.gray_dark))
            binding.vFiltersButton.visible()
            showDownloaded = false
            // Stops the local query when leaving downloaded mode.
            cachedLessonsDisposable?.dispose()
        }

        reloadData()
    }

    /**
     * Copies the button selections into categories and the pin range into levels, then reloads;
     * button and pin changes do nothing before this runs.
     */
    private val onApplyClicked = {
        binding.vFilters.hide()

        mediaButtons.forEach { (button, _, type) ->
            if (button.tag == 1) {
                categories.add(type)
            } else {
                categories.remove(type)
            }
        }
        levels = getLevelByIndex(binding.vLevelBar.leftIndex).startValue to getLevelByIndex(binding.vLevelBar.rightIndex).endValue

        reloadData()
    }

    /**
     * Ignored when offline, when the slug maps to no category or when no button has it; the button
     * is toggled, so a swipe to an already selected category deselects it before the filters are
     * applied.
     */
    private fun onSwipeRealMedia(event: CatalogEvent.SwipeRealMedia) {
        if (!NetworkHelper.isOnline()) return
        val category = ExploreCategory.getByValue(event.slug) ?: return
        val (tv, iconRes) = mediaButtons.firstOrNull { it.third == category } ?: return
        val checkDrawable = ContextCompat.getDrawable(requireActivity(), iconRes)!!
        checkMediaButton(checkDrawable, tv)
        isDownloadInProgress = false
        activity?.intent?.data = null
        onApplyClicked()
    }

    private fun createSearch() {
        val searchField = requireView().findViewById<TextInputLayout>(R.id.vSearchLayout)
        val searchButton = requireView().findViewById<Button>(R.id.vSearchButton)
        val searchText = requireView().findViewById<EditText>(R.id.vSearchField)

        // The search field starts hidden; hiding it again clears the query and reloads.
        searchField.visibility = View.GONE
        searchButton.setOnClickListener {
            searchField.visibility = if (searchField.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            if (searchField.visibility != View.VISIBLE) {
                hideKeyboard()
                searchText.setText("")
                queryString = null
                reloadData()
            }
        }
        // Enter or the IME done action runs the search; returning false leaves the event
        // unconsumed.
        searchText.setOnEditorActionListener { v, keyCode, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                queryString = v.text.toString()
                reloadData()
            }
            false
        }

        // The end icon clears the query and reloads without hiding the field.
        searchField.setEndIconOnClickListener {
            hideKeyboard()
            searchText.setText("")
            queryString = null
            reloadData()
        }
    }

    /**
     * isLessonLoading stops repeated clicks from starting a second lookup while one is running.
     */
    private fun onExploreItemClicked(e: CatalogEvent.ExploreItemClicked) {
        if (isLessonLoading) return
        isLessonLoading = true
        binding.vLoadingProgress.visible()
        AppController.get().dataHelper.getPracticeResourceRx(e.id)
            .subscribe(
                { resource ->
                    if (activity != null) {
                        // Opens the lesson sequence for the resource's id with the extras marking
                        // it as an explore lesson.
                        val activityIntent = Intent(activity, ActivitySequenceActivity::class.java)
                        activityIntent.putExtra("goal", "Explore")
                        activityIntent.putExtra("lesson", resource!!.id)
                        activityIntent.putExtra("explore", true)
                        isLessonLoading = false
                        startActivity(activityIntent)
                    }
                    // Safe call because the view may be destroyed by the time the lookup finishes.
                    _binding?.vLoadingProgress?.gone()
                },
                {
                    isLessonLoading = false
                    _binding?.vLoadingProgress?.gone()
                })
    }

    /**
     * Resets paging to page 0, clears the adapter and requests the first page for the current mode
     * and filters.
     */
    fun reloadData() {
        binding.vEmptyView.gone()
        pageToRequest = 0
        isMoreLessonsAvailable = true
        // Resetting the flag lets a reload start even while an earlier page is still in flight;
        // that page's results are dropped when they land, and an earlier local query stops.
        isDownloadInProgress = false
        reloads++
        cachedLessonsDisposable?.dispose()
        exploreAdapter.clean()
        getPracticeResources()
    }

    private fun getPracticeResources() {
        if (isDownloadInProgress) return
        isDownloadInProgress = true

        if (showDownloaded) {
            // A null query becomes an empty string; local results replace the list in one call.
            cachedLessonsDisposable = AppController.get().dataHelper.getPracticeResources(queryString ?: "")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        consumeLocalData(it)
                    },
                    {
                    }
                )
        } else {
            // Before the first Apply, levels come from the initial pin positions.
            if (levels == null) { levels = getLevelByIndex(binding.vLevelBar.leftIndex).startValue to getLevelByIndex(binding.vLevelBar.rightIndex).endValue }
            // The reload count at dispatch; if reloadData runs before the response lands, the
            // counts differ and the page is dropped.
            val reload = reloads

            // Categories are sent as their string values joined by commas, or null when none are
            // selected; limit and offset come from pageSize and pageToRequest.
            executeRequest(
                Interactors.client.getPracticeResources(pageSize, pageToRequest * pageSize,
                    categories.joinToString(",") { it.stringValue }.run { if (isBlank()) {
                        null
                    } else {
                        this
                    } }, queryString, levels!!.first, levels!!.second),
                { result ->
                    if (reload == reloads) consumeApiData(result?.results?.map { ResourceHelperRx(it) })
                },
                {
                    // Shows a toast only while the fragment is attached to an activity.
                    activity?.let { context ->
                        Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }

        // Runs after either branch, so the next scroll request asks for the following offset.
        pageToRequest++
    }

    /**
     * Local results replace the adapter contents rather than being appended.
     */
    private fun consumeLocalData(resources: List<RLesson>) {
        consumeData(resources)
        exploreAdapter.updateResources(resources)
    }

    /**
     * Drops API pages that arrive after a switch to downloaded mode; non-empty pages are appended.
     */
    private fun consumeApiData(resources: List<ResourceHelperRx>?) {
        if (showDownloaded) return

        consumeData(resources)
        if (!resources.isNullOrEmpty()) exploreAdapter.addResources(resources)
    }

    /**
     * An empty or null page ends paging and shows the empty view if the adapter has nothing;
     * returns early when the view is gone.
     */
    private fun consumeData(resources: List<*>?) {
        _binding ?: return

        binding.vLoadingProgress.gone()
        binding.vEmptyView.gone()
        if (resources.isNullOrEmpty()) {
            isMoreLessonsAvailable = false
            exploreAdapter.removeNullResource()
            if (exploreAdapter.isEmpty()) {
                binding.vEmptyView.visible()
            }
        }
        isDownloadInProgress = false
    }

    /**
     * Loads the next page when the last visible item is within two of the end: 8 visible from
     * position 21 with 30 items gives 31, which is at least 30. The in-progress flag in
     * getPracticeResources blocks duplicate requests.
     */
    internal fun handleOnScroll(visibleItemCount: Int, firstItemVisiblePosition: Int) {
        if (visibleItemCount + firstItemVisiblePosition + 2 >= exploreAdapter.itemCount && isMoreLessonsAvailable && !exploreAdapter.isEmpty() && !showDownloaded) {
            getPracticeResources()
        }
        if (!isMoreLessonsAvailable) {
            exploreAdapter.removeNullResource()
        }
    }

    companion object {

        fun newInstance() = RealMediaFragment()
    }

}
