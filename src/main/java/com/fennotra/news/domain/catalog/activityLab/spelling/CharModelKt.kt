/*
 * Checks that a list of cells holds only Empty slots; an empty list also passes, because all()
 * returns true when there is nothing to test.
 */
@file:JvmName("CharModelKt")

package com.fennotra.news.domain.catalog.activityLab.spelling

fun List<CharModel>.isAllEmpty() = all { it is CharModel.Empty }
