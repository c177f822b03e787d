/*
 * Checks how FocusOrderComparator orders FocusModifier values built on a small FocusNode tree with
 * one shared root: active modifiers sort before inactive ones, two inactive ones tie, and active
 * ones are ordered by the point where their paths from the root first split.
 */
package ui.focus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.focus.node.FocusNode

class FocusOrderComparatorTest {
    private val root = FocusNode()

    @Test fun activeSortsBeforeInactive() {
        val active = FocusModifier(true, FocusNode(root))
        val inactive = FocusModifier(false, FocusNode(root))
        assertEquals(listOf(active, inactive), listOf(inactive, active).sortedWith(FocusOrderComparator))
    }

    @Test fun twoInactiveCompareEqual() {
        // The second modifier sits on the root itself, so two inactive modifiers tie whatever
        // their depth.
        assertEquals(0, FocusOrderComparator.compare(FocusModifier(false, FocusNode(root)), FocusModifier(false, root)))
    }

    @Test fun activeOnesFollowTheFirstDifferingAncestor() {
        val first = FocusNode(root)
        val second = FocusNode(root)
        // deep under the first child still sorts before a direct node under the second child
        val deep = FocusModifier(true, FocusNode(FocusNode(first)))
        val shallow = FocusModifier(true, FocusNode(second))
        assertTrue(FocusOrderComparator.compare(deep, shallow) < 0)
        assertTrue(FocusOrderComparator.compare(shallow, deep) > 0)
        // A new modifier on the node that FocusTree.nodeOf returns for deep ties with deep.
        assertEquals(0, FocusOrderComparator.compare(deep, FocusModifier(true, ui.focus.node.FocusTree.nodeOf(deep))))
    }
}
