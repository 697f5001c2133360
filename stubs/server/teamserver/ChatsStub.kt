// Stand-in for the team server's chat services that the chat view models call (Emojis: reportUsage, frequentlyUsed):
// the user's frequently used emojis kept as the FrequentlyUsedEmojisRecord of their arena in the server's store;
// register it on a TeamServer with ChatsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ChatsStub(private val server: TeamServer, private val limit: Int = 30) {
    private val json = server.json

    fun register() {
        val s = server.services
        s["Emojis/reportUsage"] = { call ->
            use(call.payload["emojis"]?.map { it.asText() } ?: throw CallFailure("emojis expected"))
            json.objectNode()
        }
        s["Emojis/frequentlyUsed"] = { _ -> json.arrayNode().also { array -> frequentlyUsed().forEach { array.add(it) } } }
    }

    fun frequentlyUsed(): List<String> =
        server.store.get(ARENA, ARENA)?.get("emojis")?.map { it.asText() } ?: emptyList()

    /**
     * The user used [emojis] (oldest first): each moves to the front of the frequently used list, which keeps
     * at most [limit] emojis.
     */
    @Synchronized
    fun use(emojis: List<String>) {
        var list = frequentlyUsed()
        for (emoji in emojis) list = (listOf(emoji) + list.filter { it != emoji }).take(limit)
        val record: ObjectNode = json.objectNode().put("className", "FrequentlyUsedEmojisRecord").put("id", ARENA).put("arenaId", ARENA)
        record.set<ArrayNode>("emojis", json.arrayNode().also { array -> list.forEach { array.add(it) } })
        server.store.put(record)
    }

    companion object {
        /** The arena (and the id of its one record) of the user's frequently used emojis. */
        const val ARENA = "frequently-used-emojis"
    }
}
