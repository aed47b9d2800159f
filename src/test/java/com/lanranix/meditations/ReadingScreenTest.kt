/*
 * Exercises the reading screen under Robolectric: each test starts MeditationsActivity through
 * Robot and checks what the screen shows against the database, read back over a second connection.
 * The tests cover paging through book one, storing and restoring the last page, the font size, the
 * bookmark and share buttons, the delayed onboarding tour, fragment-scoped coroutines and the
 * rating prompt that appears once the open count reaches NAG_OPEN_COUNT. Preferences are checked
 * and set as rows of the preference table, keyed by names with the MeditationsPreferences prefix.
 * Tour starts and analytics events are read from two companion-object lists that live for the
 * whole process, so they are cleared before every test.
 */
package com.lanranix.meditations

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanranix.meditations.Robot.LAST_PAGE
import com.lanranix.meditations.Robot.elapse
import com.lanranix.meditations.Robot.favorites
import com.lanranix.meditations.Robot.firstPage
import com.lanranix.meditations.Robot.page
import com.lanranix.meditations.Robot.pageRow
import com.lanranix.meditations.Robot.pages
import com.lanranix.meditations.Robot.preference
import com.lanranix.meditations.Robot.pressBookmark
import com.lanranix.meditations.Robot.query
import com.lanranix.meditations.Robot.shows
import com.lanranix.meditations.Robot.storePreference
import com.lanranix.meditations.Robot.title
import com.lanranix.meditations.Robot.waitFor
import com.lanranix.meditations.domain.business.NAG_OPEN_COUNT
import com.lanranix.meditations.presentation.base.ActivityIntents
import com.lanranix.meditations.presentation.base.BaseFragment
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence

