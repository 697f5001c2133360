/*
 * Builds and caches chat channel view models so that reopening the same contact reuses a live
 * instance. The public channel overloads resolve the contact, decide whether the channel really
 * exists, then route to either a message-link path (keyed by contact and message id) or a
 * plain-contact path (keyed by contact and mode). Both paths store view models in
 * LifetimedRetainer instances, and a separate retainer caches each channel's additional view model
 * under the same mode key. Bulk operations such as readAll and modification-status collection walk
 * only keepAliveRetainer.
 */
package circlet.m2

import circlet.client.api.ChannelTypeThread
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.completion.CompletionVm
import circlet.m2.channel.AllChatMessagesContainers
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2DraftContainer
import circlet.m2.channel.M2DraftsVm
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts.drafts.NewChannelContactsVm
import circlet.m2.contacts2.contactRecordRef
import circlet.m2.contacts2.ContactListVm
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.isTemporary
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersect
import libraries.klogging.KLoggers

import runtime.featureFlags.FeatureFlagsProvider
import runtime.persistence.PersistenceKey
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.load
import runtime.reactive.whenTrue
import runtime.utils.LifetimedRetainer

private val log = KLoggers.logger("app-state/m2/ChannelsVm")

class ChannelsVm(
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val completion: CompletionVm,
    val drafts: M2DraftsVm,
    val featureFlags: FeatureFlagsProvider,
    val contactList: ContactListVm,
    val searchHistoryLimit: Property<Int?>,
    searchHistoryTimeLimit: Property<KotlinXDateTime>,
    val workspace: Workspace,
    val postponedMessages: PostponedMessagesVM
) {
    // Exposes the constructor parameter under the same name but typed as nullable, shadowing the
    // parameter inside the class body.
    val searchHistoryTimeLimit = searchHistoryTimeLimit as Property<KotlinXDateTime?>

    val allMessagesContainers = AllChatMessagesContainers(client)
    // Capacity is 8 when AllArenas persistence is enabled and 30 otherwise; additionalVmRetainer
    // reuses the same number.
    private val numberToKeepAlive = if (client.persistenceConfiguration.enabled(PersistenceKey.AllArenas)) 8 else 30
    private val keepAliveRetainer = LifetimedRetainer<String, M2ChannelVm>(numberToKeepAlive)
    // Sized for one entry; message-link view models opened with forThread false are stored here
    // rather than in keepAliveRetainer.
    private val emptyRetainer = LifetimedRetainer<String, M2ChannelVm>(1)

    private val additionalVmRetainer = LifetimedRetainer<String, LoadingProperty<Any>>(numberToKeepAlive)

    // One shared factory bound to the client lifetime, used by createNewContact to build draft
    // contacts for channels that do not exist yet.
    private val notInitializedContacts: NewChannelContactsVm = NewChannelContactsVm(client.lifetime, client, me.id)

    suspend fun channel(
        viewerLifetime: Lifetime,
        channelRecord: Ref<M2ChannelRecord>,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        message: String? = null,
    ): M2ChannelVm {
        // Maps the channel ref to this member's contact record ref; a null result from
        // resolve-or-fetch makes checkNotNull throw IllegalStateException.
        val ref = channelRecord.contactRecordRef(me.id, client.arena)
        val record = ref.resolveOrFetchOrNull()
        val contact =
            checkNotNull(record) { "Cannot fetch ChatContactRecord from M2ChannelRecord" }
        return channel(viewerLifetime, contact, mode, message)
    }

    suspend fun channel(
        viewerLifetime: Lifetime,
        contact: ChatContactRecord,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        message: String? = null,
        messageListProvider: M2MessageListProvider? = null,
        forThread: Boolean = false
    ): M2ChannelVm {
        // The mark is closed only when channel.ready turns true within the viewer lifetime, so it
        // measures time until the channel is ready, not just this call.
        val mark = UserTiming.start("ChannelsVm.channel(${contact.key}[${mode::class.simpleName}])")
        // a thread channel exists only once it has replies
        val isExist: Boolean =
            !contact.isTemporary() &&
                    if (contact.details is ChatContactDetails.Thread && contact.channelType == ChannelTypeThread().prefix()) {
                        ((contact.details as ChatContactDetails.Thread).replies ?: 0) > 0
                    } else true

        val channel = when {
            // The link path needs a message, Messenger or ThreadPanel mode, and an existing
            // channel; in any other case the message id is dropped with a warning and the contact
            // is opened normally.
            message != null && (mode is M2ChannelMode.Messenger || mode is M2ChannelMode.ThreadPanel) && isExist -> {
                openMessageLink(viewerLifetime, contact, message, mode, messageListProvider, forThread)
            }
            else -> {
                if (message != null) {
                    if (log.isWarnEnabled)
                        log.warn("Could not open message $message in channel: " +
                                "key=${contact.key}, contact=${contact::class}")
                }
                openContact(viewerLifetime, contact, isExist, mode, messageListProvider)
            }
        }
        // The additional view model is preloaded only for existing channels, on desktop clients,
        // with the issue chat content flag on.
        if (isExist && featureFlags.isEnabled(AppFeatureFlag.ISSUE_CHAT_CONTENT).value && client.clientType.desktop)
            retainAdditionalVm(viewerLifetime, channel)

        channel.ready.whenTrue(viewerLifetime) { UserTiming.end(mark) }
        return channel
    }

    // The message id is handed on as the message, so a non-null id on an existing thread takes the
    // link path; forThread stays false, so that view model lands in emptyRetainer.
    suspend fun threadPanel(viewerLifetime: Lifetime, thread: M2ThreadPreviewVm, messageId: String?): M2ChannelVm {
        val mode = M2ChannelMode.ThreadPanel(thread, true)
        val contact = thread.contact()
        return channel(viewerLifetime, contact, mode, messageId, thread.createMessageListProvider(featureFlags))
    }

    // Only finds view models created by openContact, because message-link entries use the
    // contact/message key shape instead.
    fun lookup(viewerLifetime: Lifetime, contact: ChatContactRecord, mode: M2ChannelMode): M2ChannelVm? {
        return keepAliveRetainer.lookupLocked(viewerLifetime, compositeKey(contact, mode))
    }

    fun loadAdditionalVm(viewerLifetime: Lifetime, channelVm: M2ChannelVm): LoadingProperty<*> {
        // Intersecting the lifetimes cancels the load when either the viewer or the channel view
        // model ends.
        val viewerChannelLifetime = channelVm.lifetime.intersect(viewerLifetime)

        return viewerChannelLifetime.load(CoroutineStart.UNDISPATCHED) {
            retainAdditionalVm(viewerChannelLifetime, channelVm).awaitLoaded(viewerChannelLifetime)
        }
    }

    private fun compositeKey(contact: ChatContactRecord, mode: M2ChannelMode): String {
        // For a contact key abc, Messenger mode and a parameterKey p, this yields abc[Messengerp],
        // so the same contact in different modes gets separate entries.
        return "${contact.key}[${mode::class.simpleName}${mode.parameterKey}]"
    }

    private fun compositeKey(contact: ChatContactRecord, message: String): String {
        // For contact key abc and message m1 this yields abc/m1, a shape that cannot clash with
        // mode keys when both land in keepAliveRetainer.
        return "${contact.key}/$message"
    }

    private suspend fun openContact(
        viewerLifetime: Lifetime, contact: ChatContactRecord, channelExist: Boolean, mode: M2ChannelMode, messageListProvider: M2MessageListProvider? = null
    ): M2ChannelVm {
        // The factory runs only when no entry exists under the key; existing channels get a
        // channel view model, otherwise a draft view model over a freshly created draft contact.
        return keepAliveRetainer.item(viewerLifetime, compositeKey(contact, mode)) { vmLifetime ->
            val c = M2ChannelVm.builder(featureFlags, this, vmLifetime, me, mode, messageListProvider = messageListProvider, workspace = workspace, postponedMessages = postponedMessages)
            if (channelExist) {
                c.createChannelVM(contact)
            } else {
                val newContact = createNewContact(contact)
                c.createDraftVM(newContact)
            }
        }.also {
            // Guards against handing back a cached view model whose lifetime has already ended.
            if (it.lifetime.isTerminated) {
                throw IllegalStateException("Opened channel with terminated lifetime")
            }
        }
    }

    private suspend fun retainAdditionalVm(viewerLifetime: Lifetime, channelVm: M2ChannelVm): LoadingProperty<Any> {
        // The key is built from the channel's current contact value and mode, matching the key
        // openContact used, so each channel shares one additional view model.
        val retainedLifetime = viewerLifetime.intersect(channelVm.lifetime)

        return additionalVmRetainer.item(retainedLifetime,
            compositeKey(channelVm.contact.value, channelVm.mode)
        ) { lt ->
            channelVm.loadAdditionalVm(lt)
        }
    }

    private suspend fun openMessageLink(
        viewerLifetime: Lifetime,
        contact: ChatContactRecord,
        message: String,
        mode: M2ChannelMode,
        messageListProvider: M2MessageListProvider? = null,
        forThread: Boolean = false
    ): M2ChannelVm {
        // forThread selects keepAliveRetainer; otherwise the single-entry emptyRetainer is used.
        val container = if (forThread) keepAliveRetainer else emptyRetainer

        val channelVm = container.item(viewerLifetime, compositeKey(contact, message)) { vmLifetime ->
            if (log.isDebugEnabled)
                log.debug("Populate new message link vm ${compositeKey(contact, message)}")
            val c = M2ChannelVm.builder(featureFlags, this, vmLifetime, me, mode, messageListProvider = messageListProvider, workspace = workspace, postponedMessages = postponedMessages)
            c.createMessageLinkVM(contact, message)
        }

        val mark = UserTiming.start("jumpTo")
        // jumpTo runs on every call, including when a cached view model is reused; finally closes
        // the timing mark even if jumpTo throws.
        try {
            channelVm.jumpTo(message)
        }
        finally {
            UserTiming.end(mark)
        }
        return channelVm
    }

    suspend fun createNewContact(contact: ChatContactRecord): NewChannelContact {
        return notInitializedContacts.newContact(contact)
    }

    suspend fun draft(lt: Lifetime, contact: ChatContactRecord): M2DraftContainer {
        // Delegates to the drafts view model, which holds one draft container per contact under
        // the given lifetime.
        return drafts.get(contact, lt)
    }

    suspend fun allModificationProcessingStatuses(): List<Property<Boolean>> {
        val processingValues = ArrayList<Property<Boolean>>()
        // The list is a snapshot of view models in keepAliveRetainer at call time; entries held
        // only in emptyRetainer are not included.
        keepAliveRetainer.forEach { processingValues.add(it.modificationProcessing) }
        return processingValues
    }

    internal suspend fun readAll() {
        // Marks as read only the channels held in keepAliveRetainer.
        keepAliveRetainer.forEach { it.readAll() }
    }
}
