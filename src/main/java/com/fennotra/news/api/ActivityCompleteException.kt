package com.fennotra.news.api

/** Recorded when the server refuses an activity completion; the message is the response code. */
class ActivityCompleteException(message: String) : Exception(message)
