/*
 * Shows one quotation in a MeditationView and titles the action bar with its book and number. Both
 * view models are scoped to the host activity, so the font size and the chosen quote are shared
 * with that activity's other screens. Injection runs in onCreateView, before onViewCreated first
 * reads the view model that needs the factory.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.view.MeditationView
import com.lanranix.meditations.presentation.viewmodels.MainViewModel
import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory
import com.lanranix.meditations.presentation.viewmodels.MeditationViewModel
import javax.inject.Inject

class MeditationDetailFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: MainViewModelFactory
    /**
     * The factory is read lazily on first access, so touching this property before inject runs
     * would throw on the lateinit field.
     */
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val meditationViewModel: MeditationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_meditaiton, container, false)
        ((activity as BaseActivity).application as MeditationsApplication).appComponent.inject(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as BaseActivity).setArrowForBackButton()

        // Observers bound to viewLifecycleOwner fire only while the view exists, which keeps the
        // view!! lookups below from failing.
        mainViewModel.fontSize.observe(viewLifecycleOwner) {
            useFontSize(it)
        }
        meditationViewModel.quote.observe(viewLifecycleOwner) {
            displayMeditation(it)
        }
    }

    private fun useFontSize(fontSize: Int) {
        view!!.findViewById<MeditationView>(R.id.meditationMeditationView)
            .fontSize = fontSize
    }

    private fun displayMeditation(meditation: Quotation) {
        (activity as BaseActivity).supportActionBar?.title =
            getString(
                R.string.fragment_meditation_detail_book_number,
                meditation.bookId, meditation.numberInBook
            )
        view!!.findViewById<MeditationView>(R.id.meditationMeditationView)
            .quote = meditation
    }

    /**
     * Runs the base handling first, then finishes the host activity unless the fragment is
     * detached.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        activity?.finish()
    }
}
