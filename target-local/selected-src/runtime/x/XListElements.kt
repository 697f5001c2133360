package runtime.x

import runtime.reactive.Property

/**
 * A list shown page by page: [more] asks for the next page.
 */
interface XListElements<T> {
    val elements: Property<List<T>>
    suspend fun more()
}
