/*
 * Shows a paged list of group classes that the user can filter by type, weekday and time window,
 * and join from the list. onCreate binds the views and then either asks for a timezone or loads
 * the first page. load fetches a page on the io dispatcher and hands it to onLoadSuccess or
 * onLoadFailed on main; scrolling to the last row requests the next page. Apply in the filter
 * panel turns the widget state into days, startTime, endTime and status, then refresh restarts
 * paging from offset 0. Between onStart and onStop a Timer runs the adapter's periodic task.
 */
package com.fennotra.news.view.groupclass

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.llollox.androidtoggleswitch.widgets.MultipleToggleSwitch
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.inAppBrowser
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.GroupClass
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.custom.FiltersView
import com.fennotra.news.view.meeting.MeetingActivity

import java.util.TimeZone
import java.util.Timer

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.sdk27.coroutines.onClick

class GroupClassActivity : VoxyDrawerActivity() {

    private lateinit var vFiltersButton: MenuItem
    private lateinit var vClockIcon: ImageView
    /**
     * Set at the start of load and cleared by onLoadSuccess or onLoadFailed; onScrolled checks it
     * so that a second page request does not start while one is still running.
     */
    private var isLoading = false //Will manage to load a new page
    /**
     * Set when a page comes back empty, which makes load return early; only refresh clears it.
     */
    private var isFull = false

    /**
     * Page size; offset grows by this amount after each non-empty page, so after two pages offset
     * is 100.
     */
    val limit = 50
    var offset = 0
    /**
     * Created in onStart and cancelled and nulled in onStop.
     */
    private var timer: Timer? = null

    /**
     * Day numbers, with Sunday as 1; while all seven are present, load sends null instead of a
     * list.
     */
    private var days: List<Int> = (1..7).toList()
    /**
     * Either "available" or "all", chosen by the vType position in onApplyClick.
     */
    var status = "available"
    /**
     * startTime and endTime are both null when no time window applies; onApplyClick sets them only
     * for a valid range.
     */
    var startTime: String? = null
    var endTime: String? = null
    /**
     * Raw values from R.array.time; onApplyClick indexes this array by spinner position, so it
     * must stay in the same order as the spinner entries.
     */
    lateinit var timeItems: Array<String>

    lateinit var vClasses: RecyclerView
    lateinit var vRefresher: SwipeRefreshLayout
    lateinit var vHelpText: TextView
    lateinit var vHelpLink: TextView
    lateinit var vExampleText: TextView
    lateinit var vExampleLink: TextView
    lateinit var vFilters: FiltersView
    lateinit var vType: ToggleSwitch
    lateinit var vDay: MultipleToggleSwitch
    lateinit var vFrom: Spinner
    lateinit var vTo: Spinner

    lateinit var adapter: GroupClassAdapter

    companion object {
        /**
         * Only builds the explicit Intent; the caller starts it.
         */
        fun newInstance(context: Context) = Intent(context, GroupClassActivity::class.java)
    }

    /**
     * Must run after setContentView and before any lateinit view field is read.
     */
    private fun createView() {
        vClasses = findViewById(R.id.classes)
        vRefresher = findViewById(R.id.refresher)
        vHelpText = findViewById(R.id.groupclass_help_text)
        vHelpLink = findViewById(R.id.groupclass_help_link)
        vExampleText = findViewById(R.id.groupclass_example_text)
        vExampleLink = findViewById(R.id.groupclass_example_link)
        vFilters = findViewById(R.id.vFilters)
        vClockIcon = findViewById(R.id.clock_icon)
        vType = findViewById(R.id.type)
        vDay = findViewById(R.id.day)
        vFrom = findViewById(R.id.spinner_from)
        vTo = findViewById(R.id.spinner_to)
        timeItems = resources.getStringArray(R.array.time)
    }

