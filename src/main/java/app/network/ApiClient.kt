/*
 * Declares the backend's REST endpoints as suspend Retrofit methods and builds the single client
 * that serves them. Every request passes through an interceptor that adds a bearer token whenever
 * the settings store has one. apiService builds its Retrofit instance on first access and caches
 * it with the baseUrl it was built for. It rebuilds on the next access after baseUrl changes.
 */
package app.network

import app.model.ButlersResponse
import app.model.CareersResponse
import app.model.DevicesResponse
import app.model.LoginRequest
import app.model.LoginResponse
import app.model.NewsResponse
import app.model.Note
import app.model.PersonalitiesResponse
import app.model.ProfileResponse
import app.model.RegisterRequest
import com.fusion.mobile.FusionApplication
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The backend's REST calls. */
interface ApiService {
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<LoginResponse>

    /**
     * Returns the raw ResponseBody, so parsing is left to the caller; Gson sends the map as a JSON
     * object.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body body: Map<String, String>): Response<ResponseBody>

    @GET("api/user/profile")
    suspend fun getProfile(): Response<ProfileResponse>

    @GET("api/butlers")
    suspend fun getButlers(): Response<ButlersResponse>

    @POST("api/butlers")
    suspend fun createButler(@Body body: Map<String, String>): Response<ResponseBody>

    @GET("api/careers")
    suspend fun getCareers(): Response<CareersResponse>

    @GET("api/personalities")
    suspend fun getPersonalities(): Response<PersonalitiesResponse>

    @GET("api/devices")
    suspend fun getDevices(): Response<DevicesResponse>

    @GET("api/news")
    suspend fun getNews(): Response<NewsResponse>

    /**
     * Expects a bare JSON array, unlike the other list calls, which decode into wrapper response
     * types.
     */
    @GET("api/notes")
    suspend fun getNotes(): Response<List<Note>>

    @POST("api/interact/confirm")
    suspend fun confirmAction(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>
}

/** One Retrofit service and one OkHttpClient for the whole app; both send the session token. */
object ApiClient {
    /**
     * The backend's address, a setting: the system property fusion.api.url, else this machine's
     * port 8080. Tests and the start command point it at the backend stand-in.
     */
    @Volatile
    var baseUrl: String = System.getProperty("fusion.api.url") ?: "http://localhost:8080/"

    /**
     * One client is shared by every Retrofit instance built below, so a rebuild after a baseUrl
     * change reuses it.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = FusionApplication.dataStoreManager.getToken()
            // The token is read per request, so a token stored after login applies to the next
            // call without a rebuild. For example, token abc adds Authorization: Bearer abc, and a
            // null token sends the request unchanged.
            val request = chain.request()
            chain.proceed(
                if (token == null) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()

    /**
     * Caches the last built service with the baseUrl it used; it is read and written only inside
     * the synchronized getter.
     */
    private var service: Pair<String, ApiService>? = null

    val apiService: ApiService
        /**
         * Compares the cached URL with baseUrl by value. On a mismatch or an empty cache, it
         * builds a new service and stores it. Retrofit requires baseUrl to end in a slash and
         * throws otherwise.
         */
        @Synchronized get() = service?.takeIf { it.first == baseUrl }?.second
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
                .also { service = baseUrl to it }
}
