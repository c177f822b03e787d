package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.core.content.res.TypedArrayUtils
import buffer.ParserBuffer

/**
 * Wraps an XML parser and collects the changing configurations of the attributes read through it.
 */
internal data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {

    // Scratch buffer that starts with room for 64 floats.
    val buffer: ParserBuffer = ParserBuffer(9, false).also {
        // Replaces the buffer's initial float storage with a fresh 64-entry array before first
        // use.
        it.floats = FloatArray(64)
    }

    /**
     * Reads a float attribute from the parser. If the value is present in the XML, the value is
     * returned. If it is missing, returns the [defaultValue]. The [typedArray] is used to track
     * changing configuration states for the attribute.
     */
    fun readFloat(
        typedArray: TypedArray,
        attributeId: String,
        index: Int,
        defaultValue: Float
    ): Float = (if (TypedArrayUtils.hasAttribute(xmlParser, attributeId)) typedArray.getFloat(index, defaultValue)
    else defaultValue)
        .also { addConfigurations(typedArray.changingConfigurations) }

    /**
     * Adds [configs] to the accumulated [config] flags.
     */
    fun addConfigurations(configs: Int) {
        // Bitwise OR only adds flags, so repeats change nothing and no flag is ever cleared here;
        // readFloat adds them even when the attribute is absent.
        config = config or configs
    }
}
