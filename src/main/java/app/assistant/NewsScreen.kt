package app.assistant

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.model.NewsItem
import app.navigation.NavRouteAction

/** The news and tab titles of the news screen, read by its tab pages. */
class NewsTabs(val items: List<NewsItem>, val titles: List<String>)

val LocalNewsTabs = staticCompositionLocalOf { NewsTabs(emptyList(), emptyList()) }

/**
 * Route "news": a back button over the tabbed page of TopBarLambda variant 1. The first tab lists
 * every item, each further tab the items of one category, in the order the categories appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsScreen(navController: NavController) {
    val news = remember { mutableStateOf<List<NewsItem>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val selectedTab = remember { mutableIntStateOf(0) }
    val onBack = remember(navController) { NavRouteAction(navController, 25) }
    LaunchedEffect(Unit) { loadNews(news, loading) }
    val titles = listOf("全部") + news.value.mapNotNull { it.category }.distinct()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("实时热点") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        CompositionLocalProvider(LocalNewsTabs provides NewsTabs(news.value, titles)) {
            TopBarLambda(1, selectedTab, titles)(padding)
        }
    }
}

/** Tab page [index] of the news screen: every item on the first, one category's items after. */
@Composable
fun NewsTabList(index: Int) {
    val tabs = LocalNewsTabs.current
    val context = LocalContext.current
    val shown = if (index == 0) tabs.items else tabs.items.filter { it.category == tabs.titles.getOrNull(index) }
    val renderer = ItemRenderer(shown, context, 1)
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        items(shown.size) { i -> renderer(this, i) }
    }
}
