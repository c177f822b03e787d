/*
 * Holds ready-made composable content lambdas: single-text labels with a RowScope receiver, which
 * is the content shape Material buttons take, and one ColumnScope block that lays out a
 * privacy-policy row for a card. Each lambda is a property of a singleton object, so callers pass
 * the same instance on every composition instead of building a new lambda each time. None of them
 * holds state or handles clicks; the enclosing button or card supplies the action.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable content for dialog buttons and the privacy policy card.
 */
object DialogContentLambda {

    val gotItButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "我知道了")
    }

    val viewPolicyButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "查看完整政策")
    }

    val cancelButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "取消")
    }

    /**
     * Unlike the other labels, which inherit the button's content color, this one reads the
     * theme's error color at composition time.
     */
    val confirmButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "确定", color = MaterialTheme.colorScheme.error)
    }

    val openShizukuButton: @Composable (RowScope.() -> Unit) = { Text(text = "打开 Shizuku") }

    val downloadShizukuButton: @Composable (RowScope.() -> Unit) = { Text(text = "下载 Shizuku") }

    val enableDeveloperOptionsButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "去开启开发者选项")
    }

    val enableWirelessDebuggingButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "去开启无线调试")
    }

    val closeButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "关闭")
    }

    val logoutButton: @Composable (RowScope.() -> Unit) = {
        Text(text = "退出登录")
    }

    /**
     * Although the receiver is ColumnScope to fit a card's content slot, the body is a single
     * full-width Row with 16dp padding on every side.
     */
    val privacyCardContent: @Composable (ColumnScope.() -> Unit) = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it and the two texts carry the meaning.
            Icon(
                imageVector = Icons.Default.PrivacyTip,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(12.dp))

            // Weight 1f makes the column take all width left after the fixed 24dp icon and 12dp
            // spacer, which keeps the trailing arrow at the end and makes long text wrap instead
            // of pushing it out.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "隐私政策",
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = "了解数据收集与使用",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // The auto-mirrored arrow flips to point left in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
