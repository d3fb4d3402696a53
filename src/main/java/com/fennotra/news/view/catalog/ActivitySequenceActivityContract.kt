/*
 * Launches the activity sequence screen for a unit and turns what it returns into the list of
 * passed lesson ids.
 */
package com.fennotra.news.view.catalog

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.units.ActivitySequenceActivity

class ActivitySequenceActivityContract : ActivityResultContract<Pair<UnitProgress, String>, java.util.ArrayList<String>>() {
    override fun createIntent(context: Context, input: Pair<UnitProgress, String>): Intent {
        return ActivitySequenceActivity.newInstant(context, input.first.unitTitle, input.first.trackId, input.second)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String> {
        // Any result other than RESULT_OK, or a missing intent or extra, yields an empty list
        // rather than null.
        return if(resultCode == Activity.RESULT_OK){
            intent?.getStringArrayListExtra("passedLessonsId") ?: arrayListOf()
        } else arrayListOf()
    }

}
