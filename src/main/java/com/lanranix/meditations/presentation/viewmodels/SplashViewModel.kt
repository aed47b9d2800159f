/*
 * Seeds the local database on first start and reports when its data is available. checkData asks
 * the quotation service for a book count, and if any books exist it only reports ready. Otherwise,
 * inside one Room transaction, it stores starting preferences, inserts every entry of BOOKS and
 * turns each line of the out.tsv asset into a Quotation. In both branches dataReady receives true
 * once the work has finished.
 */
package com.lanranix.meditations.presentation.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction

import com.lanranix.meditations.R
import com.lanranix.meditations.data.content.MeditationsDatabase
import com.lanranix.meditations.data.model.FontSize
import com.lanranix.meditations.data.model.LastViewed
import com.lanranix.meditations.data.model.OpenCount
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService
import com.lanranix.meditations.domain.business.BOOKS
import com.lanranix.meditations.presentation.util.background

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.launch

class SplashViewModel(
    app: Application,
    private val quoteService: QuotationService,
    private val preferenceService: PreferenceService,
    private val bookService: BookService,
    private val database: MeditationsDatabase
) : AndroidViewModel(app) {

    /**
     * Only ever given true, through postValue, which may be called from any thread.
     */
    val dataReady = MutableLiveData<Boolean>()

    fun checkData() {
        viewModelScope.launch {
            background {
                // Any count above zero counts as seeded and skips all writes below.
                quoteService.countBooks() > 0
            }.let { hasData ->

                if (hasData) {
                    dataReady.postValue(true)
                } else {
                    background {
                        // One transaction, so a start cut short stores nothing and the next start
                        // finds no book and seeds again.
                        database.withTransaction {
                            // The starting font size is the normal text dimension converted to
                            // whole pixels for this device.
                            val normalSize = getApplication<Application>()
                                .resources
                                .getDimensionPixelSize(R.dimen.text_size_normal)
                            preferenceService.setPreference(FontSize(normalSize.toLong()))
                            preferenceService.setPreference(OpenCount(0L))
                            preferenceService.setPreference(LastViewed(0L))
                            // Books go in before any quotation that refers to them by bookId.
                            for (b in BOOKS.values) {
                                bookService.insertBook(b)
                            }

                            try {
                                val inputStream = getApplication<Application>().assets.open("out.tsv")
                                // Closing the reader closes the asset stream too, on success or a throw.
                                BufferedReader(InputStreamReader(inputStream)).use { inputStreamReader ->
                                    var id = 1L
                                    while (inputStreamReader.ready()) {
                                        val line = inputStreamReader.readLine()
                                        // Each line holds book name, number in book and text,
                                        // separated by tabs. "A\t3\tText" gives bookName "A",
                                        // number 3 and quote "Text". Fields after the third are
                                        // ignored. A line with fewer fields, or a non-numeric
                                        // second field, throws an exception that is not an
                                        // IOException and so escapes the catch below.
                                        val split = line.split("\t")
                                        val bookName = split[0]
                                        val number = split[1].toInt()
                                        val quote = split[2]

                                        // A book name with no entry in BOOKS makes the !! throw a
                                        // NullPointerException.
                                        val quotation = Quotation(
                                            id = id,
                                            bookId = BOOKS[bookName]!!.id,
                                            numberInBook = number,
                                            text = quote
                                        )

                                        quoteService.insertQuote(quotation)

                                        // The id grows by one per line, so the first line gets id
                                        // 1 and the third gets id 3.
                                        ++id
                                    }
                                }
                            } catch (e: IOException) {
                                // An IOException, such as a missing asset, is only printed. The
                                // transaction still completes, keeping the preferences, the books
                                // and any quotes already inserted.
                                e.printStackTrace()
                            }
                        }
                        // Posted after withTransaction returns, so observers hear of it only once
                        // the seed data is committed.
                        dataReady.postValue(true)
                    }
                }
            }
        }
    }
}
