/*
 * Inflates the left-pane layout and fills it with the title and image of one resource, whose id
 * comes from the hosting activity. A ResourceHelperRx built for that id supplies both values.
 */
package com.fennotra.news.view.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.legacyActivities.ActivityHandler

class ResourceLoadingFragment : VoxyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.lesson_info_leftpane, container, false)
        // The cast throws ClassCastException unless the inflated view's context is an
        // ActivityHandler, so this fragment only works inside such a host.
        val resourceId = (view.context as ActivityHandler).resourceId
        val helper = ResourceHelperRx(resourceId)
        (view.findViewById<View>(R.id.goal_resource_title) as TextView).text = helper.getTitle()
        helper.setPhotoUrl(view.findViewById(R.id.goal_resource_image))
        return view
    }
}
