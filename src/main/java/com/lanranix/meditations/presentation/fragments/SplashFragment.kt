/*
 * Shows the splash screen until an activity-scoped view model reports data ready, then moves to
 * the meditation list. The observer is registered on dataReady before checkData is called.
 * Whatever value arrives, the handler only navigates, and an AtomicBoolean makes sure it navigates
 * just once per fragment instance. The navigation pops the splash destination off the back stack,
 * so Back does not return to it.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.viewmodels.SplashViewModel
import com.lanranix.meditations.presentation.viewmodels.SplashViewModelFactory
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class SplashFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SplashViewModelFactory

    /**
     * The view model is scoped to the activity, so it is shared with the activity and lasts beyond
     * this fragment's view.
     */
    private val viewModel: SplashViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Navigation has no one-shot guard of its own, so this flag blocks a second attempt if
     * dataReady fires again.
     */
    private val readyCalled = AtomicBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        (activity as BaseActivity).application
            .let { it as MeditationsApplication }
            .appComponent
            .inject(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The emitted value is ignored; any emission counts as ready.
        viewModel.dataReady.observe(viewLifecycleOwner) {
            onReady()
        }

        viewModel.checkData()
    }

    private fun onReady() {
        // compareAndSet lets only the first call get past this check.
        if (readyCalled.compareAndSet(false, true)) {
            // Navigation happens only while the fragment is attached to an activity.
            activity?.let {
                val nav = findNavController()
                // setPopUpTo with inclusive true also removes splashFragment from the back stack.
                nav.navigate(
                    R.id.action_splashFragment_to_meditationListFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.splashFragment, true)
                        .build()
                )
            }
        }
    }
}
