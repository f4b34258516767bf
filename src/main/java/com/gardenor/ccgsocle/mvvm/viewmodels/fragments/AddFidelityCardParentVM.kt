/*
 * Holds the fields of a fidelity card form, which text watchers fill in, and keeps
 * validateButtonEnabled in step with the form's validity. Each watcher stores its field's text and
 * then recomputes the validity rules. Hiding the name or key field through nameVisibility or
 * keyVisibility drops that field's rule. Subclasses override onClickValidate to submit the form,
 * reporting through cardLiveData, errorLiveData and the button and loader visibilities.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.bratadex.model.interfaces.IUser
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.util.lifecycle.SingleLiveEvent

open class AddFidelityCardParentVM(application: Application) : BaseViewModel(application) {

    // Card data
    var cardNumber: String = ""
    var cardName: String = ""
    var cardPassword: String = ""

    // Visibility
    val validateButtonEnabled = ObservableBoolean(false)
    val validateButtonVisibility = ObservableInt(View.VISIBLE)
    val loaderVisibility = ObservableInt(View.GONE)
    val keyVisibility = ObservableInt(View.VISIBLE)
    val nameVisibility = ObservableInt(View.VISIBLE)

    // MutableLiveData
    val cardLiveData = MutableLiveData<IUser>()
    val errorLiveData = SingleLiveEvent<Throwable>()

    /**
     * Passes when the name is non-empty or when the name field is GONE.
     */
    private val isValidCardName: Boolean
        get() = cardName.length > 0 || nameVisibility.get() == View.GONE

    private val isValidCardNumber: Boolean
        get() = cardNumber.length > 0

    /**
     * Needs at least 6 characters unless the key field is GONE; for example "12345" fails and
     * "123456" passes.
     */
    private val isValidPassword: Boolean
        get() = cardPassword.length >= 6 || keyVisibility.get() == View.GONE

    private val isFormValid: Boolean
        get() = isValidCardName && isValidCardNumber && isValidPassword

    /**
     * An inner class, so every watcher reads and writes this view model's fields; subclasses only
     * choose which field saveText fills.
     */
    inner abstract class MyTextWatcher : TextWatcher {
        abstract fun saveText(text: String)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is stored as an empty string, which fails the rule for that field.
            val text = editable?.toString() ?: ""
            // The button flag is recomputed only after a text change, so a visibility change shows
            // on the button at the next edit.
            saveText(text)
            // The button follows the form state after every change.
            validateButtonEnabled.set(isFormValid)
        }
    }

    /**
     * Empty in this base class; subclasses supply the submit action.
     */
    open fun onClickValidate(view: View) {

    }

    /**
     * Each call returns a new watcher instance.
     */
    fun getCardNumberWatcher(): MyTextWatcher {
        return object : MyTextWatcher() {
            override fun saveText(text: String) {
                cardNumber = text
            }
        }
    }

    fun getCardNameWatcher(): MyTextWatcher {
        return object : MyTextWatcher() {
            override fun saveText(text: String) {
                cardName = text
            }
        }
    }

    fun getCardPasswordWatcher(): MyTextWatcher {
        return object : MyTextWatcher() {
            override fun saveText(text: String) {
                cardPassword = text
            }
        }
    }
}
