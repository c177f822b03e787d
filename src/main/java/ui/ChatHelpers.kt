/*
 * Draws the chat list's entries with Compose. A message bubble is aligned and coloured by its
 * role, plan and rejection cards wrap what StatusComposeLambda builds, and the risk card stacks
 * ComposeContent over a CardContent row. ThinkingBubble is the only one with its own state: a
 * remembered dot string that its LaunchedEffect hands to LoadingDots.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.butler.CardContent
import app.chat.ComposeContent
import app.chat.LoadingDots
import app.chat.Message
import app.chat.Plan
import app.chat.Rejected
import app.chat.RiskConfirm
import app.screen.StatusComposeLambda

/** The composables that draw the chat list's entries. */
object ChatHelpers {
    /** The user's messages on the right in the primary colour, the assistant's on the left. */
    @JvmStatic
    @Composable
    fun MessageBubble(message: Message) {
        // Only the exact role "user" counts as mine, so any other role is drawn on the left in the
        // assistant's colours.
        val mine = message.role == "user"
        Row(Modifier.fillMaxWidth(), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
            // The 300 dp cap makes long text wrap inside the bubble instead of spanning the row.
            Surface(
                modifier = Modifier.widthIn(max = 300.dp),
                shape = RoundedCornerShape(12.dp),
                color = if (mine) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
            ) {
                Text(
                    message.content,
                    modifier = Modifier.padding(12.dp),
                    color = if (mine) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun PlanHeader(plan: Plan) {
        Card(Modifier.fillMaxWidth()) { StatusComposeLambda(1, plan)() }
    }

    /** The warning with its cancel and confirm buttons, then the countdown label. */
    @JvmStatic
    @Composable
    fun ConfirmDialog(risk: RiskConfirm, onConfirm: () -> Unit, onReject: () -> Unit) {
        Card(
            Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
        ) {
            // ComposeContent takes onReject before onConfirm, the reverse of this function's
            // parameters, so the order here must follow ComposeContent's.
            ComposeContent(risk, onReject, onConfirm, 0)()
            // The Row's scope (this) is passed to the lambda CardContent returns, so its content
            // is laid out inside this padded row.
            Row(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp)) { CardContent(risk, 3)(this) }
        }
    }

    @JvmStatic
    @Composable
    fun RejectedCard(rejected: Rejected) {
        Card(Modifier.fillMaxWidth()) { StatusComposeLambda(2, rejected)() }
    }

    /** The waiting entry while a reply is awaited: dots that LoadingDots cycles, starting from initialDots dots. */
    @JvmStatic
    @Composable
    fun ThinkingBubble(initialDots: Int) {
        // remember keeps the string across recompositions, so initialDots only sets the start:
        // with 3 the first frame reads 思考中..., and a later initialDots is ignored.
        val dots = remember { mutableStateOf(".".repeat(initialDots)) }
        // Keyed on Unit, the effect starts once when the bubble enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) { LoadingDots(dots).invoke() }
        Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
            Text(
                "思考中" + dots.value,
                modifier = Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
