/*
 * Orders focus modifiers: active ones come before inactive ones, and two active ones are ranked by
 * order() of their first differing ancestors in the focus tree, found by building each node's path
 * from its root. Two inactive modifiers compare equal.
 */
package ui.focus

import kotlin.math.min
import ui.focus.node.FocusNode
import ui.focus.node.FocusTree

object FocusOrderComparator : Comparator<FocusModifier> {
    override fun compare(lhs: FocusModifier, rhs: FocusModifier): Int {
        return when {
            lhs.isActive && rhs.isActive -> {
                val lhsNode = FocusTree.nodeOf(lhs)
                val rhsNode = FocusTree.nodeOf(rhs)
                // The same node compares equal and skips the path walk.
                if (lhsNode == rhsNode) return 0

                // Collect ancestors of lhsNode.
                val lhsPath: MutableList<FocusNode> = mutableListOf()
                var current: FocusNode? = lhsNode
                while (current != null) {
                    lhsPath.add(0, current)
                    current = current.parent()
                }

                // Collect ancestors of rhsNode.
                val rhsPath: MutableList<FocusNode> = mutableListOf()
                current = rhsNode
                while (current != null) {
                    rhsPath.add(0, current)
                    current = current.parent()
                }

                // Compare the first ancestors where the two paths differ.
                val indexOfCommon = min(lhsPath.lastIndex, rhsPath.lastIndex)
                for (index in (0..indexOfCommon)) {
                    if (lhsPath[index] != rhsPath[index]) {
                        return lhsPath[index].order().compareTo(rhsPath[index].order())
                    }
                }

                error("Could not find a common ancestor between the two FocusModifiers.")
            }
            // Returning -1 sorts an active lhs before an inactive rhs.
            lhs.isActive -> -1
            rhs.isActive -> 1
            else -> 0
        }
    }
}
