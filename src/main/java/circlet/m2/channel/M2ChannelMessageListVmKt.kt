/*
 * Turns chat modifications into optimistic channel items and reconciles those items with what the
 * server returns. A local change first goes through itemFromModification, which finds the affected
 * item in the container's view and returns its new model, or null when nothing should change.
 * Later server data is folded in with leftMerge, which replaces a temporary item by the confirmed
 * item that carries the same temporaryId. Once an item has a confirmed id, withItem moves
 * still-pending edits, deletes, unfurl changes and publishes over to that id. isMessageTemporaryId
 * decides whether an edit can act on an item that is not yet in the view.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.M2TextItemContent
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UnfurlAttachment
import circlet.m2.attachments.completedAttachments
import circlet.platform.api.Ref
import circlet.platform.api.UnfurlViewType
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.api.addSeconds
import circlet.platform.api.now
import circlet.platform.api.nowMs
import circlet.principals.asUserPrincipal
import libraries.klogging.KLoggers

internal val log = KLoggers.logger()

// Replaces items by id (or a temporary item by its confirmed counterpart), appends the rest, then drops removed ids.
fun <T : OptimisticModel> List<T>.leftMerge(right: List<T>, remove: Set<String> = emptySet()): List<T> {
    val res = toMutableList()
    // The map keeps insertion order, so right items that match nothing below are appended in their
    // original order. If right repeats an id, the later entry wins.
    val rightIds = right.associateByTo(mutableMapOf()) { it.id }
    val size = res.size
    for (i in 0 until size) {
        val l = res[i]
        val rVal = rightIds[l.id]
        // A right item with the same id replaces the left one in place and is taken out of the
        // map, so it is not appended again.
        if (rVal != null) {
            res[i] = rVal
            val removed = rightIds.remove(l.id)
            if (removed != null) {
                continue
            }
        }
        // A temporary left item is swapped for the confirmed right item that has the same
        // temporaryId. Example: left [A, T(tid t1)] and right [A2 with A's id, B(tid t1), C] give
        // [A2, B, C].
        if (l.isTemporary) {
            val element = rightIds.values.firstOrNull { it.temporaryId == l.temporaryId && !it.isTemporary }
            if (element != null) {
                res[i] = element
                rightIds.remove(element.id)
            }
        }
    }
    res.addAll(rightIds.values)
    // Filtering runs after the append, so ids in remove are dropped even when right brought them
    // in.
    if (remove.isNotEmpty()) {
        return res.filter { it.id !in remove }
    }
    return res
}

/**
 * Only new and edited messages carry attachments. A null list is read as empty.
 */
val ChatModification.attachments
    get(): List<Attachment> {
        return when (this) {
            is NewMessage -> attachments.orEmpty()
            is EditMessage -> attachments.orEmpty()
            is DeleteMessage -> emptyList()
            is ChangeUnfurlViewType -> emptyList()
            is PublishMessage -> emptyList()
        }
    }

val ChatModification.withCompletedAttachments: ChatModification
    get() {
        // Null attachment lists stay null. Other modification kinds are returned as they are.
        return when (this) {
            is NewMessage -> copy(attachments = attachments?.completedAttachments())
            is EditMessage -> copy(attachments = attachments?.completedAttachments())
            else -> this
        }
    }

/**
 * Only a new message with blank text and no attachments counts as empty. A blank edit does not.
 */
val ChatModification.isEmpty get() = this is NewMessage && text.isBlank() && attachments.orEmpty().isEmpty()

