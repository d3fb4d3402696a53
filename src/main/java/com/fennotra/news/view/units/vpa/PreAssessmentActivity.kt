/*
 * Shows three buttons for picking an English level and sends the chosen level through
 * Interactors.client.setInitialVpa. On success it starts VpaActivity. On either outcome it
 * finishes itself, so each visit sends at most one request.
 */
package com.fennotra.news.view.units.vpa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.view.base.VoxyActivity

import org.jetbrains.anko.sdk27.coroutines.onClick

class PreAssessmentActivity : VoxyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vpa_pre_assessment_activity)

        // Anko's coroutine onClick runs the handler as a coroutine, which is what lets it call the
        // suspend function onLevelSelected.
        findViewById<View>(R.id.vNoEnglishButton).onClick {
            onLevelSelected(UserLevel.NO)
        }

        findViewById<View>(R.id.vSomeEnglishButton).onClick {
            onLevelSelected(UserLevel.SOME)
        }

        findViewById<View>(R.id.vGoodEnglishButton).onClick {
            onLevelSelected(UserLevel.GOOD)
        }
    }

    /**
     * Failure shows a short error toast instead of opening VpaActivity, and the screen still
     * closes.
     */
    private suspend fun onLevelSelected(userLevel: UserLevel) {
        executeRequest(
                { Interactors.client.setInitialVpa(userLevel.value) },
                onSuccess = { body ->
                    startActivity(VpaActivity.newInstance(this))
                    finish()
                },
                onFailure = {
                    Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    finish()
                }
        )
    }

    /**
     * Each constant's value is the string sent to the server. For example, tapping
     * vSomeEnglishButton sends "intermediate".
     */
    enum class UserLevel(val value: String) {
        NO("beginner"),
        SOME("intermediate"),
        GOOD("advanced")
    }

    companion object {
        /**
         * Builds the Intent callers use to open this screen.
         */
        fun newInstance(context: Context) =
                Intent(context, PreAssessmentActivity::class.java)
    }
}
