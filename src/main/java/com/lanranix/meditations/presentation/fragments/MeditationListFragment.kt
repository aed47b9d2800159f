/*
 * Shows the quotations of the selected book as a horizontally paged list, and keeps the action bar
 * title, font size, favorite snackbars and a rating prompt in step with a view model shared with
 * the activity. onCreateView injects dependencies before anything reads the view model, and
 * onViewCreated then builds the recycler and subscribes to flows and LiveData tied to the view
 * lifecycle. The scroll position moves along three paths: the saved-state bundle feeds lastItem,
 * onPause passes it to setLastViewed, and settled swipes go to postPageView. displayQuotes uses
 * lastItem once and then starts onboarding.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.data.model.Book
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.adapters.MeditationListAdapter
import com.lanranix.meditations.presentation.base.ActivityIntents
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.meditationList.showOnboarding
import com.lanranix.meditations.presentation.viewmodels.AddedFavorite
import com.lanranix.meditations.presentation.viewmodels.MainViewModel
import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory
import com.lanranix.meditations.presentation.viewmodels.RemovedFavorite
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MeditationListFragment : BaseFragment() {

    @Inject lateinit var viewModelFactory: MainViewModelFactory

    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the factory
     * lambda runs on first access, which must come after the injection in onCreateView.
     */
    private val viewModel: MainViewModel by activityViewModels { viewModelFactory }

    private var drawerToggle: ActionBarDrawerToggle? = null
    private lateinit var adapter: MeditationListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Scroll position waiting to be restored; zero means nothing is pending.
     */
    private var lastItem = 0

    @Volatile internal var onboardingStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_meditation_list, container, false)
        val app = activity<BaseActivity>().application as MeditationsApplication
        // Must run before viewModel is first read, because the lazy view model pulls in
        // viewModelFactory.
        app.appComponent.inject(this)

        // The lastItem == 0 check keeps a position that is still pending when the view is rebuilt
        // while this fragment instance survives.
        if (savedInstanceState != null && lastItem == 0) {
            lastItem = savedInstanceState.getInt(STATE_RECYCLER, 0)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecycler()

        viewModel
            .selectedBook
            .onEach(::onCurrentBookLoaded)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emission pairs the quotes with a requested start position, which is unpacked here.
        viewModel
            .quotationsForSelectedBook
            .onEach { (quotes, initialJump) ->
                displayQuotes(quotes, initialJump)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel
            .fontSize
            .observe(viewLifecycleOwner) {
                useFontSize(it)
            }

        viewModel.favoriteAction.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    is AddedFavorite -> onFavoriteAdded()
                    is RemovedFavorite -> onFavoriteRemoved()
                }
                // Resetting to null stops a re-observe after the view is rebuilt from showing the
                // last snackbar again, and the null check above ignores that reset emission.
                viewModel.favoriteAction.postValue(null)
            }
        }

        viewModel.shouldNag.observe(viewLifecycleOwner) {
            nagUser(it)
            // Asked once per start: a later view of the list does not ask again.
            if (it) viewModel.shouldNag.value = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_meditations, menu)
        menu.findItem(R.id.menu_books)?.setIcon(R.drawable.ic_book_24px)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_books -> {
                activity?.let {
                    // When the fragment has no activity, nothing happens, but the item still
                    // counts as handled.
                    Navigation.findNavController(it, R.id.nav_host_fragment)
                        .navigate(R.id.action_meditationListFragment_to_bookBookmarksFragment)
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Reads the layout manager from the view, not the field, and stores the first item that is
        // even partly visible.
        viewModel.setLastViewed(requireView().findViewById<RecyclerView>(R.id.meditationsRecycler)
            .layoutManager
            .let { it as LinearLayoutManager }
            .findFirstVisibleItemPosition())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores RecyclerView.NO_POSITION (-1) when no item is fully visible, and displayQuotes
        // ignores any value that is not above zero.
        outState.putInt(STATE_RECYCLER, layoutManager.findFirstCompletelyVisibleItemPosition())
    }

    override fun onStop() {
        super.onStop()

        // Clears every pending callback and message on the handler so that none run after the
        // fragment stops.
        onboardingHandler.removeCallbacksAndMessages(null)
    }

    private fun useFontSize(fontSize: Int) {
        adapter.setFontSize(fontSize)
    }

    private fun onCurrentBookLoaded(book: Book) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = book.name
    }

    private fun displayQuotes(quotes: List<Quotation>, jumpTo: Int) {
        adapter.swapObjects(quotes)

        // A restored scroll position takes precedence over the requested jump
        when {
            // With lastItem 7 and 20 items, this scrolls to 7 and ignores jumpTo. With lastItem 0
            // and jumpTo 25 on 20 items, neither branch applies and the list stays where it is.
            // Position 0 is never scrolled to here.
            lastItem > 0 && lastItem < adapter.itemCount -> {
                layoutManager.scrollToPosition(lastItem)
                lastItem = 0
                showOnboarding()
                return
            }
            jumpTo > 0 && jumpTo < adapter.itemCount -> {
                layoutManager.scrollToPosition(jumpTo)
            }
        }

        // Cleared on every path, so only the first list shown after a restore uses the saved
        // position.
        lastItem = 0
        showOnboarding()
    }

    private fun onFavoriteAdded() {
        showSnackbar(R.string.fragment_meditation_list_favorite_added)
    }

    private fun onFavoriteRemoved() {
        showSnackbar(R.string.fragment_meditation_list_favorite_removed)
    }

    fun nagUser(shouldNag: Boolean) {
        if (!shouldNag) return

        // The dialog appears only when a market link can be handled; otherwise the request is
        // dropped without a prompt.
        if (ActivityIntents.canHandleMarketLinks(activity<BaseActivity>())) {
            AlertDialog.Builder(activity<BaseActivity>())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.fragment_meditation_list_nag_title)
                .setMessage(R.string.fragment_meditation_list_nag_body)
                .setPositiveButton(
                    R.string.action_yes
                ) { _, _ ->
                    viewModel.trackMarketLinkClicked(true)
                    startActivity(ActivityIntents.marketLink())
                }
                .setNegativeButton(
                    R.string.action_no
                ) { _, _ ->
                    viewModel.trackMarketLinkClicked(false)
                }
                .show()
        }
    }

    private fun setupRecycler() {
        // The callback takes the quote's isFavorite flag as already set: true adds the quote to
        // favorites and false removes it.
        adapter = MeditationListAdapter(activity<BaseActivity>()) { quote ->
            if (quote.isFavorite) {
                viewModel.addFavorite(quote)
            } else {
                viewModel.removeFavorite(quote)
            }
        }
        layoutManager = LinearLayoutManager(
            activity<BaseActivity>(),
            RecyclerView.HORIZONTAL,
            false
        )

        val recycler = requireView()
            .findViewById<RecyclerView>(R.id.meditationsRecycler)
            .apply {
                this.layoutManager = this@MeditationListFragment.layoutManager
                adapter = this@MeditationListFragment.adapter
            }

        // Makes scrolling come to rest on one item at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(recycler)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reporting only when scrolling goes idle gives one page view per settled swipe
                // instead of one per scroll frame. The position may be -1 if no item is fully
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                    viewModel.postPageView(firstVisible)
                }
            }
        })
    }

    internal val onboardingHandler by lazy {
        // Created on first use from the calling thread's looper, so first access from a thread
        // without a looper throws.
        val looper = Looper.myLooper() ?: throw IllegalStateException("Couldn't get looper")
        Handler(looper)
    }

    companion object {
        private const val STATE_RECYCLER = "recycler_state"
    }
}
