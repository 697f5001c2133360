package circlet.platform.api

/**
 * An arena whose records extend the records of [parent]: one extension record per parent record,
 * with the same id.
 */
interface ExtArena<T : ARecord> : Arena<T> {
    val parent: Arena<*>
}

/**
 * The id of the extension arena of [this] for the records of the parent arena [parent].
 */
fun Arena<*>.arenaIdForExtRecord(parent: String): String = "$prefix@$parent"

@JvmName("arenaIdForExtRecordOf")
fun arenaIdForExtRecord(arena: Arena<*>, parent: String): String = arena.arenaIdForExtRecord(parent)

fun arenaIdForExtRecord(arena: Arena<*>, parent: Ref<*>): String = arena.arenaIdForExtRecord(parent.arenaId)
