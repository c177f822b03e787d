/*
 * Checks how FileResolver maps content URIs to files under named roots: the first path segment
 * picks the root, and the rest must stay inside it.
 */
package app.files

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FileResolverTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun resolver(name: String, dir: File) = FileResolver().apply { roots[name] = dir }

    private fun resolve(path: String, dir: File = tmp.newFolder("files").canonicalFile) =
        resolver("docs", dir).getFileForUri(Uri.parse("content://app.files$path"))

    @Test fun resolvesRootAndRestDecodingAfterTheSplit() {
        val dir = tmp.newFolder("files").canonicalFile
        // Segments are decoded only after the split, so my%2Fdocs names the root my/docs, and
        // a%20b%2Fc.txt becomes a b/c.txt beneath it.
        val file = resolver("my/docs", dir).getFileForUri(Uri.parse("content://app.files/my%2Fdocs/a%20b%2Fc.txt"))
        assertEquals(File(dir, "a b/c.txt"), file)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownRootIsRejected() { resolve("/other/a.txt") }

    @Test(expected = IllegalArgumentException::class)
    fun pathWithoutSecondSlashIsRejected() { resolve("/docs") }

    @Test(expected = SecurityException::class)
    fun climbingOutOfTheRootIsRejected() { resolve("/docs/../secret.txt") }

    /**
     * files2 starts with the root's name, files, so a bare string prefix test would accept it; the
     * resolver must reject it.
     */
    @Test(expected = SecurityException::class)
    fun siblingSharingTheRootPrefixIsRejected() { resolve("/docs/../files2/a.txt") }
}
