package app.butler

class ButlerItemAccessor(
    private val caseId: Int,
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Reads the item at the index; every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index, though the item is discarded.
        items[index]
        return null
    }
}
