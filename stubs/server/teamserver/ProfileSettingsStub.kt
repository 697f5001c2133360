// Stand-in for the team server's per-member profile settings (Settings/updateProfileSetting, Settings/profileSettingsDefaults),
// the chat notification groups whose choices they hold (ChatNotificationsRead/getScheme) and the member's notification
// preferences per channel (NotificationSettings: notificationDefaults, alterChannelPreferences2) and the member's contacts
// whose preferences differ from their group's defaults (customNotificationContacts, countCustomNotificationContacts,
// resetNotificationSettings; the contacts of M2Stub's arena "chat-contacts:<member id>"): each member's settings are
// ProfileSetting records of the arena "profile-settings:<member id>" in the server's store, keyed by the setting's selector, a
// channel's preferences the record "0" of the arena "channel-preferences2:<channel id>"; the defaults and the notification
// groups are the ones a test or host sets; register it on a TeamServer with
// ProfileSettingsStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap

class ProfileSettingsStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val defaults = ConcurrentHashMap<String, ObjectNode>()
    private val notificationGroups = java.util.concurrent.CopyOnWriteArrayList<ObjectNode>()

    /**
     * Makes [value] (a Setting as the client writes it, with its className) the default of the setting [selector].
     */
    fun setDefault(selector: String, value: ObjectNode) { defaults[selector] = value }

    /**
     * Adds a chat notification group [groupId]: its level is kept in the setting "notifications/<groupId>/level", its emails (if
     * [emails]) in "notifications/<groupId>/emails"; [hidden] groups are not shown; it holds the channels of [channelTypes].
     */
    fun notificationGroup(groupId: String, name: String, emails: Boolean = false, hidden: Boolean = false, channelTypes: List<String> = listOf(groupId)) {
        notificationGroups += json.objectNode().put("groupId", groupId).put("groupName", name).put("defaultGroup", notificationGroups.isEmpty())
            .put("supportsPerContactSettings", true).put("supportsPerContactEmailSettings", emails).put("supportsSubscribeToAllThreads", false).put("personalContact", false)
            .put("supportsDeletion", false).put("notificationLevelSetting", "notifications/$groupId/level")
            .put("enableEmailNotificationSetting", if (emails) "notifications/$groupId/emails" else null).put("hidden", hidden)
            .also { g -> g.putArray("matchingChannelTypes").also { a -> channelTypes.forEach { a.add(it) } }; g.putArray("alwaysSubscribedChannelTypes") }
    }

    /**
     * The setting [selector] of the member [profileId] as stored (null: never set).
     */
    fun setting(profileId: String, selector: String): JsonNode? = server.store.get(arenaId(profileId), selector)?.get("setting")

    fun register(): ProfileSettingsStub {
        val s = server.services
        s["Settings/updateProfileSetting"] = { call ->
            val p = call.payload
            val profileId = profiles.profile(p["profile"])?.get("id")?.asText() ?: throw CallFailure("Profile not found")
            val selector = p["setting"].asText()
            if (selector.isBlank()) throw CallFailure("No setting given")
            val record = json.objectNode().put("className", "ProfileSetting").put("id", selector).put("arenaId", arenaId(profileId))
                .put("archived", false).put("selector", selector).put("profile", profileId)
            record.set<JsonNode>("setting", p["update"])
            server.store.put(record)
            json.objectNode()
        }
        s["ChatNotificationsRead/getScheme"] = { _ -> json.objectNode().also { it.set<JsonNode>("notificationGroupSchemes", json.arrayNode().addAll(notificationGroups)) } }
        // a channel with no preferences of its own: not subscribed, mentions only
        s["NotificationSettings/notificationDefaults"] = { _ ->
            json.objectNode().putNull("subscribed").put("filter", "MENTIONS").put("push", true).put("email", "NONE").putNull("threadsSubscribed")
        }
        s["NotificationSettings/alterChannelPreferences2"] = { call ->
            val p = call.payload
            val arenaId = "channel-preferences2:${p["channelId"].asText()}"
            val record = server.store.get(arenaId, "0")
                ?: json.objectNode().put("className", "ChannelPreferences2").put("id", "0").put("arenaId", arenaId).put("archived", false)
            listOf("subscribed", "push", "email", "threadsSubscribed").forEach { f -> p[f]?.takeUnless { it.isNull }?.let { record.set<JsonNode>(f, it) } }
            p["filter"]?.takeUnless { it.isNull }?.let { filter ->
                // muting keeps the level to go back to
                record["filter"]?.takeIf { filter.asText() == "NONE" && it.asText() != "NONE" }?.let { record.set<JsonNode>("restoreFilter", it) }
                record.set<JsonNode>("filter", filter)
            }
            server.store.put(record)
            json.objectNode()
        }
        s["NotificationSettings/customNotificationContacts"] = { call ->
            val group = notificationGroups.single { it["groupId"].asText() == call.payload["groupId"].asText() }
            json.arrayNode().addAll(customContacts(group).map { json.objectNode().put("contact", "chat-contacts:${profiles.me["id"].asText()}/$it") })
        }
        s["NotificationSettings/countCustomNotificationContacts"] = { _ ->
            json.arrayNode().addAll(notificationGroups.map { g -> json.objectNode().put("groupId", g["groupId"].asText()).put("count", customContacts(g).size) })
        }
        s["NotificationSettings/resetNotificationSettings"] = { call ->
            val group = notificationGroups.single { it["groupId"].asText() == call.payload["groupId"].asText() }
            val (filter, email) = groupDefaults(group)
            call.payload["contacts"].map { it.asText() }.filter { it in contacts(group) }.forEach { contactId ->
                channelPreferences(contactId)?.let { record -> server.store.put((record as ObjectNode).put("filter", filter).put("email", email)) }
            }
            json.objectNode()
        }
        s["Settings/profileSettingsDefaults"] = { _ ->
            json.arrayNode().addAll(defaults.entries.sortedBy { it.key }.map { (selector, value) ->
                json.objectNode().put("setting", selector).also { it.set<JsonNode>("value", value) }
            })
        }
        return this
    }

    /**
     * Opens the channel [channelId] for the member: its preferences record, with nothing chosen yet.
     */
    fun channel(channelId: String) {
        server.store.put(json.objectNode().put("className", "ChannelPreferences2").put("id", "0").put("arenaId", "channel-preferences2:$channelId").put("archived", false))
    }

    /**
     * The member's stored preferences of the channel [channelId].
     */
    fun channelPreferences(channelId: String): JsonNode? = server.store.get("channel-preferences2:$channelId", "0")

    private fun arenaId(profileId: String) = "profile-settings:$profileId"

    // the member's contacts whose channel type is one of the group's
    private fun contacts(group: JsonNode): List<String> {
        val types = group["matchingChannelTypes"].map { it.asText() }
        return server.store.arena("chat-contacts:${profiles.me["id"].asText()}") { a ->
            a.records.values.filter { !it["archived"].asBoolean() && it["channelType"]?.asText() in types }.map { it["id"].asText() }
        }
    }

    // the group's defaults for the member as a channel's preferences would hold them: the filter of its level, and its emails
    private fun groupDefaults(group: JsonNode): Pair<String, Boolean> {
        fun value(selector: String?) = selector?.let { setting(profiles.me["id"].asText(), it) ?: defaults[it] }?.get("value")
        val level = value(group["notificationLevelSetting"].asText())?.get("defaultLevel")?.asText() ?: "UnreadIndicator"
        val filter = when (level) { "AllMessages" -> "ALL"; "Mute" -> "NONE"; else -> "MENTIONS" }
        return filter to (value(group["enableEmailNotificationSetting"]?.takeUnless { it.isNull }?.asText())?.asBoolean() ?: false)
    }

    // the group's contacts whose stored level (or, where the group has emails per contact, email choice) is not the group's
    private fun customContacts(group: JsonNode): List<String> {
        val (filter, email) = groupDefaults(group)
        return contacts(group).filter { contactId ->
            val prefs = channelPreferences(contactId) ?: return@filter false
            prefs["filter"]?.let { it.asText() != filter } == true ||
                group["supportsPerContactEmailSettings"].asBoolean() && prefs["email"]?.let { it.asBoolean() != email } == true
        }
    }
}
