// Stand-in for the team server's subscriptions (Subscriptions): the subjects whose events can be subscribed to (the
// catalogue a test or host fills through addSubject), each channel's subscriptions, and each member's private feeds
// (privateFeed), the personal subscription targets (personalTarget) with the events and subjects the member turned on per
// feed, and the member's own custom subscriptions per feed, in memory; register it on a TeamServer with
// SubscriptionsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class SubscriptionsStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val subjects = CopyOnWriteArrayList<ObjectNode>()

    // subscription id -> (channel id, the subscription as the client reads it)
    private val subscriptions = ConcurrentHashMap<String, Pair<String, ObjectNode>>()

    // profile id -> its private feeds; the personal targets; "profile|feed" -> enabled event codes / subjects turned off
    private val feeds = ConcurrentHashMap<String, CopyOnWriteArrayList<ObjectNode>>()
    private val targets = CopyOnWriteArrayList<ObjectNode>()
    private val enabledCodes = ConcurrentHashMap<String, Set<String>>()
    private val subjectsOff = ConcurrentHashMap<String, Set<String>>()

    /**
     * Gives the member [profileId] the private feed [name].
     */
    fun privateFeed(profileId: String, name: String) {
        feeds.getOrPut(profileId) { CopyOnWriteArrayList() }
            .add(json.objectNode().put("id", "feed-${ids.incrementAndGet()}").put("name", name).put("icon", "feed").put("color", "Blue"))
    }

    /**
     * Offers the events [eventCodes] of the subject [subjectCode] as the personal subscription target [targetCode].
     */
    fun personalTarget(subjectCode: String, targetCode: String, eventCodes: List<String>) {
        targets += json.objectNode().put("subjectCode", subjectCode).put("targetCode", targetCode).put("description", targetCode).putNull("featureFlag")
            .also { t -> t.set<JsonNode>("events", json.arrayNode().addAll(eventCodes.map { json.objectNode().put("eventCode", it).put("description", it) })) }
    }

    /** The events the member [profileId] takes in [feed], and the subjects they turned off there. */
    fun enabledEvents(profileId: String, feed: String): Set<String> = enabledCodes["$profileId|$feed"].orEmpty()

    fun subjectsOff(profileId: String, feed: String): Set<String> = subjectsOff["$profileId|$feed"].orEmpty()

    /** The member's own subscriptions (their names) in [feed]. */
    fun personalSubscriptions(profileId: String, feed: String): List<String> =
        subscriptions.values.filter { it.first == "profile:$profileId" && it.second["feed"].asText() == feed }.map { it.second["name"].asText() }

    /**
     * Makes the events [eventCodes] of the subject [code] subscribable.
     */
    fun addSubject(code: String, name: String, eventCodes: List<String>) {
        subjects.add(json.objectNode().put("code", code).put("name", name).putNull("featureFlag").also { s ->
            s.set<JsonNode>("events", json.arrayNode().also { a ->
                eventCodes.forEach { a.add(json.objectNode().put("code", it).put("description", it).putNull("featureFlag")) }
            })
        })
    }

    fun register(): SubscriptionsStub {
        val s = server.services
        s["Subscriptions/allSubscriptionSubjects"] = { _ -> json.arrayNode().addAll(subjects) }
        s["Subscriptions/channelSubscriptions"] = { call ->
            val channel = channelId(call.payload)
            json.arrayNode().addAll(subscriptions.values.filter { it.first == channel }.map { it.second }.sortedBy { it["id"].asText() })
        }
        s["Subscriptions/createChannelSubscription"] = { call ->
            val p = call.payload
            val id = "subscription-${ids.incrementAndGet()}"
            val subscription = json.objectNode().put("id", id).put("name", p["name"].asText()).put("enabled", true)
            subscription.set<JsonNode>("subscription", body(p["subscription"]))
            subscriptions[id] = channelId(p) to subscription
            subscription
        }
        s["Subscriptions/updateChannelSubscription"] = { call ->
            val p = call.payload
            val (_, subscription) = subscriptions[p["id"].asText()] ?: throw CallFailure("Subscription ${p["id"].asText()} not found")
            synchronized(subscription) {
                p["name"]?.let { subscription.put("name", it.asText()) }
                p["enabled"]?.let { subscription.put("enabled", it.asBoolean()) }
                p["subscription"]?.let { subscription.set<JsonNode>("subscription", body(it)) }
                subscription.deepCopy()
            }
        }
        s["Subscriptions/deleteChannelSubscription"] = { call ->
            subscriptions.remove(call.payload["id"].asText()) ?: throw CallFailure("Subscription ${call.payload["id"].asText()} not found")
            json.objectNode()
        }
        s["Subscriptions/privateFeeds"] = { call -> json.arrayNode().addAll(feeds[profileId(call.payload)].orEmpty()) }
        s["Subscriptions/allPersonalSubscriptionTargets"] = { _ -> json.arrayNode().addAll(targets) }
        s["Subscriptions/personalSubscriptionSettings"] = { call ->
            val key = "${profileId(call.payload)}|${call.payload["feed"].asText()}"
            json.objectNode().also { o ->
                o.set<JsonNode>("enabledCodes", json.arrayNode().also { a -> enabledCodes[key].orEmpty().sorted().forEach { a.add(it) } })
                o.set<JsonNode>("subjectSettings", json.arrayNode().addAll(targets.map { it["subjectCode"].asText() }.distinct().map {
                    json.objectNode().put("subjectCode", it).put("enabled", it !in subjectsOff[key].orEmpty())
                }))
            }
        }
        s["Subscriptions/updatePersonalSubscriptionSubject"] = { call ->
            val p = call.payload
            val key = "${profileId(p)}|${p["feed"].asText()}"
            val subject = p["subjectCode"].asText()
            if (targets.none { it["subjectCode"].asText() == subject }) throw CallFailure("Unknown subject $subject")
            subjectsOff.merge(key, setOf(subject)) { a, b -> if (p["enabled"].asBoolean()) a - b else a + b }
            json.objectNode()
        }
        s["Subscriptions/updatePersonalSubscriptionTarget"] = { call ->
            val p = call.payload
            val target = targets.find { it["targetCode"].asText() == p["targetCode"].asText() } ?: throw CallFailure("Unknown target ${p["targetCode"].asText()}")
            val offered = target["events"].map { it["eventCode"].asText() }.toSet()
            val taken = p["eventCodes"].map { it.asText() }
            taken.find { it !in offered }?.let { throw CallFailure("Target ${p["targetCode"].asText()} has no event $it") }
            enabledCodes.compute("${profileId(p)}|${p["feed"].asText()}") { _, codes -> codes.orEmpty() - offered + taken }
            json.objectNode()
        }
        s["Subscriptions/personalCustomSubscriptions"] = { call ->
            val owner = "profile:${profileId(call.payload)}"
            json.arrayNode().addAll(subscriptions.values.filter { it.first == owner }.map { it.second }.sortedBy { it["id"].asText() })
        }
        s["Subscriptions/createPersonalCustomSubscription"] = { call ->
            val p = call.payload
            val id = "subscription-${ids.incrementAndGet()}"
            val subscription = json.objectNode().put("id", id).put("name", p["name"].asText()).put("enabled", true).put("feed", p["feed"].asText())
            subscription.set<JsonNode>("subscription", body(p["subscription"]))
            subscriptions[id] = "profile:${profileId(p)}" to subscription
            subscription
        }
        s["Subscriptions/updatePersonalCustomSubscription"] = s.getValue("Subscriptions/updateChannelSubscription")
        s["Subscriptions/deletePersonalCustomSubscription"] = s.getValue("Subscriptions/deleteChannelSubscription")
        s["Subscriptions/requestMissingRightsForChannelSubscription"] = { call ->
            if (!subscriptions.containsKey(call.payload["id"].asText())) throw CallFailure("Subscription ${call.payload["id"].asText()} not found")
            json.objectNode()
        }
        return this
    }

    private fun profileId(payload: JsonNode): String = payload["profile"]?.get("id")?.asText() ?: throw CallFailure("No profile given")

    private fun channelId(payload: JsonNode): String = payload["channel"]?.get("id")?.asText() ?: throw CallFailure("No channel given")

    /**
     * The subscription as stored: its subject must be known, and so must each event it takes.
     */
    private fun body(subscription: JsonNode): ObjectNode {
        val subjectCode = subscription["subjectCode"].asText()
        val subject = subjects.find { it["code"].asText() == subjectCode } ?: throw CallFailure("Unknown subject $subjectCode")
        val known = subject["events"].map { it["code"].asText() }.toSet()
        val events = subscription["eventTypeCodes"].map { it.asText() }
        events.find { it !in known }?.let { throw CallFailure("Subject $subjectCode has no event $it") }
        return json.objectNode().put("subjectCode", subjectCode).also { o ->
            o.set<JsonNode>("filters", subscription["filters"]?.deepCopy() ?: json.arrayNode())
            o.set<JsonNode>("eventTypeCodes", json.arrayNode().also { a -> events.forEach { a.add(it) } })
        }
    }
}
