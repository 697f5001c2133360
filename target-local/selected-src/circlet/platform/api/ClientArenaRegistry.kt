package circlet.platform.api

import kotlin.reflect.KClass

/**
 * Which arena holds which record class, and how a tombstone of an arena's record is made.
 */
class ClientArenaRegistry {
    private val arenas = linkedMapOf<String, Arena<*>>()
    private val arenaOfClass = hashMapOf<KClass<*>, Arena<*>>()
    private val tombstoneSelectors = hashMapOf<KClass<*>, Arena<*>>()
    private val tombstones = hashMapOf<String, (String, String, CallContext) -> ARecord>()

    fun <T : ARecord> registerArena(arena: Arena<T>, kClass: KClass<out T>) {
        arenas[arena.prefix] = arena
        arenaOfClass[kClass] = arena
    }

    fun registerTombstoneSelector(kClass: KClass<*>, arena: Arena<*>) {
        tombstoneSelectors[kClass] = arena
    }

    /**
     * [factory] gets the arena id, the record id and the context of the call that needs it.
     */
    fun <T : ARecord> registerTombstone(arena: Arena<T>, factory: (String, String, CallContext) -> ARecord) {
        tombstones[arena.prefix] = factory
    }

    /**
     * The schema of an arena id: exact prefix, or the prefix before ':' / '@'.
     */
    fun arena(arenaId: String): Arena<*>? =
        arenas[arenaId] ?: arenas[arenaId.substringBefore('@')] ?: arenas[arenaId.substringBefore(':')]

    fun arenaOf(kClass: KClass<*>): Arena<*>? = arenaOfClass[kClass]

    /**
     * The selector of the shared tombstone of [kClass]: a ref that stands for a record that is gone.
     */
    fun tombstoneSelector(kClass: KClass<*>): RefSelector {
        val arena = tombstoneSelectors[kClass] ?: arenaOfClass[kClass] ?: error("no tombstone selector registered for ${kClass.simpleName}")
        return RefSelector(tombstoneArenaId(arena.prefix), TOMBSTONE_ID)
    }

    fun tombstone(arenaId: String, id: String, context: CallContext): ARecord? {
        val prefix = arena(arenaId.removeSuffix(TOMBSTONE_ARENA_SUFFIX))?.prefix ?: return null
        return tombstones[prefix]?.invoke(arenaId, id, context)
    }
}
