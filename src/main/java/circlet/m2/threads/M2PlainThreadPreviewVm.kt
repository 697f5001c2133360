/*
 * Tracks a message's thread. From construction it watches the head message and, once that record
 * carries a thread ref, watches the thread channel's record and publishes it in channel. contact()
 * chooses between the thread's real contact and an optimistic one. Each list provider it creates
 * calls the chat API directly.
 */
package circlet.m2.threads

import circlet.client.api.M2ChannelRecord
import circlet.platform.client.propertyFetch
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui
import circlet.client.M2Ex
import circlet.client.api.ChannelItemRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.m2
import circlet.m2.M2MessageVm
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.model
import circlet.m2.channel.threadContact
import circlet.m2.channel.toRef
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider

/**
 * The thread of a message of the channel of [parentContact]: its contact is the thread's own once the thread
 * exists, an optimistic one before; its messages are the thread channel's history.
 */
class M2PlainThreadPreviewVm(
    override val lifetime: Lifetime,
    override val message: Ref<ChannelItemRecord>,
    private val parentContact: ChatContactRecord,
    private val client: KCircletClient,
    private val me: Ref<TD_MemberProfile>
) : M2ThreadPreviewVm {
    /**
     * Takes the parent contact from the channel view model's contact value at construction; later
     * changes to it are not followed.
     */
    constructor(lifetime: Lifetime, messageVm: M2MessageVm) :
        this(lifetime, messageVm.message.toRef(messageVm.client.arena), messageVm.channelVm.contact.value, messageVm.client, messageVm.me)

    /**
     * Null until the head message shows a thread and that thread's record has been fetched.
     */
    private val channelValue = mutableProperty<M2ChannelRecord?>(null)

    override val channel: Property<M2ChannelRecord?> get() = channelValue

    init {
        // follows the head message: its thread ref appears with the first reply
        launch(lifetime, ui) {
            // view gives each head-message value its own lifetime lt, so a newer record ends the
            // thread subscription started for the previous one.
            message.propertyFetch().view(lifetime) { lt, record ->
                record.thread?.let { thread -> launch(lt, ui) { thread.propertyFetch().forEach(lt) { channelValue.value = it } } }
            }
        }
    }

    override fun contact(): ChatContactRecord {
        // resolve() needs the head message to be in the arena already. contact() does not suspend
        // and does not fetch.
        val record = message.resolve()
        // The thread contact is looked up under the thread's id in my own contacts arena (keyed by
        // me.id), using only what is already local.
        record.thread?.let { thread ->
            Ref<ChatContactRecord>(thread.id, ChatContactsArena.id(me.id), client.arena).resolveOrNull()?.let { return it }
        }
        // Reached when the message has no thread yet or its contact is not local. No preview is
        // passed, so the contact is built from the message and the parent contact alone.
        return record.model.threadContact(client, null, parentContact)
    }

    /**
     * Creates a new provider on each call, backed by a fresh M2Ex over the client's chat API.
     */
    override fun createMessageListProvider(featureFlags: FeatureFlagsProvider): M2MessageListProvider =
        DefaultMessageListProvider(M2Ex(client.api.m2()), featureFlags)
}
