/*
 * Wraps ComposeScreen in a full-size Surface padded by the insets a scaffold passes in. It
 * forwards the navigation controller and the loading and error values fixed at construction.
 */
package app.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

class PaddedContentLambda(
    private val navController: NavController,
    private val isLoading: Boolean,
    private val error: String?
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding is applied after fillMaxSize, so the content fills the space but stays clear of
        // the scaffold's bars.
        Surface(
            modifier = Modifier.fillMaxSize().padding(innerPadding),

            ) {
            ComposeScreen(
                navController = navController,
                isLoading = isLoading,
                error = error
            )
        }
    }
}
