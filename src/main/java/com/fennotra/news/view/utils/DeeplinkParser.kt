/*
 * Maps an incoming deeplink Uri to a DeeplinkParsingResult case and reports that mapping to
 * Datadog and Firebase Analytics. parseDeeplink tests conditions on the full URI string, its path
 * segments and its fragment in a fixed order, and the first match wins. logDeeplinkParsingResult
 * takes the same Uri together with the parsed result and sends a Firebase event in which the email
 * is replaced by the hex hash from hashEmail.
 */
package com.fennotra.news.view.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.datadog.android.log.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennotra.news.mixin.datadogLogger
import java.security.MessageDigest

/**
 * Branch order matters because most tests are substring checks on the whole URI string, which
 * includes host and query, so a broader pattern placed earlier would capture a narrower one below
 * it; a null Uri short-circuits to EmptyDeeplink.
 */
fun parseDeeplink(deeplink: Uri?, userToken: String): DeeplinkParsingResult {
    if (deeplink == null) return DeeplinkParsingResult.EmptyDeeplink
    val deeplinkStr = deeplink.toString()
    val deeplinkPaths = deeplink.pathSegments
    return when {
        (userToken.isBlank() || deeplinkPaths.contains("go") || deeplinkPaths.contains("login")) -> DeeplinkParsingResult.Login(
            deeplink.toString()
        )

        deeplinkStr.contains("/guide/recommend") -> {
            // For "/guide/recommend/goal/abc" the segments are [guide, recommend, goal, abc],
            // which is size 4 with "goal" at index 2, so the unit id is "abc"; any other shape
            // gives a result with no id.
            if (deeplinkPaths.size == 4 && deeplinkPaths[2] == "goal") DeeplinkParsingResult.LearnerHomeRecommendedUnit(
                deeplinkPaths[3]
            )
            else DeeplinkParsingResult.LearnerHomeRecommendedUnit()
        }

        deeplinkStr.contains("/activities/lesson/vpa") -> DeeplinkParsingResult.VPA
        deeplinkStr.contains("/guide/profile") && deeplinkPaths.size >= 2 -> {
            when {
                // "goals" is tested before "proficiency", so a URI containing both gives
                // PerformanceUnitProgress; for [guide, profile, x, proficiency, y] the level id is
                // "y" from index 4.
                deeplinkStr.contains("goals") -> DeeplinkParsingResult.PerformanceUnitProgress
                deeplinkPaths.size >= 5 && deeplinkStr.contains("proficiency") -> DeeplinkParsingResult.PerformanceMyLevel(
                    deeplinkPaths[4]
                )

                deeplinkStr.contains("proficiency") -> DeeplinkParsingResult.PerformanceMyLevel()
                else -> DeeplinkParsingResult.PerformanceSkillProgress
            }
        }

        // This branch also catches "/guide/private-classes/teachers", because it sits above the
        // teachers check further down, and that URI yields UnknownDeeplink here.
        deeplinkStr.contains("/guide/private-classes") -> {
            when {
                deeplinkStr.contains("book-class") -> DeeplinkParsingResult.ClassBooking
                deeplinkStr.contains("feedback") -> DeeplinkParsingResult.ClassFeedback
                else -> DeeplinkParsingResult.UnknownDeeplink
            }
        }

        deeplinkStr.contains("/group-classes") -> DeeplinkParsingResult.GroupClasses
        deeplinkStr.contains("/my-classes") -> DeeplinkParsingResult.MyClasses
        deeplinkStr.contains("/private-classes/teachers") -> DeeplinkParsingResult.PrivateClasses
        deeplinkStr.contains("/v2/catalog") && deeplinkPaths.size >= 3 -> {
            // The catalog section is read from segment index 2, so "/v2/catalog/courses/c1" gives
            // [v2, catalog, courses, c1] and courseId "c1"; the courses-units case passes the raw
            // query string through unparsed.
            when (deeplinkPaths[2]) {
                // /catalog/courses
                "courses" -> {
                    when {
                        // /catalog/courses/course-id
                        deeplinkPaths.size >= 4 -> DeeplinkParsingResult.CatalogV1CoursesAndUnits(
                            courseId = deeplinkPaths[3]
                        )
                        // /catalog/courses
                        deeplinkPaths.size == 3 -> DeeplinkParsingResult.CatalogV0Courses
                        else -> DeeplinkParsingResult.UnknownDeeplink
                    }
                }
                // /catalog/courses-units
                "courses-units" -> DeeplinkParsingResult.CatalogV1CoursesAndUnits(deeplink.query)
                // /catalog/units
                "units" -> {
                    when {
                        // /catalog/units/unit
                        deeplinkPaths.size >= 4 -> DeeplinkParsingResult.CatalogDynamicUnits(
                            unitId = deeplinkPaths[3]
                        )
                        // /catalog/units
                        deeplinkPaths.size == 3 -> DeeplinkParsingResult.CatalogDynamicUnits()
                        else -> DeeplinkParsingResult.UnknownDeeplink
                    }
                }
                // /catalog/real-media
                "real-media" -> DeeplinkParsingResult.CatalogRealMedia(
                    slug = deeplink.getQueryParameter("media_type")
                )
                // /catalog/lessons
                "lessons" -> DeeplinkParsingResult.CatalogV1Lessons
                else -> DeeplinkParsingResult.UnknownDeeplink
            }
        }

        // The lesson id is segment index 3, so "/activities/lesson/by-resource/r7" yields "r7".
        deeplinkPaths.size >= 4 && deeplinkStr.contains("/activities/lesson/by-resource") -> DeeplinkParsingResult.CatalogRealMediaByResource(
            lessonId = deeplinkPaths[3]
        )

        // smart course deeplinks
        deeplink.fragment?.contains("smart-courses") == true -> DeeplinkParsingResult.CatalogSmartCourses
        (deeplink.fragment?.contains("lesson") == true) &&
                (deeplink.fragment?.contains("unit") == true) &&
                (deeplink.fragment?.contains("course") == true) -> {
            val lessonAs = deeplink.fragment ?: ""
            val lessonId = deeplink.fragment?.getValue("lesson") ?: ""
            // The activity id is picked by priority: wordlist, then content mapped to "overview",
            // then results, then the value after "activity"; the trailing elvis turns a null
            // lookup into an empty string.
            val activityId = when {
                lessonAs.contains("wordlist") -> {
                    "wordlist"
                }

                lessonAs.contains("content") -> {
                    "overview"
                }

                lessonAs.contains("results") -> {
                    "results"
                }

                lessonAs.contains("activity") -> {
                    deeplink.fragment?.getValue("activity")
                }

                else -> ""
            } ?: ""
            val courseId =
                deeplink.fragment?.getValue("course") ?: ""
            val unitId =
                deeplink.fragment?.getValue("unit") ?: ""
            DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit.Lesson(
                courseId, unitId, lessonId, activityId
            )
        }

        (deeplink.fragment?.contains("course") == true) &&
                (deeplink.fragment?.contains("unit") == true) &&
                (deeplink.fragment?.contains("results") == true) -> {
            // Reached only when "lesson" is absent, because a fragment with lesson, unit and
            // course already matched the branch above.
            val courseId = deeplink.fragment?.getValue("course") ?: ""
            val unitId =
                deeplink.fragment?.getValue("unit") ?: ""
            DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit.UnitResults(courseId, unitId)
        }

        (deeplink.fragment?.contains("course") == true) &&
                (deeplink.fragment?.contains("unit") == true) -> {
            val courseId = deeplink.fragment?.getValue("course") ?: ""
            val unitId =
                deeplink.fragment?.getValue("unit") ?: ""
            DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit.Unit(courseId, unitId)
        }

        (deeplink.fragment?.contains("course") == true) &&
                (deeplink.fragment?.contains("results") == true) -> {
            // Only fragments with neither "lesson" plus "unit" nor "unit" reach here, so this is
            // the course-level results case.
            val courseId = deeplink.fragment?.getValue("course") ?: ""
            DeeplinkParsingResult.CatalogSmartCourse.CourseResults(courseId)
        }

        deeplink.fragment?.contains("course") == true -> {
            val courseId = deeplink.fragment?.getValue("course") ?: ""
            DeeplinkParsingResult.CatalogSmartCourse.Course(courseId)
        }
        // standalone lesson
        deeplink.fragment?.contains("lesson-lab") == true -> {
            DeeplinkParsingResult.CatalogLessonLab
        }

        // The lesson-lab test sits just above because any "lesson-lab" fragment also contains
        // "lesson" and would otherwise land here.
        deeplink.fragment?.contains("lesson") == true -> {
            val lessonAs = deeplink.fragment ?: ""
            val lessonId = deeplink.fragment?.getValue("lesson")
            // Same priority order as the smart-course lesson, but without an elvis here, so a null
            // activity lookup is replaced only when the result is built below.
            val activityId = when {
                lessonAs.contains("wordlist") -> {
                    "wordlist"
                }

                lessonAs.contains("content") -> {
                    "overview"
                }

                lessonAs.contains("results") -> {
                    "results"
                }

                lessonAs.contains("activity") -> {
                    deeplink.fragment?.getValue("activity")
                }

                else -> ""
            }
            DeeplinkParsingResult.CatalogLessonLabContents(lessonId ?: "", activityId ?: "")
        }

        else -> DeeplinkParsingResult.UnknownDeeplink
    }
}

