/*
 * Drives a learner home screen by feeding LiveData chains from one resume counter: each onResumed
 * bumps activityResumedCount, and the switchMap chains keyed on it reload monthly progress, shared
 * lessons and the group and private class lists, then pick one class of each kind. While resumed,
 * a 30-second ticker calls updateTimedValues, which re-posts a class inside its join window,
 * raises or clears the classSoon banner, and re-fetches a class list once a class that was in its
 * window has left it. Shared lessons are kept as sharedLessonsData plus the isSharedOpened flag,
 * and every change rebuilds the SharedLessons value posted to sharedLessons. onPaused cancels the
 * ticker, so onResumed and onPaused are expected in pairs.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.fennotra.news.api.ApiResponse
import com.fennotra.news.api.SchedulerResult
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.learnerHome.monthlyProgress.MonthlyProgressResponse
import com.fennotra.news.mixin.AppLocale
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.Ticker
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.isTime
import com.fennotra.news.mixin.isTimeToJoinClass
import com.fennotra.news.mixin.isTimeToJoinClassO
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.SharedLesson
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.view.base.VoxyViewModel

import java.util.Calendar

import kotlinx.coroutines.Job

class LearnerHomeViewModel : VoxyViewModel() {
    init {
        // Both requests are fired at construction; this class does not read their results.
        VoxyApiHelper.getActivityMetadata()
        VoxyApiHelper.requestUser()
    }

    val showPrivacyPopup = SingleLiveEvent<String>()
    val shouldLogout = SingleLiveEvent<Boolean>()

    /**
     * Called from onResumed only while the resume count is still 0, so the popup is raised at most
     * once per view model.
     */
    private fun checkPrivacyPolicy() {
        if (Interactors.userManager.mustAcceptPrivacyPolicy) {
            showPrivacyPopup.postValue(Interactors.userManager.user.privacyPolicyUrl)
        }
    }

    fun onUserAgreedPolicy() {
        launch {
            agreeUserPolicy()
        }
    }

    fun startLogout() {
        launch {
            shouldLogout.postValue(true)
        }
    }

    /**
     * Each change of this value re-runs the liveData block of every switchMap keyed on it, so each
     * resume reloads progress, shared lessons and both class chains.
     */
    internal val activityResumedCount = MutableLiveData(0)

    val isClassesEnabled: LiveData<Boolean> = liveData {
        emitClassesEnabled()
    }

    val isFluentifyEnabled: LiveData<Boolean> = liveData {
        emitFluentifyEnabled()
    }

    val progress: LiveData<VMResult<MonthlyProgressResponse>> = activityResumedCount.switchMap {
        liveData {
            emitMonthlyProgress(this@LearnerHomeViewModel)
        }
    }


    internal var sharedLessonsData = listOf<SharedLesson>()


    private var isSharedOpened = false

    /**
     * Expects at least one lesson, because first() throws on an empty list. With 3 lessons
     * collapsed, the result holds only the first lesson and hasReadMore is true; expanded, it
     * holds all 3.
     */
    internal fun buildSharedLesson(): SharedLessons {
        val hasReadMore = this.sharedLessonsData.size>1
        val lessons = if (isSharedOpened) sharedLessonsData else listOf(sharedLessonsData.first())
        return SharedLessons(lessons, hasReadMore, isSharedOpened)
    }

    fun changeSharedExtendedState() {
        isSharedOpened = !isSharedOpened
        this.sharedLessons.postValue(VMResult.Success(buildSharedLesson()))
    }

    /**
     * A lesson whose status is "complete" is discarded at once; any other status posts its id to
     * shouldConfirmDiscard so the screen can ask first. An unknown id does nothing.
     */
    fun discardSharedLessonClicked(id: Int) {
        launch {
            val assignment = this@LearnerHomeViewModel.sharedLessonsData.firstOrNull { it.id == id } ?: return@launch
            if (assignment.status == "complete") {
                this@LearnerHomeViewModel.discardSharedLesson(id)
            } else {
                this@LearnerHomeViewModel.shouldConfirmDiscard.postValue(id)
            }
        }
    }

    fun discardSharedLesson(id: Int) {
        launch {
            // The local list is filtered and the new state posted before dismissAssignment runs,
            // so the screen updates without waiting for the client. An emptied list posts Empty,
            // which keeps buildSharedLesson away from an empty list.
            sharedLessonsData = sharedLessonsData.filterNot{ it.id == id }

            if (sharedLessonsData.isEmpty()) this@LearnerHomeViewModel.sharedLessons.postValue(
                VMResult.Empty)
            else this@LearnerHomeViewModel.sharedLessons.postValue(
                VMResult.Success(buildSharedLesson()))
            Interactors.client.dismissAssignment(id)
        }
    }

    /**
     * The cast works because switchMap returns a MediatorLiveData, and it lets the shared-lesson
     * methods post into this stream directly.
     */
    val sharedLessons: MutableLiveData<VMResult<SharedLessons>> = activityResumedCount.switchMap {
        liveData {
            loadSharedLessons(this@LearnerHomeViewModel)
        }
    } as MutableLiveData<VMResult<SharedLessons>>

    val shouldConfirmDiscard = SingleLiveEvent<Int>()

    /**
     * Posting a value here re-runs the group list fetch without a resume; updateGroupClass does
     * this after a group class leaves its window.
     */
    private val shouldRecallGroupClasses = activityResumedCount.switchMap {
        liveData {
            emitGroupRecallClasses(it)
        }
    } as MutableLiveData<Int?>

    private val shouldRecallPrivateClasses = activityResumedCount.switchMap {
        liveData {
            emitPrivateRecallClasses(it)
        }
    } as MutableLiveData<Int?>

    private val privateClassesList: LiveData<VMResult<List<PrivateClass>>> = shouldRecallPrivateClasses.switchMap {
        liveData {
            emitPrivateClassesList(this@LearnerHomeViewModel)
        }
    }

    val privateClass: MutableLiveData<VMResult<PrivateClass>> = privateClassesList.switchMap {
        liveData {
            emitPrivateClass(this@LearnerHomeViewModel, it)
        }
    } as MutableLiveData<VMResult<PrivateClass>>

    private val groupClassesList: LiveData<VMResult<List<GroupClass>>> = shouldRecallGroupClasses.switchMap {
        liveData {
            fetchGroupClasses(this@LearnerHomeViewModel)
        }
    }

    val groupClass: MutableLiveData<VMResult<GroupClass>> = groupClassesList.switchMap {
        liveData {
            emitGroupClass(it, this@LearnerHomeViewModel)
        }
    } as MutableLiveData<VMResult<GroupClass>>


    val classSoon = MutableLiveData<ShowBannerEvent>()

    /**
     * A data class, so banners compare by field values, which the noBanner checks rely on.
     */
    data class ShowBannerEvent(val joinOnUrl: Boolean, val joinUrl: String?, val isGroup: Boolean = true, val classId: Int?, val canJoin: Boolean)

    private val noBanner = ShowBannerEvent(joinOnUrl = false, joinUrl = null, canJoin = false, classId = null)

    /**
     * These flags record that a class was seen inside its join window, so only the first tick
     * after the window closes triggers a reload.
     */
    private var hasGroupClassReady = false
    private var hasPrivateClassReady = false

    /**
     * Only Success results with non-null data are checked. If neither class is in its window, a
     * banner that is showing is replaced by noBanner.
     */
    internal suspend fun updateTimedValues(){
        var isPrivateClassTime = false
        var isGroupClassTime = false

        privateClass.value.let{ pc ->
            if (pc is VMResult.Success) {
                pc.data?.let { cl ->
                    isPrivateClassTime = cl.isTimeToJoinClass()
                    updatePrivateClass(cl, isPrivateClassTime)
                }
            }
        }

        groupClass.value.let{ pc ->
            if (pc is VMResult.Success)
                pc.data?.let { cl ->
                    isGroupClassTime = cl.isTime()
                    updateGroupClass(cl, isGroupClassTime)
                }
        }

        // Neither class is joinable now: replace a shown banner with an empty one
        if (!isGroupClassTime && !isPrivateClassTime && classSoon.value!=null && classSoon.value!=noBanner)
            classSoon.postValue(noBanner)

    }

    /**
     * Trace: while isTime() is true, each tick re-posts the class, shows a banner if none is up
     * and sets the flag. On the first later tick where isTime() is false, joinUrl is non-null and
     * the flag is set, the flag is cleared and the resume count is posted to
     * shouldRecallGroupClasses, so groupClassesList fetches again and groupClass picks again.
     */
    private suspend fun updateGroupClass(gc: GroupClass, isGroupClassTime: Boolean){
        when{
            isGroupClassTime->{
                groupClass.postValue(VMResult.Success(gc))
                if (classSoon.value ==null || classSoon.value == noBanner)
                    classSoon.postValue(ShowBannerEvent(gc.joinOnUrl, gc.joinUrl, classId = gc.id, canJoin = gc.canJoin))
                hasGroupClassReady = true
            }
            gc.joinUrl!=null && hasGroupClassReady ->{
                hasGroupClassReady = false
                shouldRecallGroupClasses.postValue(activityResumedCount.value)
            }
        }
    }

    /**
     * Unlike the group case, the class is marked through isTimeToJoin, and that mark takes the
     * place of joinUrl as the sign that the class was joinable. The banner is built with isGroup
     * false and canJoin always true.
     */
    private fun updatePrivateClass(pc: PrivateClass, isPrivateClassTime: Boolean){
        when{
            isPrivateClassTime->{
                pc.isTimeToJoin = true
                privateClass.postValue(VMResult.Success(pc))
                if (classSoon.value ==null || classSoon.value == noBanner)
                    classSoon.postValue(ShowBannerEvent(joinOnUrl = pc.joinOnUrl, joinUrl = pc.joinUrl, isGroup = false, classId = pc.id, canJoin = true))
                hasPrivateClassReady = true
            }
            pc.isTimeToJoin && hasPrivateClassReady ->{
                hasPrivateClassReady = false
                shouldRecallPrivateClasses.postValue(activityResumedCount.value)
            }
        }
    }

    /**
     * A cancelled class is never shown. Any other class is shown when isTimeToJoinClassO() is
     * false or isTimeToJoinClassO(5) is true. The !! makes an unparsable startTime throw.
     */
    internal fun shouldShowPrivateClass(pc: PrivateClass): Boolean {
        if (pc.isCancelled()) return false
        val calendar = Calendar.getInstance()
        calendar.time = Utility.backendDateFormat.parse(pc.startTime)!!
        return !pc.isTimeToJoinClassO() || pc.isTimeToJoinClassO(5)
    }


    /**
     * The privacy check runs before the increment, so it sees 0 only on the first resume. A new
     * 30000 ms ticker is then started and stored in timer.
     */
    fun onResumed(){
        if (activityResumedCount.value==0)
            this.checkPrivacyPolicy()

        activityResumedCount.postValue(1 + (activityResumedCount.value?:0))
        // Re-check class join windows every 30 seconds while resumed
        timer =  Ticker().ticker (viewModelScope, 30000){
            this.updateTimedValues()
        }

    }
    /**
     * Stops the periodic class checks until the next onResumed starts a new ticker.
     */
    fun onPaused(){
        timer?.cancel()
    }
    var timer: Job? = null

}
