package circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.client.ArenaPersistence

/**
 * Bundles restored cache contents with the persistence they came from and the refs they touch.
 */
class ArenaRestoreResult(
    val persistence: ArenaPersistence,
    val data: ArenaRestoredData,
    val refs: Set<Ref<*>>
)
