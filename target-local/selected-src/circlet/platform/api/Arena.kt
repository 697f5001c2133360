package circlet.platform.api

/**
 * The schema of an arena: records of one kind. [prefix] is the arena id of a single arena, or the
 * start of the ids of its many instances (prefix + ":" + the owner's id).
 */
interface Arena<T : ARecord> {
    val prefix: String
    val single: Boolean get() = true

    /**
     * Whether the client may load the whole arena; null: [ArenaFullLoadMode.default].
     */
    val fullLoadMode: ArenaFullLoadMode? get() = null

    fun id(ownerId: String): String = if (single) prefix else "$prefix:$ownerId"

    /**
     * The ref of the one record a single arena holds, whose id is the arena's [prefix].
     */
    fun getRef(resolver: RefResolver): Ref<T> = Ref(prefix, prefix, resolver)

    /**
     * Fails unless [arenaId] is an arena of this schema.
     */
    fun checkArenaID(arenaId: String) {
        require(arenaId == prefix || arenaId.startsWith("$prefix:") || arenaId.startsWith("$prefix@")) { "Arena id '$arenaId' is not an arena of '$prefix'" }
    }
}

fun id(arena: Arena<*>, ownerId: String): String = arena.id(ownerId)

const val TOMBSTONE_ARENA_SUFFIX = "__TS__"

/**
 * The id of the one record of a tombstone arena.
 */
const val TOMBSTONE_ID = "__TS__"

fun isTombstoneArena(arenaId: String): Boolean = arenaId.endsWith(TOMBSTONE_ARENA_SUFFIX)

fun tombstoneArenaId(arenaId: String): String = arenaId + TOMBSTONE_ARENA_SUFFIX
