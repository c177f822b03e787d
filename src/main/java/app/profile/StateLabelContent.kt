package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.auth.CreateButlerButtonContent
import app.auth.GenerateButtonContent
import app.auth.LoginButtonContent
import app.auth.PersonalityButtonContent
import app.auth.ProfessionButtonContent
import app.auth.RegisterButtonContent
import app.auth.ResetEmailButtonContent

/**
 * A button's label drawn from one state; kind picks the label in the order of app.auth's button
 * contents: 0 login, 1 reset email, 2 register, 3 career, 4 personality, 5 create butler, else
 * generate.
 */
class StateLabelContent(private val state: MutableState<*>, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            when (kind) {
                0 -> LoginButtonContent(state as MutableState<Boolean>)
                1 -> ResetEmailButtonContent(state as MutableState<Boolean>)
                2 -> RegisterButtonContent(state as MutableState<Boolean>)
                3 -> ProfessionButtonContent(state as MutableState<String?>)
                4 -> PersonalityButtonContent(state as MutableState<String?>)
                5 -> CreateButlerButtonContent(state as MutableState<Boolean>)
                else -> GenerateButtonContent(state as MutableState<Boolean>)
            }
        }
    }
}
