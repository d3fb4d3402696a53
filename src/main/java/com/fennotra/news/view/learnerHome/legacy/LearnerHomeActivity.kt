/*
 * Drives the learner home screen: one activity binds several included sections (units, monthly
 * progress, classes, shared and recommended lessons) and keeps each in step with LiveData from
 * LearnerHomeViewModel, UnitViewModel and CatalogViewModel. onCreate first acts on an optional
 * navigation extra, then registers every observer and click handler, and builds the units adapter
 * last. Each observer maps a VMResult state (Loading, Empty, Success, Error) onto the visibility
 * and content of its section. Units open through unitsModel: checkExtras posts to unitToLoad, and
 * loadedUnit results reach onUnitLoaded and showUnit; lessons go through lessonLauncher, whose
 * results tick rows in lessonsCache. onResume and onPause forward to both view models and to the
 * adapter.
 */
package com.fennotra.news.view.learnerHome.legacy

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.LayoutLearnerHomeActivityFluentifyBinding
import com.fennotra.news.databinding.LearnerHomeActivityBinding
import com.fennotra.news.databinding.LearnerHomeActivityClassesBinding
import com.fennotra.news.databinding.LearnerHomeActivityMonthlyBinding
import com.fennotra.news.databinding.LearnerHomeActivityUnitsBinding
import com.fennotra.news.databinding.LearnerHomeRecommendedLessonsBinding
import com.fennotra.news.databinding.LearnerHomeSharedBinding
import com.fennotra.news.databinding.LearnerHomeSharedItemBinding
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.UserExperienceServiceNow
import com.fennotra.news.datalayer.learnerHome.monthlyProgress.MonthlyProgressResponse
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.removeYear
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.setTextWithVisibility
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.gone
import com.fennotra.news.model.ExperienceJobFinished
import com.fennotra.news.model.Features
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.SharedLesson
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.catalog.CatalogActivity
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.LearnerActiveUnitsAdapter
import com.fennotra.news.view.login.PrivacyPolicyDialog
import com.fennotra.news.view.meeting.session.MeetingAlertDialog
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.units.AchievementTestActivity
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.units.lessons.UnitViewModel
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.widget.loadImage
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.setTextResource

class LearnerHomeActivity : VoxyDrawerActivity(R.layout.learner_home_activity) {
    /**
     * Assigned only near the end of onCreate; the bus handler registered earlier and
     * onResume/onPause read it, so it must be set before any of them runs.
     */
    lateinit var adapter: LearnerActiveUnitsAdapter

    /**
     * Initialised only when legacy recommendations are on and the catalog is V2, and read only
     * inside that same branch, so other configurations never touch it.
     */
    lateinit var recommendedLessonsAdapter: RecommendedLessonsAdapter

    val lhModel: LearnerHomeViewModel by viewModels()
    internal val unitsModel: UnitViewModel by viewModels()
    private val catalogModel: CatalogViewModel by viewModels()
    /**
     * Binds the view already inflated from the layout passed to the super constructor, rather than
     * inflating a new one.
     */
    private val binding: LearnerHomeActivityBinding by viewBinding(CreateMethod.BIND)
    /**
     * The section bindings are lazy so that they resolve only after the content view exists.
     */
    private val bindingUnits: LearnerHomeActivityUnitsBinding by lazy { binding.vUnitsLayout }
    private val bindingMonthly: LearnerHomeActivityMonthlyBinding by lazy { binding.vWeeklyLayout }
    private val bindingFluentify: LayoutLearnerHomeActivityFluentifyBinding by lazy { binding.vFluetify }
    private val bindingClasses: LearnerHomeActivityClassesBinding by lazy { binding.vClassesLayout }
    private val bindingRecommendedLessons: LearnerHomeRecommendedLessonsBinding by lazy { binding.vRecommendedLessonsLayout }
    val bindingShared: LearnerHomeSharedBinding by lazy { binding.vSharedLayout }

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * activity is started; each lesson id the contract returns is passed to lessonFinished.
     */
    private val lessonLauncher =
        registerForActivityResult(ActivitySequenceActivity.LessonActivityContract()) {
            it?.forEach(this::lessonFinished)
        }
    /**
     * Nothing in this class adds entries; lessonFinished only reads the map to find the row of a
     * finished lesson.
     */
    internal val lessonsCache = mutableMapOf<SharedLesson, LearnerHomeSharedItemBinding>()

