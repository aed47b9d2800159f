/*
 * Shows books and bookmarks as two swipeable tabs. onViewCreated attaches a pager adapter built on
 * the child fragment manager and links the tab strip to the pager, which takes its tab labels from
 * getPageTitle. It then adjusts the host's back button and sets the toolbar title. Both casts
 * require the host activity to be a BaseActivity.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanranix.meditations.R
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.google.android.material.tabs.TabLayout

class BookBookmarksFragment : BaseFragment() {

    companion object {
        private const val POSITION_BOOKS = 0
        private const val POSITION_BOOKMARKS = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_books_bookmark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.bookmarksViewPager).run {
            // The child manager ties the page fragments to this fragment, so they are removed
            // along with it.
            adapter = Adapter(childFragmentManager)
            requireView().findViewById<TabLayout>(R.id.bookmarksTabLayout).setupWithViewPager(this)
        }

        (activity as BaseActivity).setXForBackButton()

        (activity as BaseActivity).supportActionBar?.setTitle(R.string.menu_title_books)
    }


    /**
     * Inner, so getPageTitle can call the fragment's getString. The count of 2 must match the two
     * position constants, and any other position throws IllegalArgumentException.
     */
    inner class Adapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Builds a fresh page on each call. The state adapter asks for one only when a position
         * has no live fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                POSITION_BOOKS -> BookListFragment()
                POSITION_BOOKMARKS -> BookmarkListFragment()
                else -> throw IllegalArgumentException()
            }
        }


        override fun getPageTitle(position: Int) =
            when (position) {
                POSITION_BOOKS -> getString(R.string.fragment_books_bookmarks_title_books)
                POSITION_BOOKMARKS -> getString(R.string.fragment_books_bookmarks_title_bookmarks)
                else -> throw IllegalArgumentException()
            }

        override fun getCount() = 2
    }

}
