@file:JvmName("FullTextSearchProxyKt")

package circlet.client.api.impl

import circlet.client.api.FullTextSearch
import circlet.platform.client.ApiService

/**
 * Returns a new full-text search proxy using its own shared decorators.
 */
fun ApiService.fullTextSearch() : FullTextSearch =
    FullTextSearchProxy(this, FullTextSearchApiDecorators)
