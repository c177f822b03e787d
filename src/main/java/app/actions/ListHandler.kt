package app.actions

import kotlinx.coroutines.CoroutineScope

/** The scope that a chat list's entries run their work in (risk answers); the screen's coroutine scope. */
typealias ListHandler = CoroutineScope
