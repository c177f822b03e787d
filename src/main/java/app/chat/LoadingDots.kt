/*
 * Animates a loading indicator string until its coroutine is cancelled.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class LoadingDots(private val dots: MutableState<String>) {
    suspend fun invoke() {
        var count = 0
        while (true) {
            delay(500)
            // Count runs 1, 2, 3, 0, so the string grows to three dots and then resets to empty.
            count = (count + 1) % 4
            dots.value = ".".repeat(count)
        }
    }
}
