/*
 * Runs the app's own Application under Robolectric against an ApiServer started with the host, and
 * launches activities itself by following the intents the app starts. Launched activity
 * controllers form a stack whose last entry is current, and helpers such as view, click, type, tap
 * and visibleText act on that activity's window. waitUntil drives the main looper and moves the
 * app's clock forward, while nextIntent, follow and reach turn started intents into launched
 * activities, applying single-top and single-task rules. The expected order is: build the host,
 * change server records, start with launch or startSignedIn, act, then close, which also resets
 * state the app keeps for the whole process.
 */
package com.fennotra.news.host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.splash.SplashActivity
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.PersCacheManager
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.mixin.Vars
import com.fennotra.news.stub.api.ApiServer
import java.io.File
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.koin.core.component.inject
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.android.controller.ActivityController
import timber.log.Timber

/**
 * The program in its host: the app's own Application (AppController, started by Robolectric from the
 * manifest) pointed at the API stand-in server through its stored server URL, with activities launched
 * and followed the way the app starts them.
 */
class AppHost {
    /**
     * The app reaches this server through server.baseUrl, which the init block below stores, so no
     * port is fixed here.
     */
    val server = ApiServer().start(0)
    val app: AppController = ApplicationProvider.getApplicationContext()
    /**
     * Kept in launch order; destroyed and removed entries are taken out only by nextIntent's
     * single-task case.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    init {
        // The learner has granted what the app asks for at start (microphone, notifications); the system grants the
        // manifest's install-time Bluetooth permissions at install, so the meeting's request for them asks nothing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        // The app's own setting: the stored server URL, read into Vars.BASE_URL as AppController does.
        Interactors.persCacheManager.url = server.baseUrl
        // Set before any activity is launched, so the app's first request already goes to this
        // server.
        Vars.BASE_URL = server.baseUrl
        Interactors.invalidate()
        // The app's store (the Realm stand-in) lives as long as the JVM: each test starts with it empty, as a new install.
        app.dataHelper.clearDB()
    }

    /**
     * Throws if nothing has been launched yet.
     */
    val current: Activity get() = controllers.last().get()

    /**
     * setup() runs the activity through create, start and resume before it is pushed; idle then
     * runs the work posted during start-up.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    /**
     * The next activity intent the app started, as the system would take it: intents for other apps (permission
     * dialogs, browsers) are passed over, and a single-top intent for the activity on top, or one for a single-task
     * activity still running, goes to its onNewIntent.
     */
    private fun nextIntent(): Intent? {
        while (true) {
            // Each intent is taken off the shadow's queue as it is read; an empty queue ends the
            // loop with null.
            val next = shadowOf(app).nextStartedActivity ?: return null
            val name = next.component?.className
            // An intent with no component names no activity of this app, so it is skipped and the
            // next one is read.
            if (name == null) { println("AppHost: passed over $next"); continue }
            val top = controllers.lastOrNull()
            // A single-top intent for the same class as the top activity goes to that activity's
            // onNewIntent, and nothing new is launched.
            if (top != null && next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && top.get().javaClass.name == name && !top.get().isFinishing) {
                @Suppress("UNCHECKED_CAST")
                (top as ActivityController<Activity>).newIntent(next)
                continue
            }
            // A single-task activity already running takes the intent in its onNewIntent; those above it go.
            val running = controllers.indexOfLast { it.get().javaClass.name == name && !it.get().isFinishing && !it.get().isDestroyed }
            if (running >= 0 && isSingleTask(next)) {
                // subList is a view of the stack, so clearing it also removes those entries from
                // controllers.
                val above = controllers.subList(running + 1, controllers.size)
                // Destroyed from the top down, like the system clears a task; runCatching lets
                // teardown go on if one controller throws.
                above.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
                above.clear()
                @Suppress("UNCHECKED_CAST")
                (controllers[running] as ActivityController<Activity>).newIntent(next)
                continue
            }
            return next
        }
    }

    /**
     * The component is non-null here, because intents without one were already skipped.
     */
    private fun isSingleTask(intent: Intent): Boolean =
        app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK

    /** Launches the next activity the app started (waiting up to [timeoutMs] for it). */
    @Suppress("UNCHECKED_CAST")
    fun follow(timeoutMs: Long = 0): Activity {
        // Reads immediately; it waits only when a positive timeout is given, so the default fails
        // at once if nothing was started.
        var next: Intent? = nextIntent()
        if (next == null && timeoutMs > 0) waitUntil(timeoutMs) { next = nextIntent(); next != null }
        next ?: error("${current.javaClass.simpleName} started no activity")
        return launch(Class.forName(next!!.component!!.className) as Class<Activity>, next!!)
    }

