package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.isTemporary
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import runtime.reactive.Property

class RefPropertyProviderImpl(private val client: KCircletClient) : RefPropertyProvider {
    override fun <T : ARecord> property(record: T): Property<T> {
        // Temporary records have no stable id to resolve, so this throws IllegalStateException.
        if (record.isTemporary())
            error("can't create property from temporary record $record")

        val arena = client.arena.lookupArenaUnsafe(record.arenaId)
        // The ref resolves through the client's arena manager, which is expected to implement
        // RefResolver.
        val ref = Ref<T>(record.id, record.arenaId, client.arena as RefResolver)
        return RefProperty(ref, arena, record)
    }
}
