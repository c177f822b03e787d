package app.auth

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dialog.DialogContentLambda
import com.fusion.mobile.device.DeviceController

// The dialogs and the titled row that ArgWrapper and ComposeWrapper draw; their buttons carry the
// labels of DialogContentLambda.

/** The privacy dialog (ArgWrapper kind 0): 我知道了 closes it, 查看完整政策 opens the full policy. */
@Composable
fun PrivacyDialog(onDismiss: () -> Unit, onViewPolicy: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("隐私政策") },
        text = { Text("我们仅在提供服务所需的范围内收集和使用你的数据。") },
        confirmButton = { TextButton(onClick = onDismiss, content = DialogContentLambda.gotItButton) },
        dismissButton = { TextButton(onClick = onViewPolicy, content = DialogContentLambda.viewPolicyButton) }
    )
}

/** The logout confirmation (ArgWrapper kind 1): 取消 closes it, 确定 logs out. */
@Composable
fun LogoutConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("退出登录") },
        text = { Text("确定要退出登录吗？") },
        confirmButton = { TextButton(onClick = onConfirm, content = DialogContentLambda.confirmButton) },
        dismissButton = { TextButton(onClick = onDismiss, content = DialogContentLambda.cancelButton) }
    )
}

/**
 * The Shizuku dialog (ComposeWrapper kind 0): open Shizuku (only once it is installed) or download
 * it, or close; its text guides through developer options and wireless debugging, which Shizuku
 * needs to start.
 */
@Composable
fun ShizukuDialog(onOpen: () -> Unit, onDownload: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Shizuku \u9ad8\u7ea7\u63a7\u5236") },
        text = {
            Column {
                Text("1. 开启开发者选项（在关于手机中连续点按版本号）")
                TextButton(
                    onClick = { context.startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)) },
                    content = DialogContentLambda.enableDeveloperOptionsButton
                )
                Text("2. 在开发者选项中开启无线调试")
                TextButton(
                    onClick = { context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)) },
                    content = DialogContentLambda.enableWirelessDebuggingButton
                )
                Text("3. 在 Shizuku 中启动服务并授权本应用")
            }
        },
        confirmButton = {
            Row {
                TextButton(
                    onClick = onOpen,
                    enabled = DeviceController.isShizukuInstalled(context),
                    content = DialogContentLambda.openShizukuButton
                )
                TextButton(onClick = onDownload, content = DialogContentLambda.downloadShizukuButton)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DialogContentLambda.closeButton) }
    )
}

/** A row with a leading icon, a title and a subtitle (ComposeWrapper's other kinds). */
@Composable
fun TitledRow(title: String, subtitle: String, icon: ImageVector) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
