/*
 * Shared helpers: date formats and calendars that follow the user's stored timezone, lookups from
 * activity type to title string and skill background drawable, a user-agent string, a Google Play
 * services check, and downloads of remote files into memory or into external storage. The timezone
 * helpers read Interactors.userManager.timezoneString and keep the device default when it is
 * empty. Downloads pass URLs through formatUrl or the fixHttp/clearQuery extensions, then
 * createFile turns the last path segment into a local file name that acts as a cache key. Download
 * and lookup failures are reported to Crashlytics and end in a null result or a fallback value
 * instead of an exception.
 */
package com.fennotra.news.mixin

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars.EActivityType
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utility {
    /**
     * A new instance is built on every read, so callers such as withUTCTimezone can change its
     * zone without affecting anyone else; it parses in the device default zone unless changed.
     */
    val backendDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /**
     * Same layout as backendDateFormat plus a trailing numeric offset such as +0000, also rebuilt
     * on every read.
     */
    val backendDateFormatTZ: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    val calendar: Calendar
        get() {
            val calendar = Calendar.getInstance()
            // A stored user timezone id replaces the device default; an id Java does not recognise
            // resolves to GMT.
            if (Interactors.userManager.timezoneString != "") {
                calendar.timeZone = TimeZone.getTimeZone(Interactors.userManager.timezoneString)
            }
            return calendar
        }

    /**
     * The US locale keeps digits and month names independent of the device language, while the
     * zone still follows the user's setting.
     */
    fun getDateFormat(format: String): SimpleDateFormat {
        val dateFormat = SimpleDateFormat(format, Locale.US)
        if (Interactors.userManager.timezoneString != "") {
            dateFormat.timeZone = TimeZone.getTimeZone(Interactors.userManager.timezoneString)
        }
        return dateFormat
    }

    /**
     * Changes the passed formatter in place and leaves it untouched when no user timezone is
     * stored.
     */
    fun setTimeZone(sdf: SimpleDateFormat) {
        if (Interactors.userManager.timezoneString != "") {
            sdf.timeZone = TimeZone.getTimeZone(Interactors.userManager.timezoneString)
        }
    }

    /**
     * The when has no else, so adding an enum value forces a new branch here; both timestamp quiz
     * variants share one title.
     */
    fun getTitleStringIdForActivityType(activityType: EActivityType) = when (activityType) {
        EActivityType.WORDMATCH -> R.string.activity_wordmatch
        EActivityType.VOCABQUIZ -> R.string.activity_vocabquiz
        EActivityType.MISSINGWORDS -> R.string.activity_wordblanks
        EActivityType.READING_COMPREHENSION -> R.string.activity_readingcomp
        EActivityType.MEMORYGAME -> R.string.activity_memorygame
        EActivityType.SENTENCE_MIX -> R.string.activity_sentencemix
        EActivityType.WORDSCRAMBLE -> R.string.activity_wordscramble
        EActivityType.AUDIO_MATCH -> R.string.activity_audiomatch
        EActivityType.LISTENINGCOMP -> R.string.activity_listening_comp
        EActivityType.IMAGETAGGER -> R.string.activity_imagetagger
        EActivityType.TIMESTAMPQUIZ -> R.string.activity_timestamp_quiz
        EActivityType.TIMESTAMPQUIZ_ADVANCED -> R.string.activity_timestamp_quiz
        EActivityType.BUBBLEGAME -> R.string.activity_bubble_game
        EActivityType.BUBBLEGAMEDEF -> R.string.activity_bubble_game_def
    }

    /**
     * BUBBLEGAMEDEF and any type not listed fall to else and return 0, which Android treats as no
     * resource, so a caller must check for 0 before using the value as a drawable.
     */
    fun getResIdForActivityType(activityType: EActivityType) = when (activityType) {
        EActivityType.WORDMATCH, EActivityType.READING_COMPREHENSION -> R.drawable.ic_skill_reading_bg
        EActivityType.VOCABQUIZ, EActivityType.MEMORYGAME -> R.drawable.ic_skill_vocab_bg
        EActivityType.MISSINGWORDS, EActivityType.WORDSCRAMBLE -> R.drawable.ic_skill_writing_bg
        EActivityType.SENTENCE_MIX -> R.drawable.ic_skill_grammar_bg
        EActivityType.AUDIO_MATCH, EActivityType.LISTENINGCOMP, EActivityType.IMAGETAGGER,
        EActivityType.TIMESTAMPQUIZ, EActivityType.TIMESTAMPQUIZ_ADVANCED, EActivityType.BUBBLEGAME -> R.drawable.ic_skill_listening_bg
        else -> 0
    }

    /**
     * The result is the prefix, the app version and the R.string.useragent text separated by
     * spaces.
     */
    fun getUAString(context: Context): String {
        val ua = StringBuffer("Voxy Android ")
        var version = "4.1.0"
        try {
            val pinfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A package without a versionName keeps the hard-coded version, and a failed lookup is
            // reported and also keeps it.
            version = pinfo.versionName ?: version
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
        }

        ua.append(version).append(" ").append(context.getString(R.string.useragent))
        return ua.toString()
    }

    fun checkGooglePlayServices(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }

        activity.setTheme(android.R.style.Theme_Material_Light_Dialog_Alert)

        // check for google play services
        val gApi = GoogleApiAvailability.getInstance()
        val useNewLocService: Boolean

        val result = gApi.isGooglePlayServicesAvailable(activity)
        // Only SUCCESS yields true; a user-resolvable error shows the Play services resolution
        // dialog yet still returns false, and any other error returns false with no dialog.
        useNewLocService = if (result != ConnectionResult.SUCCESS) {
            if (gApi.isUserResolvableError(result)) {
                val errorDialog = gApi.getErrorDialog(
                        activity, result,
                        9000)
                errorDialog?.show()
            }
            false
        } else {
            true
        }
        return useNewLocService
    }

    // Rewrites bucket-style s3 hosts to path-style s3 urls
    fun formatUrl(startUrl: String?): String? {
        if (startUrl == null) {
            return null
        }

        // Spaces are encoded first because java.net.URI rejects a raw space with
        // URISyntaxException.
        var url = startUrl.replace(" ", "%20")
        if (url.contains("s3.amazonaws.com")) {
            // URLs that are already path-style pass through unchanged.
            if (!url.startsWith("http://s3.amazonaws.com") && !url.startsWith("https://s3.amazonaws.com")) {
                try {
                    val uri = URI(url)
                    val path = uri.path
                    val scheme = uri.scheme
                    val partialUrl = url.replace("$scheme://", "")
                    val bucketName = partialUrl
                            .replace(path, "").split("\\.".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                    url = "$scheme://s3.amazonaws.com/$bucketName$path"
                } catch (e: URISyntaxException) {
                    // On a parse error the space-encoded URL is returned without the host rewrite.
                    FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
                }
            }
        }

        return url
    }

    fun loadToBaseByteArray(url: String): ByteArray? {
        var inputStream: InputStream? = null
        try {
            // formatUrl returns null only for null input, so the non-null url here always yields a
            // string to connect to.
            val conn = URL(formatUrl(url)).openConnection()
            inputStream = conn.inputStream
            val baos = ByteArrayOutputStream()
            val lastPathSegment = Uri.parse(url).lastPathSegment
            val fp = File.createTempFile(lastPathSegment ?: "", null, AppController.get().cacheDir)
            val inputBufferStream = FileInputStream(fp)

            //output
            val buffer = ByteArray(10240)
            var bytesRead = 0
            // Reads 10 KB chunks until read returns -1 at end of stream and keeps everything in
            // memory, so the whole body must fit in the heap.
            loop@ while (bytesRead != -1) {
                bytesRead = inputStream.read(buffer)
                if (bytesRead != -1) {
                    baos.write(buffer, 0, bytesRead)
                }
            }
            baos.flush()
            inputBufferStream.close()
            baos.close()
            return baos.toByteArray()
        } catch (e: Exception) {
            // Any failure, connection errors included, is reported and signalled by null; the
            // finally block still closes the network stream.
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            return null
        } finally {
            inputStream?.close()
        }

    }

    /**
     * The name is the decoded last path segment appended to the directory, then colons, percent
     * signs and spaces are removed from the whole string, so my pic.png becomes mypic.png; two
     * URLs ending in the same segment map to the same file.
     */
    fun createFile(url: String, directory: File): File {
        val lastPathSegment = Uri.parse(url).lastPathSegment
        val filePath = "$directory/$lastPathSegment"
                .replace(":", "")
                .replace("%", "")
                .replace(" ", "")
        return File(filePath)
    }

    /**
     * Downloads the url into the external files directory, reusing an already stored copy.
     *
     * @param url url
     * @return file
     */
    fun loadToFile(url: String?): File? {
        if (url == null) {
            return null
        }

        // The same normalised URL drives both the cache file name and the connection, so a later
        // call finds the file this call stored.
        val url1 = url.fixHttp().clearQuery()
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing
        // can be stored.
        val imagesFolder = AppController.get().getExternalFilesDir("/") ?: return null

        val fp = createFile(url1, imagesFolder)
        // A file of 30 bytes or less counts as not loaded and is downloaded again over the old
        // content.
        if (fp.exists() && fp.length() > 30) {
            //file already loaded to local storage
            return fp
        }

        try {
            val conn = URL(url1).openConnection()
            val inputStream = conn.inputStream

            // Output
            val inputBufferStream = BufferedInputStream(inputStream)
            val outputBufferStream = FileOutputStream(fp)

            val buffer = ByteArray(50 * 1024)
            var bytesRead = 0

            loop@ while (bytesRead != -1) {
                bytesRead = inputBufferStream.read(buffer)
                if (bytesRead != -1) {
                    outputBufferStream.write(buffer, 0, bytesRead)
                }
            }
            outputBufferStream.flush()
            outputBufferStream.close()
            inputBufferStream.close()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            // The partial file is deleted so a later call cannot mistake it for a cached copy once
            // it exceeds 30 bytes.
            fp.delete()
            return null
        }

        return fp
    }

    /**
     * An empty stored id means the device zone; timeFormatted and dateFormatted format in this
     * zone.
     */
    val myTimezone: TimeZone
        get() = if (Interactors.userManager.timezoneString != "") {
            TimeZone.getTimeZone(Interactors.userManager.timezoneString)
        } else {
            TimeZone.getDefault()
        }

    /**
     * The property getter would compile to isBigDevice(), clashing on the JVM with the function of
     * the same name below, so the getter gets another JVM name.
     */
    @get:JvmName("isBigDeviceValue")
    val isBigDevice: Boolean
        get() = AppController.get().applicationContext.resources.getBoolean(R.bool.big_device)

    // Function form of isBigDevice, as callers use it
    fun isBigDevice(): Boolean = isBigDevice

    /**
     * US users always get a 12-hour clock in the US locale, so 14:05 in their zone shows as 02:05
     * PM; others follow the device's 24-hour setting with the default locale. The defaulted
     * context comes first, so callers pass date by name.
     */
    fun timeFormatted(context: Context = AppController.get().applicationContext, date: Date): String {
        if (Interactors.userManager.user.countryCode == "US") {
            val SDF = SimpleDateFormat("hh:mm a", Locale.US)
            SDF.setTimeZone(Utility.myTimezone)
            return SDF.format(date)
        } else {
            //if is 24 hour set time format to HHmm
            val timeFormat = if (DateFormat.is24HourFormat(context.applicationContext)) {
                "HH:mm"
            } else {
                "hh:mm a"
            }
            val SDF = SimpleDateFormat(timeFormat)
            SDF.setTimeZone(Utility.myTimezone)
            return SDF.format(date)
        }
    }

    /**
     * Both branches give day/month/two-digit year in the user's zone and differ only in using the
     * US or the default locale.
     */
    fun dateFormatted(context: Context = AppController.get().applicationContext, date: Date): String {
        if (Interactors.userManager.user.countryCode == "US") {
            val SDF = SimpleDateFormat("dd/MM/yy", Locale.US)
            SDF.setTimeZone(Utility.myTimezone)
            return SDF.format(date)
        } else {
            val SDF = SimpleDateFormat("dd/MM/yy")
            SDF.setTimeZone(Utility.myTimezone)
            return SDF.format(date)
        }
    }

    /**
     * Parses a 24-hour time and rewrites it as 12-hour, so 18:30 becomes 06:30 PM in an English
     * locale; both formatters use the default zone so no shift occurs, and input not matching
     * HH:mm throws ParseException.
     */
    fun convertTimeToUS(time: String): String {
        val dateFormat = SimpleDateFormat("HH:mm") // Set your time format
        val date = dateFormat.parse(time)
        val newTof = SimpleDateFormat("hh:mm a") // Set the American time format

        return newTof.format(date)
    }
}
