/*
 * Implements the M2 chat interface as a client-side proxy. Every method turns its arguments into a
 * JSON payload and sends it through the shared ApiService to the "M2" service. Where the method
 * has a result, the response is decoded with the matching parse_ function. Each call runs inside
 * the ApiDecorator's decorateApiCall. Nullable arguments are left out of the payload rather than
 * written as null, and structured arguments are serialized with their jsonify_ functions against
 * the service's registry. waitForChannel is the exception: it opens an update channel keyed by a
 * new flux id, then makes its initial call on "flux/M2".
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelRefOrNull
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatModification
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageWithMention
import circlet.client.api.ResolvedMention
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each method sends its arguments under their own names to the "M2" service; results are read
 * with the API surface's parser functions.
 */
internal class M2Proxy(val __service: ApiService, val __decorator: ApiDecorator) : M2 {
    /**
     * Registers the service name with its version label when the proxy is built, before any method
     * can call through it.
     */
    init {
        __service.registerVersion("M2", "m2")
    }

    /**
     * Each modification becomes its own array element through jsonify_ChatModification, and no
     * parser is passed, so the response is not decoded.
     */
    override suspend fun applyModifications(channelId: String, modifications: List<ChatModification>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            "modifications".putArray { modifications.forEach { item -> pushValue { value { item.jsonify_ChatModification(this, __service.registry) } } } }
        }
        __service.makeCall("M2", "applyModifications", payload, true)
    }

    /**
     * makeCallNotNull matches the non-null List return type, and the response is decoded by
     * parse_List_Boolean.
     */
    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "temporaryIds".putArray { temporaryIds.forEach { push(it) } }
        }
        __service.makeCallNotNull("M2", "checkDelivered", payload, true) { json, context ->
            json.parse_List_Boolean(context)
        }
    }

    /**
     * Uses the makeCall variant with a parser, matching the nullable return type; a present result
     * goes through parse_Ref_M2ChannelRecord, whose !! rejects a null reference.
     */
    override suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "channel".putValue { value { channel.jsonify_ChannelIdentifier(this, __service.registry) } }
        }
        __service.makeCall("M2", "getChannel", payload, true) { json, context ->
            json.parse_Ref_M2ChannelRecord(context)
        }
    }

    override suspend fun contacts(batchInfo: BatchInfo, groupId: String?): Batch<Ref<ChatContactRecord>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            // The key is added only when groupId is non-null, so the server sees an absent key
            // rather than a JSON null.
            if (groupId != null) put("groupId", groupId)
        }
        __service.makeCallNotNull("M2", "contacts", payload, true) { json, context ->
            json.parse_Batch_Ref_ChatContactRecord(context)
        }
    }

    /**
     * The only argument is batchInfo, which is sent as a nested value built by jsonify_BatchInfo.
     */
    override suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
        }
        __service.makeCallNotNull("M2", "mentions", payload, true) { json, context ->
            json.parse_Batch_MessageWithMention(context)
        }
    }

    /**
     * Pinning and unpinning share this one call, chosen by the Boolean pinned, which is sent as a
     * JSON boolean.
     */
    override suspend fun pin(contactId: String, pinned: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("contactId", contactId)
            put("pinned", pinned)
        }
        __service.makeCall("M2", "pin", payload, true)
    }

    /**
     * Sends only the group id, and no response is decoded.
     */
    override suspend fun readGroup(groupId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("groupId", groupId)
        }
        __service.makeCall("M2", "readGroup", payload, true)
    }

    /**
     * Ids are pushed in list order, so the array keeps the caller's ordering.
     */
    override suspend fun reorderGroups(orderedIds: List<String>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "orderedIds".putArray { orderedIds.forEach { push(it) } }
        }
        __service.makeCall("M2", "reorderGroups", payload, true)
    }

    override suspend fun readChannel(channelId: String, lastMessageTime: Long?): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            // Omitted when null; for example, readChannel("c", null) sends only {"channelId":"c"}.
            if (lastMessageTime != null) put("lastMessageTime", lastMessageTime)
        }
        __service.makeCall("M2", "readChannel", payload, true)
    }

    override suspend fun messages(channelId: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            // Sends the raw string value rather than the {"value": ...} object that
            // jsonify_KDateTime would write, and leaves the key out when from is null.
            if (from != null) put("from", from.value)
            put("limit", limit)
            // The enum is sent as its constant name.
            put("direction", direction.name)
        }
        __service.makeCallNotNull("M2", "messages", payload, true) { json, context ->
            json.parse_ChatHistoryRange(context)
        }
    }

    override suspend fun messagesRange(channelId: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            // The position is written inline as an object rather than through a jsonify_ function,
            // so this block alone decides its shape.
            put("position") {
                // The simple name of the runtime subclass, for example "FirstUnread", tags which
                // variant the remaining fields belong to.
                put("className", position::class.simpleName)
                // Adds only the fields of the matched subtype; a subtype with no branch here would
                // be sent with its className alone. FirstOnDate sends its date's string form.
                when (position) {
                    is MessagesRangePosition.FirstUnread -> { put("readTime", position.readTime); put("subscribed", position.subscribed) }
                    is MessagesRangePosition.MessageLink -> put("id", position.id)
                    is MessagesRangePosition.FirstOnDate -> put("date", position.date.date.toString())
                }
            }
            put("limit", limit)
        }
        __service.makeCallNotNull("M2", "messagesRange", payload, true) { json, context ->
            json.parse_ChatHistoryRange(context)
        }
    }

    /**
     * Scalar arguments are sent under their own names, and attachments become an array of
     * jsonify_AttachmentIn values, which is empty when the list is empty.
     */
    override suspend fun postDraft(tag: String, version: Long, clientTag: String, channelId: String, text: String, attachments: List<AttachmentIn>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("tag", tag)
            put("version", version)
            put("clientTag", clientTag)
            put("channelId", channelId)
            put("text", text)
            "attachments".putArray { attachments.forEach { item -> pushValue { value { item.jsonify_AttachmentIn(this, __service.registry) } } } }
        }
        __service.makeCall("M2", "postDraft", payload, true)
    }

    override suspend fun waitForChannel(lifetime: LifetimeSource, contactKey: String): InitializedChannel<Ref<M2ChannelRecord>, ChannelRefOrNull> = __decorator.decorateApiCall {
        // The flux id joins a fixed prefix with a per-call suffix from nextId, for example
        // "M2::waitForChannel/7".
        val fluxId = FluxId<Ref<M2ChannelRecord>>("M2::waitForChannel/${__service.nextId()}")
        // The update channel is created first and bound to lifetime, so it already exists when the
        // call carrying the same flux id goes out. Each update is decoded as a Ref using a new
        // CallContext on this service.
        val updates = channel(fluxId, __service, lifetime) { json -> json.parse_Ref_M2ChannelRecord(CallContext(__service)) }
        val payload: JsonObject = jsonObjectNode {
            put("contactKey", contactKey)
        }
        // Goes to "flux/M2" instead of "M2", passes false where every other call passes true, and
        // carries the flux id in PacketMeta, which ties this call to the channel above.
        val initial = __service.makeCallNotNull("flux/M2", "waitForChannel", payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, context ->
            json.parse_ChannelRefOrNull(context)
        }
        // Returns the live updates together with the initial ChannelRefOrNull answer.
        InitializedChannel(updates, initial)
    }

    /**
     * Returns a non-null Ref; parse_Ref_M2ChannelRecord throws if the reference decodes to null.
     */
    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("messageId", messageId)
        }
        __service.makeCallNotNull("M2", "startThread", payload, true) { json, context ->
            json.parse_Ref_M2ChannelRecord(context)
        }
    }

    /**
     * Same non-null Ref handling as startThread, keyed by profileId.
     */
    override suspend fun resolveP2PChannel(profileId: String): Ref<M2ChannelRecord> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profileId", profileId)
        }
        __service.makeCallNotNull("M2", "resolveP2PChannel", payload, true) { json, context ->
            json.parse_Ref_M2ChannelRecord(context)
        }
    }

    /**
     * Same non-null Ref handling as startThread, keyed by appId.
     */
    override suspend fun resolveA2PChannel(appId: String): Ref<M2ChannelRecord> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("appId", appId)
        }
        __service.makeCallNotNull("M2", "resolveA2PChannel", payload, true) { json, context ->
            json.parse_Ref_M2ChannelRecord(context)
        }
    }

    override suspend fun startConversation(members: List<String>, subject: String?): String = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "members".putArray { members.forEach { push(it) } }
            // subject is omitted when null, and the result is decoded as a plain string by
            // parse_String.
            if (subject != null) put("subject", subject)
        }
        __service.makeCallNotNull("M2", "startConversation", payload, true) { json, context ->
            json.parse_String(context)
        }
    }

    override suspend fun updateDescription(channelId: String, description: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            put("description", description)
        }
        __service.makeCall("M2", "updateDescription", payload, true)
    }

    /**
     * This call and restoreArchivedChannel send the key "id", while deleteChannel and most other
     * calls send "channelId"; each key must match what the method's parameter is named on the
     * wire.
     */
    override suspend fun archiveChannel(id: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCall("M2", "archiveChannel", payload, true)
    }

    override suspend fun restoreArchivedChannel(id: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCall("M2", "restoreArchivedChannel", payload, true)
    }

    override suspend fun deleteChannel(channelId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
        }
        __service.makeCall("M2", "deleteChannel", payload, true)
    }

    /**
     * The channel is sent as a nested ChannelIdentifier value, in the same way as in getChannel.
     */
    override suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "channel".putValue { value { channel.jsonify_ChannelIdentifier(this, __service.registry) } }
        }
        __service.makeCall("M2", "convertPublicChannelToPrivateChannel", payload, true)
    }

    /**
     * Profiles go out as a JSON array of strings, in list order.
     */
    override suspend fun invite(channelId: String, profiles: List<String>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            "profiles".putArray { profiles.forEach { push(it) } }
        }
        __service.makeCall("M2", "invite", payload, true)
    }

    override suspend fun inviteTeam(channelId: String, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
            put("teamId", teamId)
        }
        __service.makeCall("M2", "inviteTeam", payload, true)
    }

    /**
     * Here channelId is required and always sent, unlike in teamSubscribers, where it is nullable
     * and omitted when null.
     */
    override suspend fun subscribers2(batchInfo: BatchInfo, query: String, channelId: String): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            put("channelId", channelId)
        }
        __service.makeCallNotNull("M2", "subscribers2", payload, true) { json, context ->
            json.parse_Batch_Ref_TD_MemberProfile(context)
        }
    }

    override suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channelId: String?): Batch<Ref<TD_Team>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            // Omitted when null, as in peopleForInvite and teamForInvite.
            if (channelId != null) put("channelId", channelId)
        }
        __service.makeCallNotNull("M2", "teamSubscribers", payload, true) { json, context ->
            json.parse_Batch_Ref_TD_Team(context)
        }
    }

    override suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channelId: String?): Batch<GoToEverythingProfileData> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            if (channelId != null) put("channelId", channelId)
        }
        __service.makeCallNotNull("M2", "peopleForInvite", payload, true) { json, context ->
            json.parse_Batch_GoToEverythingProfileData(context)
        }
    }

    /**
     * Has the same payload shape as peopleForInvite but decodes the result as a batch of team
     * data.
     */
    override suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channelId: String?): Batch<GoToEverythingTeamData> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            if (channelId != null) put("channelId", channelId)
        }
        __service.makeCallNotNull("M2", "teamForInvite", payload, true) { json, context ->
            json.parse_Batch_GoToEverythingTeamData(context)
        }
    }

    /**
     * The mention strings are sent as an array, and the response is decoded into ResolvedMention
     * objects by parse_List_ResolvedMention.
     */
    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "mentions".putArray { mentions.forEach { push(it) } }
        }
        __service.makeCallNotNull("M2", "resolveMentions", payload, true) { json, context ->
            json.parse_List_ResolvedMention(context)
        }
    }

    override suspend fun resolvedMentionPatterns(): List<String> = __decorator.decorateApiCall {
        // Sends an empty object, because the call takes no arguments but makeCallNotNull still
        // needs a JsonObject payload.
        val payload: JsonObject = jsonObjectNode {

        }
        __service.makeCallNotNull("M2", "resolvedMentionPatterns", payload, true) { json, context ->
            json.parse_List_String(context)
        }
    }
}
