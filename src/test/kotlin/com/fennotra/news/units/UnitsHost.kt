/*
 * AppHost extensions that do the work the test device leaves undone. They run started services,
 * run scheduled jobs by hand, fetch DownloadManager requests and serve them through a content
 * provider, cut the network, and install the Play packages. The lesson openers fill the lesson
 * cache, launch ActivitySequenceActivity and wait for its loader's start button, which
 * playVocabularyQuiz then presses. runScheduledJobs and runDownloads may be called repeatedly,
 * because each call handles only the work that is new.
 */
package com.fennotra.news.units

import com.fennotra.news.host.AppHost
import org.robolectric.Shadows.shadowOf

/** Runs the services the app started (startService), as the system would: created, then given the start command. */
fun AppHost.runStartedServices(): Int {
    var n = 0
    while (true) {
        // Each read removes one queued intent, so the loop ends when none is left and returns how
        // many services ran.
        val intent = shadowOf(app).nextStartedService ?: return n
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<android.app.Service>
        // Each service is a fresh instance, and its start id is the running count, 1 for the first
        // service of this call.
        org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, ++n)
    }
}

/** Opens the unit lesson as home does for a legacy unit: its track goes into the lesson cache, then the lesson opens on its loader. */
fun AppHost.openUnitLesson() {
    // getTrack caches the lesson as it loads; a null track or current lesson throws a
    // NullPointerException here.
    val lessonId = kotlinx.coroutines.runBlocking { app.dataHelper.getTrack("trk-9001", "res-9001", false) }!!.currentLesson!!.id
    launch(com.fennotra.news.view.units.ActivitySequenceActivity::class.java,
        com.fennotra.news.view.units.ActivitySequenceActivity.newInstant(app, "At the Market", "trk-9001", lessonId))
    check(waitUntil { current.findViewById<android.view.View>(com.fennotra.news.R.id.btn_lesson_loading_activity_start)?.isShown == true })
}

/** Starts the next activity from the loader and plays the vocabulary quiz; the first word is answered wrongly twice. */
fun AppHost.playVocabularyQuiz() {
    click(com.fennotra.news.R.id.btn_lesson_loading_activity_start)
    val answers = mapOf(
        "a place where people buy and sell food" to "market",
        "a person who sells things in the street" to "vendor",
        "to talk about the price of something" to "bargain",
        "recently picked or made" to "fresh",
    )
    val ids = com.fennotra.news.R.id::class.java
    // Ids btn_answer_1 to btn_answer_5 are looked up by name in R.id; only shown ones are clicked
    // below.
    val buttons = (1..5).map { ids.getField("btn_answer_$it").getInt(null) }
    val asked = mutableListOf<String>()
    // Questions are told apart by their text. Each round waits for a shown, unanswered question
    // with the first button enabled, so no question is answered twice, and the loop stops after
    // four.
    while (asked.size < answers.size) {
        check(waitUntil {
            val q = current.findViewById<android.widget.TextView>(com.fennotra.news.R.id.questionText)
            q != null && q.isShown && q.text.toString() !in asked && current.findViewById<android.view.View>(buttons[0]).isEnabled
        }) { "no question ${asked.size + 1}: ${visibleText()}" }
        val question = view<android.widget.TextView>(com.fennotra.news.R.id.questionText).text.toString()
        val answer = answers.getValue(question)
        val shown = buttons.map { view<android.widget.Button>(it) }.filter { it.isShown }
        // The first question gets two different wrong clicks and never the right answer; every
        // later question gets one right click. Four questions therefore end at 3 correct of 4.
        if (asked.isEmpty()) shown.filter { it.text != answer }.take(2).forEach { it.performClick(); idle() }
        else shown.first { it.text == answer }.performClick()
        idle()
        asked += question
    }
}

/** Runs the jobs the app scheduled (JobScheduler) as the system would once their constraints hold. */
fun AppHost.runScheduledJobs(of: Class<out android.app.job.JobService>): Int {
    // Each context's JobScheduler keeps its own jobs under Robolectric: the application's and the screen's.
    val schedulers = listOf(app, current).map { it.getSystemService(android.app.job.JobScheduler::class.java) }.distinct()
    // Matching jobs are cancelled as they are collected, so a second call won't rerun them; jobs
    // of other services stay pending.
    val jobs = schedulers.flatMap { scheduler -> scheduler.allPendingJobs.filter { it.service.className == of.name }.onEach { scheduler.cancel(it.id) } }
    jobs.forEach { job ->
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(job.service.className) as Class<android.app.job.JobService>
        val service = org.robolectric.Robolectric.buildService(type).create().get()
        service.onStartJob(jobParameters(job))
    }
    return jobs.size
}

