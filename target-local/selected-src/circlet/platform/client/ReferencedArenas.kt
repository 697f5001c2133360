package circlet.platform.client

import circlet.platform.client.arenas.PreloadedArena
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena

/**
 * A restored arena with all the restored arenas its records refer to, directly or not.
 */
internal class ReferencedArenas(private val arena: PreloadedArena, private val running: Map<String, BaseClientArena>) {
    val referencedArenas: List<PreloadedArena> = arena.allReferencedArenas()

    /**
     * Marks in [checked] which of the arenas may start from their restored records: those whose
     * refs, and the refs of every arena they reach, all point to restored records. An arena
     * already running is left as it is.
     */
    fun checkRefConsistency(checked: MutableMap<String, Boolean>) {
        referencedArenas.filter { it.arenaId !in running }.forEach { preloaded ->
            checked[preloaded.arenaId] = preloaded.allReferencedArenas().all { it.selfChecked() }
        }
    }
}
