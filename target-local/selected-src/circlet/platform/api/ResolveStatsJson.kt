package circlet.platform.api

class ResolveStatsJson(val hops: Int, val refs: Int, val sequences: Array<ResolveSequence>) {
    fun toData(): ResolveStats = ResolveStats().also { stats ->
        stats.hops = hops
        stats.refs = refs
        stats.sequences.addAll(sequences)
    }
}
