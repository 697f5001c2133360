package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry

class CallContextImpl(
    override val registry: ExtendableSerializationRegistry,
    override val resolver: RefResolver?,
    override val refs: MutableSet<Ref<*>> = linkedSetOf()
) : CallContext {
    /**
     * Records that came inside the answer rather than as refs, in the order they came.
     */
    val inlinedRecords = mutableListOf<ARecord>()

    override fun createRefFromSelector(selector: RefSelector): Ref<*> =
        Ref<ARecord>(selector.id, selector.arenaId, resolver).also { refs.add(it) }

    override fun <T : ARecord> createRefFromInlinedRecord(record: T): Ref<T> {
        inlinedRecords.add(record)
        return Ref<T>(record.id, record.arenaId, resolver).also { refs.add(it) }
    }
}
