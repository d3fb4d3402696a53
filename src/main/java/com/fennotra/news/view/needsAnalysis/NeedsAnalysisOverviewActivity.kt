/*
 * Displays the result of a needs-analysis module. It reads a module progress item and an Overview
 * from the launching intent's extras, then fills a header, a level section and four optional
 * cards: auto-assigned units, recommended units, private-class hours and group-session limit. Each
 * card is hidden when its data is empty or disabled. createView must run after setContentView and
 * before updateUI, because updateUI writes to the lateinit view fields. The start button updates
 * the module on the server side, then leaves for a pending deep link or a learner home screen and
 * finishes.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.Overview
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.widget.loadImage

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.withContext

import org.jetbrains.anko.sdk27.coroutines.onClick

class NeedsAnalysisOverviewActivity : VoxyActivity() {

    lateinit var vTabImage: ImageView
    lateinit var vTitle: TextView
    lateinit var vText: TextView

    lateinit var vLevelImage: ImageView
    lateinit var vLevelText: TextView
    lateinit var vLevelHint: TextView
    lateinit var vLevelTitle: TextView
    lateinit var vLevelColor: View

    lateinit var vAssignedContainer: LinearLayout
    lateinit var vAssignedTitle: TextView
    lateinit var vAssignedColor: View
    lateinit var vAssignedCard: CardView

    lateinit var vRecommendationsContainer: LinearLayout
    lateinit var vRecommendationsTitle: TextView
    lateinit var vRecommendationsColor: View
    lateinit var vRecommendationsCard: CardView

    lateinit var vHoursImage: ImageView
    lateinit var vHoursText: TextView
    lateinit var vHoursCard: CardView
    lateinit var vHoursTitle: TextView
    lateinit var vHoursColor: View

    lateinit var vLimitImage: ImageView
    lateinit var vLimitText: TextView
    lateinit var vLimitCard: CardView
    lateinit var vLimitTitle: TextView
    lateinit var vLimitColor: View

    lateinit var vStart: Button

    /**
     * Both stay null when the matching extra is missing or holds another type. updateUI then reads
     * them through safe calls, so the text fields are left empty.
     */
    private var progress: NeedsAnalysisProgress.ModuleProgressesItem? = null
    private var overview: Overview? = null

    companion object {
        @JvmStatic
        fun newInstance(context: Context, bundle: Bundle, overview: Overview): Intent {
            return Intent(context, NeedsAnalysisOverviewActivity::class.java)
                .apply {
                    putExtras(bundle)
                    putExtra("overview", overview)
                }
        }
    }

    private fun createView() {
        vTabImage = findViewById(R.id.needs_analysis_tab_image)
        vTitle = findViewById(R.id.overview_title)
        vText = findViewById(R.id.text)

        vLevelImage = findViewById(R.id.level_image)
        vLevelText = findViewById(R.id.level_text)
        vLevelHint = findViewById(R.id.level_hint)
        vLevelTitle = findViewById(R.id.level_title)
        vLevelColor = findViewById(R.id.level_color)

        vAssignedContainer = findViewById(R.id.assigned_container)
        vAssignedTitle = findViewById(R.id.assigned_title)
        vAssignedColor = findViewById(R.id.assigned_color)
        vAssignedCard = findViewById(R.id.assigned_card)

        vRecommendationsContainer = findViewById(R.id.recommendations_container)
        vRecommendationsTitle = findViewById(R.id.recommendations_title)
        vRecommendationsColor = findViewById(R.id.recommendations_color)
        vRecommendationsCard = findViewById(R.id.recommendations_card)

        vHoursImage = findViewById(R.id.hours_image)
        vHoursText = findViewById(R.id.hours_text)
        vHoursCard = findViewById(R.id.hours_card)
        vHoursTitle = findViewById(R.id.hours_title)
        vHoursColor = findViewById(R.id.hours_color)

        vLimitImage = findViewById(R.id.limit_image)
        vLimitText = findViewById(R.id.limit_text)
        vLimitCard = findViewById(R.id.limit_card)
        vLimitTitle = findViewById(R.id.limit_title)
        vLimitColor = findViewById(R.id.limit_color)

        vStart = findViewById(R.id.startButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_overview_activity)
        createView()
        VoxyApiHelper.requestUser()
        intent.extras?.let {
            // On API 33 and later, the typed getSerializable overload is used. Older releases only
            // offer the untyped call. In both cases `as?` turns a wrong type into null instead of
            // throwing.
            val item = when {
                isTiramisu() -> it.getSerializable(
                    "progress",
                    NeedsAnalysisProgress.ModuleProgressesItem::class.java
                )

                else -> it.getSerializable("progress")
            } as? NeedsAnalysisProgress.ModuleProgressesItem
            // The field is assigned only for a non-null item, so a bad extra leaves progress at
            // null.
            item?.let {
                progress = it
            }
        }
        intent.extras?.let {
            val item = when {
                isTiramisu() -> it.getSerializable(
                    "overview",
                    Overview::class.java
                )

                else -> it.getSerializable("overview")
            } as? Overview
            item?.let {
                overview = it
            }
        }
        updateUI()
    }

    private fun updateUI() {
        // Locale.ROOT keeps uppercasing independent of the device language. This matters for
        // letters such as the Turkish dotted i.
        vTitle.text = overview?.title?.uppercase(Locale.ROOT)
        vTabImage.loadImage(
            progress?.module?.imageUrl,
            rounded = true
        )
        // Every "%s" in the module description is replaced by the user's first name. For example,
        // "Welcome, %s" becomes "Welcome, " followed by userManager.firstName. A description
        // without "%s" is shown unchanged.
        vText.text =
            progress?.module?.description?.replace("%s", Interactors.userManager.firstName)
        vLevelImage.loadImage(overview?.level?.imageUrl)
        vLevelText.text = overview?.level?.name
        vLevelHint.text = overview?.level?.message
        vLevelTitle.text = overview?.level?.title
        // The shared shaped drawable is tinted with the level's color string. Color.parseColor
        // accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name, and throws
        // IllegalArgumentException on other text.
        val background = AppCompatResources.getDrawable(this, R.drawable.btn_secondary_shaped)
        background?.setTint(Color.parseColor(overview?.level?.color))
        vLevelColor.background = background

        // isNullOrEmpty covers a null overview, a null autoAssignedUnits, a null list and an empty
        // list alike. All four cases hide the whole card.
        if (!overview?.autoAssignedUnits?.units.isNullOrEmpty()) {
            vAssignedTitle.text = overview?.autoAssignedUnits?.title
            val bg = AppCompatResources.getDrawable(this, R.drawable.btn_secondary_shaped)
            bg?.setTint(Color.parseColor(overview?.autoAssignedUnits?.color))
            vAssignedColor.background = bg
            overview?.autoAssignedUnits?.units?.forEach {
                // Each unit row is inflated against the container but not attached, then added
                // with fresh params. This lets every row sit centered horizontally. Rows appear in
                // list order. updateUI is called only from onCreate, so rows are added once per
                // activity instance.
                val view = layoutInflater.inflate(
                    R.layout.needs_analysis_overview_unit,
                    vAssignedContainer,
                    false
                )
                (view.findViewById(R.id.image) as ImageView).loadImage(it.unitImageUrl)
                (view.findViewById(R.id.text) as TextView).text = it.unitName
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                vAssignedContainer.addView(view, params)
            }
        } else {
            vAssignedCard.gone()
        }

        // Recommended units follow the same pattern as the assigned units. A null or empty list
        // hides the card.
        if (!overview?.recommendedUnits?.units.isNullOrEmpty()) {
            vRecommendationsTitle.text = overview?.recommendedUnits?.title
            val bg = AppCompatResources.getDrawable(this, R.drawable.btn_secondary_shaped)
            bg?.setTint(Color.parseColor(overview?.recommendedUnits?.color))
            vRecommendationsColor.background = bg
            overview?.recommendedUnits?.units?.forEach {
                val view = layoutInflater.inflate(
                    R.layout.needs_analysis_overview_unit,
                    vRecommendationsContainer,
                    false
                )
                (view.findViewById(R.id.image) as ImageView).loadImage(it.unitImageUrl)
                (view.findViewById(R.id.text) as TextView).text = it.unitName
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                vRecommendationsContainer.addView(view, params)
            }
        } else {
            vRecommendationsCard.gone()
        }

        // Comparing with `== true` treats a null overview, a null privateClasses or a null flag as
        // disabled, which hides the hours card.
        if (overview?.privateClasses?.hasPrivateTutoringEnabled == true){
            vHoursTitle.text = overview?.privateClasses?.title
            val bg = AppCompatResources.getDrawable(this, R.drawable.btn_secondary_shaped)
            bg?.setTint(Color.parseColor(overview?.privateClasses?.color))
            vHoursColor.background = bg
            vHoursImage.loadImage(overview?.privateClasses?.imageUrl)
            // The numeric hours value is shown through a string template rather than setText with
            // an Int. This avoids an Int being taken as a string resource id.
            vHoursText.text = "${overview?.privateClasses?.hours}"
        } else {
            vHoursCard.gone()
        }

        // The group card uses the same nullable check as the hours card. It shows the session
        // limit instead of hours.
        if (overview?.groupClasses?.hasGroupTutoringEnabled == true){
            vLimitTitle.text = overview?.groupClasses?.title
            val bg = AppCompatResources.getDrawable(this, R.drawable.btn_secondary_shaped)
            bg?.setTint(Color.parseColor(overview?.groupClasses?.color))
            vLimitColor.background = bg
            vLimitImage.loadImage(overview?.groupClasses?.imageUrl)
            vLimitText.text = "${overview?.groupClasses?.groupSessionsLimit}"
        } else {
            vLimitCard.gone()
        }

        // Anko's coroutine onClick runs this block as a suspend lambda. That is why withContext
        // can be called directly inside the click handler.
        vStart.onClick {
            // Nothing happens on click until both the module and its progress are known
            progress?.module?.id.let { moduleId ->
                progress?.id.let { progressId ->
                    if (moduleId != null && progressId != null) {
                        // The click coroutine suspends here until updateUiBlock returns on the
                        // Interactors.iCoroutine.default context. Because of this, the user
                        // refresh and navigation below always run after the update.
                        withContext(Interactors.iCoroutine.default + CoroutineExceptionHandler { _, _ -> }) {
                            NeedsAnalysisController.updateUiBlock(moduleId, progressId)
                        }
                    } else {
                        // This leaves the whole click handler, so no navigation and no finish
                        // happen. The user stays on this screen.
                        return@onClick
                    }
                }
            }
            VoxyApiHelper.requestUser()
            // A pending deep link takes priority over the home screen. It is logged to Firebase
            // Analytics with this class's name and the link, then opened through ACTION_VIEW.
            // After that it is cleared, so it is used only once.
            AppController.get().deepLink?.let {
                val params = Bundle().apply {
                    putString("method", "deeplink")
                    putString("reporter", javaClass.simpleName)
                    putString("deeplink", it)
                }
                FirebaseAnalytics.getInstance(this@NeedsAnalysisOverviewActivity)
                    .logEvent("on_needs_analysis_deeplink", params)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                AppController.get().deepLink = null
            }
                ?: Interactors.cacheManager.isNewLearnerHomeEnabled.let {
                    if (it) {
                        startActivity(
                            NewLearnerHomeActivity.newInstance(this@NeedsAnalysisOverviewActivity)
                        )
                    } else {
                        startActivity(
                            LearnerHomeActivity.newInstance(this@NeedsAnalysisOverviewActivity)
                        )
                    }
                }
            // Every click that gets past the id check ends here. Removing this activity from the
            // back stack means Back does not return to the overview.
            finish()
        }
    }
}
