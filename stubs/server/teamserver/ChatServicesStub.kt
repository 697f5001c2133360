// Stand-in for the team server's chat and messaging services (Polls, Star, Todo, Subscriptions' private feeds): polls with
// their votes, the signed-in user's stars and profiles' private feeds in memory, to-do items as records in the server's
// store (the user's chat group order is M2Stub's); register it on a TeamServer with
// ChatServicesStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ChatServicesStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val ids = AtomicLong()

    class Poll(val variants: MutableList<String>, val multiChoice: Boolean, val closed: Boolean) {
        // variant index -> ids of the profiles that voted for it
        val votes = ConcurrentHashMap<Int, MutableSet<String>>()
    }

    private val polls = ConcurrentHashMap<String, Poll>()
    // "kind/tid" of the signed-in user's stars
    private val stars: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // profile id -> its private feeds
    private val feeds = ConcurrentHashMap<String, MutableList<ObjectNode>>()

    private val me: String get() = profiles.me["id"].asText()

    fun register(): ChatServicesStub {
        val s = server.services
        s["Polls/createPoll"] = { call ->
            val p = call.payload
            val variants = p["variants"].map { it.asText() }
            if (variants.size < 2) throw CallFailure("A poll needs at least two variants")
            val id = "poll-${ids.incrementAndGet()}"
            polls[id] = Poll(variants.toMutableList(), p["multiChoice"].asBoolean(), p["closed"].asBoolean())
            json.textNode(id)
        }
        s["Polls/addVote"] = { call ->
            val (poll, variant) = pollAndVariant(call.payload)
            if (poll.closed) throw CallFailure("The poll is closed")
            // a single-choice poll keeps one vote a profile: a new one replaces the old
            if (!poll.multiChoice) poll.votes.values.forEach { it.remove(me) }
            poll.votes.getOrPut(variant) { ConcurrentHashMap.newKeySet() }.add(me)
            json.objectNode()
        }
        s["Polls/deleteVote"] = { call ->
            val (poll, variant) = pollAndVariant(call.payload)
            poll.votes[variant]?.remove(me)
            json.objectNode()
        }
        s["Polls/getAllInfo"] = { call ->
            val (poll, variant) = pollAndVariant(call.payload)
            json.arrayNode().addAll(poll.votes[variant].orEmpty().map { json.textNode("${ProfilesStub.PEOPLE}/$it") })
        }
        s["Star/addStar"] = { call -> stars.add(star(call.payload)); json.objectNode() }
        s["Star/addUnstar"] = { call -> stars.remove(star(call.payload)); json.objectNode() }
        s["Star/starredTopics"] = { _ -> json.arrayNode().addAll(stars.filter { it.startsWith("Topic/") }.map { json.textNode(it.substringAfter('/')) }) }
        s["Todo/createTask"] = { call ->
            val text = call.payload["text"].asText()
            if (text.isBlank()) throw CallFailure("A to-do item needs a text")
            val now = System.currentTimeMillis()
            val item = json.objectNode().put("className", "TodoItemRecord").put("id", "todo-${ids.incrementAndGet()}").put("arenaId", TODO)
                .put("archived", false).put("created", now).put("updated", now).put("_status", "Open")
            item.set<ObjectNode>("content", json.objectNode().put("className", "TodoItemContentText").put("text", text))
            call.payload["dueDate"]?.let { item.set<JsonNode>("dueDate", it) }
            server.store.put(item)
            json.textNode("$TODO/${item["id"].asText()}")
        }
        s["Todo/updateTask"] = { call ->
            val p = call.payload
            val item = server.store.get(TODO, p["id"].asText()) ?: throw CallFailure("To-do item ${p["id"].asText()} not found")
            p["text"]?.takeUnless { it.isNull }?.let { (item["content"] as ObjectNode).put("text", it.asText()) }
            p["open"]?.takeUnless { it.isNull }?.let { item.put("_status", if (it.asBoolean()) "Open" else "Closed") }
            item.put("updated", System.currentTimeMillis())
            server.store.put(item)
            json.objectNode()
        }
        s["Todo/todos"] = { _ ->
            json.arrayNode().addAll(server.store.arena(TODO) { a -> a.records.values.filter { !it["archived"].asBoolean() }.map { json.textNode("$TODO/${it["id"].asText()}") } })
        }
        s["Subscriptions/createPrivateFeed"] = { call ->
            val p = call.payload
            val owned = feedsOf(p["profile"])
            val name = p["name"].asText()
            synchronized(owned) {
                if (owned.any { it["name"].asText() == name }) throw CallFailure("A feed named $name already exists")
                json.objectNode().put("id", "feed-${ids.incrementAndGet()}").put("name", name).put("icon", p["icon"].asText())
                    .put("color", p["color"].asText()).also { owned.add(it) }
            }
        }
        s["Subscriptions/privateFeeds"] = { call -> feedsOf(call.payload["profile"]).let { synchronized(it) { json.arrayNode().addAll(it) } } }
        s["Subscriptions/deletePrivateFeed"] = { call ->
            val id = call.payload["id"].asText()
            if (feeds.values.none { owned -> synchronized(owned) { owned.removeIf { it["id"].asText() == id } } }) throw CallFailure("Feed $id not found")
            json.objectNode()
        }
        return this
    }

    private fun feedsOf(profile: JsonNode): MutableList<ObjectNode> {
        val id = profiles.profile(profile)?.get("id")?.asText() ?: throw CallFailure("Profile not found")
        return feeds.computeIfAbsent(id) { mutableListOf() }
    }

    private fun pollAndVariant(payload: JsonNode): Pair<Poll, Int> {
        val poll = polls[payload["pollId"].asText()] ?: throw CallFailure("Poll ${payload["pollId"].asText()} not found")
        val variant = payload["variant"].asInt()
        if (variant !in poll.variants.indices) throw CallFailure("The poll has no variant $variant")
        return poll to variant
    }

    private fun star(payload: JsonNode) = "${payload["kind"].asText()}/${payload["tid"].asText()}"

    companion object {
        const val TODO = "todo"
    }
}
