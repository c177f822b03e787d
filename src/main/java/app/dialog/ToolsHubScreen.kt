/*
 * Shows a two-column grid of fixed-height cards, one per entry of tools, and navigates to that
 * entry's route on tap. Each entry pairs a FeatureItem for the card body with a route string.
 * Adding a tool means adding one pair whose route is registered with the NavController, since
 * navigate throws IllegalArgumentException for an unknown route. The routes chat/active and
 * voice_continuous are the same strings the bottom bar uses.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.butler.CardContent
import app.items.FeatureItem

/** The app's tools, each cell opening the screen its title names. */
private val tools = listOf(
    FeatureItem(Icons.AutoMirrored.Filled.Chat, "智能对话", "与管家聊天") to "chat/active",
    FeatureItem(Icons.Filled.Mic, "语音控制", "用语音下达指令") to "voice_continuous",
    FeatureItem(Icons.Filled.SmartToy, "我的管家", "查看与创建管家") to "butlers",
    FeatureItem(Icons.Filled.PhoneAndroid, "我的设备", "设备与在线状态") to "devices",
    FeatureItem(Icons.AutoMirrored.Filled.Notes, "知识笔记", "对话中蒸馏的笔记") to "distill",
    FeatureItem(Icons.Filled.Newspaper, "实时资讯", "最新热点新闻") to "news",
    FeatureItem(Icons.Filled.Settings, "设置", "自动模式与设备信息") to "settings"
)

@Composable
fun ToolsHubScreen(navController: NavController) {
    // Passing the scaffold's padding to the grid keeps the cards below the back bar.
    Scaffold(topBar = { BackTopBar("工具箱", navController) }) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Destructures each Pair into its FeatureItem and route. With seven tools and two
            // columns, the last row holds one card, and the fixed 132dp height keeps every card
            // the same size whatever the description length.
            items(tools) { (item, route) ->
                Card(onClick = { navController.navigate(route) }, modifier = Modifier.height(132.dp)) {
                    // CardContent(item, 7) yields a lambda taking the card's ColumnScope; it is
                    // called at once with this, so the body lays out inside the card.
                    CardContent(item, 7)(this)
                }
            }
        }
    }
}
