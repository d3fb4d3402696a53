/*
 * Builds an academy unit link with the user id and token as query parameters.
 */
package com.fennotra.news.view.catalog.v1.academy

import com.fennotra.news.mixin.Vars

fun generateAcademyUnitUrl(userId: Int, userToken: String, unitId: String): String {
    return Vars.baseUrl + "/v2/activities/#/academy/$unitId?userId=$userId&token=$userToken"
}