    /**
     * Called on every scroll event by the listener added in onCreate, which passes the list's
     * layout manager.
     */
    private fun onScrolled(recyclerView: RecyclerView, llm: LinearLayoutManager) {
        // Runs only when the last item of the list is visible, no load is in
        // flight and at least one page is already shown; the first page comes from onCreate or
        // refresh().
        if (llm.findLastVisibleItemPosition() == llm.itemCount - 1 && !isLoading && !adapter.isEmpty()) {
            load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing once super.onCreate returns, no layout or views are
        // set up.
        if (isFinishing) return
        setContentView(R.layout.group_class_activity)
        createView()
        supportActionBar?.title = getString(R.string.sidenav_group_classes)

        vRefresher.setOnRefreshListener { refresh() }

        val llm = LinearLayoutManager(baseContext)
        vClasses.layoutManager = llm
        // The adapter's join callback forwards the third argument as classId in string form and
        // the fourth as canJoin.
        adapter = GroupClassAdapter(this) { mayFinishMeeting: Boolean,
                                            url: String,
                                            role: Int,
                                            network: Boolean ->
            this.joinMeeting(mayFinishMeeting, url, classId = role.toString(), canJoin = network)
        }
        vClasses.adapter = adapter

        vClasses.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@GroupClassActivity.onScrolled(recyclerView, llm)
            }
        })


        // With no stored timezone, the first load waits until the user picks one in the dialog.
        if (Interactors.userManager.timezoneString.isEmpty()) {
            setupChangeTimeZone()
        } else {
            load()
        }

        applyHelpButtons()
        createFilters()

        if (Interactors.cacheManager.features.isUxTester) {
            val vUxTesterButton = findViewById<Button>(R.id.testClassButton)
            vUxTesterButton.visibility = View.VISIBLE
            // Opens a group meeting with a fixed class id and canJoin set, without going through
            // the list.
            vUxTesterButton.setOnClickListener {
                startActivity(MeetingActivity.getIntent(this,
                    isGroup = true,
                    classId = "9999",
                    canJoin = true))
            }
        }
    }

    /**
     * Wires the filter panel and sets its defaults. The spinner listener does nothing, so the
     * selections are read only when Apply is pressed.
     */
    private fun createFilters() {
        vFilters.setOnApplyClicked {
            vFilters.hide()
            onApplyClick()
        }
        vFilters.setOnClearAllClicked { onClearAllClick() }
        val spinsListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        vFrom.onItemSelectedListener = spinsListener
        vTo.onItemSelectedListener = spinsListener
        val clockIcon = AppCompatResources.getDrawable(this, R.drawable.ic_clock)?.apply {
            colorFilter(
                ContextCompat.getColor(baseContext, R.color.primary)
            )
        }
        vClockIcon.setImageDrawable(clockIcon)

        val days = arrayListOf<String>()
        val daysEntries = resources.getStringArray(R.array.day_of_week)
        days.addAll(daysEntries)
        vDay.entries = days
        // Checking all positions 0..6 matches the default days list 1..7.
        val daysChecked: List<Int> = (0..6).toList()
        vDay.setCheckedPositions(daysChecked)

        vType.checkedPosition = 0

        // US users see converted labels, but timeItems keeps the raw values; map keeps size and
        // order, so positions still line up.
        val array = timeItems.let {
            it.map { value ->
                if (Interactors.userManager.user.countryCode == "US") Utility.convertTimeToUS(value)
                else value
            }
        }
        vFrom.adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array)
        vTo.adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array)
    }

    /**
     * Does nothing unless the build flag is set. performClick replays the saved expanded state
     * through the same toggles the user triggers.
     */
    private fun applyHelpButtons() {
        if (!BuildConfig.allowGroupclassHelp) return
        visible(vHelpText)
        visible(vExampleText)
        vHelpText.onClick {
            onHelpTextClick()
        }
        vExampleText.onClick {
            onExampleTextClick()
        }
        vHelpLink.onClick { inAppBrowser(getString(R.string.groupclass_help_url)) }
        vExampleLink.onClick { inAppBrowser(getString(R.string.groupclass_example_url)) }
        // performClick runs onHelpTextClick, which expands only if the link is GONE at that
        // moment.
        if (Interactors.cacheManager.groupClassHelpExpanded) {
            vHelpText.performClick()
        }
        if (Interactors.cacheManager.groupClassExampleExpanded) {
            vExampleText.performClick()
        }
    }

    /**
     * Toggles the example link and its arrow, and stores the state in cacheManager so the next
     * screen restores it.
     */
    private fun onExampleTextClick() {
        if (vExampleLink.visibility == View.GONE) {
            visible(vExampleLink)

            vExampleText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_triangle_up), null)
            Interactors.cacheManager.groupClassExampleExpanded = true
        } else {
            gone(vExampleLink)
            vExampleText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_triangle_down), null)
            Interactors.cacheManager.groupClassExampleExpanded = false
        }
    }

    /**
     * Same toggle as onExampleTextClick, applied to the help link and its stored flag.
     */
    private fun onHelpTextClick() {
        if (vHelpLink.visibility == View.GONE) {
            visible(vHelpLink)
            vHelpText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_triangle_up), null)
            Interactors.cacheManager.groupClassHelpExpanded = true
        } else {
            gone(vHelpLink)
            vHelpText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_triangle_down), null)
            Interactors.cacheManager.groupClassHelpExpanded = false
        }
    }

    /**
     * Resets only the widgets; days, times and status stay as they are until Apply, and no reload
     * happens here.
     */
    private fun onClearAllClick() {
        vType.checkedPosition = 0
        vDay.setCheckedPositions((0..6).toList())
        vFrom.setSelection(0)
        vTo.setSelection(0)
    }

    private fun onApplyClick() {
        // Positions start on Monday; day numbers start on Sunday as 1
        val selectedDays = vDay.checkedPositions
        // Position 0 becomes 2, position 5 becomes 7 and position 6 becomes 1.
        this.days = selectedDays.map { if (it == 6) 1 else it + 2 }

        // ArrayAdapter reports the position as the item id, so this picks the raw time at the
        // selected position.
        startTime = timeItems[vFrom.selectedItemId.toInt()]
        endTime = timeItems[vTo.selectedItemId.toInt()]
        if (endTime == "24:00") {
            endTime = "00:00"
        }
        // Zero-padded HH:mm strings sort like times, so "09:00" < "17:30" holds; if the start is
        // not strictly before the end, both bounds are dropped and no time filter applies.
        val condition = startTime!! < endTime!! //time is comparable on the string
        if (condition.not()) {
            startTime = null
            endTime = null
        }
        // Position 0 gives "available" and 1 gives "all"; createFilters sets position 0, so the
        // value is present.
        status = listOf("available", "all")[vType.checkedPosition!!]

        refresh()

    }

    /**
     * Used by swipe-to-refresh and by Apply: it empties the list, hides the empty view, resets
     * paging and loads the first page.
     */
    private fun refresh() {
        adapter.clean()
        gone(findViewById(R.id.vEmptyContent))
        offset = 0
        isFull = false
        load()
    }

    /**
     * The request itself runs in the io context and the result is handled on main. Any throwable
     * goes to onLoadFailed. The swipe spinner is stopped before the request finishes.
     */
    fun load() {
        isLoading = true
        if (isFull) return
        vRefresher.isRefreshing = false
        lifecycleScope.launch(Interactors.iCoroutine.main) {
            try {
                // Selected days [2, 3, 4] become "2,3,4".
                val daysStr: String? = if (days.size == 7) null else days.joinToString(",")
                val groupClasses = withContext(Interactors.iCoroutine.io) {
                    loadClasses(this@GroupClassActivity, daysStr)
                }
                onLoadSuccess(groupClasses)
            } catch (throwable: Throwable) {
                onLoadFailed()
            }
        }


    }

    /**
     * Example: a first page of 50 rows sets offset to 50. A later empty page sets isFull and keeps
     * the rows already shown; the empty view appears only if the list has no rows.
     */
    private fun onLoadSuccess(result: List<GroupClass>) {
        isLoading = false
        if (result.isNotEmpty()) {
            offset += limit
            adapter.add(result)
            gone(findViewById(R.id.vEmptyContent))
            visible(vClasses)
        } else {
            isFull = true
            if (adapter.isEmpty()) {
                visible(findViewById(R.id.vEmptyContent))
                gone(vClasses)
            }
        }
    }

    /**
     * A toast appears only when nothing is shown. A failed later page leaves isFull unset, so
     * scrolling to the bottom again retries.
     */
    fun onLoadFailed() {
        isLoading = false
        if (adapter.isEmpty()) {
            Toast.makeText(this, R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lists every timezone id and preselects the device default. The dialog cannot be cancelled,
     * so the user must press Apply, which stores the choice, sends it with a handler that discards
     * errors, and calls load without waiting for that request.
     */
    private fun setupChangeTimeZone() {

        val tz = TimeZone.getDefault()

        val tzs: Array<String> = TimeZone.getAvailableIDs()
        var index = tzs.indexOf(tz.id)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.confirm_timezone)
            .setSingleChoiceItems(tzs, index) { _, which ->
                index = which

            }
            .setPositiveButton(R.string.apply) { _: DialogInterface?, _: Int ->
                val timeZone = tzs[index]
                Interactors.userManager.timezoneString = timeZone
                launch(Interactors.iCoroutine.main + CoroutineExceptionHandler { _, _ -> }) {
                    updateTimeZone(this@GroupClassActivity, timeZone)
                }
                load()
            }
        builder.setCancelable(false)
        builder.show()

    }

    /**
     * Runs after onCreate, so vFilters exists; the filter panel receives the menu item that opens
     * it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group_classes, menu)
        vFiltersButton = menu.findItem(R.id.settings)
        vFilters.callingMenuItem = vFiltersButton
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * The adapter's task runs at once and then every 3000 ms on the Timer's own thread.
     */
    override fun onStart() {
        super.onStart()
        val timer = Timer()
        this.timer = timer
        timer.schedule(adapter.createTimer(), 0, 3000)
    }

    /**
     * A cancelled Timer cannot schedule again, so onStart creates a new one each time.
     */
    override fun onStop() {
        adapter.stopTimer()
        timer!!.cancel()
        timer = null
        super.onStop()
    }
}
