package circlet.platform.client.circlet.platform.client.arenas

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * In the coroutine context, makes refs resolve through the full resolver.
 */
class FullResolveContextElement : AbstractCoroutineContextElement(FullResolveContextElement) {
    companion object Key : CoroutineContext.Key<FullResolveContextElement>
}
