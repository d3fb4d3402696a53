/*
 * Defines a closed set of cases that a deeplink parse can yield, so a `when` over
 * DeeplinkParsingResult can be exhaustive without an else branch. Singleton objects carry no data.
 * Data classes carry the string identifiers or query their case needs. The nested
 * CatalogSmartCourse and SmartCourseUnit hierarchies let callers match a whole group of cases at
 * once and still read the shared ids.
 */
package com.fennotra.news.view.utils

sealed class DeeplinkParsingResult {

    object FeatureDisabled : DeeplinkParsingResult()

    object UnknownDeeplink : DeeplinkParsingResult()

    object EmptyDeeplink : DeeplinkParsingResult()

    object ClassFeedback : DeeplinkParsingResult()

    /**
     * Login keeps the full deeplink string rather than extracted parts.
     */
    data class Login(val deeplink: String) : DeeplinkParsingResult()

    object LegacyPrivateClasses : DeeplinkParsingResult()

    object PrivateClasses : DeeplinkParsingResult()

    object GroupClasses : DeeplinkParsingResult()

    object MyClasses : DeeplinkParsingResult()

    object ClassBooking : DeeplinkParsingResult()

    object LegacyMyClasses : DeeplinkParsingResult()

    object VPA : DeeplinkParsingResult()

    object PerformanceUnitProgress : DeeplinkParsingResult()

    object PerformanceSkillProgress : DeeplinkParsingResult()

    /**
     * testId defaults to null, so PerformanceMyLevel() and PerformanceMyLevel(null) are equal
     * under data-class equality.
     */
    data class PerformanceMyLevel(
        val testId: String? = null
    ) : DeeplinkParsingResult()

    /**
     * Both fields are optional and independent, so any combination, including neither, is a valid
     * value.
     */
    data class CatalogV1CoursesAndUnits(
        val query: String? = null,
        val courseId: String? = null
    ) : DeeplinkParsingResult()

    object CatalogV0Courses : DeeplinkParsingResult()

    object CatalogSmartCourses : DeeplinkParsingResult()

    /**
     * courseId is open so each data subclass redeclares it as its own constructor property, which
     * makes it part of that subclass's equals and copy.
     */
    sealed class CatalogSmartCourse(
        open val courseId: String
    ) : DeeplinkParsingResult() {

        data class Course(
            override val courseId: String
        ) : CatalogSmartCourse(courseId)

        data class CourseResults(
            override val courseId: String
        ) : CatalogSmartCourse(courseId)

        /**
         * Matching SmartCourseUnit covers Unit, Lesson and UnitResults and exposes both courseId
         * and unitId.
         */
        sealed class SmartCourseUnit(
            override val courseId: String,
            open val unitId: String
        ) : CatalogSmartCourse(courseId) {

            /**
             * Inside SmartCourseUnit, the simple name Unit resolves to this class rather than
             * kotlin.Unit.
             */
            data class Unit(
                override val courseId: String,
                override val unitId: String
            ) : SmartCourseUnit(courseId, unitId)

            data class Lesson(
                override val courseId: String,
                override val unitId: String,
                val lessonId: String,
                val contentToShow: String
            ) : SmartCourseUnit(courseId, unitId)

            data class UnitResults(
                override val courseId: String,
                override val unitId: String
            ) : SmartCourseUnit(courseId, unitId)
        }
    }

    data class CatalogDynamicUnits(
        val unitId: String? = null
    ) : DeeplinkParsingResult()

    object CatalogV1Lessons : DeeplinkParsingResult()

    data class LearnerHomeRecommendedUnit(
        val goalId: String? = null
    ) : DeeplinkParsingResult()

    data class CatalogLessonLabContents(
        val lessonId: String,
        val contentToShow: String
    ) : DeeplinkParsingResult()

    data class LegacyLearnerHomeRecommendedUnit(
        val goalId: String? = null
    ) : DeeplinkParsingResult()

    data class CatalogRealMediaByResource(
        val lessonId: String
    ) : DeeplinkParsingResult()

    data class CatalogRealMedia(
        val slug: String? = null
    ) : DeeplinkParsingResult()

    object CatalogLessonLab : DeeplinkParsingResult()
}
