/*
 * Joins a live group class from the drawer's group-classes screen and drives the in-app meeting:
 * chat, participants, hand raising, settings, audio devices and leaving. joinLiveGroupClass and
 * enterSession bring the app from sign-in into the session. navHost, destination and shown read
 * the current activity's navigation controller and its child fragments. One test drives
 * UsersRepository directly to check that a second collector still receives changes. Another
 * removes a feature slug on the server, so the class opens in the web view instead.
 */
package com.fennotra.news.meeting

import android.Manifest
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.stub.api.docs
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.meeting.MeetingActivity
import com.fennotra.news.view.meeting.menu.MenuFragment
import com.fennotra.news.view.meeting.people.PeopleFragment
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.User
import com.fennotra.news.view.meeting.settings.audioDevicesList.AudioDevicesListFragment
import com.fennotra.news.view.webView.MeetingWebViewActivity
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.sdk.ZoomVideoSDK

/** Jobs 52 and 53: joining a live group class from the group-classes list, in the app or in the web view. */
@RunWith(RobolectricTestRunner::class)
class MeetingTest {
    private val host = AppHost()

    @After fun close() {
        host.close()
        // The SDK instance comes from getInstance and is shared between tests, so its session is
        // left after each one.
        ZoomVideoSDK.getInstance().leaveSession(false)
    }

