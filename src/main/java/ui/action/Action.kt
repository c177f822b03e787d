/*
 * Holds one action of a given type; numbers default to 0, durationMs to 300.
 */
package ui.action

data class Action(
    val type: String,
    val x: Float = 0f,
    val y: Float = 0f,
    val x1: Float = 0f,
    val y1: Float = 0f,
    val x2: Float = 0f,
    val y2: Float = 0f,
    val durationMs: Float = 300f,
    val text: String = "",
    val packageName: String = ""
)
