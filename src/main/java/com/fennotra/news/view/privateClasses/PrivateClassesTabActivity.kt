/*
 * Shows three paged tabs for classes, booking and feedback, plus a credits counter in the action
 * bar. In onCreate the pager gets its adapter right away. The tab strip, deeplink navigation and
 * the booking extra are only wired in finishSetup, which runs once the user manager has a nonempty
 * timezone string. If that string is empty, a timezone picker runs first and calls finishSetup
 * after Apply. Bus events jump to the first tab on a new booking and refresh the credits view
 * created in onCreateOptionsMenu.
 */
package com.fennotra.news.view.privateClasses

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.meeting.MeetingActivity
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.logDeeplinkParsingResult
import com.fennotra.news.view.utils.parseDeeplink
import java.util.TimeZone
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PrivateClassesTabActivity : VoxyDrawerActivity() {

    companion object {

        /**
         * The flag is read back in finishSetup, where true opens page index 1 (booking) without
         * animation.
         */
        fun newInstance(context: Context, shouldGoToBooking: Boolean = false): Intent {
            val intent = Intent(context, PrivateClassesTabActivity::class.java)
            intent.putExtra(shouldGoToBookingKey, shouldGoToBooking)
            return intent
        }

        const val shouldGoToBookingKey = "shouldGoToBooking"
    }

    /**
     * Assigned only in onCreateOptionsMenu, and the UserCreditsUpdated handler writes to it, so it
     * must be set before that handler runs.
     */
    lateinit var vCreditsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.private_classes_activity)
        supportActionBar?.title = this.getString(R.string.sidenav_private_classes)

        val vViewPager = findViewById<ViewPager>(R.id.vViewPager)
        // With three pages, a limit of 2 keeps every page's view alive when switching between any
        // two tabs.
        vViewPager.offscreenPageLimit = 2
        vViewPager.adapter = PrivateClassesPagerAdapter(supportFragmentManager)

        // An empty string means no timezone is stored, so setup waits for the user to pick one in
        // the dialog.
        val hasTimezoneString = Interactors.userManager.timezoneString.isNotEmpty()
        if (hasTimezoneString)
            finishSetup()
        else
            setupChangeTimeZone()

        bus.subscribe(TutorEvent.NewClassBooked::class) {
            //open 1st tab
            vViewPager.currentItem = 0
        }

        bus.subscribe(TutorEvent.UserCreditsUpdated::class) {
            vCreditsText.text = it.credits.toString()
        }

        val cacheManager = Interactors.cacheManager
        if (cacheManager.features.isUxTester) {
            val button = findViewById<Button>(R.id.testClassButton)
            button.visibility = View.VISIBLE
            // the first tap installs the listener that opens the test class
            button.setOnClickListener {
                button.setOnClickListener {
                    startActivity(MeetingActivity.getIntent(this, false, "9999", true))
                }
            }
        }
    }

    /**
     * Runs either directly from onCreate or after the timezone dialog. Deeplink navigation runs
     * before the extra check, so when both are present the booking extra's page index 1 wins.
     */
    fun finishSetup() {
        val vViewPager = findViewById<ViewPager>(R.id.vViewPager)
        findViewById<TabLayout>(R.id.vSlidingTabs).setupWithViewPager(vViewPager)

        moveByExtra()
        val goToBooking = intent.getBooleanExtra(shouldGoToBookingKey, false)
        if (goToBooking)
            vViewPager.setCurrentItem(1, false)
    }

    private fun setupChangeTimeZone() {
        val allTimeZones = TimeZone.getAvailableIDs()
        // Preselects the device's default zone; indexOfFirst yields -1 when that id is absent,
        // which leaves no item checked.
        var currentIndex = allTimeZones.indexOfFirst { it == TimeZone.getDefault().id }
        // Updated on each list tap and read when Apply is pressed.
        var selected = currentIndex
        // Because the dialog is not cancelable, Apply is its only exit, and Apply always leads to
        // finishSetup.
        AlertDialog.Builder(this).apply {
            setTitle(R.string.confirm_timezone)
                    .setSingleChoiceItems(allTimeZones as Array<CharSequence>, currentIndex, { _, i -> selected = i })
                    .setPositiveButton(R.string.apply, { _, _ ->
                        val timeZone = allTimeZones[selected]
                        Interactors.userManager.timezoneString = timeZone
                        // The zone is stored before the coroutine starts. Both the normal body and
                        // the exception handler store it again and call finishSetup, so the tabs
                        // get wired even on failure; the handler also shows an error toast.
                        launch(Interactors.iCoroutine.main + CoroutineExceptionHandler { _, _ ->
                            Toast.makeText(this@PrivateClassesTabActivity, R.string.error_something_wrong, Toast.LENGTH_LONG).show()
                            Interactors.userManager.timezoneString = timeZone
                            finishSetup()
                        }) {
                            Interactors.userManager.timezoneString = timeZone
                            finishSetup()
                        }
                    })
        }.setCancelable(false).show()
    }

    private fun moveByExtra() {
        // The intent's data is parsed together with the cached user token.
        handleDeeplink(parseDeeplink(intent.data, Interactors.cacheManager.userToken))
    }

    /**
     * A Login result starts the login screen and closes every activity in this task via
     * finishAffinity. The three tab results switch pages, and any other result is ignored.
     */
    override fun handleDeeplink(deeplinkParsingResult: DeeplinkParsingResult) {
        logDeeplinkParsingResult(intent.data, deeplinkParsingResult, null, Interactors.cacheManager.user.email)
        val vViewPager = findViewById<ViewPager>(R.id.vViewPager)
        when (deeplinkParsingResult) {
            is DeeplinkParsingResult.Login -> {
                startActivity(LoginActivity.newInstance(this, deeplinkParsingResult.deeplink))
                finishAffinity()
            }
            is DeeplinkParsingResult.LegacyMyClasses -> {
                selectTabForFragment(vViewPager, MyClassesFragment::class)
            }
            is DeeplinkParsingResult.ClassBooking -> {
                selectTabForFragment(vViewPager, TeachersListFragment::class)
            }
            is DeeplinkParsingResult.ClassFeedback -> {
                selectTabForFragment(vViewPager, ClassesFeedbackFragment::class)
            }
            else -> Unit
        }
    }

    private fun selectTabForFragment(viewPager: ViewPager, classObject: KClass<out Fragment>) {
        val adapter = viewPager.adapter as? PrivateClassesPagerAdapter
        // Searches for the first page whose fragment is an instance of the class. For example,
        // TeachersListFragment gives index 1. If the adapter is a different type or nothing
        // matches, the result is -1.
        val index = adapter?.items?.indexOfFirst { classObject.isInstance(it.second) } ?: -1
        if (index != -1) {
            viewPager.setCurrentItem(index, true)
        }
    }

    /**
     * Index 1 is the booking tab in the adapter's list order.
     */
    fun selectBookingPrivateClass() {
        findViewById<ViewPager>(R.id.vViewPager).setCurrentItem(1, true)
    }

    override fun onDestroy() {
        // Clears the shared filter state when this activity goes away.
        PrivateClassFilters.reset()
        super.onDestroy()
    }

    inner class PrivateClassesPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * List order fixes the tab indices: 0 my classes, 1 booking, 2 feedback. The hardcoded
         * indices 0 and 1 elsewhere in this class depend on this order. Each fragment is created
         * once, when the adapter is built.
         */
        val items: List<Pair<Int, VoxyFragment>> = listOf(
            Pair(R.string.my_classes, MyClassesFragment.newInstance()),
            Pair(R.string.book_class, TeachersListFragment.newInstance()),
            Pair(R.string.feedback, ClassesFeedbackFragment.newInstance()))

        override fun getItem(position: Int): Fragment = items[position].second

        /**
         * The first value of each pair is a string resource id, resolved here into the tab label.
         */
        override fun getPageTitle(position: Int): String = getString(items[position].first)

        override fun getCount(): Int = items.size
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val credits = Interactors.userManager.credits
        menuInflater.inflate(R.menu.menu_private_class, menu)
        val item = menu.findItem(R.id.item_credits)
        // The credit count is read once when the menu is built, with the gem icon drawn to the
        // right of the number. Later changes arrive through the bus handler via vCreditsText.
        item.actionView = TextView(this).also {
            it.text = credits.toString()
            it.setTextColor(Color.WHITE)
            it.compoundDrawablePadding = 4
            it.setPadding(32, 0, 32, 0)
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gem_regular, 0)
        }
        vCreditsText = item.actionView as TextView
        return super.onCreateOptionsMenu(menu)
    }
}
