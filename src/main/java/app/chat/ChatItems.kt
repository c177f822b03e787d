package app.chat

/** One entry of a chat or voice conversation. */
sealed class ChatItem

data class Message(val role: String, val content: String) : ChatItem()

/** One step of a plan; idx is the step number that step events name. */
data class StepState(
    val idx: Int,
    val tool: String,
    val description: String,
    val status: String,
    val result: String? = null
) {
    fun copyWithStatus(status: String, result: String?) = copy(status = status, result = result)
}

data class Plan(val intent: String, val steps: List<StepState>) : ChatItem() {
    fun withSteps(steps: List<StepState>) = copy(steps = steps)
}

/** A risky step waiting for the user's answer; riskId is the task uid that the answer confirms. */
data class RiskConfirm(val countdown: Int, val reason: String, val level: String, val riskId: String) : ChatItem()

data class Rejected(val reason: String) : ChatItem()

/** The waiting entry (ChatHelpers.ThinkingBubble) drawn as the list's last entry while a reply is awaited. */
object ThinkingItem : ChatItem()
