/*
 * Hosts a tabbed catalog screen. A ViewPager2 pages over a list of title and fragment pairs,
 * TabLayoutMediator names the tabs, a toggle opens the host activity's drawer, and a child
 * container holds detail screens. The tab list starts with three fixed entries, and onViewCreated
 * appends up to three more, depending on view-model checks, before the adapter is set. The shared
 * OldCatalogViewModel decides what to show: detail fragments, a lesson activity, a unit load or an
 * activation dialog. The shared UnitViewModel returns a loaded unit, which starts either an
 * achievement test or a lesson sequence through an activity-result launcher. After setup, a deep
 * link saved in the arguments is parsed to select a tab, post a delayed bus event, or start
 * another activity.
 */
package com.fennotra.news.view.catalog.old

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
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogFragmentBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.FilterStateChanged
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.ActivitySequenceActivityContract
import com.fennotra.news.view.catalog.old.course_details.CourseDetailsFragment
import com.fennotra.news.view.catalog.old.courses.CoursesFragment
import com.fennotra.news.view.catalog.old.dynamic_unit.DynamicUnitsFragment
import com.fennotra.news.view.catalog.old.dynamic_unit_details.DynamicUnitDetailsFragment
import com.fennotra.news.view.catalog.v1.activityLab.ActivityLabsListFragment
import com.fennotra.news.view.catalog.v1.lessonLab.LessonLabListFragment
import com.fennotra.news.view.catalog.v1.smartCourses.SmartCoursesListFragment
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
import kotlin.reflect.KClass

class OldCatalogFragment : VoxyFragment(R.layout.catalog_fragment) {

    /**
     * Scoped to the activity, so the same instance is shared with the host activity's other
     * fragments; its viewToShow and loading streams drive this screen.
     */
    private val viewModel by activityViewModels<OldCatalogViewModel>()

    /**
     * Also activity-scoped. This fragment writes unitToLoad to request a unit and resets it to
     * null after each result, and reads the outcome from loadedUnit.
     */
    private val unitsModel: UnitViewModel by activityViewModels()

    /**
     * List order fixes tab positions: real media at 0, units at 1, courses at 2, then any tabs
     * appended by the init methods. The fragment instances are created once with this fragment and
     * reused as pager pages.
     */
    val items = arrayListOf<Pair<Int, VoxyFragment>>(
        R.string.real_media to RealMediaFragment.newInstance(),
        R.string.units to DynamicUnitsFragment.newInstance(),
        R.string.publicCoursesDisplayName to CoursesFragment.newInstance()
    )

    /**
     * Assigned in onViewCreated before any observer or bus handler reads it; the
     * InternetStateChanged handler and navigateToTab depend on that.
     */
    lateinit var vViewPager: ViewPager2
    /**
     * CreateMethod.BIND binds to the view already inflated from R.layout.catalog_fragment instead
     * of inflating a new one.
     */
    val binding by viewBinding<CatalogFragmentBinding>(CreateMethod.BIND)

    companion object {
        const val TAB_TO_OPEN_COURSES = "courses"

        private const val KEY_DEEPLINK = "KEY_DEEPLINK"
        // When offline, the adapter reports only this many pages, so only the first entry, the
        // real media tab, is reachable.
        private const val NETWORK_OFFLINE_FRAGMENT_COUNT = 1
        // The link is stored as a string, or null when absent, and navigateViaDeepLink parses it
        // back into a Uri.
        fun newInstance(deepLink: Uri?): Fragment {
            val fragment = OldCatalogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_DEEPLINK, deepLink?.toString())
            }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.toolbar.title = getString(R.string.catalog)

        initActivityLab()
        initSmartCourses()
        initLessonLab()

        // The drawer is part of the host activity's layout, not this fragment's. The toggle ties
        // it to this fragment's toolbar so the navigation icon opens it.
        val layout = requireActivity().findViewById<DrawerLayout>(R.id.vDrawer)
        val toggle = ActionBarDrawerToggle(
            requireActivity(), layout, binding.toolbar.toolbar,
            R.string.explore, R.string.explore
        )

        layout.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = true
        // syncState sets the indicator to match the drawer's current open or closed state.
        toggle.syncState()

