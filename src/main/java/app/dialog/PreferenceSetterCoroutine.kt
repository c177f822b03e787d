package app.dialog

import androidx.datastore.preferences.core.edit
import com.fusion.mobile.FusionApplication
import app.settings.DataStores
import kotlinx.coroutines.CoroutineScope
import settings.PreferenceEdit

/**
 * 偏好设置写入协程
 */
class PreferenceSetterCoroutine(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {

    /**
     * 执行偏好设置写入
     *
     * 1. 获取数据存储管理器
     * 2. 通过 [PreferenceEdit] 更新偏好设置
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStoreManager = FusionApplication.dataStoreManager
        // The enabled flag goes through PreferenceEdit inside DataStore's edit. That call suspends
        // until the change is applied to the store returned by getDataStore.
        DataStores.getDataStore(dataStoreManager.app).edit(PreferenceEdit(enabled))
    }
}
