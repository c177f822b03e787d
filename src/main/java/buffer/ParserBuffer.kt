package buffer

/**
 * Scratch storage for the numbers a parser reads. [floats] starts with [capacity] entries. A buffer
 * that is not [growable] never resizes itself: its owner swaps in a larger array when it needs one.
 */
class ParserBuffer(capacity: Int, val growable: Boolean) {
    var floats: FloatArray = FloatArray(capacity)
}
