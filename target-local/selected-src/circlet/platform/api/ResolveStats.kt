package circlet.platform.api

/**
 * How many round trips ([hops]) and refs resolving the answer of one call took.
 */
class ResolveStats {
    var hops: Int = 0
    var refs: Int = 0
    val sequences: MutableList<ResolveSequence> = mutableListOf()

    fun add(start: Long, refs: List<String>) {
        synchronized(this) {
            hops++
            this.refs += refs.size
            sequences.add(ResolveSequence(start, nowMs - start, refs))
        }
    }

    fun toJson(): ResolveStatsJson = synchronized(this) { ResolveStatsJson(hops, refs, sequences.toTypedArray()) }
}