fun ChatMessagesContainer.itemFromModification(
    modification: ChatModification,
    me: Ref<TD_MemberProfile>,
    channelId: String?,
    additionalSeconds: Int = 0,
    failed: Boolean = false
): ChannelItemModel? {
    // Looks up by the modification's client id first, then falls back to an item whose temporaryId
    // matches it.
    var item = view[modification.clientId()]
    if (item == null) {
        item = view.values.find { modification.clientId() == it.temporaryId }
    }
    // A failed send is only shown for new messages. Any other failed modification yields no item.
    if (failed && modification !is NewMessage) return null
    return when (modification) {
        is NewMessage -> {
            // A confirmed item already exists, so no optimistic copy is made.
            if (item != null && !item.isTemporary)
                null
            else {
                // An existing temporary item keeps its time and created values. Otherwise both are
                // now plus additionalSeconds; for example, 2 gives nowMs + 2000 ms.
                ChannelItemModel(
                    id = modification.temporaryId,
                    text = modification.text,
                    channelId = channelId,
                    archived = false, reactions = null, thread = null, projectedItem = null,
                    details = M2TextItemContent(),
                    time = (item?.time ?: nowMs + 1000 * additionalSeconds),
                    created = item?.created ?: now.addSeconds(additionalSeconds),
                    author = me.asUserPrincipal,
                    attachments = modification.attachments.orEmpty().map { AttachmentInfo(it) },
                    pending = modification.pending,
                    temporaryId = modification.temporaryId,
                    mentions = modification.mentions.orEmpty(),
                    failedToSend = failed
                )
            }
        }

        is EditMessage -> {
            val attachments = modification.attachments.orEmpty().map { AttachmentInfo(it) }
            when {
                // An edit of a temporary id that is not in the view creates the item from the edit
                // itself, with pending defaulting to false.
                item == null && modification.id.isMessageTemporaryId() -> {
                    ChannelItemModel(
                        id = modification.id,
                        text = modification.text,
                        channelId = channelId,
                    archived = false, reactions = null, thread = null, projectedItem = null,
                        details = M2TextItemContent(),
                        time = nowMs + 1000 * additionalSeconds,
                        created = now.addSeconds(additionalSeconds),
                        author = me.asUserPrincipal,
                        attachments = attachments,
                        pending = modification.pending ?: false,
                        temporaryId = modification.id,
                        mentions = modification.mentions.orEmpty(),
                        failedToSend = failed
                    )
                }
                item != null -> {
                    // An edit that changes neither text nor attachments yields null. A pending
                    // item gets no edited time, and details are reset only when the text changed.
                    if (item.text != modification.text || item.attachments != attachments) {
                        item.copy(
                            text = modification.text,
                            mentions = modification.mentions?:emptyList(),
                            edited = if (item.pending) null else now,
                            details = if (item.text != modification.text) M2TextItemContent() else item.details,
                            attachments = attachments,
                        )
                    }
                    else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
        }

        is ChangeUnfurlViewType -> {
            if (item != null) {
                item.copy(
                    attachments = item.attachments?.mapNotNull { storedA ->
                        when (storedA.details) {
                            is UnfurlAttachment -> {
                                val storedU = storedA.details.unfurl
                                if (storedU != null && storedU.link == modification.link) {
                                    val viewTypes = storedU.viewTypes
                                    when {
                                        // Unfurls with the matching link change as follows: null
                                        // view types become [Inline]; two or more types that
                                        // include Attachment lose it. Any other case, such as
                                        // [Attachment] or [Inline] alone, drops the whole
                                        // attachment through mapNotNull.
                                        viewTypes == null || (viewTypes.size > 1 && UnfurlViewType.Attachment in viewTypes) -> {
                                            storedA.copy(details = storedA.details.copy(unfurl = storedA.details.unfurl.copy(viewTypes = viewTypes?.minus(UnfurlViewType.Attachment)
                                                ?: listOf(UnfurlViewType.Inline))))
                                        }
                                        else -> {
                                            null
                                        }
                                    }
                                } else {
                                    storedA
                                }
                            }
                            else -> storedA
                        }
                    }
                )
            }
            else {
                null
            }
        }
        is DeleteMessage -> {
            // A delete archives the item and clears its attachments. It yields null when the item
            // is not found.
            item?.copy(archived = true, attachments = emptyList())
        }
        is PublishMessage -> {
            // Publishing stamps the item with the current time and clears pending.
            item?.copy(created = now, time = nowMs, pending = false)
        }
    }

}

/**
 * Ids of 16 or more characters are treated as temporary; shorter ids count as server ids.
 */
internal fun String.isMessageTemporaryId() = length >= 16

/**
 * A pending modification of the message the server now knows under its own id ([item] with a temporary id)
 * gets that id; every other modification stays as it is.
 */
fun ChatModification.withItem(item: ChannelItemModel): ModificationChangeResult<ChatModification> {
    val temporaryId = item.temporaryId
    // Nothing changes while the item still has no confirmed id (temporaryId is null or equals id),
    // or when this modification targets a different client id.
    if (temporaryId == null || temporaryId == item.id || clientId() != temporaryId) return ModificationChangeResult.Unchanged
    // A new message is left as it is, through a return from inside the when. Every other kind is
    // retargeted; for example, an EditMessage with id equal to the temporaryId becomes one with
    // the item's server id.
    return ModificationChangeResult.Changed(
        when (this) {
            is NewMessage -> return ModificationChangeResult.Unchanged
            is EditMessage -> copy(id = item.id)
            is DeleteMessage -> copy(id = item.id)
            is ChangeUnfurlViewType -> copy(id = item.id)
            is PublishMessage -> copy(id = item.id)
        }
    )
}
