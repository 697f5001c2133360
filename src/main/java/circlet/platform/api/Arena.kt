package circlet.platform.api

/**
 * The schema of an arena: records of one kind. [prefix] is the arena id of a single arena, or the
 * start of the ids of its many instances (prefix + ":" + the owner's id).
 */
interface Arena<T : ARecord> {
    val prefix: String
    val single: Boolean get() = true

    fun id(ownerId: String): String = if (single) prefix else "$prefix:$ownerId"
}

fun id(arena: Arena<*>, ownerId: String): String = arena.id(ownerId)

const val TOMBSTONE_ARENA_SUFFIX = "__TS__"

fun isTombstoneArena(arenaId: String): Boolean = arenaId.endsWith(TOMBSTONE_ARENA_SUFFIX)

fun tombstoneArenaId(arenaId: String): String = arenaId + TOMBSTONE_ARENA_SUFFIX
