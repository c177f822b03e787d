package app.profile

import androidx.compose.runtime.MutableState

/** A text field's onValueChange: writes each edit to the state; kind names the field it serves. */
class StateUpdater(private val state: MutableState<*>, private val kind: Int) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: String) {
        (state as MutableState<String>).value = value
    }
}
