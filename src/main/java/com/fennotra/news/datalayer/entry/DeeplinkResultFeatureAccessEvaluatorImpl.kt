/*
 * Maps a parsed deeplink to the destination this user can actually open, judged from feature flags
 * on cacheManager and the current user from userManager. The one method is a single `when` over
 * the result's type. Each branch either keeps the result, swaps it for a legacy or fallback
 * variant, or returns FeatureDisabled. Any type with no branch is returned unchanged.
 */
package com.fennotra.news.datalayer.entry

import com.fennotra.news.domain.entry.DeeplinkResultFeatureAccessEvaluator
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.model.Features
import com.fennotra.news.view.utils.DeeplinkParsingResult

/**
 * Holds no state of its own, so each call reads the flags and user as they are at call time.
 */
internal class DeeplinkResultFeatureAccessEvaluatorImpl(
    private val cacheManager: CacheManager,
    private val userManager: UserManager
) : DeeplinkResultFeatureAccessEvaluator {
    /**
     * Carried values survive only where a branch passes them on: goalId, query, unitId and slug
     * are copied or the same instance is returned, while fallbacks built with no arguments drop
     * them.
     */
    override fun getAccessibleDeeplinkResult(deeplinkParsingResult: DeeplinkParsingResult): DeeplinkParsingResult =
        when (deeplinkParsingResult) {
            is DeeplinkParsingResult.LearnerHomeRecommendedUnit ->
                if (!cacheManager.isNewLearnerHomeEnabled()) {
                    // The legacy home screen gets the same goalId, so the target unit is kept when
                    // the new home is off.
                    DeeplinkParsingResult.LegacyLearnerHomeRecommendedUnit(deeplinkParsingResult.goalId)
                } else {
                    deeplinkParsingResult
                }
            is DeeplinkParsingResult.VPA ->
                if ((userManager.getUser().hasVpaEnabled && userManager.getUser().isVpaDateExpired) ||
                    userManager.getUser().isVpaOnly ||
                    userManager.getUser().mustTakeVpa && cacheManager.isUserEnglishLearner()
                ) {
                    DeeplinkParsingResult.VPA
                } else {
                    // Any user who fails the VPA checks is sent to the performance level screen,
                    // built with its default arguments.
                    DeeplinkParsingResult.PerformanceMyLevel()
                }
            is DeeplinkParsingResult.GroupClasses -> if (cacheManager.areGroupClassesEnabled()) {
                DeeplinkParsingResult.GroupClasses
            } else {
                DeeplinkParsingResult.FeatureDisabled
            }
            is DeeplinkParsingResult.PrivateClasses ->
                if (cacheManager.arePrivateClassesEnabled() && cacheManager.areRedesignedPrivateClassesEnabled())
                    DeeplinkParsingResult.PrivateClasses
                else if (cacheManager.arePrivateClassesEnabled())
                    DeeplinkParsingResult.LegacyPrivateClasses
                else DeeplinkParsingResult.FeatureDisabled
            is DeeplinkParsingResult.MyClasses ->
                if ((cacheManager.arePrivateClassesEnabled() && cacheManager.areRedesignedPrivateClassesEnabled()) ||
                    cacheManager.areMyClassesEnabled()
                ) DeeplinkParsingResult.MyClasses
                else if (cacheManager.arePrivateClassesEnabled())
                    DeeplinkParsingResult.LegacyMyClasses
                else DeeplinkParsingResult.FeatureDisabled
            is DeeplinkParsingResult.CatalogV1CoursesAndUnits -> if (cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.V0 && cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.OLD) {
                DeeplinkParsingResult.CatalogV1CoursesAndUnits(deeplinkParsingResult.query)
            } else {
                DeeplinkParsingResult.CatalogV0Courses
            }
            is DeeplinkParsingResult.CatalogV0Courses -> if (cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.V0 && cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.OLD) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                DeeplinkParsingResult.CatalogV0Courses
            }
            is DeeplinkParsingResult.CatalogDynamicUnits -> if (cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.V0 && cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.OLD) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                DeeplinkParsingResult.CatalogDynamicUnits(deeplinkParsingResult.unitId)
            }
            is DeeplinkParsingResult.CatalogV1Lessons -> if (cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.V0 && cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.OLD) {
                DeeplinkParsingResult.CatalogV1Lessons
            } else {
                DeeplinkParsingResult.CatalogRealMedia()
            }
            is DeeplinkParsingResult.CatalogRealMedia -> if (cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.V0 && cacheManager.getFeatures().catalogVersion != Features.CatalogVersion.OLD) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                DeeplinkParsingResult.CatalogRealMedia(deeplinkParsingResult.slug)
            }
            is DeeplinkParsingResult.CatalogSmartCourses -> if (!cacheManager.areSmartCoursesEnabled()) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                deeplinkParsingResult
            }
            is DeeplinkParsingResult.CatalogLessonLab, is DeeplinkParsingResult.CatalogLessonLabContents -> if (!cacheManager.isLessonLabEnabled()) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                deeplinkParsingResult
            }
            is DeeplinkParsingResult.CatalogSmartCourse -> if (!cacheManager.areSmartCoursesEnabled()) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                deeplinkParsingResult
            }
            is DeeplinkParsingResult.PerformanceUnitProgress -> if (cacheManager.areSmartCoursesEnabled()) {
                DeeplinkParsingResult.FeatureDisabled
            } else {
                deeplinkParsingResult
            }

            else -> deeplinkParsingResult
        }
}
