/*
 * Drives the catalog's list tabs through an AppHost under Robolectric: each test opens the
 * catalog, picks a tab, waits for a row's title, taps it and checks the Intent the app starts
 * next. The check reads the started screen's class name and the Serializable request object or URL
 * extra it carries. So each test depends both on the stub server's seeded lists and on the extra
 * keys the screens use. Each test gets a fresh host, which is closed after it.
 */
package com.fennotra.news.catalog

import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.catalogActivityLabs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.ActivityLabResourceActivity
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.smartCourses.CoursePreviewActivity
import com.fennotra.news.view.webView.ObservableUrlWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 23, 27, 30, 31 (catalog side): the smart-course, lesson-lab, activity-lab and academy lists, each opening an item. */
@RunWith(RobolectricTestRunner::class)
class CatalogListsTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own host, and
     * server state changed in one test does not carry into the next.
     */
    private val host = AppHost()

    /**
     * Runs after every test, passing or failing, so the host's server and app never outlive their
     * test.
     */
    @After fun close() = host.close()

    @Test
    fun smartCoursesListOpensTheCoursePreview() {
        host.openCatalog()
        host.openTab(R.string.catalog_smart_courses)
        host.assertShows("English at Work")
        // The list sits below its filter and search buttons: the learner scrolls on to the second course.
        host.view<RecyclerView>(R.id.courses).scrollToPosition(1)
        // Without the scroll the second row may not be laid out, and assertShows, which polls the
        // visible texts, would time out.
        host.assertShows("Travel Basics")
        host.clickRow("Travel Basics")
        // nextStarted reads the shadow application's queue of started activities, so the Intent is
        // checked even though Robolectric does not bring up the new screen.
        val next = host.nextStarted()
        assertEquals(CoursePreviewActivity::class.java.name, next.component?.className)
        // The course travels as a Serializable under REQUEST_DATA; if another type is stored
        // there, the cast fails the test with a ClassCastException.
        assertEquals("5002", (next.getSerializableExtra("REQUEST_DATA") as CourseRequestData).courseId)
    }

    @Test
    fun lessonLabListOpensTheLessonPreview() {
        host.openCatalog()
        host.openTab(R.string.lesson_lab_no_translations)
        host.assertShows("Opening a Meeting")
        host.clickRow("Opening a Meeting")
        val next = host.nextStarted()
        assertEquals(LessonPreviewActivity::class.java.name, next.component?.className)
        assertEquals("5201", (next.getSerializableExtra("REQUEST_DATA") as LessonRequestData).lessonId)
    }

    @Test
    fun activityLabListOpensTheResourceMenu() {
        // The expected row comes from the stub server's own seeded activity labs, so the test
        // follows whatever the first lab is instead of a fixed title.
        val lab = catalogActivityLabs(host.server.state).first()
        host.openCatalog()
        host.openTab(R.string.activity_lab)
        host.assertShows(lab.str("title"))
        host.clickRow(lab.str("title"))
        val next = host.nextStarted()
        assertEquals(ActivityLabResourceActivity::class.java.name, next.component?.className)
        // Activity labs use their own extra key, RESOURCE_REQUEST_DATA, and the request carries
        // both an id and a version, checked below.
        val data = next.getSerializableExtra("RESOURCE_REQUEST_DATA") as ActivityLabResourceRequestData
        assertEquals(lab.str("id"), data.id)
        assertEquals(lab.str("version"), data.version)
    }

    @Test
    fun academyUnitsOfALearnerOfAnotherLanguageOpenInTheWebView() {
        // A learner of Spanish: the catalog offers the academy instead of the English courses.
        host.server.state.userById(101)!!["learning_language_id"] = "es"
        // The language is changed on the server's user record before openCatalog, which signs in
        // and builds the catalog.
        host.openCatalog()
        // The courses-units tab title must be absent from every shown text.
        assertFalse(host.app.getString(R.string.courses_units) in host.visibleText())
        host.openTab(R.string.catalog_academy)
        host.assertShows("Saludos y presentaciones")
        host.clickRow("Saludos y presentaciones")
        val next = host.nextStarted()
        assertEquals(ObservableUrlWebViewActivity::class.java.name, next.component?.className)
        // No extra key is fixed here: every extra is turned into a string and the first one
        // containing "academy" is taken; first throws NoSuchElementException if none does.
        val url = next.extras!!.keySet().map { next.extras!!.get(it).toString() }.first { "academy" in it }
        // The URL is passed as the assertion message, so a failure shows what was opened instead.
        assertTrue(url, "/v2/activities/#/academy/ac-1" in url)
    }
}
