package app.butler

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Composable pieces of OnboardingStepsContent that hold no state, built once. */
object OnboardingSingletons {
    /** The description field's placeholder. */
    val descriptionPlaceholder: @Composable () -> Unit = { Text("描述你希望管家具备的特点") }
}
