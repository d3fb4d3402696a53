package com.fennotra.news.datalayer

/** The track has no lessons: it is an achievement test, to be opened as one. */
class LessonIsAchievementException : Exception("The lesson is an achievement test")
