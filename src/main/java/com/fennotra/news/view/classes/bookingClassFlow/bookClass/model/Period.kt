/*
 * Groups the selectable time slots of one part of a day, whose name may be null.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class Period(val slots: List<SelectableItem<TimeSlot>>, val name: DayPeriod?)
