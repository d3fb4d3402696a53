/*
 * Renders the learner home screen by binding slices of the NewLearnerHomeViewModel view state to
 * views, forwarding every click to that view model, and carrying out the one-off commands it emits
 * in handleViewCommand. Each observeProperty call picks one field (or a pair) of the state and
 * updates only the views that depend on it. Legacy course units take a detour through
 * UnitViewModel: a click posts the unit to unitToLoad, and the loadedUnit observer registered in
 * onCreate hands the result back to the home view model. Data is refreshed on every resume, and
 * the view model is told about pauses before the fragment itself pauses.
 */
package com.fennotra.news.view.learnerHome

import android.animation.LayoutTransition
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentLearnerHomeBinding
import com.fennotra.news.databinding.LearnerHomeSharedItemBinding
import com.fennotra.news.domain.learnerHome.UpcomingClass
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgress
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.setTextWithVisibility
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.catalog.CatalogActivity
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.activeUnitAdapter.ActiveUnitsAdapter
import com.fennotra.news.view.learnerHome.recommendedLessons.RecommendedLessonsAdapter
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.login.PrivacyPolicyDialog
import com.fennotra.news.view.meeting.session.MeetingAlertDialog
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.units.AchievementTestActivity
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.units.lessons.UnitViewModel
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.utils.underline
import com.fennotra.news.view.webView.ObservableUrlWebViewActivity
import com.fennotra.news.view.widget.loadImage
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.setTextResource
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Covers the untyped Bundle.getSerializable used before Tiramisu and Resources.getColor without a
 * theme, both deprecated platform calls used below.
 */
@Suppress("DEPRECATION")
class LearnerHomeFragment : BaseFragment<FragmentLearnerHomeBinding, LearnerHomeViewCommand>() {

    /**
     * Handed to the base class, which inflates the layout binding with it.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLearnerHomeBinding
        get() = FragmentLearnerHomeBinding::inflate

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: NewLearnerHomeViewModel by viewModel()

    /**
     * Scoped to this fragment by the AndroidX viewModels delegate, so it outlives view recreation
     * along with the fragment.
     */
    private val legacyUnitsViewModel: UnitViewModel by viewModels()

    /**
     * Holds the subscription of the latest practice-resource lookup so that onDestroyView can
     * dispose it.
     */
    private var practiceResourceDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The observers below use the fragment rather than the view lifecycle, so they are
        // registered once per fragment and survive view recreation.
        super.onCreate(savedInstanceState)

