/*
 * Each test stores a session, launches the splash with a VIEW intent carrying a custom-scheme
 * link, and passes once the expected activity is reached.
 */
package com.fennotra.news.account

import android.content.Intent
import android.net.Uri
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.splash.SplashActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1 (deep links): a link to the app, opened while signed in, is routed by the splash to its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun aLinkToMyClassesOpensMyClasses() {
        host.startSignedIn()
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("fennotranews://app.fennotra.com/my-classes")))
        host.reach(MyClassesActivity::class.java)
    }

    @Test
    fun aLinkToTheLevelTestOpensMyLevelForALearnerNotDueOne() {
        host.startSignedIn()
        // For this seeded learner, the level-test link is expected to land on the performance
        // screen rather than on a lesson.
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("fennotranews://app.fennotra.com/activities/lesson/vpa")))
        host.reach(PerformanceActivity::class.java)
    }
}