/**
 * A null deeplink returns before anything is logged; when reporter is omitted, the receiver's
 * class name stands in as the reporter.
 */
fun Context.logDeeplinkParsingResult(
    deeplink: Uri?, deeplinkParsingResult: DeeplinkParsingResult, reporter: String? = null,
    userEmail: String? = null
) {
    if(deeplink == null) return
    val reportedClass = reporter ?: this::class.simpleName
    // Both Datadog calls are skipped when datadogLogger is null, but the Firebase event below is
    // still sent.
    datadogLogger?.addTag("deeplink")
    datadogLogger?.d("user: $userEmail, $reportedClass: processDeepLink: $deeplink")

    // Only the result case's simple class name is recorded, for example "Login", not any ids it
    // carries.
    val parsingResultString = deeplinkParsingResult::class.java.simpleName
    val deeplinkBundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.METHOD, "deeplink")
        putString("reporter", reportedClass)
        putString("deeplink", deeplink.toString())
        putString("parsing_result", parsingResultString)
        // The email is stored as a hex SHA-256 hash; a null or blank email is stored as an empty
        // string.
        putString("user_hash", hashEmail(userEmail))
    }

    val firebaseLogger = FirebaseAnalytics.getInstance(this)
    firebaseLogger.logEvent("deeplink_parsed", deeplinkBundle)
}

/**
 * Returns the SHA-256 of the UTF-8 bytes as lowercase hex, so a non-blank email always maps to 64
 * characters, and null or blank input gives an empty string.
 */
private fun hashEmail(email: String?): String {
    if (email.isNullOrBlank()) return ""
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(email.toByteArray(Charsets.UTF_8))
    // "%02x" on a signed byte prints its unsigned value, so -1 becomes "ff" and every byte gives
    // exactly two digits.
    return hashBytes.joinToString("") { "%02x".format(it) }
}
