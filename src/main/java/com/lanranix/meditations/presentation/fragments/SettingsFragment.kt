/*
 * Runs the settings screen. It sets the back arrow and title, fills in the version label, and
 * turns each of three text-size taps into a pixel size sent to the view model. Injection in
 * onCreateView has to come before onViewCreated, because the lazy view model delegate reads the
 * injected factory. After a size is set, the view model's preferenceUpdated flow is collected for
 * as long as the view lives. A non-null value shows a snackbar and is then set back to null.
 */
package com.lanranix.meditations.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.presentation.base.BaseActivity
import com.lanranix.meditations.presentation.base.BaseFragment
import com.lanranix.meditations.presentation.viewmodels.SettingsViewModel
import com.lanranix.meditations.presentation.viewmodels.SettingsViewModelFactory
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsFragment : BaseFragment() {

    /**
     * These codes only select a dimension resource in setTextSize and are never stored.
     */
    private companion object {
        const val TEXT_SIZE_NORMAL = 0
        const val TEXT_SIZE_LARGE = 1
        const val TEXT_SIZE_HUGE = 2
    }

    @Inject
    lateinit var factory: SettingsViewModelFactory
    /**
     * The delegate is created lazily, and its first use is in onViewCreated. If it were read
     * before inject ran, the lateinit factory would still be unset and would throw.
     */
    private val viewmodel: SettingsViewModel by viewModels {
        factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false, because the fragment manager adds it to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        (activity as BaseActivity).application
            .let { it as MeditationsApplication }
            .appComponent
            .inject(this)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as BaseActivity).setArrowForBackButton()
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.menu_title_settings)

        // The format arguments are the fixed version text and the prod label string.
        requireView().findViewById<TextView>(R.id.settingsTextVersion).apply {
            text = getString(
                R.string.fragment_settings_version,
                "1.7.0",
                getString(R.string.fragment_settings_prod)
            )
        }

        setupClickListeners()

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again in the next onViewCreated.
        viewmodel.preferenceUpdated.onEach {
            // Null marks the event as already handled. Setting it back to null after the snackbar
            // keeps the same update from showing again when the flow is collected later.
            if (it != null) {
                onPreferenceUpdated()
                viewmodel.preferenceUpdated.value = null
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun onPreferenceUpdated() {
        // When the fragment has no view, no snackbar is shown.
        view?.let {
            Snackbar.make(
                it,
                R.string.fragment_settings_update_success,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private fun setupClickListeners() {

        // requireView throws if there is no view, so this must run from onViewCreated or later.
        with(requireView()) {
            findViewById<TextView>(R.id.settingsTextNormal)
                .setOnClickListener { setTextSize(TEXT_SIZE_NORMAL) }

            findViewById<TextView>(R.id.settingsTextLarge)
                .setOnClickListener { setTextSize(TEXT_SIZE_LARGE) }

            findViewById<TextView>(R.id.settingsTextHuge)
                .setOnClickListener { setTextSize(TEXT_SIZE_HUGE) }
        }

    }

    /**
     * For example, TEXT_SIZE_LARGE maps to R.dimen.text_size_large, which getDimensionPixelOffset
     * turns into whole pixels with the fraction cut off. Any code other than the three constants
     * throws.
     */
    private fun setTextSize(size: Int) {
        when (size) {
            TEXT_SIZE_NORMAL -> R.dimen.text_size_normal
            TEXT_SIZE_LARGE -> R.dimen.text_size_large
            TEXT_SIZE_HUGE -> R.dimen.text_size_huge
            else -> throw IllegalStateException()
        }.let {
            viewmodel.setFontSize(resources.getDimensionPixelOffset(it))
        }
    }

}