        // keep the legacy unit streams observed
        legacyUnitsViewModel.units.observe(this) {}
        legacyUnitsViewModel.loadedLesson.observe(this) {}
        legacyUnitsViewModel.isSynchronizing.observe(this) {}
        // A unit loaded by the legacy view model is passed on to the home view model, which
        // decides how to open it.
        legacyUnitsViewModel.loadedUnit.observe(this) {
            viewModel.onStartLegacyUnit(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The drawer button and the navigation arguments are handled before any state observer is
        // attached.
        configureDrawer()
        handleNavArgs()

        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            if (isLoading) loadingView.show() else loadingView.hide()
        }
        observeProperty(viewModel.viewState, { it.shouldShowUserScore }) { shouldShow ->
            userScoreCircle.isVisible = shouldShow
        }
        observeProperty(viewModel.viewState, { it.userName }) { userName ->
            welcomeText.text = getString(R.string.welcome, userName)
        }
        // The card is nullable in the binding because it exists only in some layout variants; the
        // safe call skips it where it is absent.
        observeProperty(viewModel.viewState, { it.shouldShowMonthlyProgress }) { shouldShow ->
            monthlyProgressLayout.thisMonthCard?.isVisible = shouldShow
        }
        observeProperty(viewModel.viewState, { it.monthlyProgress }) { monthlyProgress ->
            setupMonthlyProgress(monthlyProgress)
        }
        observeProperty(viewModel.viewState, { it.shouldExpandMonthlyProgressCard }) { shouldExpand ->
            if (shouldExpand) showMoreCard() else hideMoreCard()
        }
        // The classes column and the two centered views swap: hiding classes shows centered1 and
        // centered2 instead.
        observeProperty(viewModel.viewState, { it.shouldShowClassesProgress }) { shouldShow ->
            monthlyProgressLayout.classesContainer.isVisible = shouldShow
            monthlyProgressLayout.centered1?.isVisible = !shouldShow
            monthlyProgressLayout.centered2?.isVisible = !shouldShow
        }
        observeProperty(viewModel.viewState, { it.shouldShowFluentify }) { shouldShow ->
            fluentify.root.setVisible(shouldShow)
        }
        observeProperty(viewModel.viewState, { it.shouldShowJoinClassBanner }) { shouldShow ->
            classSoonContainer.isVisible = shouldShow
        }
        // Selecting a pair reruns setup when either the class or its visibility flag changes,
        // since both affect the same views.
        observeProperty(viewModel.viewState, { it.privateClass to it.shouldShowPrivateClasses }) { (privateClass, shouldShow) ->
            setupPrivateClasses(privateClass, shouldShow)
        }
        observeProperty(viewModel.viewState, { it.groupClass to it.shouldShowGroupClasses }) { (groupClass, shouldShow) ->
            setupGroupClasses(groupClass, shouldShow)
        }

        // Recommended lessons use a plain vertical list.
        recommendedLessonsLayout.recommendedLessonsList.layoutManager = LinearLayoutManager(requireContext())
        recommendedLessonsLayout.recommendedLessonsList.setHasFixedSize(true)

        // A tapped recommendation goes through onLessonClick, the same entry point used by shared
        // lesson rows.
        val recommendedLessonsAdapter = RecommendedLessonsAdapter(requireContext()) {
            viewModel.onLessonClick(it)
        }
        recommendedLessonsLayout.recommendedLessonsList.adapter = recommendedLessonsAdapter

        observeProperty(viewModel.viewState, { it.recommendedLessons }) { recommendedLessons ->
            recommendedLessonsAdapter.submitList(recommendedLessons)
            // The whole section is hidden when there is nothing to recommend.
            recommendedLessonsLayout.root.isVisible = recommendedLessons.isNotEmpty()
        }

        // Registers its own adapter, layout manager and activeUnits observer.
        setupActiveUnitsLayout()

        observeProperty(viewModel.viewState, { it.sharedLessons }) { sharedLessons ->
            sharedLayout.root.isVisible = sharedLessons.lessons.isNotEmpty()
            sharedLayout.moreButton.isVisible = sharedLessons.hasMore
            // Collapsed, only the first lesson is listed; the rows are built again on each change.
            sharedLayout.lessonsContainer.removeAllViews()
            // With three shared lessons, collapsed shows one row and opened shows all three; with
            // zero lessons the section root is already hidden.
            val lessons = if (sharedLessons.isSharedOpened) sharedLessons.lessons else sharedLessons.lessons.take(1)
            lessons.forEach { lesson ->
                val row = LearnerHomeSharedItemBinding.inflate(layoutInflater, sharedLayout.lessonsContainer, true)
                row.vLesson.text = lesson.title.underline()
                row.vFrom.text = getString(R.string.from_s, lesson.assignerName)
                row.vLesson.setOnClickListener { viewModel.onLessonClick(lesson.lessonId) }
                // The new home has no discard.
                row.vDiscard.gone()
                // The status is compared as a literal string; completed rows get a check mark and
                // half opacity on title and sender, and since rows are rebuilt each time, nothing
                // has to be reset for other rows.
                if (lesson.status == "complete") {
                    row.vDoneCheck.visible()
                    listOf(row.vLesson, row.vLessonTitle, row.vFrom).forEach { it.alpha = 0.5f }
                }
            }
        }
        // The icon and text resource ids come from the view state, so the toggle's look follows
        // the state rather than the click.
        observeProperty(viewModel.viewState, { it.sharedLessonsMoreIconRes }) { iconRes ->
            sharedLayout.moreButton.setIconResource(iconRes)
        }
        observeProperty(viewModel.viewState, { it.sharedLessonsMoreTextRes }) { textRes ->
            sharedLayout.moreButton.setTextResource(textRes)
        }

        // listeners
        userScoreCircle.setOnClickListener {
            viewModel.onNavigateToPerformance()
        }
        monthlyProgressLayout.moreText?.setOnClickListener {
            viewModel.toggleMonthlyProgressCard()
        }
        sharedLayout.moreButton.setOnClickListener {
            viewModel.toggleSharedLessonsExtendedState()
        }
        fluentify.root.setOnClickListener {
            viewModel.onNavigateToFluentify()
        }
        // Finding a class and viewing the schedule lead to different view model calls for private
        // classes.
        classesLayout.findPrivateClassButton.setOnClickListener {
            viewModel.onNavigateToPrivateClasses()
        }
        classesLayout.privateClassSeeSchedule.setOnClickListener {
            viewModel.onNavigateToPrivateClassesSchedule()
        }
        // For group classes both the find button and the schedule link lead to the same call.
        classesLayout.findGroupClassButton.setOnClickListener {
            viewModel.onNavigateToGroupClasses()
        }
        classesLayout.groupClassSeeSchedule.setOnClickListener {
            viewModel.onNavigateToGroupClasses()
        }
        // The banner join button calls onJoinClassClick without class data, unlike the per-class
        // join buttons.
        binding.classSoonButton.setOnClickListener {
            viewModel.onJoinClassClick()
        }
        recommendedLessonsLayout.exploreButton.setOnClickListener {
            viewModel.onNavigateToCatalog()
        }

        // Each emitted command is dispatched to handleViewCommand.
        observeCommands(viewModel.viewCommands) { command ->
            handleViewCommand(command)
        }
    }

