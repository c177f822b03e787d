package app.assistant

import androidx.compose.runtime.MutableState
import app.model.NewsItem
import app.network.ApiClient
import java.io.IOException

/**
 * Loads the news into [news], with [loading] set while the request runs. An answer without items
 * empties the list; a failed request keeps what was listed.
 */
suspend fun loadNews(news: MutableState<List<NewsItem>>, loading: MutableState<Boolean>) {
    loading.value = true
    try {
        val response = ApiClient.apiService.getNews()
        if (response.isSuccessful) {
            news.value = response.body()?.items.orEmpty()
        }
    } catch (e: IOException) {
        // Network failure: nothing new to show.
    } finally {
        loading.value = false
    }
}
