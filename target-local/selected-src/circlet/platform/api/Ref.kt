package circlet.platform.api

/**
 * A reference to the record [id] in the arena [arenaId], resolved through [resolver].
 * Two refs are equal when they point to the same record, whatever their resolvers.
 */
class Ref<out T : ARecord>(val id: String, val arenaId: String, val resolver: RefResolver?) {

    fun selector(): String = selector(arenaId, id)

    fun resolve(): T = optResolve().value(false) ?: throw UnresolvedReferenceException(this)

    fun resolveOrNull(): T? = resolver?.optResolveRef(this, null)?.value(true)

    fun optResolve(): OptionalRecord<T> = (resolver ?: noResolver()).optResolveRef(this, null)

    suspend fun resolveOrFetch(): T = (resolver ?: noResolver()).optResolveRefOrFetch(this, false, null).value(false)
        ?: throw UnresolvedReferenceException(this)

    suspend fun resolveOrFetchOrNull(): T? = resolver?.optResolveRefOrFetch(this, true, null)?.value(true)

    fun resolveWith(resolver: RefResolver?): T = withResolver(resolver).resolve()

    fun resolveWithOrNull(resolver: RefResolver?): T? = withResolver(resolver).resolveOrNull()

    fun withResolver(resolver: RefResolver?): Ref<T> = if (resolver == null || resolver === this.resolver) this else Ref(id, arenaId, resolver)

    /**
     * The ref of the extension record of [kClass] that belongs to this record.
     */
    fun <E : ARecord> toExtensionRef(kClass: kotlin.reflect.KClass<E>): Ref<E> {
        val registry = resolver?.getArenasRegistry() ?: error("no resolver to find the arena of ${kClass.simpleName}")
        val arena = registry.arenaOf(kClass) ?: error("no arena registered for ${kClass.simpleName}")
        return Ref(id, arenaIdForExtRecord(arena, arenaId), resolver)
    }

    private fun noResolver(): Nothing = error("Impossible to resolve Ref<${selector()}> because RefResolver doesn't exist")

    override fun equals(other: Any?): Boolean = other is Ref<*> && other.id == id && other.arenaId == arenaId

    override fun hashCode(): Int = arenaId.hashCode() * 31 + id.hashCode()

    override fun toString(): String = "Ref(${selector()})"
}

/**
 * The text form of a ref: "arenaId/id". Arena ids hold no '/', record ids may.
 */
fun selector(arenaId: String, id: String): String = "$arenaId/$id"

fun parseRefSelector(selector: String): RefSelector {
    val slash = selector.indexOf('/')
    require(slash > 0) { "Malformed ref selector: '$selector'" }
    return RefSelector(selector.substring(0, slash), selector.substring(slash + 1))
}

data class RefSelector(val arenaId: String, val id: String) {
    override fun toString(): String = selector(arenaId, id)
}

class UnresolvedReferenceException(val ref: Ref<*>) : RuntimeException("Unresolved reference: ${ref.selector()}")

fun <T : ARecord> RefResolver.resolveRef(ref: Ref<T>): T? = optResolveRef(ref, null).value(true)

fun <T : ARecord> String.toRef(arena: Arena<T>, resolver: RefResolver?): Ref<T> = Ref(this, arena.prefix, resolver)
