package app.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import app.auth.VoiceRecordAction
import kotlinx.coroutines.CoroutineScope

/**
 * The save button's action: submits the form through VoiceRecordAction of the same kind (1 creates
 * the butler from the chosen career and personality). The states are handed on in that action's
 * order: the two choices, the message text, then the busy flag and the description.
 */
class SaveProfileAction(
    private val scope: CoroutineScope,
    private val career: MutableState<*>,
    private val personality: MutableState<*>,
    private val message: MutableState<*>,
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val busy: MutableState<*>,
    private val description: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        VoiceRecordAction(scope, career, personality, message, context, onSuccess, busy, description, kind).invoke()
    }
}
