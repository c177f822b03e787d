package ui.focus.node

import ui.focus.FocusModifier

object FocusTree {
    /** The node of the focus tree that [modifier] belongs to. */
    fun nodeOf(modifier: FocusModifier): FocusNode = modifier.node
}