    /**
     * The hosting activity must be a VoxyDrawerActivity; any other host makes the cast throw.
     */
    private fun configureDrawer() = with(binding) {
        (requireActivity() as VoxyDrawerActivity).apply {
            navDrawerMenu.setOnClickListener {
                toggleNavDrawer()
            }
        }
    }

    /**
     * Reads the launch arguments and, only when a destination is present, asks the view model to
     * navigate there; without arguments nothing happens.
     */
    private fun handleNavArgs() {
        val destination: LearnerHomeNavDestination? = arguments?.let {
            // From Tiramisu on, the typed overload is used; older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null.
            if (isTiramisu()) it.getSerializable(
                "NAV_DESTINATION",
                LearnerHomeNavDestination::class.java
            ) else it.getSerializable("NAV_DESTINATION") as? LearnerHomeNavDestination
        }
        val classId: String? = arguments?.getString("CLASS_ID")
        val classJoinUrl: String? = arguments?.getString("CLASS_JOIN_URL")
        // isGroup defaults to true both when the key is missing and when there are no arguments at
        // all.
        val isGroup: Boolean = arguments?.getBoolean("IS_GROUP", true) ?: true

        destination?.let {
            viewModel.handleNavDestination(it, classId, classJoinUrl, isGroup)
        }
    }

