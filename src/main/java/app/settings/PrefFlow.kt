package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * The meaning of source depends on mode: a Preferences flow for 0 to 3, otherwise a flow builder
 * block.
 */
internal class PrefFlow @Suppress("UNCHECKED_CAST") constructor(
    private val source: Any,
    private val mode: Int = 4
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = when (mode) {
        0, 1, 2, 3 -> (source as Flow<Any?>).collect(PrefMapper(collector, mode))
        // Any other mode runs the source as a flow builder block through a safe collector.
        else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
    }
}
