/*
 * A single function object serves many input callbacks, with id choosing what invoke does. Ids 4
 * and 6 take the argument as a LazyListScope and emit one Text per element of the state's list.
 * Every other id, including ids not listed, writes the argument into the state as a String.
 */
package app.auth

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

/**
 * The casts are unchecked. A non-String argument on the string path, or a non-List state value on
 * the list path, throws ClassCastException when invoke runs.
 */
class AuthInputCallbacks(private val state: MutableState<*>, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (state as MutableState<String>).value = value as String
            1 -> (state as MutableState<String>).value = value as String
            2 -> (state as MutableState<String>).value = value as String
            3 -> (state as MutableState<String>).value = value as String
            4 -> {
                val scope = value as LazyListScope
                val entries = state.value as List<Any?>
                // Each element is shown through toString(), so a null element appears as the text
                // "null".
                scope.items(entries) { item -> Text(item.toString()) }
            }
            5 -> (state as MutableState<String>).value = value as String
            6 -> {
                val scope = value as LazyListScope
                val entries = state.value as List<Any?>
                scope.items(entries) { item -> Text(item.toString()) }
            }
            7 -> (state as MutableState<String>).value = value as String
            else -> (state as MutableState<String>).value = value as String
        }
    }
}
