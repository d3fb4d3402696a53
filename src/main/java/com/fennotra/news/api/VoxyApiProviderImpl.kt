/*
 * Implements the provider by asking RetrofitServiceProvider for a Retrofit instance bound to a
 * base URL and creating the requested interface from it. Every property is a getter, so each read
 * creates a new service and reads the Vars URL as it is at that moment; a caller that keeps the
 * result keeps that URL. The bases used are Vars.baseUrl, activitiesUrl, resourceUrl, BASE_URL
 * minus its last character, and a separate feedback instance.
 */
package com.fennotra.news.api

import com.fennotra.news.datalayer.RetrofitServiceProvider
import com.fennotra.news.datalayer.catalog.academy.AcademyApi
import com.fennotra.news.datalayer.catalog.activities.ActivitiesApi
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabApi
import com.fennotra.news.datalayer.catalog.lessonLab.LessonLabApi
import com.fennotra.news.datalayer.catalog.smartCourses.SmartCoursesApi
import com.fennotra.news.datalayer.catalog.smartUnits.SmartUnitsApi
import com.fennotra.news.datalayer.classes.ClassesApi
import com.fennotra.news.datalayer.classes.bookingClass.CalendarApi
import com.fennotra.news.datalayer.classes.teachers.TeachersApi
import com.fennotra.news.datalayer.entry.FeaturesApi
import com.fennotra.news.datalayer.translations.TranslationsApi
import com.fennotra.news.mixin.Vars

/**
 * Supplies every Retrofit instance; this class only chooses the base URL and the interface.
 */
class VoxyApiProviderImpl(private val retrofitServiceProviderImpl: RetrofitServiceProvider) :
    VoxyApiProvider {
    override val videoSessionApi: VideoSessionApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)

            .create(VideoSessionApi::class.java)

    /**
     * Shares Vars.activitiesUrl with activityLabApi.
     */
    override val voxyActivitiesApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.activitiesUrl)

            .create(VoxyApi::class.java)

    /**
     * Uses the provider's separate feedback Retrofit instance rather than one chosen by URL.
     */
    override val voxyActivitiesFeedbackApi: VoxyApi
        get() = retrofitServiceProviderImpl.getActivitiesFeedbackRetrofitService()
            .create(VoxyApi::class.java)

    override val voxyResourceApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.resourceUrl)

            .create(VoxyApi::class.java)

    // Base URL without its last character (the trailing slash)
    override val voxyApi: VoxyApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.BASE_URL!!.substring(0, Vars.BASE_URL!!.length - 1))
            .create(VoxyApi::class.java)

    /**
     * Same trimmed base as voxyApi: a 10-character BASE_URL yields its first 9 characters.
     * BASE_URL must be non-null and non-empty, or the !! or substring throws.
     */
    override val teachersApi: TeachersApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.BASE_URL!!.substring(0, Vars.BASE_URL!!.length - 1))
            .create(TeachersApi::class.java)

    override val calendarApi: CalendarApi
        get() =retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)

            .create(CalendarApi::class.java)

    /**
     * Uses the same trimmed BASE_URL as voxyApi and teachersApi.
     */
    override val classesApi: ClassesApi
        get() =retrofitServiceProviderImpl.getRetrofitService(Vars.BASE_URL!!.substring(0, Vars.BASE_URL!!.length - 1))
        .create(ClassesApi::class.java)

    override val activityLabApi: ActivityLabApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.activitiesUrl)
            .create(ActivityLabApi::class.java)

    override val activitiesApi: ActivitiesApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)
            .create(ActivitiesApi::class.java)

    /**
     * Shares Vars.resourceUrl with voxyResourceApi.
     */
    override val translationsApi: TranslationsApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.resourceUrl)
            .create(TranslationsApi::class.java)

    /**
     * This and every property below it use Vars.baseUrl, like videoSessionApi, calendarApi and
     * activitiesApi.
     */
    override val academyApi: AcademyApi
        get() =
            retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)
                .create(AcademyApi::class.java)


    override val featuresApi: FeaturesApi
        get() =
            retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)
                .create(FeaturesApi::class.java)

    override val smartCoursesApi: SmartCoursesApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)
            .create(SmartCoursesApi::class.java)

    override val smartUnitsApi: SmartUnitsApi
        get() = retrofitServiceProviderImpl.getRetrofitService( Vars.baseUrl)
            .create(SmartUnitsApi::class.java)

    override val lessonLabApi: LessonLabApi
        get() = retrofitServiceProviderImpl.getRetrofitService(Vars.baseUrl)
            .create(LessonLabApi::class.java)

}
