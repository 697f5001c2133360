// Stand-in for the team server's channel subscriptions (Subscriptions): the subjects whose events can be subscribed to
// (the catalogue a test or host fills through addSubject) and each channel's subscriptions in memory; register it on a
// TeamServer with SubscriptionsStub(server).register().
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
        s["Subscriptions/requestMissingRightsForChannelSubscription"] = { call ->
            if (!subscriptions.containsKey(call.payload["id"].asText())) throw CallFailure("Subscription ${call.payload["id"].asText()} not found")
            json.objectNode()
        }
        return this
    }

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
