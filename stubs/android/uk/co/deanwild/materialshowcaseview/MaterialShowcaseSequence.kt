// Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence, which no registry here
// serves: it draws no tour, and only keeps the ids of the sequences started in this process.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity

class MaterialShowcaseSequence(private val activity: Activity, private val showcaseId: String) {

    fun start() {
        started += showcaseId
    }

    companion object {
        val started = mutableListOf<String>()
    }
}
