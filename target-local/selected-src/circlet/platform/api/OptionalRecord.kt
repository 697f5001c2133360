package circlet.platform.api

import circlet.platform.api.services.ArenasFailureReason

/**
 * The outcome of resolving one ref: the record, or the reason it failed (with the tombstone put in
 * its place, if any).
 */
sealed class OptionalRecord<out T> {
    abstract val arenaId: String
    abstract val id: String

    val selector: String get() = selector(arenaId, id)

    /**
     * The record; a failure gives its tombstone only when [acceptUnresolved] is false, and null
     * otherwise.
     */
    abstract fun value(acceptUnresolved: Boolean = false): T?

    abstract fun <R> map(f: (T) -> R): OptionalRecord<R>

    class Value<out T>(override val arenaId: String, override val id: String, val record: T) : OptionalRecord<T>() {
        override fun value(acceptUnresolved: Boolean): T = record
        override fun <R> map(f: (T) -> R): OptionalRecord<R> = Value(arenaId, id, f(record))
        override fun toString(): String = "Value(${selector(arenaId, id)})"
    }

    class Failed<out T>(override val arenaId: String, override val id: String, val record: T?, val reason: ArenasFailureReason) : OptionalRecord<T>() {
        constructor(ref: Ref<*>, record: T?, reason: ArenasFailureReason) : this(ref.arenaId, ref.id, record, reason)

        val failureReason: ArenasFailureReason get() = reason

        override fun value(acceptUnresolved: Boolean): T? = if (acceptUnresolved) null else record
        override fun <R> map(f: (T) -> R): OptionalRecord<R> = Failed(arenaId, id, record?.let(f), reason)
        override fun toString(): String = "Failed(${selector(arenaId, id)}, $reason)"
    }

    companion object {
        fun <T> failed(ref: Ref<*>, reason: ArenasFailureReason, record: T? = null): OptionalRecord<T> = Failed(ref, record, reason)
    }
}
