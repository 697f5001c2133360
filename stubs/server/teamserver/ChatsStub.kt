// Stand-in for the team server's chat services that the chat view models call (Emojis: reportUsage, frequentlyUsed,
// emojisMeta, returnNonExisting, search2): the user's frequently used emojis kept as the FrequentlyUsedEmojisRecord of
// their arena in the server's store; the emojis the server knows (addEmoji: a name and its variations, e.g. skin tones)
// in memory (a name with a variation is known when its emoji is), their picker data (one category, a variation set per emoji that has variations) answered from them;
// register it on a TeamServer with ChatsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ChatsStub(private val server: TeamServer, private val limit: Int = 30) {
    private val json = server.json

    // emoji name -> its variations (full names, e.g. "wave::skin-tone-2"), in the order they were added
    private val emojis = java.util.concurrent.ConcurrentSkipListMap<String, List<String>>()

    fun register() {
        val s = server.services
        s["Emojis/reportUsage"] = { call ->
            use(call.payload["emojis"]?.map { it.asText() } ?: throw CallFailure("emojis expected"))
            json.objectNode()
        }
        s["Emojis/frequentlyUsed"] = { _ -> json.arrayNode().also { array -> frequentlyUsed().forEach { array.add(it) } } }
        s["Emojis/returnNonExisting"] = { call ->
            json.arrayNode().also { array ->
                call.payload["emojis"].forEachIndexed { i, name -> if (name.asText().substringBefore("::") !in emojis) array.add(i) }
            }
        }
        s["Emojis/search2"] = { call ->
            val query = call.payload["query"].asText()
            val found = emojis.keys.filter { it.contains(query) }.sortedBy { !it.startsWith(query) }
            val from = call.payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = found.drop(from).take(call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: found.size)
            json.objectNode().put("next", (from + page.size).toString()).put("totalCount", found.size).also { batch ->
                batch.set<ArrayNode>("data", json.arrayNode().also { a -> page.forEach { a.add(json.objectNode().put("emoji", it).putNull("matchedAlias")) } })
            }
        }
        s["Emojis/emojisMeta"] = { _ ->
            val sets = emojis.filterValues { it.isNotEmpty() }.entries.toList()
            json.objectNode().put("version", "stand-in-${emojis.size}").also { meta ->
                meta.set<ArrayNode>("emojiCategoryCount", json.arrayNode().add(json.objectNode().put("category", "People").put("count", emojis.size)))
                meta.set<ArrayNode>("emojiVariationSet", json.arrayNode().also { a -> sets.forEachIndexed { i, e -> a.add(json.objectNode().put("emoji", e.key).put("setIndex", i)) } })
                meta.set<ArrayNode>("variationSets", json.arrayNode().also { a -> sets.forEach { e -> a.add(json.arrayNode().also { v -> e.value.forEach { v.add(it) } }) } })
                meta.set<ArrayNode>("variationShortNames", json.arrayNode().also { a -> sets.flatMap { it.value }.map { it.substringAfter("::") }.distinct().forEach { a.add(it) } })
            }
        }
    }

    /** The server knows the emoji [name], with its [variations] (full names: "<name>::<variation>"). */
    fun addEmoji(name: String, vararg variations: String) {
        emojis[name] = variations.toList()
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
