/*
 * Inflates its own layout into this LinearLayout and shows one quotation's text and number, both
 * sized by a shared pixel font size.
 */
package com.lanranix.meditations.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lanranix.meditations.R
import com.lanranix.meditations.data.model.Quotation

import kotlinx.android.synthetic.main.view_meditation.view.*

class MeditationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : LinearLayout(context, attrs, defStyleAttr) {

    var quote: Quotation? = null
        set(value) {
            field = value

            // A null quote is stored but leaves the previous text on screen.
            value?.run {
                meditationText.text = value.text
                meditationNumber.text = value.numberInBook.toString()
            }
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.view_meditation, this)
    }

    // The initializer skips the setter, so the views keep their layout's text size until fontSize
    // is assigned.
    var fontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_normal)
        set(value) {
            field = value
            // COMPLEX_UNIT_PX because the value is already in pixels.
            meditationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
            meditationNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }


}
