package unnamed

/**
 * Read as one whole sequence, or one page at a time via getPage.
 */
interface PagedSource<T : Any> : Sequence<T> {

    /**
     * Returns a sequence of items of the page.
     */
    fun getPage(page: Int): Sequence<T>
}
