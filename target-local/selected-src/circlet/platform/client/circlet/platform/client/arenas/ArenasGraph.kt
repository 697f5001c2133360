package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.metrics.count
import circlet.platform.metrics.name
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.reactive.property.throttle
import runtime.ui

class ArenasGraph(private val statuses: NodeStatusProvider, private val lifetime: Lifetime, private val metrics: ArenaMetrics?) {
    internal data class Status(val connected: Boolean, private val refCounter: Int) {
        /**
         * A node stays alive while connected or while some alive node reaches it, for example
         * refCounter 2 after two live sources connect.
         */
        val alive get() = connected || refCounter != 0

        fun inc() = copy(refCounter = refCounter + 1)
        fun dec() = copy(refCounter = refCounter - 1)
        fun setConnected(conn: Boolean) = copy(connected = conn)
    }
    internal val nodes = mutableMapOf<String, Status>()
    private val edges = mutableMapOf<String, MutableSet<String>>()

    interface NodeStatusProvider {
        val updates: Source<Pair<String, Boolean>>
        fun get(nodeId: String): Boolean
        fun arenaInfo(nodeId: String): ArenaDebugInfo?
    }

    init {
        val report = Signal.create<Unit>()
        if (metrics != null) {
            // Reports the count of dead nodes at most once per 60000 ms, however often statuses
            // change.
            report.throttle(60000, ui).forEach(lifetime) {
                metrics.report {
                    name("cleaner")
                    count(nodes.values.count { !it.alive }.toLong())
                }
            }
        }

        statuses.updates.forEach(lifetime) { (nodeId, connected) ->
            log.catch({ "[arenas_graph] failed to recalculate state on updating node statuses: nodeId = $nodeId, connected = $connected" }) {
                // A first update for an unknown node seeds it with the incoming state, so prev
                // equals curr and no propagation happens for it.
                val prev = nodes.getOrPut(nodeId) { Status(connected, 0) }
                val curr = prev.setConnected(connected)
                nodes[nodeId] = curr
                // Only a real change of connection propagates; repeated identical updates leave
                // the counters untouched.
                if (prev.connected != connected) {
                    edges[nodeId]?.let { nodeEdges ->
                        if (connected)
                            updateReachableNodes(nodeEdges, Status::inc)
                        else
                            updateReachableNodes(nodeEdges, Status::dec)
                    }
                    report.fire()
                }
            }
        }
    }

    fun add(nodeId: String, nodeEdges: Set<String>?) {
        log.catch({ "[arenas_graph] failed to add node $nodeId, edges = $nodeEdges" }) {
            // Registers every edge target and the node itself before propagation, since
            // updateReachableNodes uses getValue and would throw on an unknown node.
            for (n in (nodeEdges?.toMutableSet() ?: mutableSetOf()) + nodeId)
                if (n !in nodes)
                    nodes[n] = Status(statuses.get(n), 0)
            nodeEdges?.let { nodeEdges ->
                val prevEdges = edges.getOrPut(nodeId) { mutableSetOf() }
                val newEdges = nodeEdges - prevEdges
                prevEdges.addAll(nodeEdges)
                // Only edges not seen before are counted, and only when the source is alive; a
                // dead source adds no references, matching how disconnect later subtracts them.
                if (newEdges.isNotEmpty() && nodes.getValue(nodeId).alive)
                    updateReachableNodes(newEdges, Status::inc)
            }
        }
    }

    fun dump() = ArenasGraphData(
        edges = edges.flatMap { (from, to) -> to.map { ArenasGraphData.Edge(from, it) } },
        nodes = nodes.map { (nodeId, status) -> ArenasGraphData.Node(nodeId, status.alive, statuses.arenaInfo(nodeId)) }
    )

    // Applies the update once to every node reachable from the given edges.
    private fun updateReachableNodes(nodeEdges: Collection<String>, update: (Status) -> Status) {
        // Visited set per call: a node reachable by several paths, or through a cycle, is updated
        // exactly once, so one connect or disconnect moves each reachable counter by at most one.
        val marked = mutableSetOf<String>()
        fun propagate(n: String) {
            if (marked.add(n)) {
                nodes[n] = update(nodes.getValue(n))
                edges[n]?.forEach { propagate(it) }
            }
        }
        nodeEdges.forEach {
            propagate(it)
        }
    }
}
