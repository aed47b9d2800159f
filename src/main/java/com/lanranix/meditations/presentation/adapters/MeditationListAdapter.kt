/*
 * Binds quotations to rows that show the text at an adjustable font size, along with a bookmark
 * toggle and a share button. A bookmark tap redraws only that row's icon and passes the listener a
 * copy of the quotation with isFavorite inverted. The adapter does not write that state back into
 * its items. Sharing builds a plain-text send intent and opens a chooser. The font size is read
 * from a dimension at construction and changed through setFontSize, and the new value reaches a
 * row only when that row is bound again.
 */
package com.lanranix.meditations.presentation.adapters

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanranix.meditations.R
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.base.BaseAdapter

import kotlinx.android.synthetic.main.adapter_meditation_list.view.*

class MeditationListAdapter(
    private val context: Context,
    private val listener: (Quotation) -> Unit
) : BaseAdapter<Quotation, MeditationListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_meditation_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quote = get(position)

        holder.itemView.apply {

            // Every bind reassigns the size, so each row picks up the latest value from
            // setFontSize the next time it is bound.
            meditationListMeditation.fontSize = fontSize
            meditationListMeditation.quote = quote

            // The icon is set on every bind because a recycled row would otherwise keep the
            // drawable from the quotation it showed before.
            meditationListBookmarkButton.setImageDrawable(getButtonDrawable(quote.isFavorite))
            meditationListShareButton.setImageResource(R.drawable.ic_share_24px)

            meditationListBookmarkButton.setOnClickListener {
                // The icon and the listener get a copy with isFavorite flipped. The bound quote is
                // left unchanged, so the row's state follows whatever items are swapped in later.
                val toggled = quote.copy(isFavorite = !quote.isFavorite)
                setBookmarkButton(holder, toggled)
                listener.invoke(toggled)
            }

            meditationListShareButton.setOnClickListener {
                // An ACTION_SEND intent of type text/plain is offered to apps that accept shared
                // text, and the chooser lets the user pick the target each time.
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, quote.text)

                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.action_send_to))
                )
            }
        }
    }

    // Starts at the text_size_normal dimension, converted to whole pixels.
    private var fontSize: Int = context.resources.getDimensionPixelSize(R.dimen.text_size_normal)

    fun setFontSize(size: Int) {
        fontSize = size
    }

    private fun getButtonDrawable(enabled: Boolean): Drawable {
        return if (enabled) {
            ContextCompat.getDrawable(context, R.drawable.ic_bookmark_24px)!!
        } else if (!enabled) {
            ContextCompat.getDrawable(context, R.drawable.ic_bookmark_border_24px)!!
        } else {
            throw IllegalStateException()
        }
    }

    private fun setBookmarkButton(holder: MeditationListAdapter.ViewHolder, quote: Quotation) {
        holder.itemView.apply {
            meditationListBookmarkButton.setImageDrawable(getButtonDrawable(quote.isFavorite))
        }
    }
}
