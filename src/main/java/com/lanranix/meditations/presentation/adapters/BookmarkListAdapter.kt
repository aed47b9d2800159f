/*
 * Lists bookmarked quotations. Each row shows the quotation text and a caption built from its book
 * and its position in that book, and tapping the row passes the Quotation to the listener.
 * BaseAdapter holds the list, and swapObjects replaces it.
 */
package com.lanranix.meditations.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanranix.meditations.R
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.base.BaseAdapter

import kotlinx.android.synthetic.main.adapter_bookmark.view.*

class BookmarkListAdapter(
    private val context: Context,
    private val listener: (Quotation) -> Unit
) : BaseAdapter<Quotation, BookmarkListAdapter.ViewHolder>() {

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_bookmark, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quote = get(position)

        holder.itemView.apply {
            bookmarkTitle.text = quote.text
            // The caption string resource is formatted with bookId and numberInBook as its two
            // arguments, in that order.
            bookmarkBook.text = context.getString(R.string.adapter_bookmark_list_book_number, quote.bookId, quote.numberInBook)
            setOnClickListener { listener.invoke(quote) }
        }
    }
}
