/*
 * Screen state for the academy level filter: bar setup plus a levels label, both empty by default.
 */
package com.fennotra.news.view.catalog.v1.academy.filter

import com.fennotra.news.view.base.ViewState

data class AcademyFilterViewState(
    val levelBarSetupData: AcademyFilterLevelBarSetupData = AcademyFilterLevelBarSetupData(),
    val levelsText: String = "",
) : ViewState