    /**
     * Finds the first cached lesson with a matching id by a linear scan over the keys, then shows
     * that row's done check.
     */
    private fun lessonFinished(lessonId: String) {
        val lesson = lessonsCache.keys.find {
            it.lessonId == lessonId
        }
        // Lessons started outside the shared list have no cached item
        val binding = lessonsCache[lesson] ?: return
        binding.vDoneCheck.visible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only big devices may rotate; every other device is locked to portrait.
        requestedOrientation =
            if (Utility.isBigDevice) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Sent on every run of onCreate, including recreation after rotation on big devices.
        sendEvent("open_learner_home")
        supportActionBar?.title = ""

        // Inside run the receiver is the Intent, so the unqualified getStringExtra and
        // getBooleanExtra calls below read the launch intent.
        getIntent().run {
            // On Android 13 and later the typed overload is used; earlier versions use the untyped
            // call with a safe cast, so an extra of another type yields null and no navigation
            // happens.
            val navDestination = if (isTiramisu()) {
                getSerializableExtra(
                    NAV_DESTINATION,
                    LearnerHomeNavDestination::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(NAV_DESTINATION) as? LearnerHomeNavDestination
            }
            // The target screen is started on top while this activity still goes on to set itself
            // up underneath.
            navDestination?.also {
                when (it) {
                    LearnerHomeNavDestination.MY_CLASSES -> {
                        startActivity(
                            Intent(this@LearnerHomeActivity, MyClassesActivity::class.java)
                        )
                    }
                    LearnerHomeNavDestination.PRIVATE_CLASSES -> {
                        // Uses the same flag as findPrivateClassButton, but the legacy branch
                        // starts the tab activity with a plain intent rather than newInstance.
                        val classesIntent = if (
                            Interactors.cacheManager.areRedesignedPrivateClassesEnabled()
                        ) {
                            Intent(this@LearnerHomeActivity, PrivateClassesActivity::class.java)
                        } else {
                            Intent(this@LearnerHomeActivity, PrivateClassesTabActivity::class.java)
                        }
                        startActivity(classesIntent)
                    }
                    LearnerHomeNavDestination.PROFILE -> {
                        startActivity(Intent(this@LearnerHomeActivity, ProfileActivity::class.java))
                    }
                    LearnerHomeNavDestination.MEETING -> {
                        val classId = getStringExtra(CLASS_ID)
                        val joinUrl = getStringExtra(CLASS_JOIN_URL)
                        // A missing IS_GROUP extra counts as a group class.
                        val isGroup = getBooleanExtra(IS_GROUP, true)
                        // The first argument is true only for a non-empty URL; a null joinUrl
                        // gives false and an empty string, and a missing CLASS_ID is passed as the
                        // text "null".
                        this@LearnerHomeActivity.joinMeeting(
                            !joinUrl.isNullOrEmpty(),
                            joinUrl.orEmpty(),
                            isGroup,
                            classId.toString()
                        )
                    }

                    LearnerHomeNavDestination.MEETING_ENDED_DIALOG -> {
                        showSessionEndedDialog()
                    }
                }
            }
        }

        // A "unit" extra means a unit will be opened once units arrive, so the loading overlay is
        // raised early; onNewUnits and showUnit later take it down.
        if (intent.hasExtra("unit")) {
            binding.vLoading.showLoadingScreen(3000)
        }

        // Hidden by default and shown only when a Success result arrives, so configurations
        // without the feature never see the section.
        bindingRecommendedLessons.root.gone()
        if (
            Interactors.cacheManager.isLegacyLessonsRecommendationsEnabled() &&
            Interactors.cacheManager.features.catalogVersion == Features.CatalogVersion.V2
        ) {
            recommendedLessonsAdapter = RecommendedLessonsAdapter(
                catalogModel,
                lifecycle
            )
            bindingRecommendedLessons.recommendedLessonsList.layoutManager = LinearLayoutManager(this)
            bindingRecommendedLessons.recommendedLessonsList.setHasFixedSize(true)
            bindingRecommendedLessons.recommendedLessonsList.adapter = recommendedLessonsAdapter
            bindingRecommendedLessons.exploreButton.onClick {
                startActivity(CatalogActivity.newInstance(this@LearnerHomeActivity, "lessons"))
            }
            catalogModel.recommendedLessons.observe(this) {
                when (it) {
                    is VMResult.Loading -> {
                        recommendedLessonsAdapter.updateLoading(true)
                    }
                    is VMResult.Empty -> {
                        bindingRecommendedLessons.root.gone()
                    }
                    is VMResult.Success -> {
                        // Shows at most three lessons: five results give subList(0, 3), two give
                        // subList(0, 2).
                        recommendedLessonsAdapter.updateData(
                            it.data.subList(0, it.data.size.coerceAtMost(3))
                        )
                        bindingRecommendedLessons.root.visible()
                    }
                    else -> {}
                }
            }
            // Requested only after the observer is attached; LiveData would still deliver a value
            // set before that point.
            catalogModel.getRecommendedLessons()
        }

        lhModel.progress.observe(this, this::onWeeklyProgress)

        lhModel.sharedLessons.observe(this, this::onSharedLessons)
        // When private classes are disabled nothing is observed, and both the prompt and the card
        // stay hidden for the life of the activity.
        if (Interactors.cacheManager.arePrivateClassesEnabled()) {
            lhModel.privateClass.observe(this, this::onPrivateClass)
        } else {
            bindingClasses.findPrivateClass.gone()
            bindingClasses.privateClass.gone()
        }

        if (Interactors.cacheManager.areGroupClassesEnabled()) {
            lhModel.groupClass.observe(this, this::onGroupClass)
        } else {
            bindingClasses.groupClass.gone()
        }

        // Destructures five fields; nothing below happens unless a join URL is present.
        lhModel.classSoon.observe(this) {
            val (isLive, joinMeetingUrl, isGroup, classId, startTimeBackend) = it
            if (joinMeetingUrl != null) {
                binding.classSoonContainer.visible()
                binding.classSoonButton.onClick {
                    this@LearnerHomeActivity.joinMeeting(
                        isLive,
                        joinMeetingUrl,
                        isGroup,
                        classId.toString(),
                        startTimeBackend
                    )
                }
                // Group classes also get the join button inside the classes section, always
                // passing true for the group flag.
                if (isGroup) {
                    bindingClasses.groupClassJoinNow.visible()
                    bindingClasses.groupClassJoinNow.onClick {
                        this@LearnerHomeActivity.joinMeeting(
                            isLive,
                            joinMeetingUrl,
                            true,
                            classId.toString(),
                            startTimeBackend
                        )
                    }
                }
            }

        }

        // The classes counter and the two centring spacers are shown in opposition; the spacers
        // are nullable because only some layout variants contain them.
        lhModel.isClassesEnabled.observe(this) {
            bindingMonthly.classesContainer.setVisible(it)
            bindingMonthly.centered1?.setVisible(!it)
            bindingMonthly.centered2?.setVisible(!it)
        }

        // The bindingFluentify card follows the flag, and tapping it opens a fixed web address
        // through ACTION_VIEW in whatever app handles it.
        lhModel.isFluentifyEnabled.observe(this) { isEnabled ->
            bindingFluentify.root.setVisible(isEnabled)
            bindingFluentify.root.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.fluentify.com/back")
                    )
                )
            }
        }
        // The units section stays only for English learners or when the multi-language academy is
        // on, and only then is scroll-to-position observed.
        if (!Interactors.cacheManager.isUserEnglishLearner() && !Interactors.cacheManager.isMultiLanguageAcademyEnabled()) {
            bindingUnits.root.gone()
        } else {
            unitsModel.unitsShouldBeScrolledTo.observe(this) {
                it?.also {
                    bindingUnits.unitsList.scrollToPosition(it)
                }
            }
        }

        // These observers are attached even when the units section is hidden.
        unitsModel.loadedUnit.observe(this, this::onUnitLoaded)
        unitsModel.loadedLesson.observe(this, this::onLessonLoaded)

        // On true the overlay is raised and a sync started; the ExperienceJobFinished subscription
        // below is what takes the overlay down again.
        unitsModel.isSynchronizing.observe(this) {
            if (it == true) {
                binding.vLoading.showLoadingScreen()
                UserExperienceServiceNow.synchronize(this)
            }
        }

        unitsModel.units.observe(this, this::onNewUnits)

        // Agreeing reports consent to the view model; denying calls startLogout.
        lhModel.showPrivacyPopup.observe(this) {
            val dialog = PrivacyPolicyDialog()
            dialog.onAgreed = { lhModel.onUserAgreedPolicy() }
            dialog.onDenied = { lhModel.startLogout() }
            dialog.show(supportFragmentManager.beginTransaction(), "dialog")
        }

        // The value is a nullable list position; Skip discards the shared lesson at that position
        // only when it is not null.
        lhModel.shouldConfirmDiscard.observe(this) {
            val alertDialog = AlertDialog.Builder(this)
            val dialog = alertDialog.create()
            alertDialog
                .setMessage(R.string.skip_shared_lesson_alert_text)
                .setPositiveButton(R.string.skip) { _, _ ->
                    it?.let { position ->
                        lhModel.discardSharedLesson(position)
                    }
                }
                .setNegativeButton(R.string.go_back_home) { _, _ ->
                    dialog.dismiss()
                }
            alertDialog.show()
        }

        lhModel.shouldLogout.observe(this) {
            logout()
        }

        // The handler reads adapter only when an event arrives, which is why adapter can be
        // assigned later in onCreate.
        bus.subscribe(InternetStateChanged::class) {
            adapter.updateSaveLayout()
        }
        bus.subscribe(ExperienceJobFinished::class) {
            binding.vLoading.hideLoadingScreen {}
        }

        binding.vWelcomeText.text = getString(R.string.welcome, Interactors.userManager.firstName)

        // moreText exists only in some layout variants; the tap toggles the extra card based on
        // its current visibility.
        bindingMonthly.moreText?.onClick {
            AppController.get().sendEvent("view_more_tapped")
            if (bindingMonthly.moreCard.visibility == View.GONE) {
                showMoreCard()
            } else {
                hideMoreCard()
            }
        }

        // The score chip stays hidden for learners who are not English learners.
        if (Interactors.cacheManager.isUserEnglishLearner()) {
            binding.vUserScore.visible()
            binding.vUserScore.onClick {
                AppController.get().sendEvent("my_level_tapped")
                startActivity(PerformanceActivity.newInstance(this@LearnerHomeActivity))
            }
        }

        bindingUnits.catalogButton.onClick {
            startActivity(Intent(this@LearnerHomeActivity, CatalogActivity::class.java))
        }

        // With the redesign flag off, the legacy tab screen is opened through newInstance with
        // true.
        bindingClasses.findPrivateClassButton.onClick {
            val classesIntent = if (
                Interactors.cacheManager.areRedesignedPrivateClassesEnabled()
            ) {
                Intent(this@LearnerHomeActivity, PrivateClassesActivity::class.java)
            } else {
                PrivateClassesTabActivity.newInstance(
                    this@LearnerHomeActivity,
                    true
                )
            }
            startActivity(classesIntent)
        }

        bindingClasses.findGroupClassButton.onClick {
            startActivity(
                GroupClassActivity.newInstance(this@LearnerHomeActivity)
            )
        }

        bindingClasses.groupClassSeeSchedule.onClick {
            startActivity(
                GroupClassActivity.newInstance(this@LearnerHomeActivity)
            )
        }


        // Created after the observers are registered; LiveData delivers values only once the
        // activity is started, after onCreate returns, so onNewUnits finds adapter ready.
        adapter = LearnerActiveUnitsAdapter(unitsModel, lifecycle)

        createUnitsView()
        // Animates size changes of the units section, such as those made by setUnitsViewSize.
        bindingUnits.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    }

    /**
     * Loading raises the overlay, Error takes it down and then shows the offline toast, and
     * Success opens the unit via showUnit.
     */
    private fun onUnitLoaded(status: VMResult<Pair<String, UnitProgress>>) {
        when (status) {
            is VMResult.Loading -> {
                binding.vLoading.showLoadingScreen()
            }
            is VMResult.Error -> {
                binding.vLoading.hideLoadingScreen {
                    Toast.makeText(this, R.string.unit_isnt_available_offline, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            is VMResult.Success -> {
                showUnit(status.data.first, status.data.second)
            }
            else -> {}
        }
        // Once the request settles, in any state but Loading, unitToLoad is reset to null.
        if (status !is VMResult.Loading) {
            unitsModel.unitToLoad.postValue(null)
        }
    }

    private fun onLessonLoaded(lesson: RLesson) {
        lessonLauncher.launch(lesson.id)
    }

    /**
     * Success fills the upcoming group class card, Empty shows the take-a-class prompt, and
     * Loading, Error or any other state hides the whole group class area.
     */
    private fun onGroupClass(data: VMResult<GroupClass>) {
        if (data is VMResult.Success) {
            with(data.data) {
                bindingClasses.groupClass.visible()
                bindingClasses.groupClassContainer.visible()
                bindingClasses.takeGroupClassContainer.gone()
                bindingClasses.groupClassWith.text = getString(R.string.group_class_with, tutor?.name)
                bindingClasses.groupClassImage.loadImage(supplement.photoUrl)
                val timeConverted = groupClassTimeConverted(time)
                bindingClasses.groupClassTime.text = "$date @ $timeConverted"
                bindingClasses.groupClassTopic.text = title
                bindingClasses.groupClassLesson.text = supplement.title
                if (supplement.title.isNullOrEmpty()) {
                    bindingClasses.groupClassLessonContainer.gone()
                } else {
                    bindingClasses.groupClassLessonContainer.visible()
                    bindingClasses.groupClassLesson.text = supplement.title
                }
                // The see-schedule link appears only when the class has no join URL.
                bindingClasses.groupClassSeeSchedule.setVisible(joinUrl == null)
                bindingClasses.groupClassLesson.onClick {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.appScheme) + "://" + getString(R.string.appHost) + supplement.activityUrl)
                    )
                    startActivity(intent)
                }
            }
        } else if (data is VMResult.Empty) {
            bindingClasses.groupClass.visible()
            bindingClasses.groupClassContainer.gone()
            bindingClasses.takeGroupClassContainer.visible()
            bindingClasses.groupClassWith.setTextResource(R.string.take_a_class)
            bindingClasses.groupClassImage.setImageResource(R.drawable.group_class)
        } else {
            bindingClasses.groupClass.gone()
        }
    }

    /**
     * Success shows the class card and hides the find prompt, Empty shows only the find prompt,
     * and any other state hides both.
     */
    private fun onPrivateClass(data: VMResult<PrivateClass>) {
        if (data is VMResult.Success) {
            with(data.data) {
                bindingClasses.findPrivateClass.gone()
                bindingClasses.privateClassWith.text =
                    getString(R.string.private_class_with, teacher.name)
                bindingClasses.privateClassTeacherImage.loadImage(teacher.imageUrlMobile)
                // Passing the duration makes formatTime return a weekday with a start–end range
                // rather than a single time.
                bindingClasses.privateClassTime.text = formatTime(startTime, duration)
                bindingClasses.privateClassFocus.text =
                    getString(R.string.focus_value, getString(focus!!.getResourceByFocus()))
                bindingClasses.privateClassSeeSchedule.onClick {
                    val seeScheduleIntent =
                        if (Interactors.cacheManager.areRedesignedPrivateClassesEnabled()) {
                            Intent(this@LearnerHomeActivity, MyClassesActivity::class.java)
                        } else {
                            Intent(
                                this@LearnerHomeActivity,
                                PrivateClassesTabActivity::class.java
                            )
                        }
                    startActivity(seeScheduleIntent)
                }
                bindingClasses.privateClassJoinNow.onClick {
                    // Private classes always join with the group flag false.
                    this@LearnerHomeActivity.joinMeeting(joinOnUrl, joinUrl, false, id.toString())
                }
                // Join now and see schedule are mutually exclusive, chosen by isTimeToJoin.
                bindingClasses.privateClassJoinNow.setVisible(isTimeToJoin)
                bindingClasses.privateClassSeeSchedule.setVisible(!isTimeToJoin)
                bindingClasses.privateClass.visible()
            }
        } else if (data is VMResult.Empty) {
            bindingClasses.findPrivateClass.visible()
            bindingClasses.privateClass.gone()
        } else {
            bindingClasses.findPrivateClass.gone()
            bindingClasses.privateClass.gone()
        }
    }

    /**
     * The section is shown only on Success, but the renderer runs for every state; the returned
     * Job belongs to lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun onSharedLessons(data: VMResult<SharedLessons>): Job {
        return lifecycleScope.launch {
            if (data is VMResult.Success) {
                bindingShared.root.visible()
            } else {
                bindingShared.root.gone()
            }
            // The rows themselves: kept in step with the result by the renderer.
            SharedLessonsRenderer(data, this@LearnerHomeActivity).run()
        }
    }

    /**
     * Fills the monthly binding despite its name: Success shows the card with minutes, activities
     * and classes, and any other state hides the card.
     */
    private fun onWeeklyProgress(data: VMResult<MonthlyProgressResponse>) {
        if (data is VMResult.Success) {
            val progress = data.data
            bindingMonthly.thisMonthCard?.visible()
            bindingMonthly.minutesNumber.setTextWithVisibility(progress.timeOnTaskMinutes.toString())
            bindingMonthly.activitiesNumber.setTextWithVisibility(progress.activitiesCompleted.toString())
            // The plural form follows the count, so 1 selects the singular quantity string and 3
            // the plural one.
            bindingMonthly.activitiesText.text = resources.getQuantityString(
                R.plurals.learner_home_activities,
                progress.activitiesCompleted
            )
            bindingMonthly.classesNumber.setTextWithVisibility(progress.classesAttended.toString())
            // The view-more link appears only when the organisation requirements contain non-blank
            // text.
            bindingMonthly.moreText?.setVisible(!progress.organizationRequirements.isBlank())
            setupAdviceText(progress.organizationRequirements)
        } else {
            bindingMonthly.thisMonthCard?.gone()
        }
    }

    /**
     * Loading hides the list and the empty view under the overlay; Success with a pending "unit"
     * extra renders at once and lets checkExtras open the unit; otherwise the overlay is taken
     * down first and Success or Empty is applied in its callback.
     */
    private fun onNewUnits(status: VMResult<List<UnitProgress>>) {
        val isNewContent = status is VMResult.Success
        if (isNewContent) {
            // Every Success is reported to the view model before any rendering branch runs.
            unitsModel.onUnitsObserved(status as VMResult.Success<MutableList<UnitProgress>>)
        }

        if (status is VMResult.Loading) {
            binding.vLoading.showLoadingScreen()
            bindingUnits.emptyContent.gone()
            bindingUnits.unitsList.gone()
        } else if (isNewContent && intent.hasExtra("unit")) {
            val success = status as VMResult.Success<List<UnitProgress>>
            bindingUnits.unitsList.visible()
            adapter.updateContent(success.data)
            setUnitsViewSize(success.data.size)
            checkExtras()
        } else {
            binding.vLoading.hideLoadingScreen {
                if (status is VMResult.Success) {
                    val data = status.data
                    bindingUnits.emptyContent.gone()
                    bindingUnits.unitsList.visible()
                    adapter.updateContent(data)
                    setUnitsViewSize(status.data.size)
                } else if (status is VMResult.Empty) {
                    bindingUnits.unitsList.gone()
                    bindingUnits.emptyContent.visible()
                }
            }
        }
    }

    /**
     * Parses the backend timestamp; with no duration only the start time is formatted, otherwise
     * the result reads "weekday start - end".
     */
    private fun formatTime(startTime: String, duration: Int? = null): String {
        val date = Calendar.getInstance()
        date.time = Utility.backendDateFormatTZ.parse(startTime)!!

        if (duration == null) {
            return Utility.timeFormatted(this@LearnerHomeActivity, date.time)
        }

        val format: DateFormat =
            DateFormat.getDateInstance(DateFormat.FULL)
        val weekdayDate = format.removeYear().format(date.time).capitalize()
        val startTime = Utility.timeFormatted(this@LearnerHomeActivity, date.time)
        // The end time comes from Calendar.add, so a 14:00 start with 45 minutes gives 14:45, and
        // a range past midnight rolls into the next day.
        date.add(Calendar.MINUTE, duration)
        val endTime = Utility.timeFormatted(this@LearnerHomeActivity, date.time)
        return "$weekdayDate $startTime - $endTime"
    }

    /**
     * Converts only for users whose country code is US: "14:00 - 15:00" splits into two parts and
     * each is passed to convertTimeToUS, while a string without the separator is returned
     * unchanged.
     */
    private fun groupClassTimeConverted(time: String): String {
        return if (Interactors.userManager.user.countryCode == "US") {
            val classTimes = time.split(" - ")
            if (classTimes.size == 2) {
                "${Utility.convertTimeToUS(classTimes.first())} - ${Utility.convertTimeToUS(classTimes.last())}"
            } else time
        } else time
    }

    /**
     * Handles at most one deep-link extra: a non-zero "unit" id scrolls to that unit and queues it
     * for loading, otherwise a "goal" string only scrolls; it returns false when no such extra
     * exists or the adapter cannot find the id.
     */
    private fun checkExtras(): Boolean {
        // getIntExtra defaults to 0, so 0 is read as no unit requested.
        val unitFromExtra = intent.getIntExtra("unit", 0)
        if (unitFromExtra != 0) {
            val (position, unit) = adapter.findById(unitFromExtra) ?: return false
            bindingUnits.unitsList.smoothScrollToPosition(position)
            // The extra is removed before loading so that later unit results go through the normal
            // rendering branch of onNewUnits.
            intent.removeExtra("unit")
            unitsModel.unitToLoad.postValue(unit)
            return true
        }
        val goalFromExtra = intent.getStringExtra("goal")
        if (goalFromExtra != null) {
            // Only the position is taken from the found pair; the goal case clears the intent data
            // but opens nothing.
            val (position) = adapter.findById(goalFromExtra) ?: return false
            intent.data = null
            bindingUnits.unitsList.smoothScrollToPosition(position)
            return true
        }
        return false
    }

    /**
     * Builds a new Markwon instance on each call, with link colour taken from the theme resource,
     * and renders the markdown into monthlyInfoText.
     */
    private fun setupAdviceText(organizationRequirements: String) {
        val markwonPlugin = object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.linkColor(resources.getColor(R.color.font_content_color_dark))
            }
        }
        val markwon = Markwon.builder(applicationContext)
            .usePlugin(markwonPlugin)
            .build()
        markwon.setMarkdown(
            bindingMonthly.monthlyInfoText,
            organizationRequirements
        )
    }

    /**
     * Switches the link to view-more with a plus icon and hides both the card and the grey
     * backdrop; showMoreCard below is its mirror.
     */
    private fun hideMoreCard() {
        bindingMonthly.moreText?.setTextResource(R.string.view_more)
        bindingMonthly.moreText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            R.drawable.ic_add_circle, 0
        )
        bindingMonthly.moreCard.gone()
        binding.vGrayBackground.gone()
    }

    private fun showMoreCard() {
        bindingMonthly.moreText?.setTextResource(R.string.less)
        bindingMonthly.moreText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            R.drawable.ic_minus_circle, 0
        )
        bindingMonthly.moreCard.visible()
        binding.vGrayBackground.visible()
    }

    /**
     * Big devices use a vertical list; other devices use a horizontal carousel with the library's
     * centre-snapping scroll listener and zoom post-layout listener.
     */
    private fun createUnitsView() {
        bindingUnits.unitsList.visible()
        val layoutManager: RecyclerView.LayoutManager = if (Utility.isBigDevice) {
            LinearLayoutManager(this)
        } else {
            val carouselMng = CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true)
            bindingUnits.unitsList.addOnScrollListener(CenterScrollListener())
            carouselMng.setPostLayoutListener(CarouselZoomPostLayoutListener())
            carouselMng
        }
        bindingUnits.unitsList.layoutManager = layoutManager
        bindingUnits.unitsList.setHasFixedSize(true)
        bindingUnits.unitsList.adapter = adapter
    }

    /**
     * Big devices stack every unit, so the height is 328dp per unit, e.g. three units give 984dp
     * converted to pixels; the carousel shows one row, so it stays 328dp.
     */
    private fun setUnitsViewSize(items: Int) {
        bindingUnits.unitsList.layoutParams.height = if (Utility.isBigDevice) {
            (items * 328).dpToPx
        } else {
            328.dpToPx
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        lhModel.onResumed()
        unitsModel.onResumed()
        adapter.updateSubscriptions()
    }

    /**
     * Mirrors onResume: the view models are paused and every adapter subscription is disposed.
     */
    override fun onPause() {
        super.onPause()
        unitsModel.onPaused()
        lhModel.onPaused()
        adapter.disposeAll()
    }

    /**
     * A null unit is ignored; achievement units open AchievementTestActivity and all others open
     * the activity sequence, both carrying goal, id and lesson extras.
     */
    private fun showUnit(lessonId: String, unit: UnitProgress?) {
        if (unit == null) {
            return
        }
        val intent =
            if (unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                AchievementTestActivity.newInstance(this, unit.unitTitle)
            } else {
                Intent(appController(), ActivitySequenceActivity::class.java)
            }

        intent.putExtra("goal", unit.unitTitle)
        intent.putExtra("id", unit.trackId)
        intent.putExtra("lesson", lessonId)

        startActivity(intent)
        // Clears the queued unit and takes down the overlay raised on Loading or for a "unit"
        // extra.
        unitsModel.unitToLoad.postValue(null)
        binding.vLoading.hideLoadingScreen {}
    }

    private fun showSessionEndedDialog() {
        MeetingAlertDialog(
            context = this,
            titleText = getString(R.string.zoom_class_ended_title),
            messageText = getString(R.string.zoom_class_ended_description),
            positiveText = getString(R.string.zoom_class_ended_return),
        ).show()
    }

    /**
     * Extra keys read by onCreate to pick a navigation destination and, for MEETING, the class to
     * join.
     */
    companion object {
        const val NAV_DESTINATION = "NAV_DESTINATION"
        const val CLASS_ID = "CLASS_ID"
        const val CLASS_JOIN_URL = "CLASS_JOIN_URL"
        const val IS_GROUP = "IS_GROUP"

        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, LearnerHomeActivity::class.java).apply {
                // CLEAR_TOP removes any activities above an existing instance of this screen in
                // the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

}
