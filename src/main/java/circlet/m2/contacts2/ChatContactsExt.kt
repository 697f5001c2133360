/*
 * Links chat contact records to their channel records, and builds temporary contacts when no
 * stored contact exists. A contact and its channel share one id, so refs in either direction come
 * from the id plus the arena id. When a contact has no resolvable channel, `ensureChannelRecord`
 * and `channelRecordProp` ask the server to create one, choosing a thread, P2P or A2P call by the
 * contact's details. `toContact` looks up the stored contact for a channel and otherwise builds
 * one through `optimisticContact`, which every optimistic builder here funnels into.
 * `optimisticBridge` assembles a bridge record from the same details.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelRecord
import circlet.client.api.NotificationDefaults
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.toMessageInfo
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.m2
import circlet.m2.contacts.type.applicationContactKey
import circlet.m2.contacts.type.profileContactKey
import circlet.platform.api.aDateTime
import circlet.platform.api.id
import circlet.platform.api.isTemporary
import circlet.platform.api.TEMPORARY_ID_PREFIX
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.mutableProperty


/**
 * True only for a contact with a real id that is not archived, so contacts built by
 * `optimisticContact` always count as unsubscribed.
 */
val ChatContactRecord.subscribed: Boolean
    get() = !isTemporary() && !archived

/** When the contact last changed: its last message, its draft or a thread's reply, the latest of them; null if none. */
val ChatContactRecord.time: Long?
    get() = listOfNotNull(lastMessage?.time, draftTime, lastChildMessageTime).maxOrNull()

/**
 * A non-temporary contact's id is also its channel id; a temporary contact has no channel yet, so
 * this gives null.
 */
val ChatContactRecord.channelIdOrNull: String?
    get() = if (isTemporary()) null else id

/**
 * Only thread contacts have a parent; every other details kind gives null.
 */
fun ChatContactRecord.parentContact(): Ref<ChatContactRecord>? {
    return details.asThread()?.parent
}

/**
 * Resolves the parent ref to read its key, so the parent contact has to be reachable through its
 * arena.
 */
fun ChatContactRecord.parentKey(): String? {
    return details.asThread()?.parent?.resolve()?.key
}

/**
 * The thread's root message id, but null for a contact whose `channelType` is "article", even when
 * its details are a thread.
 */
fun ChatContactRecord.parentMessageId(): String? {
    return details.asThread()?.message?.id?.takeIf { this.channelType != "article" }
}

/**
 * The bridge ref reuses the contact id under the bridge arena prefix.
 */
@Deprecated("Temporary solution after migrating to new contact arena. Will be deleted after refactoring")
fun ChatContactRecord.bridge(refResolver: ArenaManager): Ref<ChatContactBridgeRecord> =
    Ref(id, ChatContactBridgeArena.prefix, refResolver)

/**
 * The ref is built from the id alone, without checking that the record exists; callers resolve or
 * fetch it afterwards. Temporary contacts give null.
 */
fun ChatContactRecord.unsafeChannelRecord(client: KCircletClient): Ref<M2ChannelRecord>? {
    if (isTemporary()) return null

    return Ref(id, ChatRecordArena.id(id), client.arena)
}

/**
 * Throws via `error` whenever `createChannelSafe` yields null, as it does for details other than
 * thread, profile or app.
 */
suspend fun ChatContactRecord.createChannel(client: KCircletClient): Ref<M2ChannelRecord> {
    return createChannelSafe(client) ?: error("TODO: createChannel for $channelType not implemented")
}

/**
 * Picks the server call by details kind: thread starts a thread on the root message id, profile
 * resolves a P2P channel with the user, app resolves an A2P channel. Other kinds return null
 * without any call.
 */
suspend fun ChatContactRecord.createChannelSafe(client: KCircletClient): Ref<M2ChannelRecord>? {
    return when (val details = this.details) {
        is ChatContactDetails.Thread -> M2Ex(client.api.m2()).startThread(details.message.id)
        is ChatContactDetails.Profile -> M2Ex(client.api.m2()).resolveP2PChannel(details.user.id)
        is ChatContactDetails.App -> M2Ex(client.api.m2()).resolveA2PChannel(details.app.id)
        else -> null
    }
}

/**
 * The existing ref is returned only if its record resolves locally or can be fetched; a temporary
 * contact has no ref and goes straight to `createChannel`.
 */
suspend fun ChatContactRecord.ensureChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> {
    val channelRecordRef = unsafeChannelRecord(client)
    val channelRecordEnsured = channelRecordRef?.resolveOrFetchOrNull() != null
    if (channelRecordEnsured) {
        return channelRecordRef
    }
    return createChannel(client)
}

