/*
 * A sealed base type for view commands that declares no members.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import com.fennotra.news.view.base.ViewCommand

sealed class FilterFlexibleViewCommand : ViewCommand
