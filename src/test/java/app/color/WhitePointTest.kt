/*
 * Checks WhitePoint's conversion from chromaticity to XYZ, and its equality, hash and text form.
 * The tests expect each coordinate to compare bit for bit, as boxed Float does, so NaN equals NaN
 * and 0 differs from -0.
 */
package app.color

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class WhitePointTest {
    @Test fun toXyzScalesToYOne() {
        // X is x/y = 0.3127/0.3290 ≈ 0.9505 and Z is (1 − x − y)/y = 0.3583/0.3290 ≈ 1.0891, each
        // checked to within 1e-4.
        assertArrayEquals(floatArrayOf(0.9505f, 1f, 1.0891f), WhitePoint(0.3127f, 0.3290f).toXyz(), 1e-4f)
    }

    @Test fun nanEqualsNanWithTheSameHash() {
        assertEquals(WhitePoint(Float.NaN, 0.3f), WhitePoint(Float.NaN, 0.3f))
        assertEquals(WhitePoint(Float.NaN, 0.3f).hashCode(), WhitePoint(Float.NaN, 0.3f).hashCode())
    }

    @Test fun zeroDiffersFromNegativeZero() {
        assertNotEquals(WhitePoint(0f, 0.3f), WhitePoint(-0f, 0.3f))
        assertNotEquals(WhitePoint(0.3f, 0f), WhitePoint(0.3f, -0f))
    }

    @Test fun toStringNamesBothCoordinates() {
        assertEquals("WhitePoint(x=0.3127, y=0.329)", WhitePoint(0.3127f, 0.3290f).toString())
    }
}
