/*
 * Main screen state for the favorite book: its quotations paired with the saved last page, the
 * font size, a rating-prompt flag and the outcome of favorite changes. The favorite book flow
 * feeds the quotation flow. Creating the view model starts font size collection in viewModelScope
 * and bumps the open count. User actions write back through the preference, quotation and tracking
 * services.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanranix.meditations.data.model.LastPage
import com.lanranix.meditations.data.model.Preference
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.client.TrackingService
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService
import com.lanranix.meditations.domain.business.EVENT_VIEWED_NAG
import com.lanranix.meditations.domain.business.NAG_OPEN_COUNT
import com.lanranix.meditations.domain.business.TAPPED_RATE_APP
import com.lanranix.meditations.presentation.util.background
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class MainViewModel(
    bookService: BookService,
    internal val quotationService: QuotationService,
    internal val preferenceService: PreferenceService,
    private val trackingService: TrackingService
) : ViewModel() {

    val favoriteAction = MutableLiveData<FavoriteAction>()

    val selectedBook = bookService.getFavorite().filterNotNull()

    val fontSize = MutableLiveData<Int>()

    val shouldNag = MutableLiveData<Boolean>()

    /**
     * flatMapLatest drops the previous book's listing when a new favorite arrives. Each emitted
     * list reads the last-page preference again, defaulting to 0 when unset, so a stored "12"
     * yields (quotes, 12).
     */
    val quotationsForSelectedBook = selectedBook
        .flatMapLatest { quotationService.listQuotationsForBook(it.id) }
        .map {
            it to (preferenceService.getPreference(Preference.PREFERENCE_LAST_PAGE)?.value?.toInt() ?: 0)
        }

    init {
        preferenceService.getPreferenceFlow(Preference.PREFERENCE_FONT_SIZE)
            .onEach {
                fontSize.postValue(it.value.toInt())
            }
            .launchIn(viewModelScope)

        // Each start of the app counts once; the start that reaches NAG_OPEN_COUNT asks for a rating.
        preferenceService.getPreferenceLong(Preference.PREFERENCE_OPEN_COUNT).subscribe { count ->
            preferenceService.setPreferenceLong(Preference.PREFERENCE_OPEN_COUNT, count + 1)
            shouldNag.postValue(count + 1 == NAG_OPEN_COUNT)
        }
    }

    fun postPageView(page: Int) {
        // This writes the LastPage preference that quotationsForSelectedBook reads as the starting
        // page.
        viewModelScope.launch { preferenceService.setPreference(LastPage(page.toLong())) }
    }

    fun addFavorite(quote: Quotation) {
        // The quote is saved exactly as given, so the caller sets its favorite state.
        // AddedFavorite is posted only after the background update returns.
        viewModelScope.launch {
            background { quotationService.updateQuote(quote) }
            favoriteAction.postValue(AddedFavorite)
        }
    }

    fun removeFavorite(quote: Quotation) {
        // This is the same save as addFavorite; only the posted action differs.
        viewModelScope.launch {
            background { quotationService.updateQuote(quote) }
            favoriteAction.postValue(RemovedFavorite)
        }
    }

    fun trackMarketLinkClicked(clicked: Boolean) {
        // The choice is sent as the text "true" or "false" under TAPPED_RATE_APP.
        trackingService.trackEvent(
            EVENT_VIEWED_NAG,
            mapOf(TAPPED_RATE_APP to clicked.toString())
        )
    }

    /**
     * This writes PREFERENCE_LAST_VIEWED, a separate key from the LastPage value that postPageView
     * stores.
     */
    fun setLastViewed(page: Int) {
        preferenceService.setPreferenceInt(
            Preference.PREFERENCE_LAST_VIEWED,
            page
        )
    }
}
