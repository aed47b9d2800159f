/*
 * Robolectric tests that drive MeditationsActivity through the Books and Bookmarks screens, the
 * detail page, Settings and the navigation drawer. They check what the screens show against rows
 * queried from the app's database and against stored preferences. Each test starts a fresh
 * activity from Robot after clearing the analytics events recorded by ShadowFirebaseAnalytics. The
 * private helpers find views, read the navigation controller's current destination and move
 * between screens.
 */
package com.lanranix.meditations

import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.lanranix.meditations.Robot.LAST_PAGE
import com.lanranix.meditations.Robot.elapse
import com.lanranix.meditations.Robot.favorites
import com.lanranix.meditations.Robot.page
import com.lanranix.meditations.Robot.pages
import com.lanranix.meditations.Robot.preference
import com.lanranix.meditations.Robot.pressBookmark
import com.lanranix.meditations.Robot.query
import com.lanranix.meditations.Robot.shows
import com.lanranix.meditations.Robot.storePreference
import com.lanranix.meditations.Robot.texts
import com.lanranix.meditations.Robot.title
import com.lanranix.meditations.Robot.waitFor
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.adapters.BookListAdapter
import com.lanranix.meditations.presentation.base.MeditationsActivity
import com.lanranix.meditations.presentation.viewmodels.MainViewModel
import com.lanranix.meditations.presentation.view.MeditationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence

