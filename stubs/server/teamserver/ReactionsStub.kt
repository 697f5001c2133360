// Stand-in for the team server's reactions service (ReactionsV2): who reacted with which emoji to an item, kept per item
// and group; each item's reactions are an AllReactionsToItemRecord (arena "all-reactions-to-item", id = the item's tid)
// naming one EmojiReactionRecord per emoji (arena "emoji-reaction"), counted and marked for the signed-in user; register it
// on a TeamServer with ReactionsStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicLong

class ReactionsStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val order = AtomicLong()

    // item tid -> emoji -> (the order the emoji came in, the ids of the profiles that reacted with it)
    private val reactions = LinkedHashMap<String, LinkedHashMap<String, Pair<Long, MutableSet<String>>>>()

    private val me: String get() = profiles.me["id"].asText()

    fun register(): ReactionsStub {
        val s = server.services
        s["ReactionsV2/addReactionToItem"] = { call -> react(call.payload["itemTid"].asText(), call.payload["emoji"].asText(), me, true); json.objectNode() }
        s["ReactionsV2/removeReactionFromItem"] = { call -> react(call.payload["itemTid"].asText(), call.payload["emoji"].asText(), me, false); json.objectNode() }
        s["ReactionsV2/getReactedPrincipals"] = { call ->
            val who = synchronized(reactions) { reactions[call.payload["itemTid"].asText()]?.get(call.payload["emoji"].asText())?.second?.toList() }.orEmpty()
            json.arrayNode().addAll(who.map { id ->
                val profile = server.store.get(ProfilesStub.PEOPLE, id) ?: throw CallFailure("Profile $id not found")
                json.objectNode().put("name", profile["username"].asText()).set<ObjectNode>("details",
                    json.objectNode().put("className", "CUserPrincipalDetails").put("user", "${ProfilesStub.PEOPLE}/$id"))
            })
        }
        return this
    }

    /** Adds (or takes back) [profileId]'s reaction [emoji] to the item, and stores the item's reaction records anew. */
    fun react(itemTid: String, emoji: String, profileId: String, add: Boolean) = synchronized(reactions) {
        val item = reactions.getOrPut(itemTid) { LinkedHashMap() }
        if (add) item.getOrPut(emoji) { order.incrementAndGet() to LinkedHashSet() }.second.add(profileId)
        else item[emoji]?.second?.remove(profileId)
        val refs = json.arrayNode()
        item.forEach { (e, entry) ->
            val (emojiOrder, who) = entry
            val record = json.objectNode().put("className", "EmojiReactionRecord").put("id", "$itemTid:$e").put("arenaId", EMOJI)
                .put("archived", false).put("itemId", itemTid).put("emoji", e).put("count", who.size).put("meReacted", me in who)
                .put("order", emojiOrder)
            server.store.put(record)
            refs.add("$EMOJI/$itemTid:$e")
        }
        server.store.put(json.objectNode().put("className", "AllReactionsToItemRecord").put("id", itemTid).put("arenaId", ALL)
            .put("archived", false).set<JsonNode>("emojiReactions", refs) as ObjectNode)
    }

    companion object {
        const val ALL = "all-reactions-to-item"
        const val EMOJI = "emoji-reaction"
    }
}
