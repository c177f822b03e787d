package ui.focus.node

/** A node of the focus tree; a node made with a [parent] is added after that parent's other children. */
class FocusNode(private val parent: FocusNode? = null) {
    private val children = mutableListOf<FocusNode>()

    init {
        parent?.children?.add(this)
    }

    fun parent(): FocusNode? = parent

    /** Position among the parent's children; a root is 0. */
    fun order(): Int = parent?.children?.indexOf(this) ?: 0
}
