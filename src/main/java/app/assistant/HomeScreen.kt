/*
 * Shows the home route: a top bar from ComposeScreenLambda variant 1 with two NavRouteActions,
 * over BodyContent, which is fed the news list and the loading flag. loadNews fills both states
 * once on entry and again on each refresh.
 */
package app.assistant

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.model.NewsItem
import app.navigation.NavRouteAction
import app.screen.ComposeScreenLambda
import kotlinx.coroutines.launch

/** Route "home": the top bar's news and butlers buttons over the news feed. */
@Composable
fun HomeScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val news = remember { mutableStateOf<List<NewsItem>>(emptyList()) }
    // The banner item shows while the news load runs.
    val loading = remember { mutableStateOf(false) }
    // Each call launches a new loadNews in the screen's scope and returns Unit. It is remembered
    // by scope, so recompositions keep the same lambda.
    val onRefresh = remember(scope) { { scope.launch { loadNews(news, loading) }; Unit } }
    LaunchedEffect(Unit) { loadNews(news, loading) }
    Scaffold(
        topBar = {
            ComposeScreenLambda(1, NavRouteAction(navController, 23), NavRouteAction(navController, 24))()
        }
    ) { padding ->
        BodyContent(onRefresh, context, loading, news, 0)(padding)
    }
}
