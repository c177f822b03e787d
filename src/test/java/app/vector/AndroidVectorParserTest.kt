/*
 * Checks that AndroidVectorParser reads a float attribute or falls back to a default, and that it
 * merges configuration flags.
 */
package app.vector

import android.content.res.XmlResourceParser
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class AndroidVectorParserTest {
    private fun read(vararg attrs: Pair<Int, String>): Float {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        val typedArray = ApplicationProvider.getApplicationContext<android.content.Context>()
            .obtainStyledAttributes(set, intArrayOf(android.R.attr.alpha))
        return AndroidVectorParser(set as XmlResourceParser).readFloat(typedArray, "alpha", 0, 1f)
    }

    @Test fun presentAttributeIsRead() = assertEquals(0.25f, read(android.R.attr.alpha to "0.25"), 0f)

    /**
     * With no attribute set, index 0 holds no value, so the default 1f comes back.
     */
    @Test fun absentAttributeGivesTheDefault() = assertEquals(1f, read(), 0f)

    @Test fun configurationsAccumulate() {
        val parser = AndroidVectorParser(Robolectric.buildAttributeSet().build() as XmlResourceParser, config = 1)
        parser.addConfigurations(4)
        parser.addConfigurations(1)
        // The flags merge by OR: 1 | 4 = 5, and adding 1 again leaves 5, where a sum would give 6.
        assertEquals(5, parser.config)
    }
}
