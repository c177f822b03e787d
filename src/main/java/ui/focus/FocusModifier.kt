package ui.focus

import ui.focus.node.FocusNode

/** A focusable element, sitting on [node] of the focus tree; [isActive] when it holds focus. */
class FocusModifier(val isActive: Boolean, internal val node: FocusNode)
