// Stand-in for the team server's saved messages service (SavedMessages): each user's saved messages of chat messages,
// as SavedMessage records (arena "saved-message:<user>") with their labels in the extension records SavedMessageDetails
// (arena "saved-message-details@saved-message:<user>"), and each user's labels (SavedMessageLabel, arena
// "saved-message-label"); all computed from what is kept here. Register it on a TeamServer with
// SavedMessagesStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicLong

/**
 * Changes to saved entries run under the instance's lock and rewrite both of the entry's records
 * through store, details first, so the stored records follow the in-memory Saved lists. Removal
 * only marks an entry archived, and current filters archived entries out. Saving checks that the
 * chat message exists in the store. A label can be applied only by its owner, and only to a
 * message the signed-in user has saved.
 */
class SavedMessagesStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val ids = AtomicLong()

    private class Saved(val id: String, val channelId: String, val messageId: String, val created: Long) {
        var archived = false
        val labels = LinkedHashSet<String>()
    }

    private class Label(val id: String, val owner: String, val name: String, val color: String)

    // user -> the user's saved messages, oldest first (a message saved again gets a new one)
    private val saved = HashMap<String, MutableList<Saved>>()
    private val labels = LinkedHashMap<String, Label>()

    private val me: String get() = profiles.me["id"].asText()

    fun register(): SavedMessagesStub {
        val s = server.services
        s["SavedMessages/getSavedMessages"] = { call ->
            val messageIds = call.payload["messageIds"].map { it.asText() }.toSet()
            val refs = synchronized(this) { current(me).filter { it.messageId in messageIds }.map { "${arena(me)}/${it.id}" } }
            json.arrayNode().also { a -> refs.forEach { a.add(it) } }
        }
        s["SavedMessages/addToSavedMessages"] = { call ->
            val (channelId, messageId) = message(call)
            save(channelId, messageId)
            json.objectNode()
        }
        s["SavedMessages/removeFromSavedMessages"] = { call ->
            val (_, messageId) = message(call)
            synchronized(this) { current(me).filter { it.messageId == messageId }.forEach { it.archived = true; store(me, it) } }
            json.objectNode()
        }
        s["SavedMessages/addLabel"] = { call ->
            val label = Label("label-${ids.incrementAndGet()}", me, call.payload["name"].asText(), call.payload["color"].asText())
            synchronized(this) { labels[label.id] = label }
            server.store.put(json.objectNode().put("className", "SavedMessageLabel").put("arenaId", LABELS).put("id", label.id)
                .put("archived", false).put("name", label.name).put("color", label.color))
            json.textNode(label.id)
        }
        s["SavedMessages/labelMessage"] = { call -> label(call) { entry, labelId -> entry.labels.add(labelId) }; json.objectNode() }
        s["SavedMessages/unlabelMessage"] = { call -> label(call) { entry, labelId -> entry.labels.remove(labelId) }; json.objectNode() }
        return this
    }

    /** Saves the message [messageId] of the channel [channelId] for [user] (unless it is saved), as a client of the user does. */
    fun save(channelId: String, messageId: String, user: String = me) = synchronized(this) {
        if (current(user).none { it.messageId == messageId }) {
            if (server.store.get("${M2Stub.CHAT}:$channelId", messageId) == null) throw CallFailure("Message $messageId not found")
            val entry = Saved("saved-${ids.incrementAndGet()}", channelId, messageId, System.currentTimeMillis())
            saved.getOrPut(user) { mutableListOf() }.add(entry)
            store(user, entry)
        }
    }

    /** The messages (channel id to message id) [user] has saved now. */
    fun savedMessages(user: String = me): List<Pair<String, String>> = synchronized(this) { current(user).map { it.channelId to it.messageId } }

    private fun current(user: String): List<Saved> = saved[user].orEmpty().filter { !it.archived }

    private fun message(call: ServerCall): Pair<String, String> = call.payload["channelId"].asText() to call.payload["messageId"].asText()

    private fun label(call: ServerCall, change: (Saved, String) -> Unit) {
        val (_, messageId) = message(call)
        val labelId = call.payload["labelId"].asText()
        synchronized(this) {
            val entry = current(me).firstOrNull { it.messageId == messageId } ?: throw CallFailure("Message $messageId is not saved")
            if (labels[labelId]?.owner != me) throw CallFailure("Label $labelId not found")
            change(entry, labelId)
            store(me, entry)
        }
    }

    private fun store(user: String, entry: Saved) {
        val record = json.objectNode().put("className", "SavedMessage").put("arenaId", arena(user)).put("id", entry.id)
            .put("archived", entry.archived).put("created", entry.created)
            .put("channel", "${M2Stub.RECORD}:${entry.channelId}/${entry.channelId}").put("message", "${M2Stub.CHAT}:${entry.channelId}/${entry.messageId}")
        val details = json.objectNode().put("className", "SavedMessageDetails").put("arenaId", "$DETAILS@${arena(user)}").put("id", entry.id)
            .put("archived", entry.archived)
        details.set<ObjectNode>("labels", json.arrayNode().also { a -> entry.labels.forEach { a.add("$LABELS/$it") } })
        server.store.put(details)
        server.store.put(record)
    }

    private fun arena(user: String) = "$SAVED:$user"

    companion object {
        const val SAVED = "saved-message"
        const val DETAILS = "saved-message-details"
        const val LABELS = "saved-message-label"
    }
}
