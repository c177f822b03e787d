/*
 * Persists a butler UID, storing it through the same saveButlerId call.
 */
package app.butler

import com.fusion.mobile.FusionApplication

class SaveButlerUidAction(
    private val butlerUid: String,
) {
    suspend fun run() {
        FusionApplication.instance.getDataStoreManager().saveButlerId(butlerUid)
    }
}
