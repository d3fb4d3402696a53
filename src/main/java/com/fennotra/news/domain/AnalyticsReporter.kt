/*
 * Declares the analytics contract: session setup, user updates and logout, screen views, and named
 * events carrying a property map whose values may be null.
 */
package com.fennotra.news.domain

interface AnalyticsReporter {

    fun setupSessionEnvironment()

    fun updateUser()

    fun onUserLogout()

    fun trackScreen(screenName: String)

    fun trackEvent(eventName: String, properties: Map<String, Any?>)

		/**
		 * Fixed button-label strings shared by callers.
		 */
		companion object {
			const val ENROLL_COURSE_BUTTON_KEY = "Course Enroll button"
			const val START_LESSON_BUTTON_KEY = "Start Lesson button"
			const val TEST_YOUR_LEVEL_BUTTON_KEY = "Test Your Level button"
		}
}
