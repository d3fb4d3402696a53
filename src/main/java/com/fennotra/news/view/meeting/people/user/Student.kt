/*
 * Immutable row model for one meeting participant in the people list.
 */
package com.fennotra.news.view.meeting.people.user

data class Student(
  val id: String,
  val name: String?,
  val muted: Boolean,
  val camera: Boolean,
  val initials: String,
  val expanded: Boolean,
  val local: Boolean = false,
  val signal: Int,
)
