/*
 * Holds one Quotation in a MutableLiveData that can be set and observed, and it starts with no
 * value.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanranix.meditations.data.model.Quotation

class MeditationViewModel : ViewModel() {
    val quote = MutableLiveData<Quotation>()
}
