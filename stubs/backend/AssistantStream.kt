// Stand-in for the backend's streamed assistant (POST api/interact/messages, body {text,
// attachments, chat_mode}), which can't be had here: no model, a few plain rules on the prompt
// text. The answer is server-sent events, one `data: {"type": T, "data": {...}}` line and a blank
// line each, flushed one by one. The first rule that matches wins:
//   contains 服务器错误  -> HTTP 500 {"error": "服务器错误"}, no stream
//   contains 禁止        -> rejected {reason: 请求包含禁止的操作：<prompt>}, done
//   contains 断开        -> one text delta, then the connection is dropped (no done)
//   contains 乱码        -> the plain reply's deltas with one broken line `data: {"type": "text", ...`
//                          (cut JSON) between them, then done
//   contains 删除 or 支付 -> plan (risk_check, then delete_data / make_payment), step 0 running and
//                          success, risk_confirm {task_uid (new each time), reason, countdown =
//                          StubBackend.riskCountdown (5 s), level high (支付) / medium (删除)}; the
//                          stream then waits for api/interact/confirm with that task_uid:
//                          approved -> step 1 running and success, text 已完成：<prompt>, done;
//                          rejected -> step 1 rejected, rejected {reason: 用户拒绝了操作：<prompt>}, done;
//                          no answer within the countdown -> the same with 确认超时，已取消：<prompt>
//   contains 打开 or plan -> plan {intent: the prompt, steps: parse_intent, open_app (or run_task)},
//                          each step running then success with a result naming the target (the text
//                          after 打开), text 已完成：<prompt>, done
//   anything else        -> text deltas of 收到：<prompt>（N 个字） in three chunks, done
package stubs.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

object AssistantStream {
    /** Thrown to make the server drop the connection in the middle of a stream. */
    class Cut : RuntimeException("stream cut on purpose")

    private const val PAUSE_MS = 30L

    fun reply(ex: HttpExchange, body: JsonObject) {
        val prompt = body.str("text")?.trim().orEmpty()
        if (prompt.isEmpty()) return StubBackend.send(ex, 400, StubBackend.error("text 不能为空"))
        if ("服务器错误" in prompt) return StubBackend.send(ex, 500, StubBackend.error("服务器错误"))
        ex.responseHeaders.set("Content-Type", "text/event-stream; charset=utf-8")
        ex.responseHeaders.set("Cache-Control", "no-cache")
        ex.sendResponseHeaders(200, 0) // chunked
        val out = ex.responseBody
        val chunks = chunks("收到：$prompt（${prompt.codePointCount(0, prompt.length)} 个字）")
        when {
            "禁止" in prompt -> out.event("rejected", "reason" to "请求包含禁止的操作：$prompt")
            "断开" in prompt -> {
                out.event("text", "delta" to chunks.first())
                throw Cut()
            }
            "乱码" in prompt -> chunks.forEachIndexed { i, chunk ->
                out.event("text", "delta" to chunk)
                if (i == 0) out.line("data: {\"type\": \"text\", \"data\": {\"delta\": \"")
            }
            "删除" in prompt || "支付" in prompt -> risky(out, prompt)
            "打开" in prompt || "plan" in prompt.lowercase() -> plan(out, prompt)
            else -> chunks.forEach { out.event("text", "delta" to it) }
        }
        out.event("done")
        out.close()
    }

    private fun plan(out: OutputStream, prompt: String) {
        val target = prompt.substringAfter("打开", "").trim().ifEmpty { prompt }
        val tool = if ("打开" in prompt) "open_app" else "run_task"
        out.event("plan", "intent" to prompt, "steps" to listOf(
            step(0, "parse_intent", "理解指令：$prompt"),
            step(1, tool, "执行：$target"),
        ))
        out.event("step", "idx" to 0, "status" to "running", "result" to "")
        out.event("step", "idx" to 0, "status" to "success", "result" to "目标：$target")
        out.event("step", "idx" to 1, "status" to "running", "result" to "")
        out.event("step", "idx" to 1, "status" to "success", "result" to if (tool == "open_app") "已打开 $target" else "已执行 $target")
        out.event("text", "delta" to "已完成：$prompt")
    }

    private fun risky(out: OutputStream, prompt: String) {
        val payment = "支付" in prompt
        val taskUid = "task-" + UUID.randomUUID().toString().take(8)
        out.event("plan", "intent" to prompt, "steps" to listOf(
            step(0, "risk_check", "评估风险：$prompt"),
            step(1, if (payment) "make_payment" else "delete_data", "执行：$prompt"),
        ))
        out.event("step", "idx" to 0, "status" to "running", "result" to "")
        out.event("step", "idx" to 0, "status" to "success", "result" to if (payment) "涉及支付，需要确认" else "涉及删除，需要确认")
        val countdown = StubBackend.riskCountdown
        val answer = CompletableFuture<Boolean>().also { StubBackend.pending[taskUid] = it }
        out.event("risk_confirm", "task_uid" to taskUid, "reason" to "「$prompt」${if (payment) "会发生支付" else "会删除数据"}，请确认",
            "countdown" to countdown, "level" to if (payment) "high" else "medium")
        val approved = try {
            answer.get(countdown.toLong(), TimeUnit.SECONDS)
        } catch (_: java.util.concurrent.TimeoutException) {
            null
        } finally {
            StubBackend.pending.remove(taskUid)
        }
        if (approved == true) {
            out.event("step", "idx" to 1, "status" to "running", "result" to "")
            out.event("step", "idx" to 1, "status" to "success", "result" to "已执行")
            out.event("text", "delta" to "已完成：$prompt")
        } else {
            val reason = if (approved == false) "用户拒绝了操作：$prompt" else "确认超时，已取消：$prompt"
            out.event("step", "idx" to 1, "status" to "rejected", "result" to reason)
            out.event("rejected", "reason" to reason)
        }
    }

    private fun step(idx: Int, tool: String, description: String) =
        StubBackend.obj("idx" to idx, "tool" to tool, "description" to description, "status" to "pending")

    /** The text in three pieces (by code points, so no character is split). */
    private fun chunks(text: String): List<String> {
        val points = text.codePoints().toArray()
        val size = (points.size + 2) / 3
        return points.toList().chunked(size).map { part -> String(part.toIntArray(), 0, part.size) }
    }

    private fun OutputStream.event(type: String, vararg data: Pair<String, Any?>) =
        line("data: " + StubBackend.gson.toJson(StubBackend.obj("type" to type, "data" to StubBackend.obj(*data))))

    private fun OutputStream.line(text: String) {
        write("$text\n\n".toByteArray())
        flush()
        Thread.sleep(PAUSE_MS)
    }
}
