/*
 * Loads the user's butlers into butlersState and saves the first one's id as the current butler.
 * When the list comes back empty, it falls back to the butler on the profile. Saves are launched
 * on scope as separate coroutines, so run returns without waiting for them. loadingState is
 * cleared on every exit, including failed responses and swallowed exceptions.
 */
package app.butler

import androidx.compose.runtime.MutableState
import app.model.Butler
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadButlersCoroutine(
    private val scope: CoroutineScope,
    private val butlersState: MutableState<List<Butler>>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            val butlersResponse = ApiClient.apiService.getButlers()
            // An unsuccessful response skips the profile fallback and leaves butlersState
            // unchanged.
            if (butlersResponse.isSuccessful) {
                val butlers = butlersResponse.body()?.butlers.orEmpty()
                if (butlers.isNotEmpty()) {
                    butlersState.value = butlers
                    val firstId = butlers.firstOrNull()?.id
                    if (firstId != null) {
                        scope.launch {
                            SaveButlerIdAction(firstId).run()
                        }
                    }
                } else {
                    // No butler list yet: fall back to the butler bound to the profile.
                    val profileResponse = ApiClient.apiService.getProfile()
                    if (profileResponse.isSuccessful) {
                        val butler = profileResponse.body()?.butler
                        if (butler != null) {
                            // The UID prefers butler_uid, then the id as text; for example a null
                            // butler_uid with id 42 gives "42", and with both null the blank
                            // string stops here.
                            val uid = butler.butler_uid ?: butler.id?.toString() ?: ""
                            if (uid.isNotBlank()) {
                                butlersState.value = listOf(
                                    Butler(
                                        id = uid,
                                        name = butler.name,
                                    ),
                                )
                                scope.launch {
                                    SaveButlerUidAction(uid).run()
                                }
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        } finally {
            loadingState.value = false
        }
    }
}
