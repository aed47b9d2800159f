/*
 * Common base for fragments. It provides a coroutine scope that is cancelled in onDestroy,
 * snackbar helpers for messages and errors, typed access to the host activity and the dependency
 * component, and custom handling of the fade_in enter animation. The scope's job is created
 * lazily, on the first use of fragmentScope or in onDestroy. baseActivity and viewComponent both
 * cast the host, so the host must be a BaseActivity.
 */
package com.lanranix.meditations.presentation.base

import android.app.Activity
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.di.component.AppComponent
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class BaseFragment : Fragment() {

    /**
     * There is one job per fragment instance, and a cancelled job stays cancelled, so coroutines
     * launched in fragmentScope after onDestroy are cancelled at once.
     */
    private val job: CompletableJob by lazy { Job() }
    /**
     * Fragment scope for Coroutines
     */
    val fragmentScope by lazy { CoroutineScope(job) }

    override fun onDestroy() {
        super.onDestroy()
        // Ends what was launched in fragmentScope, so nothing outlives the fragment.
        job.cancel()
    }

    /**
     * Convenience function for getting the BaseActivity
     */
    val baseActivity: BaseActivity
        get() = (activity as BaseActivity)

    /**
     * Convenience function for getting the host activity as [T]
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> activity(): T = requireActivity() as T

    /**
     * Show an error, success, notice Snack bar
     */
    fun showSnackbar(@StringRes stringRes: Int) {
        // Does nothing when the fragment has no view, as before onCreateView or after
        // onDestroyView.
        view?.let { Snackbar.make(it, stringRes, Snackbar.LENGTH_SHORT).show() }
    }

    fun showSnackbar(text: String) {
        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show() }
    }

    open fun onError(e: Throwable) {
        // A throwable with a null message still produces a snackbar, showing the fixed fallback
        // text.
        showSnackbar(e.message ?: "An error occurred")
        e.printStackTrace()
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        val animation: Animation?
        when (nextAnim) {
            // Only fade_in is handled here. Any other value returns null, which leaves the
            // FragmentManager to load the transition itself.
            R.anim.fade_in -> {
                animation = AnimationUtils.loadAnimation(context, nextAnim)

                // Set Z position high in order
                // to draw the fragment on top.
                var startZ = 0.0f
                // startZ is shared between the two callbacks. It holds the view's translationZ
                // from before the animation, and that value is restored 100 ms after the animation
                // ends.
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        view?.apply {
                            startZ = ViewCompat.getTranslationZ(this)
                            ViewCompat.setTranslationZ(this, 1.0f)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        view?.apply {
                            postDelayed({
                                ViewCompat.setTranslationZ(this, startZ)
                            }, 100)
                        }
                    }
                })

            }
            else -> {
                animation = null
            }
        }
        return animation
    }

    val viewComponent: AppComponent
        get() = (baseActivity.application as MeditationsApplication).appComponent
}
