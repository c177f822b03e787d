/*
 * Persists the given butler id via the application's data store manager.
 */
package app.butler

import com.fusion.mobile.FusionApplication

class SaveButlerIdAction(
    private val butlerId: String,
) {
    suspend fun run() {
        FusionApplication.instance.getDataStoreManager().saveButlerId(butlerId)
    }
}