        vViewPager = binding.vViewPager
        // Each ViewToShow case leads somewhere different: two cases push detail fragments into the
        // child container with back-stack entries, so Back pops them. The others hand a unit to
        // the UnitViewModel, start an activity, or show a dialog.
        viewModel.viewToShow.observe(viewLifecycleOwner, Observer {
            when (it) {
                is OldCatalogViewModel.ViewToShow.PersUnit -> {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                            R.anim.slide_in_up,
                            R.anim.slide_out_up
                        )
                        .replace(R.id.vChildFragmentContainer, DynamicUnitDetailsFragment.newInstance())
                        .addToBackStack("DynamicUnitDetailsFragment")
                        .commit()
                }

                is OldCatalogViewModel.ViewToShow.Unit -> {
                    // The unit is not shown here. Posting it starts the UnitViewModel load, and
                    // the result comes back through loadedUnit to onUnitLoaded.
                    unitsModel.unitToLoad.postValue(it.unit)
                }

                is OldCatalogViewModel.ViewToShow.Lesson -> {
                    val intent = Intent(requireContext(), ActivitySequenceActivity::class.java)
                    intent.putExtra("goal", "Explore")
                    intent.putExtra("lesson", it.lesson.id)
                    intent.putExtra("explore", true)
                    startActivity(intent)
                }

                is OldCatalogViewModel.ViewToShow.Curriculum -> {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_up,
                            R.anim.slide_out_up,
                            R.anim.slide_in_up,
                            R.anim.slide_out_up
                        )
                        .replace(R.id.vChildFragmentContainer, CourseDetailsFragment.newInstance())
                        .addToBackStack("CourseDetailsFragment")
                        .commit()
                }

                is OldCatalogViewModel.ViewToShow.ReplacementFragment -> {
                    // Kept in the field so the loading observer and onUnitLoaded can dismiss it
                    // once the work ends; isCancelable false stops the user from closing it first.
                    dialog = ActivateUnitDialogFragment().also { it.isCancelable = false }
                    dialog?.show(childFragmentManager, "TAG_DIALOG")
                }
            }
        })

        // Every loading change, true or false, also dismisses the activation dialog if one is
        // showing.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                binding.vLoading.showLoadingScreen()
            } else {
                binding.vLoading.hideLoadingScreen { }
            }
            dialog?.dismiss()
        })

        unitsModel.loadedUnit.observe(viewLifecycleOwner, Observer {
            // The observer asserts non-null, so a null emission would throw here.
            onUnitLoaded(it!!)
        })

        // Connectivity changes the page count in getItemCount, so the adapter is refreshed and a
        // new mediator re-attaches the tabs to match.
        bus.subscribe(InternetStateChanged::class) {
            vViewPager.adapter?.notifyDataSetChanged()
            TabLayoutMediator(binding.vSlidingTabs, vViewPager) { tab, index ->
                tab.setText(items[index].first)
            }.attach()
        }

        bus.subscribe(FilterStateChanged::class) {
            // While the filter is visible, swiping between tabs is turned off.
            vViewPager.isUserInputEnabled = !it.visible
        }

        // showUnit calls lessonLauncher, so it must be assigned here before any unit result
        // arrives; a launch before assignment throws. Results go to setLessonsFinished.
        lessonLauncher = registerForActivityResult(ActivitySequenceActivityContract()) {
            viewModel.setLessonsFinished(it)
        }

        vViewPager.adapter = CatalogPagerAdapter(this)
        // Keeps up to three pages on each side of the current one alive, so with the three base
        // tabs none are destroyed when swiping.
        vViewPager.offscreenPageLimit = 3
        TabLayoutMediator(binding.vSlidingTabs, vViewPager) { tab, index ->
            tab.setText(items[index].first)
        }.attach()

        // Runs last so the items list and adapter exist when navigateToTab selects a page.
        navigateViaDeepLink()
    }

    private fun initActivityLab() {
        // All three init methods need isNewCatalog plus their own flag. They run in the order
        // activity lab, smart courses, lesson lab, which sets those tabs' positions after the base
        // three.
        if (viewModel.isNewCatalog() && viewModel.isActivityLabEnabled()) {
            items.add(R.string.activity_lab to ActivityLabsListFragment.newInstance())
        }
    }

    private fun initSmartCourses() {
        if (viewModel.isNewCatalog() && viewModel.areSmartCoursesEnabled) {
            items.add(R.string.catalog_smart_courses to SmartCoursesListFragment.newInstance())
        }
    }

    private fun initLessonLab() {
        if (viewModel.isNewCatalog() && viewModel.isLessonLabEnabled()) {
            items.add(R.string.lesson_lab_no_translations to LessonLabListFragment.newInstance())
        }
    }

    private var dialog: ActivateUnitDialogFragment? = null
    /**
     * On Loading, shows the spinner. Any other result dismisses the dialog; Error hides the
     * spinner and then shows a toast, and Success passes the lesson id and unit to showUnit. The
     * request is cleared in both cases. For example, Success(("L1", unit)) calls showUnit("L1",
     * unit).
     */
    private fun onUnitLoaded(result: VMResult<Pair<String, UnitProgress?>>) {
        val vLoading = requireView().findViewById<LoadingView>(R.id.vLoading)
        if (result is VMResult.Loading) {
            vLoading.showLoadingScreen()
        } else {
            dialog?.dismiss()
            if (result is VMResult.Error) {
                vLoading.hideLoadingScreen {
                    Toast.makeText(requireContext(), R.string.unit_isnt_available_offline, Toast.LENGTH_SHORT).show()
                }
            }
            if (result is VMResult.Success) {
                showUnit(result.data.first, result.data.second)
            }
            // Resetting unitToLoad to null marks the request as handled.
            unitsModel.unitToLoad.postValue(null)
        }
    }

    /**
     * A null unit only hides the spinner. An ACHIEVEMENT status starts AchievementTestActivity
     * with title, track and lesson extras. Any other status launches the lesson sequence, whose
     * result reaches setLessonsFinished.
     */
    private fun showUnit(lessonId: String, unit: UnitProgress?) {
        if (unit == null) {
            requireView().findViewById<LoadingView>(R.id.vLoading).hideLoadingScreen { }
            return
        }
        if (unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
            val achievementTestIntent = AchievementTestActivity.newInstance(requireContext(), unit.unitTitle)
            achievementTestIntent.putExtra("goal", unit.unitTitle)
            achievementTestIntent.putExtra("id", unit.trackId)
            achievementTestIntent.putExtra("lesson", lessonId)
            startActivity(achievementTestIntent)
        } else {
            lessonLauncher.launch(unit to lessonId)
        }
        unitsModel.unitToLoad.postValue(null)
        requireView().findViewById<LoadingView>(R.id.vLoading).hideLoadingScreen { }
    }

    /**
     * Hands out the prebuilt instances from items rather than creating a new fragment for each
     * position.
     */
    private inner class CatalogPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

        override fun getItemCount() = when {
            // For example, offline with five items gives 1 page, so only RealMediaFragment is
            // shown; online gives all 5.
            !NetworkHelper.isOnline() -> NETWORK_OFFLINE_FRAGMENT_COUNT
            else -> items.size
        }

        override fun createFragment(position: Int): Fragment {
            return items[position].second
        }
    }

    private lateinit var lessonLauncher: ActivityResultLauncher<Pair<UnitProgress, String>>

    /**
     * Parses the link with the cached user token, logs the result with the user's email, and gives
     * the raw Uri, which may be null, to the view model. It then acts on the parsed case;
     * unmatched cases do nothing.
     */
    private fun navigateViaDeepLink() {
        val deepLink = arguments?.getString(KEY_DEEPLINK)?.let { Uri.parse(it) }
        val parsingResult = parseDeeplink(deepLink, Interactors.cacheManager.userToken)

        requireActivity().logDeeplinkParsingResult(
            deeplink = deepLink,
            deeplinkParsingResult = parsingResult,
            reporter = javaClass.simpleName,
            userEmail = Interactors.cacheManager.user.email
        )

        viewModel.onDeepLinkExist(deepLink)

        when (parsingResult) {
            is DeeplinkParsingResult.Login -> {
                startActivity(LoginActivity.newInstance(requireContext(), parsingResult.deeplink))
                // finishAffinity closes this activity and the ones below it in the task, so only
                // the login screen remains.
                requireActivity().finishAffinity()
            }

            is DeeplinkParsingResult.CatalogV0Courses -> {
                navigateToTab(CoursesFragment::class)
            }

            is DeeplinkParsingResult.CatalogRealMedia -> {
                navigateToTab(RealMediaFragment::class)

                val slug = parsingResult.slug
                if (slug != null) {
                    // The event is posted after 100 ms instead of at once, so it comes after the
                    // tab switch has been requested.
                    postDelayed(100) {
                        BusProvider.post(CatalogEvent.SwipeRealMedia(slug))
                    }
                }
            }

            is DeeplinkParsingResult.CatalogDynamicUnits -> {
                navigateToTab(DynamicUnitsFragment::class)
                val unitId = parsingResult.unitId
                if (unitId != null) {
                    postDelayed(100) {
                        BusProvider.post(CatalogEvent.SwipeUnit(unitId))
                    }
                }
            }

            is DeeplinkParsingResult.CatalogSmartCourses -> {
                navigateToTab(SmartCoursesListFragment::class)
            }

            is DeeplinkParsingResult.CatalogSmartCourse -> {
                navigateToTab(SmartCoursesListFragment::class)
                // The tab is selected first, so the catalog shows smart courses when the user
                // returns from the preview.
                val intent = Intent(requireActivity(), CoursePreviewActivity::class.java)
                intent.putExtra(
                    "REQUEST_DATA", CourseRequestData(
                        courseId = parsingResult.courseId,
                        deeplink = deepLink?.toString()
                    )
                )
                startActivity(intent)
            }

            is DeeplinkParsingResult.CatalogLessonLab -> {
                navigateToTab(LessonLabListFragment::class)
            }

            is DeeplinkParsingResult.CatalogLessonLabContents -> {
                navigateToTab(LessonLabListFragment::class)
                val intent = Intent(requireActivity(), LessonPreviewActivity::class.java)
                intent.putExtra(
                    "REQUEST_DATA", LessonRequestData(
                        lessonId = parsingResult.lessonId,
                        contentToShow = parsingResult.contentToShow
                    )
                )
                startActivity(intent)
            }
            else -> Unit
        }
    }

    /**
     * Picks the first entry whose fragment is an instance of the class and scrolls to it smoothly,
     * e.g. CoursesFragment gives position 2. A result of -1, such as a smart courses link while
     * that tab is off, leaves the current page.
     */
    private fun navigateToTab(fragmentClass: KClass<out Fragment>) {
        val position = items
            .indexOfFirst { (_, fragment) -> fragmentClass.isInstance(fragment) }

        if (position != -1) {
            vViewPager.setCurrentItem(position, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes the resume to unitsModel.
        unitsModel.onResumed()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause to unitsModel, matching onResumed.
        unitsModel.onPaused()
    }
}
