// Stand-in for the team server's chat message service (M2): the messages of each channel as ChannelItemRecords in the
// server's store (arena "chat:<channel id>"), their history in pages and ranges, the clients' modifications (new, edited,
// deleted, published messages), delivery checks, read marks and pins, the user's contacts in pages, the user's message drafts
// (postDraft; arena "m2-drafts") and postponed messages (arena "postponed-channel-item"), the user's chat settings (arena
// "chat-settings"), contact groups with their unread counts (arena "chat-contacts-groups:<me>", read by readGroup) and their
// order (arena "chat-contacts-group-order:<me>", set by reorderGroups), the channels' members (in memory; conversations
// started by startConversation, people and teams invited by invite and inviteTeam), the people to invite
// (peopleForInvite), the messages that mention the user (mentions), the mentions it resolves (merge requests' keys:
// resolvedMentionPatterns, resolveMentions), the messages' threads (startThread) and the channels of contacts as they
// come (waitForChannel), the code reviews' feed channels (reviewFeed); each message's reactions are a record of
// "all-reactions-to-item"; register it on a TeamServer with M2Stub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class M2Stub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val ids = AtomicLong()
    private var lastTime = 0L

    // channel id -> the time up to which the signed-in user has read it
    val readTimes = ConcurrentHashMap<String, Long>()

    // the channels that have messages
    private val channels: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val me: String get() = profiles.me["id"].asText()

    // flux id -> the key of the contact whose channel it waits for
    private val waitingForChannel = ConcurrentHashMap<String, String>()

    // channel id -> the ids of its members' profiles
    private val members = ConcurrentHashMap<String, MutableSet<String>>()

    fun register(): M2Stub {
        // the user's chat settings, home group ("0", of every type) and group order, kept for the user from the start
        chatSettings()
        contactGroup("0", "Home", null)
        reorderGroups(emptyList())
        val s = server.services
        s["M2/messages"] = { call ->
            val p = call.payload
            val all = messages(p["channelId"].asText())
            val from = p["from"]?.takeUnless { it.isNull }?.let { Instant.parse(it.asText()).toEpochMilli() }
            val limit = p["limit"].asInt()
            val page = when (p["direction"].asText()) {
                "Next" -> all.filter { from == null || it["time"].asLong() > from }.take(limit)
                else -> all.filter { from == null || it["time"].asLong() < from }.takeLast(limit)
            }
            range(page)
        }
        s["M2/messagesRange"] = { call ->
            val p = call.payload
            val all = messages(p["channelId"].asText())
            val limit = p["limit"].asInt()
            val position = p["position"]
            // the index the range is centred on: the first unread message, the linked one, the first of the date
            val at = when (position["className"].asText()) {
                "FirstUnread" -> {
                    val readTime = position["readTime"]?.takeUnless { it.isNull }?.asLong()
                    all.indexOfFirst { readTime == null || it["time"].asLong() > readTime }
                }
                "MessageLink" -> all.indexOfFirst { it["id"].asText() == position["id"].asText() }
                    .also { if (it < 0) throw CallFailure("Message ${position["id"].asText()} not found") }
                "FirstOnDate" -> {
                    val start = LocalDate.parse(position["date"].asText()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                    all.indexOfFirst { it["time"].asLong() >= start }
                }
                else -> throw CallFailure("Unknown position ${position["className"].asText()}")
            }.let { if (it < 0) all.size else it }
            val start = (at - limit / 2).coerceIn(0, maxOf(0, all.size - limit))
            range(all.drop(start).take(limit))
        }
        s["M2/applyModifications"] = { call ->
            val channelId = call.payload["channelId"].asText()
            call.payload["modifications"].forEach { apply(channelId, it) }
            json.objectNode()
        }
        s["M2/checkDelivered"] = { call ->
            val delivered = channels.flatMap { channelId ->
                server.store.arena("$CHAT:$channelId") { a -> a.records.values.mapNotNull { it["temporaryId"]?.asText() } }
            }.toSet()
            json.arrayNode().addAll(call.payload["temporaryIds"].map { json.booleanNode(it.asText() in delivered) })
        }
        s["M2/pin"] = { call ->
            val contact = server.store.get("$CONTACTS:$me", call.payload["contactId"].asText())
                ?: throw CallFailure("Contact ${call.payload["contactId"].asText()} not found")
            server.store.put(contact.put("pinned", call.payload["pinned"].asBoolean()))
            json.objectNode()
        }
        // the user's contacts (of the group, if one is named), first subscribed first
        s["M2/contacts"] = { call ->
            val group = call.payload["groupId"]?.takeUnless { it.isNull }?.let { id ->
                server.store.get("$GROUPS:$me", id.asText()) ?: throw CallFailure("Group ${id.asText()} not found")
            }
            val all = contacts().filter { group == null || inGroup(group, it) }.sortedBy { it["subscribedSince"].asLong() }
            page(call.payload, all.map { json.textNode("$CONTACTS:$me/${it["id"].asText()}") })
        }
        s["M2/reorderGroups"] = { call -> reorderGroups(call.payload["orderedIds"].map { it.asText() }); json.objectNode() }
        // the group's channels are read up to their last messages
        s["M2/readGroup"] = { call ->
            val group = server.store.get("$GROUPS:$me", call.payload["groupId"].asText()) ?: throw CallFailure("Group ${call.payload["groupId"].asText()} not found")
            contacts().filter { inGroup(group, it) }.forEach { contact ->
                val channelId = contact["id"].asText()
                messages(channelId).lastOrNull()?.let { readTimes.merge(channelId, it["time"].asLong(), ::maxOf) }
            }
            countUnread()
            json.objectNode()
        }
        // members are named as the picker names them (a profile's contact key "p2p:<id>") or by profile id
        s["M2/startConversation"] = { call ->
            val subject = call.payload["subject"]?.takeUnless { it.isNull }?.asText()
            json.textNode(conversation(call.payload["members"].map { it.asText().substringAfter("p2p:") }, subject)["id"].asText())
        }
        // the profiles whose name or username holds the query, but the channel's members
        s["M2/peopleForInvite"] = { call ->
            val channel = call.payload["channelId"]?.takeUnless { it.isNull }?.asText()
            val joined = channel?.let { members[it] ?: throw CallFailure("Channel $it not found") }.orEmpty()
            page(call.payload, profileHits(server, call.payload["query"].asText().trim())
                .filter { it["profile"].asText().substringAfter('/') !in joined })
        }
        s["M2/invite"] = { call ->
            invite(call.payload["channelId"].asText(), call.payload["profiles"].map { it.asText() })
            json.objectNode()
        }
        // the team's members join (those of its memberships, the ones that have ended aside)
        s["M2/inviteTeam"] = { call ->
            val team = "${TeamDirectoryStub.TEAMS}/${call.payload["teamId"].asText()}"
            val today = LocalDate.now(ZoneOffset.UTC).toString()
            val joining = server.store.arena(TeamDirectoryStub.PROFILE_MEMBERSHIPS) { a -> a.records.values.map { it.deepCopy() } }
                .flatMap { it["memberships"] }
                .filter { it["team"].asText() == team && (it["till"]?.takeUnless { t -> t.isNull }?.asText()?.let { t -> t >= today } ?: true) }
                .map { it["member"].asText().substringAfter('/') }
            invite(call.payload["channelId"].asText(), joining)
            json.objectNode()
        }
        // the messages that mention the user ("@{<id>,<name>,p}" in their text) in the channels the user has a contact of,
        // newest first, in pages; a thread's messages can have no threads of their own
        s["M2/mentions"] = { call ->
            val mention = Regex("@\\{" + Regex.escape(me) + ",[^,}]*,p[,}]")
            val all = channels.mapNotNull { id -> server.store.get("$CONTACTS:$me", id)?.let { contact -> contact to messages(id) } }
                .flatMap { (contact, messages) -> messages.filter { mention.containsMatchIn(it["text"].asText()) }.map { contact to it } }
                .sortedByDescending { it.second["time"].asLong() }
            val from = call.payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = all.drop(from).take(call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: all.size)
            json.objectNode().put("next", (from + page.size).toString()).put("totalCount", all.size).also { b ->
                b.set<JsonNode>("data", json.arrayNode().also { d ->
                    page.forEach { (contact, m) ->
                        d.add(json.objectNode().put("message", "${m["arenaId"].asText()}/${m["id"].asText()}")
                            .put("contact", "$CONTACTS:$me/${contact["id"].asText()}").put("canHaveThreads", contact["channelType"].asText() != "thread"))
                    }
                })
            }
        }
        // the mentions the server resolves: the merge requests' keys ("<project key>-MR-<number>") of its projects
        s["M2/resolvedMentionPatterns"] = { _ ->
            json.arrayNode().addAll(server.store.arena(ProjectsStub.PROJECTS) { a -> a.records.values.map { it["key"]["key"].asText() } }
                .map { json.textNode("\\b" + Regex.escape(it) + "-MR-\\d+\\b") })
        }
        s["M2/resolveMentions"] = { call ->
            val reviews = server.store.arena(CodeReviewStub.REVIEWS) { a -> a.records.values.associateBy { "${it["project"]["key"].asText()}-MR-${it["number"].asInt()}" } }
            json.arrayNode().addAll(call.payload["mentions"].mapNotNull { m ->
                reviews[m.asText()]?.let { r ->
                    json.objectNode().put("mention", m.asText()).set<ObjectNode>("unfurl", json.objectNode().put("title", m.asText())
                        .put("link", "${server.url}/p/${r["project"]["key"].asText().lowercase()}/reviews/${r["number"].asInt()}").put("text", r["title"].asText()))
                }
            })
        }
        s["M2/startThread"] = { call -> json.textNode(startThread(call.payload["messageId"].asText()).let { "$RECORD:$it/$it" }) }
        // the channel of the user's contact [contactKey] once there is one: now, and pushed when it is made
        s["flux/M2/waitForChannel"] = { call ->
            val key = call.payload["contactKey"].asText()
            call.fluxId?.let { waitingForChannel[it] = key }
            json.objectNode().put("ref", contacts().firstOrNull { it["key"].asText() == key }?.let { "$RECORD:${it["id"].asText()}/${it["id"].asText()}" })
        }
        s["M2/postDraft"] = { call ->
            val p = call.payload
            saveDraft(p["channelId"].asText(), p["text"].asText(), p["version"].asLong(), p["tag"].asText())
            json.objectNode()
        }
        s["M2/readChannel"] = { call ->
            val p = call.payload
            val channelId = p["channelId"].asText()
            val time = p["lastMessageTime"]?.takeUnless { it.isNull }?.asLong() ?: messages(channelId).lastOrNull()?.get("time")?.asLong() ?: 0L
            readTimes.merge(channelId, time, ::maxOf)
            countUnread()
            json.objectNode()
        }
        return this
    }

    /** The user's chat settings, as the user's client sets them: how the contact list collapses, and per group the channel types whose resolved contacts it hides. */
    fun chatSettings(collapseContacts: String = "None", hideLabels: Boolean = true, hideResolved: Map<String, List<String>> = emptyMap()) {
        val record = json.objectNode().put("className", "ChatSettingsRecord").put("id", SETTINGS).put("arenaId", SETTINGS).put("archived", false)
            .put("collapseContacts", collapseContacts).put("hideLabels", hideLabels)
        record.set<JsonNode>("hideResolvedContacts", json.arrayNode().addAll(hideResolved.map { (groupId, types) ->
            json.objectNode().put("groupId", groupId).also { it.set<JsonNode>("channelTypes", json.arrayNode().addAll(types.map(json::textNode))) }
        }))
        server.store.put(record)
    }

    /**
     * The user's contact group [id] named [name]: it gathers the contacts of the channel types [types] (null: of every type),
     * the home group "0" those that no other group gathers; its unread count is kept as its channels get messages.
     */
    fun contactGroup(id: String, name: String, types: List<String>?): ObjectNode {
        val group = json.objectNode().put("className", "ChatContactsGroupRecord").put("id", id).put("arenaId", "$GROUPS:$me").put("name", name)
            .put("archived", false)
        group.set<JsonNode>("types", types?.let { json.arrayNode().addAll(it.map(json::textNode)) })
        server.store.put(group)
        countUnread()
        return server.store.get("$GROUPS:$me", id)!!
    }

    /** Keeps [orderedIds] as the user's order of their contact groups: the one record of the group order arena. */
    fun reorderGroups(orderedIds: List<String>) {
        val arenaId = "$GROUP_ORDER:$me"
        val record = json.objectNode().put("className", "ChatContactsGroupOrderRecord").put("id", arenaId).put("arenaId", arenaId).put("archived", false)
        record.set<JsonNode>("groupIds", json.arrayNode().addAll(orderedIds.map(json::textNode)))
        server.store.put(record)
    }

    /** The profile ids of the channel's members. */
    fun members(channelId: String): Set<String> = members[channelId].orEmpty().toSet()

    /**
     * Starts the conversation of the user with [memberIds] about [subject], as the server keeps it: the channel's record with
     * its members, the user's contact of it and the contact's bridge to it; gives the contact.
     */
    fun conversation(memberIds: List<String>, subject: String?): ObjectNode {
        val id = "conv-${ids.incrementAndGet()}"
        val all = (listOf(me) + memberIds).distinct()
        all.forEach { profiles.profile(json.objectNode().put("className", "Id").put("id", it)) ?: throw CallFailure("Profile $it not found") }
        members[id] = ConcurrentHashMap.newKeySet<String>().also { it.addAll(all) }
        val users = json.arrayNode().addAll(all.map { json.textNode("${ProfilesStub.PEOPLE}/$it") })
        val content = json.objectNode().put("className", "M2PrivateConversationChannelContent").also { it.set<JsonNode>("members", users) }
        return storeChannel(id, subject ?: "", "conv", content, json.objectNode().put("className", "Conversation").put("subject", subject)
            .also { it.set<JsonNode>("users", users) })
    }

    /**
     * Starts the thread of the message [messageId] (once; a reply in it starts it), as the server keeps it: the thread's
     * channel "thread-<message id>" with the members of the message's channel, the user's contact of it (key
     * "thread:<channel id>:<message id>") and the message's ref to it; gives the thread's channel id.
     */
    fun startThread(messageId: String): String = synchronized(this) {
        val message = channels.firstNotNullOfOrNull { server.store.get("$CHAT:$it", messageId) } ?: throw CallFailure("Message $messageId not found")
        val parentId = message["channelId"].asText()
        val id = "thread-$messageId"
        if (server.store.get("$CONTACTS:$me", id) == null) {
            members[id] = ConcurrentHashMap.newKeySet<String>().also { it.addAll(members(parentId) + me) }
            val info = json.objectNode().put("id", messageId).put("text", message["text"].asText()).put("time", message["time"].asLong())
            info.set<ObjectNode>("author", message["author"])
            val details = json.objectNode().put("className", "Thread").put("parent", "$CONTACTS:$me/$parentId").also { it.set<ObjectNode>("message", info) }
            val content = json.objectNode().put("className", "M2ChannelContactThread").put("parent", "$RECORD:$parentId/$parentId")
                .put("text", message["text"].asText()).put("messageId", messageId).also { it.set<ObjectNode>("author", message["author"]) }
            val key = "thread:$parentId:$messageId"
            storeChannel(id, "", "thread", content, details, key)
            server.store.put(message.put("thread", "$RECORD:$id/$id"))
            waitingForChannel.filterValues { it == key }.keys.forEach { server.push(it, json.textNode("$RECORD:$id/$id")) }
        }
        id
    }

    private fun invite(channelId: String, profileIds: List<String>) {
        val joined = members[channelId] ?: throw CallFailure("Channel $channelId not found")
        profileIds.forEach { profiles.profile(json.objectNode().put("className", "Id").put("id", it)) ?: throw CallFailure("Profile $it not found") }
        joined.addAll(profileIds)
    }

    private fun contacts(): List<ObjectNode> =
        server.store.arena("$CONTACTS:$me") { a -> a.records.values.filter { !it["archived"].asBoolean() }.map { it.deepCopy() } }

    // the client's rule: a group holds the contacts of its types (every type when it names none), the home group "0" only
    // those of types that no other group names
    private fun inGroup(group: JsonNode, contact: JsonNode): Boolean {
        val type = contact["channelType"].asText()
        fun types(g: JsonNode) = g["types"]?.takeUnless { it.isNull }?.map { it.asText() }
        if (types(group)?.contains(type) == false) return false
        return group["id"].asText() != "0" ||
            server.store.arena("$GROUPS:$me") { a -> a.records.values.none { it["id"].asText() != "0" && types(it)?.contains(type) == true } }
    }

    // each group's unread count: the messages of others in its channels after the user's read time of the channel
    private fun countUnread() = synchronized(this) {
        val contacts = contacts()
        server.store.arena("$GROUPS:$me") { a -> a.records.values.map { it.deepCopy() } }.forEach { group ->
            val counter = contacts.filter { inGroup(group, it) }.sumOf { contact ->
                val channelId = contact["id"].asText()
                val readTime = readTimes[channelId] ?: 0L
                messages(channelId).count { it["time"].asLong() > readTime && it["author"]["details"]["user"].asText() != "${ProfilesStub.PEOPLE}/$me" }
            }
            val status = json.objectNode().put("unread", counter > 0).put("counter", counter).put("id", me).put("arenaId", UNREAD)
            if (group["m2UnreadStatus"] != status) server.store.put(group.also { it.set<JsonNode>("m2UnreadStatus", status) })
        }
    }

    // a page of [all] from the request's cursor
    private fun page(payload: JsonNode, all: List<JsonNode>): ObjectNode {
        val from = payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val page = all.drop(from).take(payload["batchInfo"]?.get("batchSize")?.asInt() ?: all.size)
        return json.objectNode().put("next", (from + page.size).toString()).put("totalCount", all.size)
            .also { b -> b.set<JsonNode>("data", json.arrayNode().addAll(page)) }
    }

    /**
     * Opens the shared channel [name] (id [id]) with the signed-in user subscribed to it, as the server keeps it: the
     * channel's record ("chat-record:<id>"), the user's contact of it ("chat-contacts:<me>") and the contact's bridge to
     * the channel ("chat-contact-bridge"), all three under the channel's id; gives the contact.
     */
    fun sharedChannel(id: String, name: String, description: String = "", access: String = "Public"): ObjectNode {
        val content = json.objectNode().put("className", "M2SharedChannelContent").put("name", name).put("description", description)
            .put("access", access)
        members[id] = ConcurrentHashMap.newKeySet<String>().also { it.add(me) }
        return storeChannel(id, name, "shared", content, json.objectNode().put("className", "Default").put("type", "shared").put("name", name).put("access", access))
    }

    /**
     * Opens the feed channel (the chat) of the code review [reviewId] titled [title], as the server does when the review is
     * created: its record, the signed-in user's contact of it and the bridge ("review" channels); gives the channel's id.
     */
    fun reviewFeed(reviewId: String, title: String): String {
        val id = "review-$reviewId"
        val content = json.objectNode().put("className", "M2ChannelContentCodeReviewFeed").put("codeReviewId", reviewId)
            .put("codeReview", "${CodeReviewStub.REVIEWS}/$reviewId")
            .also { it.putObject("notificationDefaults").put("filter", "MENTIONS").put("push", true).put("email", "NONE") }
        members[id] = ConcurrentHashMap.newKeySet<String>().also { it.add(me) }
        storeChannel(id, title, "review", null, json.objectNode().put("className", "Default").put("type", "review").put("name", title), feed = content)
        return id
    }

    // the channel's record, the user's contact of it (of [type], with [details]) and the contact's bridge to the channel (with
    // the channel's [feed] content, if any)
    private fun storeChannel(id: String, name: String, type: String, content: ObjectNode?, details: ObjectNode, key: String = "$type:$id", feed: ObjectNode? = null): ObjectNode {
        val channel = json.objectNode().put("className", "M2ChannelRecord").put("id", id).put("arenaId", "$RECORD:$id").put("archived", false)
            .put("totalMessages", messages(id).size)
        channel.set<ObjectNode>("contact", json.objectNode().put("defaultName", name).put("key", key).also { c -> content?.let { c.set<ObjectNode>("ext", it) } })
        val contact = json.objectNode().put("className", "ChatContactRecord").put("id", id).put("arenaId", "$CONTACTS:$me").put("archived", false)
            .put("key", key).put("channelType", type).put("subscribedSince", nextTime()).put("pinned", false)
        contact.set<ObjectNode>("details", details)
        val bridge = json.objectNode().put("className", "ChatContactBridgeRecord").put("id", id).put("arenaId", BRIDGE).put("archived", false)
            .put("channel", "$RECORD:$id/$id")
        content?.let { bridge.set<ObjectNode>("ext", it) }
        feed?.let { bridge.set<ObjectNode>("content", it) }
        listOf(channel, contact, bridge).forEach { server.store.put(it) }
        countUnread()
        return contact
    }

    /** Posts a message to the channel as [authorId] (the signed-in user by default) and gives its record. */
    fun post(channelId: String, text: String, authorId: String = me, temporaryId: String? = null, time: Long = nextTime()): ObjectNode {
        val author = profiles.profile(json.objectNode().put("className", "Id").put("id", authorId))
            ?: throw CallFailure("Profile $authorId not found")
        val record = json.objectNode().put("className", "ChannelItemRecord").put("id", "msg-${ids.incrementAndGet()}")
            .put("arenaId", "$CHAT:$channelId").put("archived", false).put("text", text).put("time", time)
            .put("channelId", channelId).put("pending", false)
        temporaryId?.let { record.put("temporaryId", it) }
        // a text message, with its (so far empty) reactions
        record.set<ObjectNode>("details", json.objectNode().put("className", "M2TextItemContent"))
        record.put("reactions", "${ReactionsStub.ALL}/${record["id"].asText()}")
        server.store.put(json.objectNode().put("className", "AllReactionsToItemRecord").put("id", record["id"].asText())
            .put("arenaId", ReactionsStub.ALL).put("archived", false).set<JsonNode>("emojiReactions", json.arrayNode()) as ObjectNode)
        record.set<ObjectNode>("created", json.objectNode().put("value", Instant.ofEpochMilli(time).toString()))
        record.set<ObjectNode>("author", json.objectNode().put("name", author["username"].asText()).set<ObjectNode>("details",
            json.objectNode().put("className", "CUserPrincipalDetails").put("user", "${ProfilesStub.PEOPLE}/$authorId")))
        channels.add(channelId)
        server.store.put(record)
        // the user's contact of the channel shows its last message
        server.store.get("$CONTACTS:$me", channelId)?.let { contact ->
            contact.set<ObjectNode>("lastMessage", json.objectNode().put("id", record["id"].asText()).put("text", text).put("time", time)
                .set<ObjectNode>("author", record["author"]))
            server.store.put(contact)
        }
        countUnread()
        return record
    }

    /**
     * Keeps [text] as the user's draft of the channel, as a client of the user posts it: a newer [version] replaces the
     * stored draft, an older one (a late post) is ignored.
     */
    fun saveDraft(channelId: String, text: String, version: Long = System.currentTimeMillis(), tag: String = "tag-$version") = synchronized(this) {
        val stored = server.store.get(DRAFTS, channelId)
        if (stored == null || stored["version"].asLong() < version) {
            val contact = server.store.get("$CONTACTS:$me", channelId)
            val draft = json.objectNode().put("className", "M2Draft").put("id", channelId).put("arenaId", DRAFTS).put("archived", false)
                .put("contactKey", contact?.get("key")?.asText()).put("channelId", channelId).put("message", text)
                .put("version", version).put("tag", tag).put("time", System.currentTimeMillis())
            draft.set<ObjectNode>("attachments", json.arrayNode())
            server.store.put(draft)
        }
    }

    /** Pins (or unpins) the message [id] of the channel, as a member of it does. */
    fun pinMessage(channelId: String, id: String, pinned: Boolean = true) = synchronized(this) {
        val record = server.store.get("$CHAT:$channelId", id) ?: throw CallFailure("Message $id not found")
        server.store.put(record.put("pinned", pinned))
    }

    /** The user's draft of the channel as the server keeps it, if any. */
    fun draft(channelId: String): ObjectNode? = server.store.get(DRAFTS, channelId)

    /** A message of the user postponed in [channelId] (a thread's, with its parent channel [parentId]) until [time], as the user's other client postpones it. */
    fun postpone(id: String, channelId: String, time: Long, parentId: String? = null): ObjectNode =
        json.objectNode().put("className", "PostponedChannelItem").put("id", id).put("arenaId", POSTPONED).put("archived", false)
            .put("channelId", channelId).put("parentId", parentId).put("time", time).also { server.store.put(it) }

    /** The channel's messages (not deleted), oldest first. */
    fun messages(channelId: String): List<ObjectNode> =
        server.store.arena("$CHAT:$channelId") { a -> a.records.values.map { it.deepCopy() } }
            .filter { !it["archived"].asBoolean() }.sortedBy { it["time"].asLong() }

    private fun apply(channelId: String, modification: JsonNode) {
        val arenaId = "$CHAT:$channelId"
        fun existing(): ObjectNode = server.store.get(arenaId, modification["id"].asText())
            ?: throw CallFailure("Message ${modification["id"].asText()} not found")
        when (modification["className"].asText()) {
            "NewMessage" -> {
                val temporaryId = modification["temporaryId"].asText()
                // a repeated send of the same message (a retry) adds nothing
                if (messages(channelId).none { it["temporaryId"]?.asText() == temporaryId }) {
                    val record = post(channelId, modification["text"].asText(), temporaryId = temporaryId)
                    if (modification["pending"]?.asBoolean() == true) server.store.put(record.put("pending", true))
                }
            }
            "EditMessage" -> {
                val record = existing()
                if (record["author"]["details"]["user"].asText() != "${ProfilesStub.PEOPLE}/$me") throw CallFailure("Only the author can edit a message")
                record.put("text", modification["text"].asText())
                record.set<ObjectNode>("edited", json.objectNode().put("value", Instant.ofEpochMilli(nextTime()).toString()))
                server.store.put(record)
            }
            "DeleteMessage" -> server.store.put(existing().put("archived", true))
            "PublishMessage" -> server.store.put(existing().put("pending", false))
            "ChangeUnfurlViewType" -> existing()
            else -> throw CallFailure("Unknown modification ${modification["className"].asText()}")
        }
    }

    private fun range(page: List<ObjectNode>): ObjectNode = json.objectNode().also { r ->
        r.set<JsonNode>("messages", json.arrayNode().addAll(page.map { json.textNode("${it["arenaId"].asText()}/${it["id"].asText()}") }))
    }

    // message times grow strictly, so the order of posting is the order of the history
    @Synchronized
    private fun nextTime(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    companion object {
        const val CHAT = "chat"
        const val RECORD = "chat-record"
        const val CONTACTS = "chat-contacts"
        const val BRIDGE = "chat-contact-bridge"
        const val DRAFTS = "m2-drafts"
        const val POSTPONED = "postponed-channel-item"
        const val SETTINGS = "chat-settings"
        const val GROUPS = "chat-contacts-groups"
        const val GROUP_ORDER = "chat-contacts-group-order"
        const val UNREAD = "chat-unread-status"
    }
}
