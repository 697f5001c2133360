package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo

import runtime.json.JsonObject
import runtime.json.jsonObject

/**
 * Snapshot of the arena dependency graph, rendered either as JSON for a graph viewer or as a
 * Mermaid flowchart.
 */
class ArenasGraphData(
    val nodes: List<Node>,
    val edges: List<Edge>
) {
    data class Edge(
        val from: String,
        val to: String
    )

    data class Node(
        val id: String,
        val alive: Boolean,
        val info: ArenaDebugInfo?
    )

    /**
     * Only node ids go into the JSON; alive and info are left out. Edges use source/target keys
     * rather than from/to.
     */
    fun json(): JsonObject {
        return jsonObject {
            "nodes".putArray {
                for (it in this@ArenasGraphData.nodes) {
                    val node_ = jsonObject {
                        this.put("id", it.id)
                    }
                    push(node_)
                }
            }
            "edges".putArray {
                for (it in this@ArenasGraphData.edges) {
                    val edge_ = jsonObject {
                        this.put("source", it.from)
                        this.put("target", it.to)
                    }
                    push(edge_)
                }
            }
        }
    }

    fun mermaid(): String = buildString {
        appendLine("```mermaid")
        appendLine("flowchart LR")
        for ((from, to) in edges) {
            appendLine("$from-->$to")
        }
        // Dead nodes get a dashed red outline; status fills below are separate classes, so one
        // node can carry both.
        appendStylesIf("unload", "stroke:#f66,stroke-width:2px,stroke-dasharray: 5 5") { !it.alive }

        appendStatusStyles(ArenaDebugInfo.ArenaStatus.DISCONNECTED)
        appendStatusStyles(ArenaDebugInfo.ArenaStatus.SUSPENDED)
        appendStatusStyles(ArenaDebugInfo.ArenaStatus.TOMBSTONE)
        appendLine("```")
    }

    /**
     * Skipped when no ids match, so no empty classDef is emitted. Output for ids a,b is "class
     * a,b, unload", with a trailing comma after the last id.
     */
    private fun StringBuilder.appendStyles(className: String, style: String, ids: Collection<String>) {
        if (ids.isNotEmpty()) {
            appendLine("classDef $className $style")
            append("class ").apply {
                for (id in ids) {
                    append(id).append(",")
                }
            }.appendLine(" $className")
        }
    }

    private fun StringBuilder.appendStylesIf(className: String, style: String, f: (Node) -> Boolean) {
        appendStyles(className, style, nodes.mapNotNull { if (f(it)) it.id else null })
    }

    private fun StringBuilder.appendStatusStyles(status: ArenaDebugInfo.ArenaStatus) {
        // Nodes without info never match any status, so they get no fill.
        appendStylesIf(status.name, "fill:" + status.color) { it.info?.status == status }
    }
}