/**
 * Returns a property that tracks the contact's channel record. If the record is missing, it also
 * tries to create the channel; until then the property is null.
 */
fun ChatContactRecord.channelRecordProp(lifetime: Lifetime, client: KCircletClient): Property<M2ChannelRecord?> {
    val channelRecordRef = unsafeChannelRecord(client)
    val channelRecord = mutableProperty<M2ChannelRecord?>(null)
    val initial = channelRecordRef?.resolveOrNull()
    // Fast path: the record is already in the arena, so the property is bound to it directly and
    // no coroutine is launched.
    if (initial != null) {
        return initial.property(client)
    }

    val rec = this
    // The coroutine runs on the UI dispatcher and stops with `lifetime`.
    launch(lifetime, Ui) {
        // The ref returned by creation is not used; the fetch below still goes through the
        // original ref, and a null result is only logged.
        if (channelRecordRef?.resolveOrFetchOrNull() == null) {
            val createdChannelRef = rec.createChannelSafe(client)
            if (createdChannelRef == null) {
                log.warn {
                    "createChannel for ${rec.channelType} type returned null. " +
                            "Probably, channel id=${rec.id} could not be resolved."
                }
            }
        }

        // A temporary contact has no ref, so its property stays null even after the channel is
        // created.
        if (channelRecordRef == null) return@launch

        // Copies each value of the fetched property into `channelRecord` for as long as `lifetime`
        // lasts; if `propertyFetch` gives null, the value stays null.
        channelRecordRef.propertyFetch()?.forEach(lifetime) { event ->
            channelRecord.value = event
        }
    }

    return channelRecord
}

/**
 * Looks up the contact that shares this channel's id in user `me`'s contacts arena, and falls back
 * to an optimistic contact.
 */
fun M2ChannelRecord.toContact(me: String, arena: ArenaManager): ChatContactRecord {
    return Ref<ChatContactRecord>(id, ChatContactsArena.id(me), arena).resolveOrNull() ?: optimisticContact(me, arena)
}

/**
 * Prefers the stored contact; falls back to a temporary contact built from the channel record.
 */
fun M2ChannelRecord.toContact(workspace: Workspace): ChatContactRecord {
    return toContact(workspace.meID, workspace.client.arena)
}

/**
 * The same id mapping as `toContact`, returned as a ref without resolving it.
 */
fun Ref<M2ChannelRecord>.contactRecordRef(me: String, arena: ArenaManager): Ref<ChatContactRecord> {
    return Ref(id, ChatContactsArena.id(me), arena)
}

fun Ref<M2ChannelRecord>.contactRecordRef(workspace: Workspace): Ref<ChatContactRecord> {
    return contactRecordRef(workspace.meID, workspace.client.arena)
}

/**
 * Builds a contact from the channel's contact ext. A thread ext becomes a thread contact whose
 * message ref lives in the parent channel's chat arena. A member ext becomes a profile contact.
 * Any other non-null ext gets default details named by the ext, or by the contact's default name.
 */
private fun M2ChannelRecord.optimisticContact(me: String, arena: ArenaManager): ChatContactRecord {
    return when (val chEx = contact.ext) {
        is M2ChannelContactThread ->
            optimisticThread(
                contact.key,
                chEx.parent.contactRecordRef(me, arena),
                Ref(chEx.messageId, ChatArena.id(chEx.parent.id), arena)
            )
        is M2ChannelContentMember ->
            chEx.member.optimisticProfileContact(me)
        else -> {
            // A null ext cannot be mapped, so this throws with the channel id, key and archived
            // flag.
            chEx ?: error("Invalid M2ChannelRecord id=$id key=${contact.key} archived=${this.channelArchived}")
            optimisticContact(
                ChatContactsArena.id(me),
                contact.key,
                chEx.channelType().prefix(),
                ChatContactDetails.Default(
                    chEx.channelType().prefix(),
                    chEx.name(ContactInfoContext(arena, me)) ?: contact.defaultName,
                    null,
                    null
                )
            )
        }
    }
}

/**
 * A safe cast: gives null for any details that are not a thread.
 */
fun ChatContactDetails.asThread() = this as? ChatContactDetails.Thread

// A deleted flag on a thread contact alone is not enough; its parent channel decides.
fun ChatContactRecord.isChannelDeleted(): Boolean =
    (deleted == true && details !is ChatContactDetails.Thread) ||
            (details.asThread()?.parent?.resolve()?.deleted == true ||
            (details as? ChatContactDetails.Profile)?.user?.resolve()?.archived == true)