private fun jobParameters(job: android.app.job.JobInfo): android.app.job.JobParameters {
    // The constructor is chosen by shape and not by signature: the one with the most parameters
    // among those that take no Parcel.
    val ctor = android.app.job.JobParameters::class.java.declaredConstructors.filter { c -> c.parameterTypes.none { it == android.os.Parcel::class.java } }
        .maxBy { it.parameterCount }
    var idGiven = false
    val args = ctor.parameterTypes.map { t ->
        when (t) {
            // Arguments are filled by type. The first int gets the job id and any later int gets
            // 0; booleans get false and longs get 0. A PersistableBundle gets the job's extras, a
            // Bundle gets an empty one, and anything else gets null. For example, (int, int,
            // PersistableBundle) becomes (job.id, 0, job.extras).
            Int::class.javaPrimitiveType -> if (!idGiven) { idGiven = true; job.id } else 0
            Boolean::class.javaPrimitiveType -> false
            Long::class.javaPrimitiveType -> 0L
            android.os.PersistableBundle::class.java -> job.extras
            android.os.Bundle::class.java -> android.os.Bundle()
            else -> null
        }
    }
    ctor.isAccessible = true
    return ctor.newInstance(*args.toTypedArray()) as android.app.job.JobParameters
}

/** The device has no network connection ([online] false) or has one again. */
fun AppHost.setOnline(online: Boolean) {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
    // Without an active network there are no capabilities to change, and the call does nothing.
    val network = cm.activeNetwork ?: return
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    // Offline means capabilities with no transport at all; online means Wi-Fi only.
    if (online) shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(network, caps)
}

/**
 * The system's download service behind DownloadManager, as far as the app reaches it: Robolectric's DownloadManager only
 * keeps the requests, so this fetches each new request's URL into its destination, serves the finished files under
 * content://downloads/my_downloads/<id> (DownloadManager.openDownloadedFile) and broadcasts DOWNLOAD_COMPLETE, as the
 * system does for a finished or failed download.
 */
class SystemDownloads : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        files[android.content.ContentUris.parseId(uri)]?.let { android.os.ParcelFileDescriptor.open(it, android.os.ParcelFileDescriptor.MODE_READ_ONLY) }
            ?: throw java.io.FileNotFoundException("no downloaded file for $uri")
    override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): android.database.Cursor? = null
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /** Finished downloads by id (a failed one maps to null). */
        val files = mutableMapOf<Long, java.io.File?>()
        fun install() {
            files.clear()
            org.robolectric.Robolectric.setupContentProvider(SystemDownloads::class.java, "downloads")
        }
    }
}

/** Runs the downloads the app enqueued since the last call (see [SystemDownloads]); gives how many were finished. */
fun AppHost.runDownloads(): Int {
    val manager = shadowOf(app.getSystemService(android.app.DownloadManager::class.java))
    var n = 0
    // Ids are taken as 0 to requestCount minus 1, and ids already in files are skipped. With six
    // requests after a first pass of four, only ids 4 and 5 run.
    for (id in 0L until manager.requestCount.toLong()) {
        if (id in SystemDownloads.files) continue
        val request = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowDownloadManager.ShadowRequest>(manager.getRequest(id) ?: continue)
        val target = java.io.File(request.destination.path!!)
        // Any failure, from opening the URL to writing the file, marks the download failed instead
        // of throwing.
        val ok = runCatching {
            val bytes = java.net.URL(request.uri.toString()).openStream().use { it.readBytes() }
            target.parentFile?.mkdirs()
            target.writeBytes(bytes)
        }.isSuccess
        SystemDownloads.files[id] = if (ok) target else null
        request.status = if (ok) android.app.DownloadManager.STATUS_SUCCESSFUL else android.app.DownloadManager.STATUS_FAILED
        // The broadcast stays within the app's package and carries the id in EXTRA_DOWNLOAD_ID.
        app.sendBroadcast(android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .setPackage(app.packageName).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id))
        n++
    }
    if (n > 0) idle()
    return n
}

/**
 * The device has Google Play services and the Play Store installed (Robolectric's device has no apps): both packages are
 * installed, signed with the certificate the Play services library itself recognises them by.
 */
fun AppHost.withPlayServicesInstalled(): AppHost {
    // Both members are reached by reflection with isAccessible set. A missing class or member, or
    // an empty array, throws here before any package is installed.
    val certs = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
    val bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc").apply { isAccessible = true }.invoke(certs[0]) as ByteArray
    for (name in listOf("com.google.android.gms", "com.android.vending")) {
        val info = android.content.pm.PackageInfo().apply {
            packageName = name
            @Suppress("DEPRECATION")
            versionCode = 999_999_999
            @Suppress("DEPRECATION")
            signatures = arrayOf(android.content.pm.Signature(bytes))
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; enabled = true }
        }
        shadowOf(app.packageManager).installPackage(info)
    }
    return this
}

/** Opens a practice lesson as the catalog's recommended lessons do: the lesson is fetched into the cache, then played. */
fun AppHost.openPracticeLesson(resourceId: String) {
    var lessonId: String? = null
    // The id is captured in the success callback and polled below. A null result leaves it null,
    // and the check then fails naming the resource.
    app.dataHelper.getPracticeResourceRx(resourceId).subscribe({ lessonId = it?.id }, { throw it })
    check(waitUntil { lessonId != null }) { "practice lesson $resourceId not loaded" }
    launch(com.fennotra.news.view.units.ActivitySequenceActivity::class.java,
        com.fennotra.news.view.units.ActivitySequenceActivity.LessonActivityContract().createIntent(app, lessonId!!))
    check(waitUntil { current.findViewById<android.view.View>(com.fennotra.news.R.id.btn_lesson_loading_activity_start)?.isShown == true })
}
