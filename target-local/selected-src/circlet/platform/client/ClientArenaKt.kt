package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

public inline fun <T : ARecord> T.toRef(resolver: ArenaManager): Ref<T> {
    // The ref takes the record's id and arenaId and resolves through the given resolver.
    return Ref(this.id, this.arenaId, resolver)
}