/**
 * Temporary contacts take a temporary id made of the key and subscribedSince of aDateTime(0), so subscribed and
 * channelIdOrNull treat them as having no channel.
 */
fun optimisticContact(arenaID: String, key: String, type: String, details: ChatContactDetails): ChatContactRecord {
    // Both ids derive from the key, so two optimistic contacts with the same key get the same id.
    // No message, unread or read state is set.
    return ChatContactRecord(
        id = TEMPORARY_ID_PREFIX + key,
        temporaryId = key,
        key = key,
        details = details,
        channelType = type,
        lastMessage = null,
        unreadStatus = null,
        readTime = null,
        subscribedSince = aDateTime(0),
        archived = false,
        arenaId = arenaID
    )
}

/**
 * Builds a temporary contact for a thread in the same arena as its parent contact.
 */
fun optimisticThread(
    key: String,
    parentContact: Ref<ChatContactRecord>,
    message: Ref<ChannelItemRecord>
): ChatContactRecord {
    // Resolves the message ref immediately, so the message must be resolvable when this is called.
    val messageInfo = message.resolve().toMessageInfo()
    return optimisticContact(
        arenaID = parentContact.arenaId,
        key = key,
        type = ChannelTypeThread().prefix(),
        details = ChatContactDetails.Thread(parentContact, messageInfo, null, null, null)
    )
}

fun Ref<TD_MemberProfile>.optimisticProfileContact(me: String): ChatContactRecord {
    // The key derives from the profile ref, so repeated calls for one profile produce the same
    // temporary id.
    val profileContactKey = profileContactKey(this)
    val arenaID = ChatContactsArena.id(me)
    return optimisticContact(
        arenaID = arenaID,
        key = profileContactKey,
        type = ChannelTypeP2P().prefix(),
        details = ChatContactDetails.Profile(this)
    )
}

fun Ref<ES_App>.optimisticAppContact(me: String): ChatContactRecord {
    // The key derives from the app ref, so repeated calls for one app produce the same temporary
    // id.
    val appContactKey = applicationContactKey(this)
    val arenaID = ChatContactsArena.id(me)
    return optimisticContact(
        arenaID = arenaID,
        key = appContactKey,
        type = ChannelTypeA2P().prefix(),
        details = ChatContactDetails.App(this)
    )
}

/**
 * Builds a bridge record from the contact's details without a server call.
 */
fun ChatContactRecord.optimisticBridge(client: KCircletClient): ChatContactBridgeRecord {
    log.debug { "optimistic bridge for record ${this.key}" }
    val ext = when (val details = details) {
        is ChatContactDetails.Thread -> {
            // A thread's ext needs its parent contact's channel ref; a temporary parent has none,
            // so ext is null.
            details.parent
                .resolve()
                .let {
                    val unsafeChannelRecord = it.unsafeChannelRecord(client)
                    if (unsafeChannelRecord != null) {
                        M2ChannelContactThread(
                            unsafeChannelRecord,
                            details.message.text,
                            details.message.id,
                            details.message.author,
                            details.message.attachments
                        )
                    } else null
                }
        }
        is ChatContactDetails.App -> {
            M2ChannelContentApplication(details.app, NotificationDefaults.a2p)
        }
        is ChatContactDetails.Profile -> {
            M2ChannelContentMember(
                member = details.user,
                notifications = NotificationDefaults.p2p,
                membershipInfoRef = details.user.toExtensionRef(ProfileMembershipRecord::class)
            )
        }
        else -> null
    }
    // The thread content exists only for thread details. It resolves the parent again and places
    // the message ref in the parent channel's chat arena.
    val r = (details as? ChatContactDetails.Thread)?.let { thread ->
        thread.parent
            .resolve()
            .let {
                val unsafeChannelRecord = it.unsafeChannelRecord(client)
                if (unsafeChannelRecord != null) {
                    M2ChannelContentThread(
                        messageRef = Ref(thread.message.id, ChatArena.id(unsafeChannelRecord.id), client.arena),
                        channel = unsafeChannelRecord
                    )
                } else null
            }
    }
    // `content` uses `ext` when it is an `M2ChannelContentInfo` and otherwise the thread content.
    // `channel` is null for a temporary contact.
    return ChatContactBridgeRecord(
        id = id,
        channel = unsafeChannelRecord(client),
        ext = ext,
        content = ext as? M2ChannelContentInfo ?: r
    )
}
