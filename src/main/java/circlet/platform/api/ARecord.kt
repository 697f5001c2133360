/*
 * Base contract of arena records, with helpers to name a record by selector, detect client-made
 * temporary ones and turn a record into a ref.
 */
package circlet.platform.api

/**
 * A record kept in an arena: its id is unique within the arena named by arenaId.
 */
interface ARecord {
    val id: String
    val arenaId: String
    val archived: Boolean get() = false
    val temporaryId: String? get() = null
}

const val TEMPORARY_ID_PREFIX = "tmp-"

/**
 * A record made on the client before the server gave it an id: it goes by its temporary id (a server record never does).
 */
fun ARecord.isTemporary(): Boolean = id == temporaryId || id.startsWith(TEMPORARY_ID_PREFIX)

val ARecord.selector: String get() = selector(arenaId, id)

/**
 * The ref gets the resolver passed in, which may be null.
 */
fun <T : ARecord> T.toRef(resolver: RefResolver?): Ref<T> = Ref(id, arenaId, resolver)
