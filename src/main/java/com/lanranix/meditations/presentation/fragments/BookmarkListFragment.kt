/*
 * Shows the user's bookmarked quotations in a list and opens the detail screen for a tapped one.
 * Once the view exists, the fragment injects its dependencies, builds the adapter with a click
 * handler that hands the quotation to the activity-scoped MeditationViewModel before navigating,
 * and collects the bookmarks flow. Each emitted list either fills the adapter or, when empty,
 * hides the list and shows the empty-state text.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.adapters.BookmarkListAdapter
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.viewmodels.BookmarksViewModel
import com.lanranix.meditations.presentation.viewmodels.BookmarksViewModelFactory
import com.lanranix.meditations.presentation.viewmodels.MeditationViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BookmarkListFragment : BaseFragment() {

    /**
     * Set by the inject call in onViewCreated; the lazy viewModel below reads it on first access,
     * so nothing may touch viewModel before injection.
     */
    @Inject
    lateinit var viewModelFactory: BookmarksViewModelFactory

    private lateinit var adapter: BookmarkListAdapter

    private val viewModel: BookmarksViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so the detail screen reached by navigation sees the same instance
     * and the quote posted here.
     */
    private val meditationViewModel: MeditationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // inflate layout
        return inflater.inflate(R.layout.fragment_bookmarks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ((activity as BaseActivity).application as MeditationsApplication).appComponent.inject(this)

        adapter = BookmarkListAdapter(requireContext()) {
            meditationViewModel.quote.postValue(it)
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_bookBookmarksFragment_to_meditationDetailFragment)
        }
        view.findViewById<RecyclerView>(R.id.bookmarksRecycler).apply {
            layoutManager = LinearLayoutManager(activity)
        }.adapter = adapter

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // displayBookmarks is not run against a missing view.
        viewModel.bookmarks
            .onEach { displayBookmarks(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun displayBookmarks(bookmarks: List<Quotation>) {
        // On an empty list the adapter keeps its previous items; only visibility changes.
        if (bookmarks.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.bookmarksRecycler).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.bookmarksEmpty).visibility = View.VISIBLE
        } else {
            adapter.swapObjects(bookmarks)
            view!!.findViewById<RecyclerView>(R.id.bookmarksRecycler).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.bookmarksEmpty).visibility = View.GONE
        }
    }
}