    /** Signs in, opens group classes from the drawer and presses Join on the live class the learner holds. */
    private fun joinLiveGroupClass() {
        host.startSignedIn()
        // Runs the drawer's group-classes item through the menu directly, without opening the
        // drawer.
        host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_classes_group, 0)
        host.reach(GroupClassActivity::class.java)
        val join = host.app.getString(R.string.join)
        // Polls until the class row is shown and its button reads join. The row is found by the
        // live class's title.
        assertTrue(host.waitUntil { joinButton()?.text == join })
        joinButton()!!.performClick()
    }

    /** A page's request for the camera and microphone, noting whether it was granted. */
    private class PageRequest(private val page: String) : PermissionRequest() {
        /**
         * Set only by grant; deny leaves it false, so the test can read which request was allowed.
         */
        var granted = false
        override fun getOrigin(): Uri = Uri.parse(page)
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) { granted = true }
        override fun deny() {}
    }

    /**
     * Null while no row shows that title.
     */
    private fun joinButton(): Button? = host.rowWithText("Small talk at work")?.findViewById(R.id.button)

    /**
     * The first NavHostFragment of the current activity. It throws when there is none, and the
     * cast fails when the activity is not a FragmentActivity.
     */
    private val navHost get() = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
    /**
     * Null when the controller has no current destination.
     */
    private val destination get() = navHost.navController.currentDestination?.id

    /**
     * lastOrNull takes the most recently added fragment of that type in the nav host, or null when
     * there is none.
     */
    private inline fun <reified T : Fragment> shown(): T? = navHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * Empty when the view is missing, so text checks fail rather than throw.
     */
    private fun textOf(id: Int) = host.current.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** From the join screen into the session. */
    private fun enterSession() {
        host.reach(MeetingActivity::class.java)
        // The join button must be shown and the teacher's name loaded before join is pressed.
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.joinMeeting)?.isShown == true && "Grace Okafor" in textOf(R.id.teacher) })
        host.click(R.id.joinMeeting)
        // Both the session destination and the shown controls are required before the session
        // counts as entered.
        assertTrue(host.waitUntil { destination == R.id.session_fragment && host.current.findViewById<View>(R.id.meetingControls)?.isShown == true })
        assertTrue("Grace Okafor" in textOf(R.id.sessionName))
    }

    private fun openMenu(): View {
        host.click(R.id.meetingOptions)
        // Waits for the menu fragment's view, not only the fragment, because the menu items are
        // looked up in that view.
        assertTrue(host.waitUntil { shown<MenuFragment>()?.view != null })
        return shown<MenuFragment>()!!.requireView()
    }

    @Test
    fun joinALiveGroupClassSendAChatMessageAndSeeTheParticipants() {
        // The meeting asks for the camera at its start.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        joinLiveGroupClass()
        enterSession()

        openMenu().findViewById<View>(R.id.menuChat).performClick()
        assertTrue(host.waitUntil { destination == R.id.chat_fragment && host.current.findViewById<View>(R.id.send)?.isShown == true })
        host.type(R.id.message, "Hello everyone")
        host.click(R.id.send)
        assertTrue(host.waitUntil { "Hello everyone" in host.visibleText() })
        // The message field must be cleared once the message is sent.
        assertEquals("", textOf(R.id.message))
        host.click(R.id.exit)

        assertTrue(host.waitUntil { destination == R.id.session_fragment })
        val participants = openMenu().findViewById<TextView>(R.id.menuParticipants)
        // The participants label must be the string formatted with a count of 1.
        assertTrue(host.waitUntil { participants.text == host.app.getString(R.string.zoom_menu_participants, 1) })
        participants.performClick()
        assertTrue(host.waitUntil { destination == R.id.participants_fragment })
        // She is listed among the students, not as the teacher: the list opens on the students' heading (the teacher's
        // would come first) and ends with her.
        val list = { shown<PeopleFragment>()!!.requireView().findViewById<RecyclerView>(R.id.people) }
        assertTrue(host.waitUntil { host.visibleText(list()).firstOrNull() == host.app.getString(R.string.people_students) })
        // Scrolls to the last row so it is laid out and its text can be read.
        list().scrollToPosition(list().adapter!!.itemCount - 1)
        assertTrue(host.waitUntil { host.app.getString(R.string.me, "Maria Lopez") in host.visibleText(list()) })
    }

    @Test
    fun raiseTheHandOpenSettingsAndAudioDevicesThenLeave() {
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        joinLiveGroupClass()
        enterSession()

        val hand = host.view<View>(R.id.meetingControls).findViewById<View>(R.id.hand)
        hand.performClick()
        // The hand view's selected state shows the hand as raised.
        assertTrue(host.waitUntil { hand.isSelected })

        openMenu().findViewById<View>(R.id.menuSettings).performClick()
        assertTrue(host.waitUntil { destination == R.id.settings_fragment && "Grace Okafor" in textOf(R.id.title) })
        host.click(R.id.audioDevice)
        assertTrue(host.waitUntil { shown<AudioDevicesListFragment>()?.view != null })
        // The audio-devices fragment is dismissed directly, then the host idles so it is removed
        // before close is clicked.
        shown<AudioDevicesListFragment>()!!.dismiss()
        host.idle()
        host.click(R.id.close)
        assertTrue(host.waitUntil { destination == R.id.session_fragment })

        // leaving asks first, then goes home
        host.click(R.id.endSession)
        // The latest dialog is the leave confirmation, and tvPositive confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        host.reach(VoxyDrawerActivity::class.java)
    }

    /** The session's users, followed again within the session (the activity recreated before another collector came), still change. */
    @Test
    fun theUsersFollowedAgainWithinTheSessionStillChange() {
        // The same instant fills both time fields of the session context.
        val date = Instant.fromEpochSeconds(0)
        val repository = UsersRepository(VideoSessionContext("token", "Maria Lopez", false, "room", "8001", "", "Grace Okafor", date, 45, date), SetupRepository())
        var self: User? = null
        // First collector: it is launched, waited on until it has received a users list holding
        // exactly one user, and then cancelled. single() throws on any other count.
        repository.viewModelScope.launch { repository.users.collect { self = it.single() } }.also { host.waitUntil { self != null } }.cancel()
        // Idling lets the cancellation settle before the second collector starts.
        host.idle()
        repository.viewModelScope.launch { repository.users.collect { self = it.single() } }
        // Raising the hand must reach the second collector, so self must end with hand true.
        repository.toggleHandRaise()
        assertTrue(host.waitUntil { self?.hand == true })
    }

    @Test
    fun withoutTheInAppClassroomTheClassOpensInTheWebView() {
        // Removing this slug from every feature configuration sends the class to the web view.
        host.server.state.list("feature_configurations").forEach { config ->
            config.docs("features").removeIf { it["slug"] == "join-native-virtual-classroom-android" }
        }
        joinLiveGroupClass()
        val web = host.reach(MeetingWebViewActivity::class.java)
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The loaded URL must start with the meeting page for session 8001 followed by a token,
        // and must end with user id 101.
        assertTrue(url, url.startsWith("https://meet.example.org/group/8001?token=") && url.endsWith("&userId=101"))
        // The meeting page gets the camera and microphone; a page from elsewhere does not.
        val requests = listOf(PageRequest("https://meet.example.org/"), PageRequest("https://elsewhere.example.com/"))
        // Each request goes to the web view's chrome client as if a page had asked for the camera
        // and microphone.
        requests.forEach(shadowOf(web.findViewById<WebView>(R.id.web_view)).webChromeClient::onPermissionRequest)
        // The results follow the order of the requests: the meeting page's origin is granted and
        // the other origin is not.
        assertEquals(listOf(true, false), requests.map { it.granted })
    }
}
