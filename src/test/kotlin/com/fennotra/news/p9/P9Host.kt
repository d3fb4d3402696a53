package com.fennotra.news.p9

import android.os.Bundle
import com.fennotra.news.host.AppHost
import org.robolectric.Shadows.shadowOf

/** The app's manifest lacks Play services' version meta-data (a merged-manifest entry); the host gets it here. */
fun AppHost.withPlayServicesMetaData(): AppHost {
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    info.metaData = (info.metaData ?: Bundle()).apply { putInt("com.google.android.gms.version", 12451000) }
    app.applicationInfo.metaData = info.metaData
    return this
}

/** Runs the services the app started (startService), as the system would: created, then given the start command. */
fun AppHost.runStartedServices(): Int {
    var n = 0
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: return n
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<android.app.Service>
        org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, ++n)
    }
}
