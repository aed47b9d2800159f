/*
 * Shows the books in a grid that follows the view model's book flow. onViewCreated builds the
 * recycler and its adapter, then injects the factory from the application component. After that it
 * collects books into the adapter while the view lives. Picking a book hands it to the view model
 * and then navigates to the meditation list.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.presentation.adapters.BookListAdapter
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.viewmodels.BookListViewModel
import com.lanranix.meditations.presentation.viewmodels.BookListViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BookListFragment : BaseFragment() {

    private lateinit var adapter: BookListAdapter
    @Inject
    lateinit var viewModelFactory: BookListViewModelFactory
    /**
     * Lazy, so the factory is read on first access; that access must come after inject, or reading
     * the lateinit field throws.
     */
    private val viewModel: BookListViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_books, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupRecycler()

        ((activity as BaseActivity).application as MeditationsApplication)
            .appComponent.inject(this)

        // Runs after setupRecycler, so adapter is already set. The collection is tied to the view
        // lifecycle and stops when the view is destroyed.
        viewModel.books.onEach {
            adapter.swapObjects(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupRecycler() {
        // The column count comes from a resource, so it can differ by device configuration.
        val columnCount =
            resources.getInteger(R.integer.columns_grid_layout_two_three)

        requireView().findViewById<RecyclerView>(R.id.booksRecycler).run {

            layoutManager =
                GridLayoutManager(activity, columnCount)

            adapter = BookListAdapter(requireContext()) { book ->
                viewModel.selectBook(book)
                // The action starts from bookBookmarksFragment because this list is a page of that
                // fragment. The controller is found through the parent host.
                findNavController().navigate(R.id.action_bookBookmarksFragment_to_meditationListFragment)
            }.also {
                // Qualified because inside run, adapter refers to the RecyclerView's own adapter.
                this@BookListFragment.adapter = it
            }

        }
    }
}
