/*
 * Shows books in a RecyclerView. Each row displays a book's number and name, and tapping a row
 * hands that Book to the listener given at construction. BaseAdapter holds the list, and supplies
 * the row count and the lookup by position after swapObjects is called.
 */
package com.lanranix.meditations.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanranix.meditations.R
import com.lanranix.meditations.data.model.Book
import com.lanranix.meditations.presentation.base.BaseAdapter

import kotlinx.android.synthetic.main.adapter_book_list.view.*

class BookListAdapter(
    private val context: Context,
    private val listener: (Book) -> Unit
) : BaseAdapter<Book, BookListAdapter.ViewHolder>() {

    private var selected = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_book_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = get(position)
        holder.itemView.apply {
            bookListNumeral.text = book.number.toString()
            bookListTitle.text = book.name
            // The click listener captures the book bound here, so a recycled row reports the book
            // from its most recent bind.
            setOnClickListener { listener.invoke(book) }
        }
    }

    fun setSelectedItem(position: Int) {
        selected = position
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
