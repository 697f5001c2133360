package circlet.platform.client.arenas

import circlet.platform.client.KCircletClient

/**
 * Reads a saved copy of an arena; null when there is none (or it can't be trusted).
 */
interface ArenaRestore {
    suspend fun restore(arenaId: String, client: KCircletClient): ArenaRestoreResult?
}
