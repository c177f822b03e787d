package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.BottomNavItem
import app.navigation.BottomNavItems
import app.screen.ChatRouteNavigator
import app.screen.ComposeScreenLambda
import app.screen.StatusComposeLambda

/**
 * 卡片与底部导航栏内容的 Lambda 实现
 * 使用kind参数区分不同场景
 */
class ComposableCardLambda {
    /**
     * Kinds 0 and 1 draw one row: leading icon, a title and subtitle column, and a trailing icon.
     * Any other kind, including the 2 fixed by the second constructor, goes to BottomBarItems.
     */
    private val kind: Int
    private val payload: Any
    private val label: String?
    private val description: Any

    constructor(payload: ImageVector, label: String, description: String, kind: Int) {
        this.kind = kind; this.payload = payload; this.label = label; this.description = description
    }

    /**
     * This constructor always sets kind 2. label holds the current route and may be null. payload
     * holds the state, and description holds the navController.
     */
    constructor(label: String?, state: MutableState<String?>, navController: NavController) {
        this.kind = 2; this.label = label; this.payload = state; this.description = navController
    }

    /** scope is the ColumnScope of the card for kinds 0 and 1, the RowScope of the bar for kind 2. */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                Row(Modifier.fillMaxWidth().padding(16.dp), Arrangement.Start, Alignment.CenterVertically) {
                    Icon(payload as ImageVector, null, Modifier.size(24.dp), MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        // label is non-null for kinds 0 and 1 because the first constructor only takes
                        // a String. A null here would throw before anything is drawn.
                        Text(label!!, style = MaterialTheme.typography.bodyLarge)
                        // The first constructor always stores a String in description, so this cast
                        // holds for kinds 0 and 1.
                        val subtitle = description as String
                        // 副标题为空白时不显示
                        if (!subtitle.isBlank()) {
                            Text(
                                subtitle,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            1 -> {
                Row(Modifier.fillMaxWidth().padding(16.dp), Arrangement.Start, Alignment.CenterVertically) {
                    // Kind 1 differs from kind 0 in a few ways. It uses a 28 dp icon instead of 24 dp
                    // and passes an explicit fontWeight with a different title style. It always
                    // shows the subtitle, even when blank.
                    Icon(payload as ImageVector, null, Modifier.size(28.dp), MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            label!!,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            description as String,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            else -> {
                BottomBarItems(scope as RowScope)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun BottomBarItems(scope: RowScope) {
        for (item in BottomNavItems.items) {
            // 聊天类路由按前缀匹配选中状态
            val isChatItem = item.route.startsWith("chat/")
            val currentRoute = label
            // Every item whose route starts with "chat/" counts as selected for any current route
            // that also does. All other items need an exact match. A null current route never
            // selects a chat item.
            val selected = if (isChatItem) currentRoute != null && currentRoute.startsWith("chat/") else currentRoute == item.route
            val state = payload as MutableState<String?>
            val navController = description as NavController
            // The click handler is remembered across passes. A new ChatRouteNavigator is built
            // only when the item, state, route or navController changes.
            val onClick = remember(item, state, currentRoute, navController) {
                ChatRouteNavigator(item, currentRoute, navController, state)
            }
            scope.NavigationBarItem(
                selected, onClick,
                icon = { ComposeScreenLambda(0, currentRoute, item)() },
                label = { StatusComposeLambda(0, item)() }
            )
        }
    }
}