    /** Runs the main looper, giving background work (network, coroutines) time, until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The app's clock moves on as real time does, so its delayed work runs.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            runDueTasks()
            if (done()) return true
            Thread.sleep(20)
        }
        // A final run and check after the deadline, so a condition met by the last tasks still
        // counts.
        runDueTasks()
        return done()
    }

    /**
     * Runs the main looper's due tasks one by one, stopping when the app starts an activity: the system would bring
     * that activity up next, before the tasks queued behind.
     */
    private fun runDueTasks() {
        // Stopping as soon as an activity is started leaves the tasks queued behind it for after
        // the test has launched that activity.
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            // peekNextStartedActivity leaves the intent queued for nextIntent to take.
            if (shadowOf(app).peekNextStartedActivity() != null) return
        }
    }

    /**
     * Unlike runDueTasks, this runs every due task even after an activity has been started.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits until the app starts an activity and launches it; it must be a [type]. */
    fun <T : Activity> reach(type: Class<T>, timeoutMs: Long = 15000): T {
        var next: Intent? = null
        // next is captured from the lambda, so the intent taken in the final poll is the one
        // launched.
        waitUntil(timeoutMs) { next = nextIntent(); next != null }
        val intent = next ?: error("${current.javaClass.simpleName} started no activity; it shows ${visibleText()}")
        @Suppress("UNCHECKED_CAST")
        val started = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        // Passing Activity::class.java accepts whatever activity was started, which startSignedIn
        // relies on.
        check(type.isInstance(started)) { "reached ${started.javaClass.name} ($intent), not ${type.name}" }
        return type.cast(started)!!
    }

    /**
     * A missing view fails with its resource name rather than a null dereference later.
     */
    fun <T : View> view(id: Int): T = current.findViewById<T>(id) ?: error("no view ${app.resources.getResourceEntryName(id)}")

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Taps as a learner's finger does: a touch (down, then up) at the middle of the shown [text] under [root], or of
     * [target], dispatched to its window, so whichever view the layout puts there takes it.
     */
    fun tap(text: String? = null, root: View = current.window.decorView, target: View = shownText(text!!, root) ?: error("no '$text' shown: ${visibleText(root)}")) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The centre in window coordinates; for a 200×80 view at (40, 600) that is (140, 640).
            val event = MotionEvent.obtain(time, time, action, at[0] + target.width / 2f, at[1] + target.height / 2f, 0)
            // Dispatched to the root view, so the window's own hit testing picks the view under
            // that point.
            target.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** The first shown TextView under [root] whose text is [text]. */
    fun shownText(text: String, root: View = current.window.decorView): TextView? {
        // Depth-first in child order; a hidden view hides its whole subtree, so matches under it
        // are never returned.
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shownText(text, root.getChildAt(i))?.let { return it }
        return null
    }

    /** The text of every shown TextView of the current screen, top to bottom. */
    fun visibleText(root: View = current.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            // Blank texts are skipped, so empty labels do not appear in the list.
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun screenshot(file: File, root: View = current.window.decorView) {
        // A view not yet laid out has size 0, so 1080×1920 is used instead.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Filled white first, so transparent areas come out white in the PNG.
        Canvas(bitmap).apply { drawColor(Color.WHITE); root.draw(this) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Signs in on the sign-in screen (LoginActivity) the way a learner does: on the organisation's own sign-in form
     * (e-mail and password together), or through get started (e-mail, continue, then the password).
     */
    fun signIn(email: String = EMAIL, password: String = PASSWORD) {
        // The two forms are told apart by which button is shown: continue belongs to get started,
        // and sign-in belongs to the organisation's form.
        fun shown(id: Int) = current.findViewById<View>(id)?.isShown == true
        // check fails with the shown text when neither form appears in time.
        check(waitUntil { shown(R.id.vContinueButton) || shown(R.id.vSignIn) }) { "no sign-in screen: ${visibleText()}" }
        if (shown(R.id.vContinueButton)) {
            type(R.id.vEmailText, email)
            click(R.id.vContinueButton)
            check(waitUntil { shown(R.id.vPasswordText) }) { "no password screen: ${visibleText()}" }
        } else {
            // On the organisation's form, e-mail and password sit on one screen, so there is no
            // continue step.
            type(R.id.vEmailText, email)
        }
        type(R.id.vPasswordText, password)
        click(R.id.vSignIn)
    }

    /** From the launcher through sign-in to the home screen: where the screens behind the expiry check begin. */
    fun startSignedIn(): Activity {
        // Splash first, then the sign-in screen it starts; reach fails if the splash leads
        // anywhere else.
        launch(SplashActivity::class.java)
        reach(LoginActivity::class.java)
        signIn()
        return reach(Activity::class.java)
    }

    fun close() {
        // Activities are destroyed from the top down, then the server and Koin are stopped, and
        // process-wide state is reset last.
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        stopKoin()
        endProcess()
    }

    /**
     * The app's process ends with the test. One JVM runs every test, so what the app keeps for its process's life would
     * carry over: Interactors' objects (the session's user among them) taken from the first test's Koin, and the
     * Application's subscription on the RxBus and its Timber tree, one more each test (a sign-out was handled once for
     * each test before).
     */
    private fun endProcess() {
        // Removes every Timber tree, so the next test's Application plants only its own.
        Timber.uprootAll()
        // Reflection reaches the subject in RxBus's static bus field and its current subscribers
        // array; disposing each one drops the subscriptions taken out during this test.
        val bus = RxBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(null)
        val subscribers = PublishSubject::class.java.getDeclaredField("subscribers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (subscribers.get(bus) as AtomicReference<Array<Disposable>>).get().forEach { it.dispose() }
        // Each property is reset to a new lazy drawn from Koin, so the next test resolves its own
        // objects.
        renew("cacheManager", Interactors.inject<CacheManager>())
        renew("persCacheManager", Interactors.inject<PersCacheManager>())
        renew("voxyApiProvider", Interactors.inject<VoxyApiProvider>())
        renew("userManager", Interactors.inject<UserManager>())
    }

    /** Interactors' [name] is taken from the next test's Koin when first used, as in a new process. */
    private fun renew(name: String, fresh: Lazy<*>) {
        // A Kotlin by-lazy property keeps its delegate in a field named "<name>$delegate"; copying
        // initializer and _value from a new, unresolved lazy makes the old one resolve again on
        // first use.
        val lazy = Interactors::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)
        for (field in listOf("initializer", "_value").map { fresh.javaClass.getDeclaredField(it).apply { isAccessible = true } })
            field.set(lazy, field.get(fresh))
    }

    companion object {
        /**
         * The default credentials signIn uses; the server's seeded learner must match them.
         */
        const val EMAIL = "maria.lopez@example.org"
        const val PASSWORD = "Learner#2026"
    }
}
