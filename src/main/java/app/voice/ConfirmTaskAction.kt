package app.voice

import app.network.ApiClient

/** Confirm a task action through the API service. */
suspend fun confirmTaskAction(
    taskUid: String,
    approved: Boolean,
) {
    // Every exception is swallowed, so callers never learn whether confirmation succeeded.
    try {
        ApiClient.apiService.confirmAction(
            mapOf("task_uid" to taskUid, "approved" to approved)
        )
    } catch (_: Exception) {
        // confirm 失败不影响继续
    }
}
