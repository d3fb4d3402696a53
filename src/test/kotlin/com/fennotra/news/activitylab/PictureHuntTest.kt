package com.fennotra.news.activitylab

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PictureHuntTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /** The picture's hot spots (seed-picture-hunt-swipes.json): the bus in the upper left, the tree in the lower right. */
    private val bus = 0.25f to 0.3f
    private val tree = 0.75f to 0.7f
    private val sky = 0.5f to 0.05f

    private val picture: FrameLayout get() = host.view(R.id.hot_spots_container)

    private fun hotSpot(key: String): View? = host.current.findViewById<FrameLayout>(R.id.hot_spots_container)?.findViewWithTag(key)

    /** Waits until the picture holds its hot spots, laid out over it. */
    private fun waitForHotSpots(vararg keys: String) = assertTrue(host.waitUntil {
        keys.all { key -> hotSpot(key)?.let { it.width > 0 && it.isEnabled } == true }
    })

    /** The learner taps the picture at a point given as a share of its width and height. */
    private fun tap(point: Pair<Float, Float>) {
        val x = picture.width * point.first
        val y = picture.height * point.second
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            picture.dispatchTouchEvent(event)
            event.recycle()
        }
        host.idle()
    }

    private fun feedback() = host.view<TextView>(R.id.feedback_title).text.toString()

    private fun gotIt() = host.clickText(host.app.getString(R.string.got_it))

    @Test
    fun pictureHuntIsPlayedThroughItsSecondStepAndKept() {
        val hunt = host.playFromMenu("Picture hunt", PictureHuntActivity::class.java)

        // First step: every word hidden in the picture is found, and shown with its definition.
        waitForHotSpots("bus0", "tree0")
        tap(bus)
        assertTrue(host.waitForText("Bus"))
        assertNotNull(host.shownText("a big vehicle that carries many people"))
        gotIt()
        waitForHotSpots("tree0")
        tap(tree)
        assertTrue(host.waitForText("Tree"))
        gotIt()

        // Review: the words found, to hear once more.
        assertTrue(host.waitForText(host.app.getString(R.string.reviewing_done)))
        assertNotNull(host.shownText("a tall plant with a trunk and branches"))
        host.clickText(host.app.getString(R.string.reviewing_done))

        // Second step: the picture asks for each word in turn; a tap beside it is a miss.
        assertTrue(host.waitUntil { host.shownText("Bus") != null && (hotSpot("bus0")?.width ?: 0) > 0 })
        // (The host plays the feedback's fade in and out at once, so its text is read, not its showing.)
        tap(sky)
        assertEquals(host.app.getString(R.string.oops_try_again), feedback())
        tap(bus)
        assertEquals(host.app.getString(R.string.good_job), feedback())
        assertTrue(host.waitUntil { host.shownText("Tree") != null })
        waitForHotSpots("tree0")
        tap(tree)

        assertTrue(host.waitUntil { hunt.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(hunt).resultCode)
        val done = host.finishedActivities.single()
        assertEquals("picture-hunt", done.str("slug"))
        val answers = done.docs("challenges").associate { c ->
            c.str("challenge") to c.docs("responses").map { Triple(it.str("response"), it["correct"] == true, (it["attempt_count"] as Number).toInt()) }
        }
        assertEquals(
            mapOf("Bus" to listOf(Triple("unknown", false, 1), Triple("Bus", true, 2)), "Tree" to listOf(Triple("Tree", true, 1))),
            answers,
        )
    }

    @Test
    fun aHintedWordCanStillBeTapped() {
        host.playFromMenu("Picture hunt", PictureHuntActivity::class.java)
        waitForHotSpots("bus0", "tree0")
        // Three misses: the picture hints where the bus is, fading its outline in and out.
        repeat(3) { tap(sky) }
        assertTrue(host.waitUntil { hotSpot("bus0")?.animation == null })
        tap(bus)
        assertTrue(host.waitForText("Bus"))
    }

    @Test
    fun theHuntGoesOnAfterTheScreenTurns() {
        val hunt = host.playFromMenu("Picture hunt", PictureHuntActivity::class.java)
        waitForHotSpots("bus0", "tree0")
        hunt.recreate()
        assertTrue(host.waitUntil { host.current !== hunt })
        waitForHotSpots("bus0", "tree0")
        assertFalse(host.current.isFinishing)
    }

    @Test
    fun leavingTheHuntIsAskedFirstAndKeepsNoProgress() {
        val hunt = host.playFromMenu("Picture hunt", PictureHuntActivity::class.java)
        waitForHotSpots("bus0", "tree0")
        tap(bus)
        assertTrue(host.waitForText("Bus"))

        fun leaveDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        host.click(R.id.close)
        assertTrue(host.waitUntil { leaveDialog() != null })
        leaveDialog()!!.findViewById<View>(R.id.stay).performClick()
        assertTrue(host.waitUntil { leaveDialog() == null })
        assertFalse(hunt.isFinishing)

        host.click(R.id.close)
        assertTrue(host.waitUntil { leaveDialog() != null })
        leaveDialog()!!.findViewById<View>(R.id.leave).performClick()
        assertTrue(host.waitUntil { hunt.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hunt).resultCode)
        assertTrue(host.finishedActivities.isEmpty())
    }
}
