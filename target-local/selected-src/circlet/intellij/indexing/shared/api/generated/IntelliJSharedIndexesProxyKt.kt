@file:JvmName("IntelliJSharedIndexesProxyKt")

package circlet.intellij.indexing.shared.api.generated

import circlet.intellij.indexing.shared.api.IntelliJSharedIndexes
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the package's shared decorators.
 */
fun ApiService.intelliJSharedIndexes() : IntelliJSharedIndexes {
    return IntelliJSharedIndexesProxy(this, IntelliJSharedIndexesApiDecorators)
}