@RunWith(RobolectricTestRunner::class)
class ReadingScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Expected page texts, in number_in_book order, so list index 0 is the text the first page
     * should show.
     */
    private fun bookOne() = query("SELECT text FROM quote WHERE book_id = 1 ORDER BY number_in_book") { it.getString(0) }

    @Before
    fun clear() {
        // Both lists outlive a single test; without clearing them, starts and events left by an
        // earlier test would break the emptiness and equality checks.
        MaterialShowcaseSequence.started.clear()
        ShadowFirebaseAnalytics.events.clear()
    }

    @Test
    fun showsTheFavouriteBooksMeditationsAsPagesInBookOrder() {
        val activity = Robot.start().get()

        assertEquals("Book One", activity.title())
        // One page per quote row of book 1.
        assertEquals(bookOne().size, activity.pages()!!.adapter!!.itemCount)
        bookOne().forEachIndexed { position, text ->
            activity.pages()!!.scrollToPosition(position)
            // scrollToPosition only requests a layout; waitFor idles the main looper until that
            // position's holder is bound.
            waitFor { activity.page(position) != null }
            assertEquals(text, activity.page(position)!!.quote!!.text)
            // Each scrolled-to page is the first completely visible one, so a page fills the
            // list's width.
            assertEquals(position, activity.firstPage())
        }
    }

    @Test
    fun aSettledPageIsStoredAndTheNextOpenJumpsThere() {
        val first = Robot.start()
        // On a fresh start no last_page row exists yet.
        assertNull(preference(LAST_PAGE))
        assertEquals(0, first.get().firstPage())

        first.get().pages()!!.smoothScrollToPosition(2)
        // The smooth scroll animates, so the clock is advanced 3000 ms to let it settle before the
        // settled position 2 is expected in LAST_PAGE.
        elapse(3000)
        waitFor { preference(LAST_PAGE) == 2L }
        first.pause()
        // After the pause, the last_viewed row holds the same page, 2.
        waitFor { preference("MeditationsPreferences.last_viewed") == 2L }

        // A new activity over the same database file opens at the stored page.
        assertEquals(2, Robot.start().get().firstPage())
    }

    @Test
    fun aStoredPagePastTheBookShowsTheFirstPage() {
        // The first start seeds the database, so the preference table exists before
        // storePreference writes to it.
        Robot.start()
        storePreference(LAST_PAGE, 99)
        // 99 is past the book's last position, so the screen falls back to position 0.
        assertEquals(0, Robot.start().get().firstPage())
    }

    @Test
    fun aRestoredPositionWinsOverTheStoredPage() {
        val controller = Robot.start()
        controller.get().pages()!!.scrollToPosition(1)
        waitFor { controller.get().firstPage() == 1 }
        storePreference(LAST_PAGE, 2)

        // recreate passes saved instance state to the new activity, and that restored position 1
        // must beat the stored 2.
        controller.recreate()
        // The recreated activity has new views, so wait for a bound page before reading firstPage.
        Robot.showsPages(controller.get())
        assertEquals(1, controller.get().firstPage())
    }

    @Test
    fun theStoredFontSizeIsAppliedToTheTextAndNumber() {
        val activity = Robot.start().get()
        // The stored font size is a whole number of pixels, held as a Long.
        val size = preference("MeditationsPreferences.preference_font_size")!!.toFloat()

        listOf(R.id.meditationText, R.id.meditationNumber).forEach {
            val view = activity.page(0)!!.findViewById<TextView>(it)
            assertEquals(size, view.textSize)
        }
        // 18sp is converted to pixels and truncated; for example, with a scaled density of 2.0
        // this gives 36.0, stored as 36.
        assertEquals(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, app.resources.displayMetrics).toInt().toFloat(),
            size
        )
    }

    @Test
    fun theBookmarkButtonMarksAndUnmarksAFavourite() {
        val activity = Robot.start().get()
        // Reports which drawable resource the row's bookmark image was created from, through the
        // view's Robolectric shadow.
        fun icon(position: Int) = shadowOf(
            activity.pageRow(position)!!.findViewById<android.widget.ImageButton>(R.id.meditationListBookmarkButton).drawable
        ).createdFromResId

        activity.pressBookmark(0)
        // Pressing position 0 marks quote _id 1 and position 1 marks _id 2, so page positions and
        // quote ids line up here.
        waitFor { favorites() == listOf(1L) && activity.shows(app.getString(R.string.fragment_meditation_list_favorite_added)) }
        waitFor { icon(0) == R.drawable.ic_bookmark_24px }
        activity.pressBookmark(1)
        waitFor { favorites() == listOf(1L, 2L) }
        // A second press on the same page removes it; favorites comes back sorted by _id.
        activity.pressBookmark(0)
        waitFor { favorites() == listOf(2L) && activity.shows(app.getString(R.string.fragment_meditation_list_favorite_removed)) }
        waitFor { icon(0) == R.drawable.ic_bookmark_border_24px }
    }

    @Test
    fun theShareButtonSendsThatMeditationsText() {
        val activity = Robot.start().get()
        activity.pageRow(0)!!.findViewById<android.view.View>(R.id.meditationListShareButton).performClick()

        // nextStartedActivity returns the most recent intent the activity started.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.action_send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser carries the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(bookOne().first(), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun onboardingStartsOneAndAHalfSecondsAfterTheMeditationsShow() {
        // Starting takes some of the screen's time: the meditations show between these two instants.
        val before = SystemClock.uptimeMillis()
        Robot.start()
        val after = SystemClock.uptimeMillis()
        // before and after bracket the start, and the meditations show somewhere between them.
        // Advancing the clock to before + 1499 stays under 1500 ms past that moment; for example,
        // with before = 100 and after = 140, the clock runs from 140 to 1599.
        elapse(before + 1499 - after)
        assertTrue(MaterialShowcaseSequence.started.isEmpty())
        // Running on to after + 1500 is at least 1500 ms past the moment the meditations showed;
        // in the example above, the clock reaches 1640.
        elapse(after + 1500 - SystemClock.uptimeMillis())
        // Together with the next check: at least one tour started, and every start used the main
        // onboarding id.
        assertTrue(MaterialShowcaseSequence.started.all { it == app.getString(R.string.fragment_meditation_list_onboarding_main_id) })
        assertFalse(MaterialShowcaseSequence.started.isEmpty())
    }

    @Test
    fun onboardingDoesNotStartAfterTheListStops() {
        // Stopping inside the 1500 ms delay must cancel the pending tour, so none starts even
        // after 2000 ms.
        Robot.start().pause().stop()
        elapse(2000)
        assertTrue(MaterialShowcaseSequence.started.isEmpty())
    }

    @Test
    fun workInTheFragmentScopeEndsWithTheFragment() {
        val controller = Robot.start()
        // The list screen is the primary navigation fragment inside the nav host's child fragment
        // manager.
        val list = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BaseFragment
        // awaitCancellation suspends until its scope is cancelled, so isCancelled is true only if
        // destroying the fragment cancelled fragmentScope.
        val work = list.fragmentScope.launch { awaitCancellation() }
        controller.pause().stop().destroy()
        assertTrue(work.isCancelled)
    }

    /**
     * The first start leaves open_count at 1; overwriting it with NAG_OPEN_COUNT - 1 makes the
     * second start reach exactly NAG_OPEN_COUNT. Idling then lets the prompt show, and the latest
     * dialog is returned, or null when none appeared.
     */
    private fun startAtTheNagThreshold(): AlertDialog? {
        Robot.start()
        waitFor { preference("MeditationsPreferences.open_count") == 1L }
        storePreference("MeditationsPreferences.open_count", NAG_OPEN_COUNT - 1)
        Robot.start()
        waitFor { preference("MeditationsPreferences.open_count") == NAG_OPEN_COUNT }
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    /**
     * Registers an activity that resolves marketLink, so the app finds a store to open.
     */
    private fun installStore() = shadowOf(app.packageManager).addResolveInfoForIntent(
        ActivityIntents.marketLink(),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
    )

    @Test
    fun eachStartCountsAndNoPromptShowsWithoutAStore() {
        // With no activity resolving marketLink, reaching the threshold still shows no dialog.
        assertNull(startAtTheNagThreshold())
    }

    @Test
    fun yesOnThePromptTracksItAndOpensTheStore() {
        installStore()
        val dialog = startAtTheNagThreshold()!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The event is logged asynchronously, so wait for it instead of asserting at once.
        waitFor { ShadowFirebaseAnalytics.events.isNotEmpty() }

        // Each event is recorded as its name plus its params as strings.
        assertEquals(listOf("viewed_nag_popup" to mapOf("tapped_rate_app" to "true")), ShadowFirebaseAnalytics.events)
        // The store is started through the application, so it is read from the application's
        // shadow.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ActivityIntents.marketLink().data, opened.data)
    }

    @Test
    fun noOnThePromptTracksIt() {
        installStore()
        startAtTheNagThreshold()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { ShadowFirebaseAnalytics.events.isNotEmpty() }
        assertEquals(listOf("viewed_nag_popup" to mapOf("tapped_rate_app" to "false")), ShadowFirebaseAnalytics.events)
    }
}
