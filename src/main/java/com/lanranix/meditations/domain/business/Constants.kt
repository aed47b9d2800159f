/*
 * Shared strings for settings and analytics, the open count that triggers the rating prompt, and
 * the seed list of books.
 */
package com.lanranix.meditations.domain.business

import com.lanranix.meditations.data.model.Book

const val PLAY_STORE_PACKAGE = "com.lanranix.meditation"

/**
 * The start of the app, counted in OpenCount, at which the user is asked to rate it.
 */
const val NAG_OPEN_COUNT = 5L

/**
 * If these pass through clean as tracking keys or values, "Dark mode" arrives as "dark_mode" and
 * "Font size" as "font_size".
 */
const val FONT_SIZE = "Font size"
const val THEME = "Theme"
const val DARK_MODE = "Dark mode"
const val LIGHT_MODE = "Light mode"

/**
 * analytics variables
 */
const val ID_QUOTATION = "Quote ID"
/**
 * Through clean these parameter names would be sent as "book_id" and "quote_id".
 */
const val ID_BOOK = "Book ID"
const val ID = "ID"
const val TAPPED_RATE_APP = "Tapped rate app"

/**
 * data
 */
val BOOKS = hashMapOf(
    "BOOK ONE" to Book(1, 1, "Book One", true),
    "BOOK TWO" to Book(2, 2, "Book Two"),
    "BOOK THREE" to Book(3, 3, "Book Three"),
    "BOOK FOUR" to Book(4, 4, "Book Four"),
    "BOOK FIVE" to Book(5, 5, "Book Five"),
    "BOOK SIX" to Book(6, 6, "Book Six"),
    "BOOK SEVEN" to Book(7, 7, "Book Seven"),
    "BOOK EIGHT" to Book(8, 8, "Book Eight"),
    "BOOK NINE" to Book(9, 9, "Book Nine"),
    "BOOK TEN" to Book(10, 10, "Book Ten"),
    "BOOK ELEVEN" to Book(11, 11, "Book Eleven"),
    "BOOK TWELVE" to Book(12, 12, "Book Twelve")
)
