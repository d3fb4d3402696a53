/*
 * Shows the catalog as a tabbed pager and also handles an optional deep link passed in its
 * arguments. onViewCreated fills the items list with (title resource, fragment) pairs chosen by
 * feature flags on the activity-scoped CatalogViewModel. It then wires LiveData observers and bus
 * subscriptions, attaches a ViewPager2 adapter and tab strip over that list, and finally resolves
 * the deep link. items is filled before the adapter is set and before the deep link is handled,
 * because navigateToTab and navigateToRealMedia look up pager positions by searching items. The
 * dialog field and lessonLauncher are shared between the observers, onUnitLoaded and showUnit.
 */
package com.fennotra.news.view.catalog.v1

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogFragmentBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.Features
import com.fennotra.news.model.FilterStateChanged
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.toRLesson
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.ActivitySequenceActivityContract
import com.fennotra.news.view.catalog.v1.academy.AcademyUnitsListFragment
import com.fennotra.news.view.catalog.v1.activityLab.ActivityLabsListFragment
import com.fennotra.news.view.catalog.v1.course_details.CourseDetailsFragment
import com.fennotra.news.view.catalog.v1.courses_and_units.CoursesAndUnitsFragment
import com.fennotra.news.view.catalog.v1.dynamic_unit_details.DynamicUnitDetailsFragment
import com.fennotra.news.view.catalog.v1.lessonLab.LessonLabListFragment
import com.fennotra.news.view.catalog.v1.smartCourses.SmartCoursesListFragment
import com.fennotra.news.view.catalog.v2.recommended_lessons.RecommendedLessonsFragment
import com.fennotra.news.view.custom.LoadingView
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.realMedia.RealMediaFragment
import com.fennotra.news.view.smartCourses.CoursePreviewActivity
import com.fennotra.news.view.units.AchievementTestActivity
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.units.lessons.UnitViewModel
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.logDeeplinkParsingResult
import com.fennotra.news.view.utils.parseDeeplink
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class CatalogFragment : VoxyFragment(R.layout.catalog_fragment) {

    /**
     * Both view models are scoped to the activity, so state such as unitToLoad and loadedUnit is
     * shared with any other fragment of the same activity that uses these models.
     */
    private val viewModel: CatalogViewModel by activityViewModels()
    private val unitsModel: UnitViewModel by activityViewModels()

    /**
     * A list index is both the pager position and the tab position, so the order of adds decides
     * the tab order. The list is cleared at the start of every onViewCreated so that re-creating
     * the view does not duplicate tabs.
     */
    private val items = mutableListOf<Pair<Int, VoxyFragment>>()
    lateinit var vViewPager: ViewPager2
    lateinit var vLoading: LoadingView
    val binding: CatalogFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Registered in onViewCreated and launched only from showUnit with a (unit, lesson id) pair.
     * Its result goes to viewModel.setLessonsFinished.
     */
    private lateinit var lessonLauncher: ActivityResultLauncher<Pair<UnitProgress, String>>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // invisible rather than gone, so the score view still takes up its place in the toolbar
        // for non-English learners.
        if (viewModel.isEnglishLearner.not()) {
            binding.toolbar.vUserScore.invisible()
        }
        // The tab order is courses and units, lessons, activity lab, lesson lab, smart courses,
        // then academy. Academy is added only when isEnglishLearner is false, while courses,
        // lessons and smart courses need it to be true, so academy never shares the pager with
        // those three.
        items.clear()
        initCoursesAndUnits()
        initV1Lessons()
        initActivityLab()
        initLessonLab()
        initSmartCourses()
        initAcademy()

        binding.toolbar.toolbar.title = getString(R.string.catalog)
        // The drawer is looked up in the hosting activity's layout, so that activity must contain
        // a DrawerLayout with id vDrawer. The same string serves as both the open and close
        // description.
        val layout = requireActivity().findViewById<DrawerLayout>(R.id.vDrawer)
        val toggle = ActionBarDrawerToggle(
            requireActivity(),
            layout,
            binding.toolbar.toolbar,
            R.string.explore,
            R.string.explore
        )
        layout.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = true
        // syncState makes the toolbar indicator match the drawer's current open or closed state
        // right after the listener is added.
        toggle.syncState()

        vViewPager = binding.vViewPager
        vLoading = binding.vLoading

        // Lesson starts ActivitySequenceActivity at once. Unit only posts to
        // unitsModel.unitToLoad, and the outcome comes back through loadedUnit into onUnitLoaded.
        // Curriculum and DynamicUnit replace the child container and push a back-stack entry, so
        // Back pops the details screen. ReplacementFragment keeps a non-cancelable dialog in the
        // dialog field. ActivityLab does nothing.
        viewModel.viewToShow.observe(viewLifecycleOwner) {
            when(it) {
                is CatalogViewModel.ViewToShow.Lesson -> startLesson(it.lesson.id)
                is CatalogViewModel.ViewToShow.Unit -> unitsModel.unitToLoad.postValue(it.unit)
                is CatalogViewModel.ViewToShow.Curriculum -> {
                    childFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                        )
                        .replace(
                            R.id.vChildFragmentContainer,
                            CourseDetailsFragment.newInstance(
                                courseId = it.courseId,
                                unitId = it.unitId
                            )
                        )
                        .addToBackStack("CourseDetailsFragment")
                        .commit()
                }
                is CatalogViewModel.ViewToShow.ReplacementFragment -> {
                    dialog = ActivateUnitDialogFragment()
                    dialog?.isCancelable = false
                    dialog?.show(childFragmentManager, "TAG_DIALOG")
                }

                is CatalogViewModel.ViewToShow.ActivityLab -> {
                }

                is CatalogViewModel.ViewToShow.DynamicUnit -> {
                    childFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                        )
                        .replace(
                            R.id.vChildFragmentContainer,
                            DynamicUnitDetailsFragment.newInstance(id = it.id)
                        )
                        .addToBackStack("DynamicUnitDetailsFragment")
                        .commit()
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                vLoading.showLoadingScreen()
            } else {
                vLoading.hideLoadingScreen {  }
            }

            // Every loading emission, true or false, dismisses the activation dialog if one is
            // showing.
            dialog?.dismiss()
        }

        unitsModel.loadedUnit.observe(viewLifecycleOwner) {
            onUnitLoaded(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            if (it is CatalogViewModel.Error.Network) {
                // Only Network errors are shown. A null or blank message falls back to the
                // failedToConnect string.
                val msg = it.error.takeIf { it.isNullOrBlank().not() } ?: getString(R.string.failedToConnect)
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

        bus.subscribe(FilterStateChanged::class) {
            // While the filter panel is visible, swiping between tabs is turned off; tapping tabs
            // is not affected.
            vViewPager.isUserInputEnabled = !it.visible
        }

        lessonLauncher = registerForActivityResult(ActivitySequenceActivityContract()) {
            viewModel.setLessonsFinished(it)
        }

        vViewPager.adapter = CatalogPagerAdapter(this)
        // Clamped to 1..3. For example, 0 tabs give 1, 2 tabs give 2 and 5 tabs give 3.
        vViewPager.offscreenPageLimit = items.size.coerceIn(1, 3)
        // With exactly one tab the strip is hidden and no internet subscription is made. Otherwise
        // each InternetStateChanged refreshes the adapter and attaches a fresh mediator, so the
        // tab titles are rebuilt from items.
        if (items.size == 1) {
            binding.vSlidingTabs.gone()
        } else {
            bus.subscribe(InternetStateChanged::class) {
                vViewPager.adapter?.notifyDataSetChanged()
                setupTabs()
            }
            setupTabs()
        }

        navigateViaDeepLink()
    }

    private fun setupTabs() {
        // A new mediator is created on each call. Each tab's title is the string resource stored
        // as the first value of the matching items entry.
        TabLayoutMediator(binding.vSlidingTabs, vViewPager) { tab, position ->
            tab.setText(items[position].first)
        }.attach()
    }

    /**
     * Set when the ReplacementFragment view is shown. It is dismissed on any loading emission and
     * on any non-Loading unit result.
     */
    private var dialog: ActivateUnitDialogFragment? = null

    private fun initCoursesAndUnits() {
        if (viewModel.isEnglishLearner) {
            items.add(R.string.courses_units to CoursesAndUnitsFragment.newInstance())
        }
    }

    private fun initSmartCourses() {
        if (viewModel.isEnglishLearner && viewModel.areSmartCoursesEnabled) {
            items.add(R.string.catalog_smart_courses to SmartCoursesListFragment.newInstance())
        }
    }

    private fun initV1Lessons() {
        if (viewModel.isEnglishLearner && viewModel.isLegacyLessonsEnabled) {
            items.add(R.string.lessons to RealMediaFragment.newInstance())
        }
        // Recommended lessons are not a tab. The fragment goes into the activity's own fragment
        // manager, in the vRecommendedLessonsFragment container, and only when the flag is on, the
        // cached catalog version is V2 and the device is online at view creation.
        if (
            viewModel.isLegacyLessonsRecommendationsEnabled &&
            Interactors.cacheManager.features.catalogVersion == Features.CatalogVersion.V2 &&
            NetworkHelper.isOnline()
        ) {
            val recommendedLessonsFragment = RecommendedLessonsFragment()
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.vRecommendedLessonsFragment, recommendedLessonsFragment)
                .commit()
        }
    }

    private fun initActivityLab() {
        if (viewModel.isActivityLabEnabled) {
            items.add(R.string.activity_lab to ActivityLabsListFragment.newInstance())
        }
    }

    private fun initLessonLab() {
        if (viewModel.isLessonLabEnabled) {
            items.add(R.string.lesson_lab_no_translations to LessonLabListFragment.newInstance())
        }
    }

    private fun initAcademy() {
        if (viewModel.isEnglishLearner.not()) {
            items.add(R.string.catalog_academy to AcademyUnitsListFragment.newInstance())
        }
    }


    /**
     * Loading shows the overlay. Any other result dismisses the dialog, then Error hides the
     * overlay and shows the offline toast in the hide callback, and Success hands the lesson id
     * and unit to showUnit. unitToLoad is reset to null for every non-Loading result.
     */
    private fun onUnitLoaded(result: VMResult<Pair<String, UnitProgress>>) {
        if (result is VMResult.Loading) {
            vLoading.showLoadingScreen()
        } else {
            dialog?.dismiss()

            if (result is VMResult.Error) {
                vLoading.hideLoadingScreen {
                    Toast.makeText(
                        requireContext(),
                        R.string.unit_isnt_available_offline,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            if (result is VMResult.Success) {
                showUnit(result.data.first, result.data.second)
            }


            unitsModel.unitToLoad.postValue(null)
        }
    }

    /**
     * A null unit does nothing. Units with ACHIEVEMENT status open AchievementTestActivity with
     * goal, id and lesson extras, without a result callback. Every other status goes through
     * lessonLauncher, so its result reaches setLessonsFinished.
     */
    private fun showUnit(lessonId: String, unit: UnitProgress?) {
        unit?.also {
            if (it.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                AchievementTestActivity.newInstance(requireContext(), unit.unitTitle).apply {
                    putExtra("goal", unit.unitTitle)
                    putExtra("id", unit.trackId)
                    putExtra("lesson", lessonId)
                }.run(::startActivity)
            } else {
                lessonLauncher.launch(it to lessonId)
            }



            unitsModel.unitToLoad.postValue(null)
            vLoading.hideLoadingScreen { }
        }
    }

    /**
     * The deep link string is parsed against the cached user token and the outcome is logged. The
     * checks below run in order and each branch returns, so at most one result type acts. A result
     * that matches none of them leaves the catalog on its default tab.
     */
    private fun navigateViaDeepLink() {
        val deeplinkString = arguments?.getString(KEY_DEEPLINK)
        val deeplink = deeplinkString?.let { Uri.parse(it) }

        val result = parseDeeplink(deeplink, Interactors.cacheManager.userToken)
        requireActivity().logDeeplinkParsingResult(
            deeplink,
            result,
            this::class.simpleName,
            Interactors.cacheManager.user.email
        )

        if (result is DeeplinkParsingResult.Login) {
            startActivity(
                LoginActivity.newInstance(requireContext(), result.deeplink)
            )
            // finishAffinity closes this activity and the activities below it in the same task
            // that share its affinity, leaving the login screen.
            requireActivity().finishAffinity()

            return
        }

        if (result is DeeplinkParsingResult.CatalogV1CoursesAndUnits) {
            navigateToTab(CoursesAndUnitsFragment::class)
            result.query?.let { query ->
                val typeToOpen = CatalogViewModel.Type.entries.find {
                    query.contains(other = it.name, ignoreCase = true)
                }

                if (typeToOpen != null) {
                    viewModel.updateFiltersWith(
                        types = listOf(typeToOpen),
                    )
                }
            }

            result.courseId?.let {
                viewModel.setDeeplinkCourseId(it)
            }

            return
        }

        // A lesson already in the local store starts at once. Otherwise it is fetched in
        // lifecycleScope, saved, then started. Any exception from the fetch or the save is
        // recorded and shown as a generic toast.
        if (result is DeeplinkParsingResult.CatalogRealMediaByResource) {
            navigateToRealMedia()

            val helper = AppController.get().dataHelper
            if (helper.getLesson(result.lessonId) != null) {
                startLesson(result.lessonId)
            } else {
                lifecycleScope.launch {
                    try {
                        val lesson = Interactors.client.getPracticeResource(result.lessonId)
                        AppController.get()
                            .dataHelper
                            .saveLessonToDatabase(lesson.toRLesson())

                        startLesson(result.lessonId)
                    } catch (ex: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        Toast.makeText(
                            context,
                            R.string.error_something_wrong,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            return
        }

        if (result is DeeplinkParsingResult.CatalogSmartCourses) {
            navigateToTab(SmartCoursesListFragment::class)
            return
        }

        if (result is DeeplinkParsingResult.CatalogLessonLab) {
            navigateToTab(LessonLabListFragment::class)
            return
        }

        if (result is DeeplinkParsingResult.CatalogSmartCourse) {
            navigateToTab(SmartCoursesListFragment::class)
            // The cast to Serializable selects the Serializable putExtra overload. The request
            // carries the course id and the full deep link string, which is null when no deep link
            // was given.
            Intent(requireActivity(), CoursePreviewActivity::class.java)
                .apply {
                    putExtra(
                        "REQUEST_DATA",
                        CourseRequestData(result.courseId, deeplink?.toString()) as Serializable
                    )
                }
                .run(::startActivity)
            return
        }

        if (result is DeeplinkParsingResult.CatalogLessonLabContents) {
            navigateToTab(LessonLabListFragment::class)
            Intent(requireActivity(), LessonPreviewActivity::class.java)
                .apply {
                    putExtra(
                        "REQUEST_DATA",
                        LessonRequestData(lessonId = result.lessonId, contentToShow = result.contentToShow) as Serializable
                    )
                }
                .run(::startActivity)
            return
        }

        if (result is DeeplinkParsingResult.CatalogV1Lessons) {
            navigateToRealMedia()
            return
        }

        if (result is DeeplinkParsingResult.CatalogRealMedia) {
            navigateToRealMedia()
            result.slug?.let {
                // The slug is sent as a SwipeRealMedia bus event 100 ms after switching to the
                // lessons tab.
                postDelayed(100L) {
                    BusProvider.post(CatalogEvent.SwipeRealMedia(it))
                }
            }
            return
        }
    }


    /**
     * Starts the lesson with plain startActivity and the extras goal "Explore", lesson id and
     * explore = true, so unlike lessonLauncher, its result never reaches setLessonsFinished.
     */
    fun startLesson(id: String) {
        val intent = Intent(requireContext(), ActivitySequenceActivity::class.java)
        intent.putExtra("goal", "Explore")
        intent.putExtra("lesson", id)
        intent.putExtra("explore", true)
        startActivity(intent)
    }

    /**
     * Uses the first tab whose fragment is an instance of the given class, with a smooth scroll.
     * If that tab was not added because its feature is off, nothing happens.
     */
    private fun navigateToTab(fragmentToOpen: KClass<out VoxyFragment>) {
        val index = items.indexOfFirst {
            fragmentToOpen.isInstance(it.second)
        }

        if (index != -1) {
            vViewPager.setCurrentItem(index, true)
        }
    }

    private fun navigateToRealMedia() {
        val index = items.indexOfFirst {
            it.second is RealMediaFragment
        }

        if (index != -1) {
            vViewPager.setCurrentItem(index)
        }
    }

    companion object {

        private const val KEY_DEEPLINK = "KEY_DEEPLINK"

        const val TAB_TO_OPEN_LESSONS = "lessons"

        /**
         * A null deep link is stored as a null string, so navigateViaDeepLink parses null.
         */
        fun newInstance(deepLink: Uri?): Fragment {
            val fragment = CatalogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_DEEPLINK, deepLink?.toString())
            }

            return fragment
        }


    }

    /**
     * onResume and onPause forward the fragment's lifecycle to the shared unit view model.
     */
    override fun onResume() {
        super.onResume()
        unitsModel.onResumed()
    }

    override fun onPause() {
        super.onPause()
        unitsModel.onPaused()
    }

    /**
     * Reads items directly, so the count and the fragments always reflect the current list.
     * createFragment returns the instance already stored in items rather than building a new one.
     */
    private inner class CatalogPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

        override fun getItemCount() = items.size

        override fun createFragment(position: Int) = items[position].second
    }

}
