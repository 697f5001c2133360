package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ApiService

/**
 * What parsing one answer needs: the class registry, and the resolver that the refs it makes get.
 * Every ref made is kept in [refs], so the caller can fetch them all before it hands the answer
 * out.
 */
interface CallContext {
    val registry: ExtendableSerializationRegistry
    val resolver: RefResolver?
    val refs: Set<Ref<*>>

    fun createRefFromSelector(selector: RefSelector): Ref<*>

    fun <T : ARecord> createRefFromInlinedRecord(record: T): Ref<T>
}

fun CallContext(api: ApiService): CallContext = CallContextImpl(api.registry, api.arena)
