/*
 * Splits the personalizing screen into a background fetch and a main step that acts on the
 * overview stored on the activity.
 */
package com.fennotra.news.view.needsAnalysis

import android.os.Bundle
import android.widget.Toast
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.Overview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** The personalizing screen's request: the learner's overview, or null when it can't be had. */
internal suspend fun networkJob(activity: PersonalizingActivity): Overview? = withContext(Interactors.iCoroutine.io) {
    // A thrown error and a missing body both end as null.
    runCatching { Interactors.client.getOverview().execute().body() }.getOrNull()
}

/** After the wait: opens the overview with this screen's extras (the module progress) and closes. */
internal fun createMainBlock(activity: PersonalizingActivity): suspend CoroutineScope.() -> Unit = {
    val overview = activity.overview
    if (overview == null) {
        // The activity finishes in both branches, so a failed load shows only the toast.
        Toast.makeText(activity, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
    } else {
        // The activity's own extras are forwarded; when it has none, an empty Bundle is passed.
        activity.startActivity(NeedsAnalysisOverviewActivity.newInstance(activity, activity.intent.extras ?: Bundle(), overview))
    }
    activity.finish()
}