    /**
     * Collapsed state: the toggle reads "view more" with a plus icon at the end, and the extra
     * card and gray backdrop are removed from layout.
     */
    private fun hideMoreCard() = with(binding) {
        monthlyProgressLayout.moreText?.setText(R.string.view_more)
        // Relative positions put the icon at the end side; zeros mean no drawable on the other
        // sides.
        monthlyProgressLayout.moreText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ic_add_circle, 0
        )
        monthlyProgressLayout.moreCard.gone()
        grayBackground.gone()
    }

    /**
     * Expanded state mirrors hideMoreCard: "less" with a minus icon, and the card and backdrop
     * shown.
     */
    private fun showMoreCard() = with(binding) {
        monthlyProgressLayout.moreText?.setText(R.string.less)
        monthlyProgressLayout.moreText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ic_minus_circle, 0
        )
        monthlyProgressLayout.moreCard.visible()
        grayBackground.visible()
    }

    /**
     * Called on every monthlyProgress change and overwrites all counters each time.
     */
    private fun setupMonthlyProgress(monthlyProgress: MonthlyProgress) = with(binding) {
        monthlyProgressLayout.minutesNumber.setTextWithVisibility(monthlyProgress.minutesOnTaskSpent.toString())
        monthlyProgressLayout.activitiesNumber.setTextWithVisibility(monthlyProgress.activitiesCompleted.toString())
        // The plural form follows the activity count, so for example 1 and 5 completed activities
        // can pick different wording.
        monthlyProgressLayout.activitiesText.text = resources.getQuantityString(
            R.plurals.learner_home_activities,
            monthlyProgress.activitiesCompleted
        )
        monthlyProgressLayout.classesNumber.setTextWithVisibility(monthlyProgress.classesAttended.toString())
        // A blank requirements text hides the expand toggle, so the extra card cannot be opened.
        monthlyProgressLayout.moreText?.setVisible(monthlyProgress.organizationRequirements.isNotBlank())
        setupAdviceText(monthlyProgress.organizationRequirements)
    }

    /**
     * A new Markwon instance is built on each call and renders the requirements as markdown into
     * monthlyInfoText, with links drawn in the dark content color.
     */
    private fun setupAdviceText(organizationRequirements: String) = with(binding) {
        val markwon = Markwon.builder(requireContext())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder.linkColor(resources.getColor(R.color.font_content_color_dark))
                }
            })
            .build()
        markwon.setMarkdown(monthlyProgressLayout.monthlyInfoText, organizationRequirements)
    }

    /**
     * An empty class id means there is no upcoming private class, so the find-class prompt
     * replaces the class card; every view is also gated by shouldShowPrivateClasses.
     */
    private fun setupPrivateClasses(privateClass: UpcomingClass, shouldShowPrivateClasses: Boolean) =
        with(binding) {
            classesLayout.findPrivateClass.isVisible =
                privateClass.myClassData.id.isEmpty() && shouldShowPrivateClasses
            classesLayout.privateClass.isVisible =
                privateClass.myClassData.id.isNotEmpty() && shouldShowPrivateClasses
            // Join and see-schedule are mutually exclusive: when shouldShowJoinButton is true only
            // join is shown, otherwise only the schedule link.
            classesLayout.privateClassJoinNow.isVisible = privateClass.shouldShowJoinButton && shouldShowPrivateClasses
            classesLayout.privateClassSeeSchedule.isVisible = !privateClass.shouldShowJoinButton && shouldShowPrivateClasses
            // Teacher, time, image and focus are filled in even when the id is empty and the card
            // is hidden.
            classesLayout.privateClassWith.text =
                getString(R.string.private_class_with, privateClass.myClassData.teacherName)
            classesLayout.privateClassTime.text = privateClass.myClassData.longClassStartDateTimeText
            classesLayout.privateClassTeacherImage.loadImage(privateClass.myClassData.teacherImageUrl)
            classesLayout.privateClassFocus.text =
                getString(R.string.focus_value, getString(privateClass.myClassData.focus.stringRes))
            // The listener is replaced on each call, so it always joins the class from the latest
            // state.
            classesLayout.privateClassJoinNow.setOnClickListener {
                viewModel.onJoinClassClick(privateClass.myClassData)
            }
        }

    /**
     * For example, with an empty id and the flag true, the take-class container and schedule link
     * are shown and the class container hidden; a non-empty id flips that.
     */
    private fun setupGroupClasses(groupClass: UpcomingClass, shouldShowGroupClasses: Boolean) =
        with(binding) {
            classesLayout.takeGroupClassContainer.isVisible =
                groupClass.myClassData.id.isEmpty() && shouldShowGroupClasses
            classesLayout.groupClassSeeSchedule.isVisible =
                groupClass.myClassData.id.isEmpty() && shouldShowGroupClasses
            classesLayout.groupClassContainer.isVisible =
                groupClass.myClassData.id.isNotEmpty() && shouldShowGroupClasses
            // The join button depends only on shouldShowJoinButton and the flag, not on the id.
            classesLayout.groupClassJoinNow.isVisible = groupClass.shouldShowJoinButton && shouldShowGroupClasses

            // Without a class, the title and image fall back to the generic prompt; topic and time
            // keep whatever they held before.
            if (groupClass.myClassData.id.isEmpty()) {
                classesLayout.groupClassWith.setText(R.string.take_a_class)
                classesLayout.groupClassImage.setImageResource(R.drawable.group_class)
            } else {
                classesLayout.groupClassWith.text =
                    getString(R.string.group_class_with, groupClass.myClassData.teacherName)
                classesLayout.groupClassTopic.text = groupClass.myClassData.topic
                classesLayout.groupClassTime.text = groupClass.myClassData.longClassStartDateTimeText
                // The lesson link is shown only when the class has a non-empty activity URL.
                classesLayout.groupClassLessonContainer.isVisible = !groupClass.myClassData.activityUrl.isNullOrEmpty()
                classesLayout.groupClassLesson.text = groupClass.myClassData.lessonTitle

                // A missing lesson image falls back to the bundled group class picture.
                if (groupClass.myClassData.lessonImageUrl != null) {
                    classesLayout.groupClassImage.loadImage(groupClass.myClassData.lessonImageUrl)
                } else {
                    classesLayout.groupClassImage.setImageResource(R.drawable.group_class)
                }

                // Builds an in-app link as scheme, "://", host from string resources, then the
                // activity URL appended as is, and opens it with ACTION_VIEW.
                classesLayout.groupClassLesson.setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("${getString(R.string.appScheme)}://${getString(R.string.appHost)}${groupClass.myClassData.activityUrl}")
                        )
                    )
                }
            }

            // Set regardless of the id branch; it passes the current class data to the view model.
            classesLayout.groupClassJoinNow.setOnClickListener {
                viewModel.onJoinClassClick(groupClass.myClassData)
            }
        }

    /**
     * @return if current activity units list auto scrolled to item position
     */
    private fun setupActiveUnitsLayout(): Unit? = with(binding.unitsLayuot) {
        // Units of the legacy type are routed through the legacy view model, all others straight
        // to the home view model.
        val adapter = ActiveUnitsAdapter({
            if (it is ActiveUnit.LegacyCourseUnit) handleLegacyUnit(it) else viewModel.onStartUnitClick(it)
        }, {
            // The second callback shuffles only legacy units, by their track id; other unit types
            // ignore it.
            if (it is ActiveUnit.LegacyCourseUnit) {
                viewModel.shuffleLegacyUnit(it.unitProgress.trackId)
            }
        })
        // Large devices get a vertical list; smaller ones a horizontal carousel with a
        // center-snapping scroll listener and a zoom post-layout listener.
        val unitsLayoutManager: RecyclerView.LayoutManager = if (Utility.isBigDevice) {
            LinearLayoutManager(requireContext())
        } else {
            CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true).apply {
                unitsList.addOnScrollListener(CenterScrollListener())
                setPostLayoutListener(CarouselZoomPostLayoutListener())
            }
        }

        unitsList.adapter = adapter
        unitsList.layoutManager = unitsLayoutManager
        unitsList.setHasFixedSize(true)

        // animate size changes of the units layout
        binding.unitsLayuot.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Scrolls only when an id was passed and the adapter finds it. findById returning null
        // means no scroll yet; the id is kept until a loaded list contains it. The list is diffed
        // in the background, so the search runs once the submitted list is committed.
        var unitIdToScroll: String? = arguments?.getString("UNIT_TO_SCROLL_ID")
        // The callback of submitList runs after the new list is in place, which is when findById
        // can see it.
        observeProperty(viewModel.viewState, { it.activeUnits }) { activeUnits ->
            adapter.submitList(activeUnits) {
                if (unitIdToScroll != null) {
                    adapter.findById(unitIdToScroll)?.let {
                        unitsList.smoothScrollToPosition(it)
                        unitIdToScroll = null
                    }
                }
            }
            // The list and the empty placeholder are always shown one at a time.
            unitsList.isVisible = activeUnits.isNotEmpty()
            emptyContent.isVisible = activeUnits.isEmpty()
        }

    }

    /**
     * postValue hands the unit to the legacy view model asynchronously; its result returns through
     * the loadedUnit observer set up in onCreate.
     */
    private fun handleLegacyUnit(unit: ActiveUnit.LegacyCourseUnit) {
        legacyUnitsViewModel.unitToLoad.postValue(unit.unitProgress)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from any activity this screen opened.
        viewModel.refreshData()
    }

    override fun onPause() {
        // The view model is notified before the fragment's own pause handling.
        viewModel.onPause()

        super.onPause()
    }

    override fun onDestroyView() {
        // Disposing before the view goes away stops a pending lookup from starting an activity
        // afterwards.
        practiceResourceDisposable?.dispose()
        practiceResourceDisposable = null

        super.onDestroyView()
    }

    /**
     * Each command maps to exactly one navigation, dialog or message.
     */
    override fun handleViewCommand(command: LearnerHomeViewCommand) {
        when (command) {
            is LearnerHomeViewCommand.NavigateToPerformance -> {
                startActivity(PerformanceActivity.newInstance(requireActivity()))
            }
            is LearnerHomeViewCommand.NavigateToMeetingActivity -> {
                // Passes the command's meeting data through to the joinMeeting extension along
                // with a fixed true flag.
                requireActivity().joinMeeting(
                    command.joinOnUrl,
                    command.classJoinUrl,
                    command.isGroup,
                    command.classId,
                    true,
                )
            }
            is LearnerHomeViewCommand.NavigateToGroupClasses -> {
                startActivity(GroupClassActivity.newInstance(requireActivity()))
            }
            is LearnerHomeViewCommand.NavigateToPrivateClasses -> {
                // Private classes have two destinations: the current screen here and the tab
                // screen for the legacy command below.
                startActivity(Intent(requireActivity(), PrivateClassesActivity::class.java))
            }
            is LearnerHomeViewCommand.NavigateToLegacyPrivateClasses -> {
                startActivity(PrivateClassesTabActivity.newInstance(requireActivity(), true))
            }
            is LearnerHomeViewCommand.NavigateToMyClasses -> {
                startActivity(Intent(requireActivity(), MyClassesActivity::class.java))
            }
            is LearnerHomeViewCommand.NavigateToProfile -> {
                startActivity(Intent(requireActivity(), ProfileActivity::class.java))
            }
            is LearnerHomeViewCommand.NavigateToFluentify -> {
                // Opens a fixed external web address in whatever app handles ACTION_VIEW.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fluentify.com/back"))
                startActivity(browserIntent)
            }
            is LearnerHomeViewCommand.NavigateToCatalog -> {
                // The catalog is opened with "lessons" as its second argument.
                startActivity(CatalogActivity.newInstance(requireActivity(), "lessons"))
            }
            is LearnerHomeViewCommand.NavigateToLessonByResource -> {
                // Looks up the practice resource by object id and, on success, opens the activity
                // sequence in explore mode for it.
                practiceResourceDisposable = AppController.get()
                    .dataHelper
                    .getPracticeResourceRx(command.objectId)
                    .subscribe({
                        val nextActivity = Intent(requireActivity(), ActivitySequenceActivity::class.java)
                        nextActivity.putExtra("goal", "Explore")
                        // A null result puts a null lesson extra into the intent rather than
                        // skipping the launch.
                        nextActivity.putExtra("lesson", it?.id)
                        nextActivity.putExtra("explore", true)
                        startActivity(nextActivity)
                    }, {
                        // A failed lookup leaves the user on the home screen.
                    })
            }
            is LearnerHomeViewCommand.NavigateToLegacyUnit -> {
                // Units in ACHIEVEMENT status open the achievement test; all others open the
                // activity sequence, and both get the same goal, id and lesson extras.
                val intent = if (command.unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                    AchievementTestActivity.newInstance(
                        requireActivity(),
                        command.unit.unitTitle
                    )
                } else {
                    Intent(requireActivity(), ActivitySequenceActivity::class.java)
                }
                intent.putExtra("goal", command.unit.unitTitle)
                intent.putExtra("id", command.unit.trackId)
                intent.putExtra("lesson", command.lessonId)
                startActivity(intent)
                // Clears the pending legacy unit once navigation has started.
                legacyUnitsViewModel.unitToLoad.postValue(null)
            }
            is LearnerHomeViewCommand.NavigateToSmartLesson -> {
                val voxyLab = Intent(requireActivity(), LessonPreviewActivity::class.java)
                // The request data is forwarded unchanged under REQUEST_DATA.
                voxyLab.putExtra("REQUEST_DATA", command.requestData)
                startActivity(voxyLab)
            }
            is LearnerHomeViewCommand.NavigateToAcademyUnit -> {
                // Academy units are shown in a web view activity built from the unit URL.
                startActivity(
                    ObservableUrlWebViewActivity.createIntent(
                        requireActivity(),
                        command.unitUrl
                    )
                )
            }
            is LearnerHomeViewCommand.ShowPrivacyPopup -> {
                // Agreeing records consent through the view model; denying logs the user out.
                val dialog = PrivacyPolicyDialog()
                dialog.onAgreed = {
                    viewModel.onUserAgreedPolicy()
                }
                dialog.onDenied = {
                    viewModel.onLogout()
                }
                // Shown on the parent fragment manager under the tag "dialog".
                dialog.show(parentFragmentManager, "dialog")
            }
            is LearnerHomeViewCommand.ShowSessionEndedDialog -> {
                // Only a title, a message and a positive button text are given.
                MeetingAlertDialog(
                    context = requireActivity(),
                    titleText = getString(R.string.zoom_class_ended_title),
                    messageText = getString(R.string.zoom_class_ended_description),
                    positiveText = getString(R.string.zoom_class_ended_return),
                ).show()
            }
            is LearnerHomeViewCommand.Logout -> {
                (requireActivity() as VoxyDrawerActivity).logout()
            }
            is LearnerHomeViewCommand.ShowError -> {
                // errorMessageRes is a string resource id, so the resource overload of makeText is
                // used.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
