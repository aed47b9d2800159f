/*
 * Delays the start of the fragment's showcase sequence, posted through its onboardingHandler, and
 * schedules nothing when onboardingStarted is already true.
 */
package com.lanranix.meditations.presentation.meditationList

import com.lanranix.meditations.R
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.fragments.MeditationListFragment

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence

/**
 * Milliseconds, so postDelayed starts the sequence 1.5 seconds later.
 */
private const val START_DELAY = 1500L

fun MeditationListFragment.showOnboarding() {
    if (!onboardingStarted) {

        onboardingHandler.postDelayed({
            MaterialShowcaseSequence(activity as BaseActivity, getString(R.string.fragment_meditation_list_onboarding_main_id))
                .start()
        }, START_DELAY)
    }
}
