/*
 * Holds one contact's message draft together with its sync metadata (version, tag, local flag,
 * time, channel id), and works out whether the draft should be shown in the contact list. Channel
 * view models register through initChannel. Their activity and channel ids feed back into this
 * container for as long as both lifetimes live. Draft and visibility changes pass through one
 * combineLatest subscription that drives the contact-list counter. reset starts a fresh empty
 * draft, optimisticUpdate captures a snapshot, and saveOnServer posts that snapshot, creating the
 * channel record first when no channel id is known.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.InputMode
import circlet.m2.contacts2.ensureChannelRecord
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersect
import libraries.io.random.Random
import runtime.defaultTimeService
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.combineLatest
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class M2DraftContainer(
    val lifetime: Lifetime,
    val serverTime: ServerTime,
    var version: Long,
    var tag: String,
    val contactKey: String,
    channelId: String?,
    var local: Boolean,
    var time: Long,
    val draft: MutableProperty<MessageDraft?> = mutableProperty(null)
) {
    /**
     * Channel view models currently attached; emptied when the container's lifetime ends.
     */
    private val registrations: MutableList<M2ChannelVm> = ArrayList()

    val channelIsVisible: MutableProperty<Boolean> = mutableProperty(false)

    // 0 when hidden from the contact list, otherwise grows with each draft change made while the channel is not visible
    private val visibleInContactListState: MutableProperty<Int> = mutableProperty(0)
    val visibleInContactList: Property<Boolean> =
        lifetime.map(visibleInContactListState) { level ->
            when (level) {
                0 -> false
                else -> true
            }
        }
    val channelId: MutableProperty<String?> = mutableProperty(channelId)

    init {
        lifetime.add {
            registrations.clear()
        }

        var previousDraftInContacts: Pair<String, List<Attachment>>? = null
        // Counter example: with the channel hidden, draft "a" gives 1, and editing it to "ab"
        // while still hidden gives 2. Re-emitting the same text and attachments drops it back to
        // 1. Opening the channel keeps 1 only if the draft was already listed, and an empty draft
        // resets it to 0.
        combineLatest(channelIsVisible, draft)
            .forEach(lifetime) { (isContactVisible, dr) ->
                val wasInContactListBefore = visibleInContactListState.value > 0
                val hasCustomDraftMessage = dr != null && !isEmpty(dr)
                val draftSnapshot = (dr?.clientText ?: "") to (dr?.attachments ?: emptyList())
                visibleInContactListState.value = if (!isContactVisible && hasCustomDraftMessage) {
                    if (wasInContactListBefore && draftSnapshot != previousDraftInContacts) {
                        visibleInContactListState.value + 1
                    } else {
                        1
                    }
                } else if (isContactVisible && hasCustomDraftMessage && wasInContactListBefore) {
                    1
                } else {
                    //reset
                    0
                }

                // Remembers the text and attachments last counted while hidden, so the next
                // emission can tell a real edit from a repeat.
                if (!isContactVisible && visibleInContactListState.value > 0) {
                    previousDraftInContacts = (dr?.clientText ?: "") to (dr?.attachments ?: emptyList())
                }
            }
    }

    fun initChannel(channel: M2ChannelVm) {
        // The intersected lifetime ends when either the view or this container ends, so every
        // subscription below is dropped with the view.
        val viewLt = channel.lifetime.intersect(lifetime)

        registrations.add(channel)
        viewLt.add {
            registrations.remove(channel)
            // Recomputed after removal, so closing the last active view marks the channel hidden.
            channelIsVisible.value = registrations.any { it.isActive.value }
        }

        channel.isActive.forEach(viewLt) {
            channelIsVisible.value = registrations.any { it.isActive.value }
        }

        channel.channelId
            .filterNotNull()
            .forEach(viewLt) {
                channelId.value = it
            }

        // Views whose input mode is NONE never have their revision reset from the draft.
        if (channel.mode.inputMode != InputMode.NONE) {
            channel.hasInput
                .filter { it }
                .forEach(viewLt) {
                    // Once a view with input reports input, an empty or missing draft sets that
                    // view back to its initial revision.
                    draft.forEach(viewLt) {
                        if (it == null || isEmpty(it)) {
                            channel.setInitialRevision()
                        }
                    }
                }
        }
    }

    fun isNotEmpty(): Boolean = isNotEmpty(draft.value)

    fun isEmpty(): Boolean = isEmpty(draft.value)

    fun reset() {
        // The version is moved forward through serverTime, so the new draft is ordered after the
        // one it replaces.
        version = serverTime.advance(version)

        // Gives the draft a new 16-character random tag, marks it as local, stamps the current
        // time and clears its contact-list visibility.
        tag = Random.nextString(16)
        local = true
        time = defaultTimeService.now()
        draft.value = MessageDraft(advanceVersion = false)
        visibleInContactListState.value = 0
    }

    fun optimisticUpdate(): M2DraftSnapshot {
        val draft = this.draft.value
        // Mentions are expanded into the text; a missing draft or text gives an empty message.
        val expandedMessage = draft?.clientText?.let { draft.mentions.decorate(it) } ?: ""
        val attachments = draft?.attachments ?: emptyList()
        return M2DraftSnapshot(tag, version, channelId.value, expandedMessage, attachments, local, time, contactKey)
    }

    suspend fun saveOnServer(client: KCircletClient, contact: ChatContactRecord, clientTag: String, optimisticUpdate: M2DraftSnapshot) {
        // The channel record is created on demand; if that still yields no id, the !! below
        // throws.
        if (channelId.value == null) {
            channelId.value = contact.ensureChannelRecord(client)?.id
        }

        if(log.isDebugEnabled) {
            log.debug("Save $optimisticUpdate")
        }

        // Tag, version and channel id must be non-null here; only attachments of type AttachmentIn
        // are posted.
        M2Ex(client.api.m2()).postDraft(
            optimisticUpdate.tag!!,
            optimisticUpdate.version!!,
            clientTag,
            channelId.value!!,
            optimisticUpdate.message,
            optimisticUpdate.attachments.filterIsInstance<AttachmentIn>()
        )
    }
}
