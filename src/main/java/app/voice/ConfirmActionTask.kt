/*
 * Sends the user's approval or refusal for one task to the server through ApiClient, discarding
 * any failure.
 */
package app.voice

import app.network.ApiClient

class ConfirmActionTask(
    private val taskUid: String,
    private val approved: Boolean
) {
    suspend fun run() {
        try {
            ApiClient.apiService.confirmAction(
                mapOf("task_uid" to taskUid, "approved" to approved)
            )
        } catch (e: Exception) {
            // Errors are ignored.
        }
    }
}