@RunWith(RobolectricTestRunner::class)
class BooksSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MeditationsActivity

    @Before
    fun start() {
        ShadowFirebaseAnalytics.events.clear()
        activity = Robot.start().get()
    }

    /**
     * Null when the navigation controller has no current destination; otherwise compared with menu
     * and destination ids.
     */
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Takes the toolbar's first ImageButton child, and first() throws if there is none. The tests
     * read its drawable to tell the back arrow from the close icon.
     */
    private fun toolbarIcon() = view<Toolbar>(R.id.toolbar).let { bar ->
        (0 until bar.childCount).map(bar::getChildAt).first { it is ImageButton } as ImageButton
    }

    /**
     * Triggers the drawer menu item as a tap would, then waits until the destination id equals the
     * item id, so each drawer item id must also be a destination id.
     */
    private fun drawerTo(item: Int) {
        view<NavigationView>(R.id.meditationsNavView).menu.performIdentifierAction(item, 0)
        waitFor { destination() == item }
    }

    /**
     * Tab 0 shows the book grid and tab 1 the bookmarks, as the tests below use them.
     */
    private fun openBooks(tab: Int) {
        shadowOf(activity).clickMenuItem(R.id.menu_books)
        waitFor { destination() == R.id.bookBookmarksFragment }
        view<ViewPager>(R.id.bookmarksViewPager).currentItem = tab
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        Robot.showsPages(activity)
    }

    /**
     * Font sizes are stored in pixels, so expected values go through the same conversion. With a
     * scaled density of 2, for example, 24 sp gives 48.0 px, which is stored as 48.
     */
    private fun px(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, app.resources.displayMetrics)

    @Test
    fun choosingABookMakesItTheOnlyFavouriteAndTheListShowsIt() {
        // Starting from page 2 lets the later reset to 0 show that choosing a book clears the
        // saved page.
        storePreference(LAST_PAGE, 2)
        openBooks(0)
        assertEquals("Books", activity.title())
        val grid = view<RecyclerView>(R.id.booksRecycler)
        waitFor { grid.adapter!!.itemCount == 12 && grid.findViewHolderForAdapterPosition(2) != null }
        // The adapter lists the twelve books by number, 1 through 12, so position 2 holds Book
        // Three.
        assertEquals((1..12).toList(), (0 until 12).map { (grid.adapter as BookListAdapter).get(it).number.toInt() })
        assertEquals(listOf("3", "Book Three"), grid.findViewHolderForAdapterPosition(2)!!.itemView.texts())

        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { destination() == R.id.meditationListFragment && activity.title() == "Book Three" }
        // The query must return book 3 and nothing else, so choosing a book unmarks every other
        // favourite.
        waitFor { query("SELECT _id FROM book WHERE isFavorite = 1") { it.getLong(0) } == listOf(3L) }
        waitFor { preference(LAST_PAGE) == 0L }
        // The pager must open on book 3's first quote by number_in_book and hold one page per
        // quote in that book.
        val bookThree = query("SELECT text FROM quote WHERE book_id = 3 ORDER BY number_in_book") { it.getString(0) }
        waitFor { activity.page(0)?.quote?.text == bookThree.first() }
        assertEquals(bookThree.size, activity.pages()!!.adapter!!.itemCount)
    }

    @Test
    fun bookmarksTabListsTheFavouritesOrSaysThereAreNone() {
        openBooks(1)
        waitFor { view<View>(R.id.bookmarksEmpty).isShown }
        assertEquals(View.GONE, view<View>(R.id.bookmarksRecycler).visibility)
        back()

        // Bookmarks the first two pages. Pressing page 1 again below removes it, which leaves only
        // quote 1.
        activity.pressBookmark(0)
        activity.pressBookmark(1)
        waitFor { favorites().size == 2 }
        openBooks(1)
        val list = view<RecyclerView>(R.id.bookmarksRecycler)
        waitFor { list.isShown && list.childCount == 2 }
        val first = query("SELECT text FROM quote WHERE _id = 1") { it.getString(0) }.single()
        // Each bookmark row shows the quote text, then its book and position, here book 1, quote
        // 1.
        assertEquals(listOf(first, "Book 1, 1"), list.getChildAt(0).texts())
        back()

        activity.pressBookmark(1)
        waitFor { favorites() == listOf(1L) }
        openBooks(1)
        waitFor { view<RecyclerView>(R.id.bookmarksRecycler).let { it.isShown && it.childCount == 1 } }
    }

    @Test
    fun tappingABookmarkOpensItsDetailPage() {
        activity.pressBookmark(1)
        waitFor { favorites().size == 1 }
        openBooks(1)
        waitFor { view<RecyclerView>(R.id.bookmarksRecycler).childCount == 1 }
        view<RecyclerView>(R.id.bookmarksRecycler).getChildAt(0).performClick()
        waitFor { destination() == R.id.meditationDetailFragment && activity.title() == "Book 1, 2" }

        val detail = view<MeditationView>(R.id.meditationMeditationView)
        assertEquals(query("SELECT text FROM quote WHERE _id = 2") { it.getString(0) }.single(), detail.quote!!.text)
        assertEquals(listOf("2", detail.quote!!.text), detail.texts())
        // The stored pixel font size must equal the text size the detail view applies.
        val size = preference("MeditationsPreferences.preference_font_size")!!.toFloat()
        assertEquals(size, detail.findViewById<TextView>(R.id.meditationText).textSize)
        assertEquals(R.drawable.ic_arrow_back_24dp, shadowOf(toolbarIcon().drawable).createdFromResId)

        // A bookmark write that lands while the detail page shows reaches the list behind it on return.
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on this thread during the write and the return are collected, so the
        // test can require that there were none.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val first = query("SELECT text FROM quote WHERE _id = 1") { it.getString(0) }.single()
        // Marks quote 1 as a favourite through the activity-scoped MainViewModel while the detail
        // page is still in front.
        ViewModelProvider(activity)[MainViewModel::class.java].addFavorite(Quotation(1, 1, 1, first, true))
        waitFor { favorites() == listOf(1L, 2L) }
        elapse(100)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { view<RecyclerView>(R.id.bookmarksRecycler).let { it.isShown && it.childCount == 2 } }
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun afterTheBooksScreenTheListHandlesEachChangeOnce() {
        // Visiting Books and returning is the condition under test. The 2000 ms of clock lets
        // anything the visit started finish before the count is reset.
        openBooks(0)
        back()
        elapse(2000)
        MaterialShowcaseSequence.started.clear()
        activity.pressBookmark(0)
        waitFor { favorites() == listOf(1L) }
        // Twenty rounds of real sleep plus 100 ms of clock give any repeated handling of the one
        // change time to appear; exactly one sequence may start.
        repeat(20) { Thread.sleep(10); elapse(100) }
        assertEquals(1, MaterialShowcaseSequence.started.size)
    }

    @Test
    fun settingsStoreTrackAndApplyTheChosenFontSize() {
        drawerTo(R.id.settingsFragment)
        assertEquals("Settings", activity.title())
        assertEquals("Version 1.7.0 (production)", view<TextView>(R.id.settingsTextVersion).text.toString())

        // Ending on huge, which differs from the first choice, makes the final stored value and
        // the last event prove that the latest click wins.
        for ((id, sp) in listOf(R.id.settingsTextLarge to 24f, R.id.settingsTextNormal to 18f, R.id.settingsTextHuge to 32f)) {
            view<View>(id).performClick()
            waitFor { preference("MeditationsPreferences.preference_font_size") == px(sp).toLong() }
        }
        waitFor { activity.shows(app.getString(R.string.fragment_settings_update_success)) }
        waitFor { ShadowFirebaseAnalytics.events.size == 3 }
        // The event value is the pixel size truncated to Int, the same figure the preference
        // holds.
        assertEquals("set_font_size" to mapOf("font_size" to px(32f).toInt().toString()), ShadowFirebaseAnalytics.events.last())

        toolbarIcon().performClick()
        Robot.showsPages(activity)
        assertEquals(R.id.meditationListFragment, destination())
        // The list page must apply the stored value, px(32) truncated, as its text size.
        waitFor { activity.page(0)?.findViewById<TextView>(R.id.meditationText)?.textSize == px(32f).toInt().toFloat() }
    }

    @Test
    fun theDrawerReachesEachPlaceAndTheIconGoesBackElsewhere() {
        val drawer = view<DrawerLayout>(R.id.meditationsDrawerLayout)
        toolbarIcon().performClick()
        // Nothing draws the window here, so the drawer's slide is stepped by hand.
        repeat(60) { elapse(16); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        drawerTo(R.id.bookBookmarksFragment)
        // On Books the icon is a close icon that returns to the list; on Settings it is a back
        // arrow.
        assertEquals(R.drawable.ic_close_24dp, shadowOf(toolbarIcon().drawable).createdFromResId)
        toolbarIcon().performClick()
        waitFor { destination() == R.id.meditationListFragment }

        drawerTo(R.id.settingsFragment)
        assertEquals(R.drawable.ic_arrow_back_24dp, shadowOf(toolbarIcon().drawable).createdFromResId)
        drawerTo(R.id.meditationListFragment)
        Robot.showsPages(activity)
        assertEquals("Book One", activity.title())
    }
}
