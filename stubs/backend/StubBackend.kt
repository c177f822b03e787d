// Stand-in for the app's backend server (accounts, butlers, catalogues, the streamed assistant,
// speech to text), which can't be had here. It serves the paths of app.network.ApiService and of
// the stream/speech readers on 127.0.0.1 (a free port), keeps its state in memory, and is seeded
// from stubs/backend/data.json. Tests and the start command run it in-process; the app reaches it
// through ApiClient.baseUrl. The assistant's rules are in AssistantStream.kt, speech to text in
// WavSpeech.kt.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object StubBackend {
    /** One account; [bound] is the butler its profile shows (the first one it got, until changed). */
    class Account(val email: String, val password: String, val name: String, val phone: String?, val language: String) {
        val butlers = CopyOnWriteArrayList<JsonObject>()
        @Volatile var bound: JsonObject? = null
    }

    internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    // In-memory state: tests may read and alter it (e.g. careers.clear(), failing += "api/news").
    val accounts = ConcurrentHashMap<String, Account>()
    val tokens = ConcurrentHashMap<String, String>() // token -> email
    val careers = CopyOnWriteArrayList<JsonObject>()
    val personalities = CopyOnWriteArrayList<JsonObject>()
    val devices = CopyOnWriteArrayList<JsonObject>()
    val news = CopyOnWriteArrayList<JsonObject>()
    val notes = CopyOnWriteArrayList<JsonObject>()
    /** Paths ("api/news") that answer 500 {"error"} whatever is asked. */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Every request received, as "METHOD path". */
    val requests = CopyOnWriteArrayList<String>()
    /** Every confirmation received on api/interact/confirm, as task_uid to approved. */
    val confirmations = CopyOnWriteArrayList<Pair<String, Boolean>>()
    /** Seconds a risk_confirm waits for its answer (sent to the app as its countdown). */
    @Volatile var riskCountdown = 5
    /** Risk confirmations a stream is waiting on, by task_uid. */
    internal val pending = ConcurrentHashMap<String, CompletableFuture<Boolean>>()
    private val ids = AtomicInteger()

    private var server: HttpServer? = null

    /** Starts once (later calls return the same address) and loads data.json; returns the base URL. */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
            start()
            server = this
            reset()
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Back to the contents of data.json: accounts, catalogues; tokens, records and failures cleared. */
    @Synchronized
    fun reset() {
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject
        listOf(tokens, accounts, pending).forEach { it.clear() }
        listOf(careers, personalities, devices, news, notes, requests, confirmations).forEach { it.clear() }
        failing.clear()
        riskCountdown = 5
        ids.set(0)
        fun fill(list: MutableList<JsonObject>, key: String) = data.getAsJsonArray(key).mapTo(list) { it.asJsonObject }
        fill(careers, "careers")
        fill(personalities, "personalities")
        fill(devices, "devices")
        fill(news, "news")
        fill(notes, "notes")
        for (u in data.getAsJsonArray("users").map { it.asJsonObject }) {
            val account = Account(u.str("email")!!, u.str("password")!!, u.str("name") ?: "", u.str("phone"), u.str("language") ?: "zh")
            accounts[account.email] = account
            u.getAsJsonArray("butlers")?.forEach { addButler(account, it.asJsonObject) }
        }
    }

    /** Logs the account in as the app would and returns the token. */
    fun tokenFor(email: String): String = UUID.randomUUID().toString().also { tokens[it] = email }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val route = "${ex.requestMethod} $path"
        requests += route
        try {
            if (path in failing) return send(ex, 500, error("服务器错误"))
            val body = if (ex.requestMethod == "POST") {
                runCatching { JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject }.getOrNull()
                    ?: return send(ex, 400, error("请求体不是 JSON 对象"))
            } else JsonObject()
            when (route) {
                "POST api/auth/login" -> return login(ex, body)
                "POST api/auth/register" -> return register(ex, body)
                "POST api/auth/forgot-password" -> return forgotPassword(ex, body)
            }
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val account = token?.let { tokens[it] }?.let { accounts[it] } ?: return send(ex, 401, error("未登录或登录已过期"))
            when (route) {
                "GET api/user/profile" -> send(ex, 200, profile(account))
                "GET api/butlers" -> send(ex, 200, obj("butlers" to JsonArray().apply { account.butlers.forEach(::add) }))
                "POST api/butlers" -> createButler(ex, account, body)
                "GET api/careers" -> send(ex, 200, obj("careers" to array(careers)))
                "GET api/personalities" -> send(ex, 200, obj("personalities" to array(personalities)))
                "GET api/devices" -> send(ex, 200, obj("devices" to array(devices)))
                "GET api/news" -> send(ex, 200, obj("items" to array(news), "count" to news.size))
                "GET api/notes" -> send(ex, 200, array(notes))
                "POST api/interact/confirm" -> confirm(ex, body)
                "POST api/interact/messages" -> AssistantStream.reply(ex, body)
                "POST api/voice/stt" -> WavSpeech.recognise(ex, body)
                else -> send(ex, 404, error("没有这个接口: $route"))
            }
        } catch (cut: AssistantStream.Cut) {
            throw cut // the server drops the connection without ending the response
        } catch (e: Exception) {
            runCatching { send(ex, 500, error("服务器错误: ${e.message}")) }
            ex.close()
        }
    }

    private fun login(ex: HttpExchange, body: JsonObject) {
        val account = body.str("email")?.trim()?.let { accounts[it] } ?: return send(ex, 401, error("账号不存在"))
        if (account.password != body.str("password")) return send(ex, 401, error("密码错误"))
        send(ex, 200, session(account))
    }

    private fun register(ex: HttpExchange, body: JsonObject) {
        val email = body.str("email")?.trim().orEmpty()
        val password = body.str("password").orEmpty()
        if (email.isEmpty() || password.isEmpty()) return send(ex, 400, error("邮箱和密码必填"))
        val account = Account(email, password, body.str("name") ?: email.substringBefore('@'), body.str("phone"), "zh")
        if (accounts.putIfAbsent(email, account) != null) return send(ex, 409, error("该邮箱已注册"))
        send(ex, 200, session(account))
    }

    private fun forgotPassword(ex: HttpExchange, body: JsonObject) {
        if (body.str("email")?.trim()?.let { accounts[it] } == null) return send(ex, 404, error("该邮箱未注册"))
        send(ex, 200, obj("sent" to true))
    }

    private fun session(account: Account) =
        obj("token" to tokenFor(account.email), "user" to obj("nickname" to account.name, "email" to account.email))

    private fun profile(account: Account): JsonObject {
        val butler = account.bound?.let {
            obj(
                "id" to it.get("id").asString.toInt(), "butler_uid" to it.str("butler_uid"), "name" to it.str("name"),
                "career" to it.get("career"), "personality" to it.get("personality"),
            )
        }
        return obj("email" to account.email, "name" to account.name, "language" to account.language, "butler" to butler)
    }

    private fun createButler(ex: HttpExchange, account: Account, body: JsonObject) {
        val career = find(careers, body.str("career") ?: body.str("career_key"))
            ?: return send(ex, 400, error("未知的职业: ${body.str("career")}"))
        val personality = find(personalities, body.str("personality") ?: body.str("personality_key"))
            ?: return send(ex, 400, error("未知的性格: ${body.str("personality")}"))
        val request = obj(
            "career" to career.str("key"), "personality" to personality.str("key"),
            "name" to body.str("name"), "description" to body.str("description"),
        )
        send(ex, 200, addButler(account, request))
    }

    /** Gives the butler an id and a uid, adds it to the account's list and binds it if none is bound. */
    private fun addButler(account: Account, request: JsonObject): JsonObject {
        val career = find(careers, request.str("career"))!!
        val personality = find(personalities, request.str("personality"))!!
        val id = ids.incrementAndGet()
        val butler = obj(
            "id" to id.toString(),
            "butler_uid" to "BT" + UUID.randomUUID().toString().replace("-", "").take(8).uppercase(),
            "name" to (request.str("name")?.takeIf { it.isNotBlank() } ?: "${personality.str("name")}的${career.str("name")}"),
            "avatar" to career.str("icon"),
            "career" to obj("name" to career.str("name"), "key" to career.str("key"), "category" to career.str("category")),
            "personality" to obj("name" to personality.str("name"), "key" to personality.str("key")),
            "description" to request.str("description").orEmpty(),
        )
        account.butlers += butler
        if (account.bound == null) account.bound = butler
        return butler
    }

    private fun confirm(ex: HttpExchange, body: JsonObject) {
        val uid = body.str("task_uid")
        val approved = body.get("approved")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
        if (uid.isNullOrEmpty() || approved == null) return send(ex, 400, error("需要 task_uid 和 approved"))
        confirmations += uid to approved
        val waiting = pending[uid] ?: return send(ex, 404, error("没有等待确认的任务: $uid"))
        waiting.complete(approved)
        send(ex, 200, obj("task_uid" to uid, "approved" to approved))
    }

    /** A catalogue entry whose key, name or English name is [value]. */
    private fun find(list: List<JsonObject>, value: String?) =
        value?.trim()?.let { v -> list.firstOrNull { e -> listOf("key", "name", "name_en").any { e.str(it).equals(v, ignoreCase = true) } } }

    internal fun send(ex: HttpExchange, status: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    internal fun error(message: String) = obj("error" to message)

    internal fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in fields) add(k, gson.toJsonTree(v))
    }

    private fun array(list: List<JsonObject>) = JsonArray().apply { list.forEach(::add) }
}

/** The field as a string, or null when it is absent, null, an object or an array. */
internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
