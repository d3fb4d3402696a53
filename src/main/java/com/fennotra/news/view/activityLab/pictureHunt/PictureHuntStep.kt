/*
 * Names the two picture hunt steps reported when a keyword is found.
 */
package com.fennotra.news.view.activityLab.pictureHunt

enum class PictureHuntStep {
    FIRST,
    SECOND,
}
