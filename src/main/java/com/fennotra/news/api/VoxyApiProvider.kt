/*
 * Declares the Retrofit service interfaces the app reaches, one property per service. Several
 * properties share one interface type, so callers choose a backend by property name, not by type.
 */
package com.fennotra.news.api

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

interface VoxyApiProvider {

    val videoSessionApi: VideoSessionApi

    /**
     * This property, voxyActivitiesFeedbackApi, voxyResourceApi and voxyApi all have type VoxyApi;
     * they differ only in the base URL or Retrofit instance an implementation gives them.
     */
    val voxyActivitiesApi: VoxyApi

    val voxyActivitiesFeedbackApi: VoxyApi

    val voxyResourceApi: VoxyApi

    val voxyApi: VoxyApi

    val teachersApi: TeachersApi

    val calendarApi: CalendarApi

    val classesApi: ClassesApi

    val activityLabApi: ActivityLabApi

    val activitiesApi: ActivitiesApi

    val translationsApi: TranslationsApi

    val academyApi: AcademyApi

    val featuresApi: FeaturesApi


    val smartCoursesApi: SmartCoursesApi

    val smartUnitsApi: SmartUnitsApi

    val lessonLabApi: LessonLabApi
}
