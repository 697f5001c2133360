/*
 * Builds the settings view model for a message's thread and keeps it current. lazyThreadSettingsVm
 * maps the parent channel and the thread channel into one property, and ThreadSettingsFactory
 * recomputes its value whenever either changes. The factory prefers a link to the existing thread
 * channel. When only the parent channel is known, it falls back to a contact link for the thread.
 * It yields null for temporary messages or when neither channel is present.
 */
package circlet.m2

import circlet.client.api.ChannelTypeObsolete
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.toRef
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.contacts2.optimisticThread
import circlet.platform.api.Ref
import circlet.settings.SettingsVM
import circlet.settings.SimpleChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property
import runtime.reactive.property.map

internal fun lazyThreadSettingsVm(
    owner: M2MessageVm,
    message: ChannelItemModel,
    lifetime: LifetimeSource
): Property<SettingsVM?> {
    // Without a thread preview the thread channel is a constant null property, so settings can
    // only come from the parent channel.
    val threadChannel: Property<M2ChannelRecord?> = owner.thread?.channel ?: property(null)
    // Passed to SettingsVM as a property, so the channel id follows the thread channel once it
    // appears.
    val threadChannelId: Property<String?> = lifetime.map(threadChannel) { it?.id }
    val factory = ThreadSettingsFactory(owner, message, lifetime, threadChannelId)
    // Each change of either channel calls the factory again, creating a new SettingsVM; the
    // factory ignores the passed Lifetimed and uses its stored lifetime.
    return lifetime.map(owner.channelVm.channel, threadChannel) { parent, thread -> factory(lifetime, parent, thread) }
}

/**
 * Builds the settings of the message's thread: from the thread channel once it exists,
 * otherwise from a thread contact derived from the parent channel. Not-yet-delivered messages get none.
 */
private class ThreadSettingsFactory(
    private val owner: M2MessageVm,
    private val message: ChannelItemModel,
    private val lifetime: LifetimeSource,
    private val threadChannelId: Property<String?>
) : (Lifetimed, M2ChannelRecord?, M2ChannelRecord?) -> SettingsVM? {
    override fun invoke(
        lifetimed: Lifetimed,
        parentChannel: M2ChannelRecord?,
        threadChannel: M2ChannelRecord?
    ): SettingsVM? = when {
        // The type prefix falls back to ChannelTypeObsolete when the contact has no extension; the
        // link pairs that prefix with the thread channel id and the message id.
        threadChannel != null && !owner.message.isTemporary -> SettingsVM(
            lifetime = lifetime,
            client = owner.workspace.client,
            workspace = owner.workspace,
            link = SimpleChannelEntityLink(
                (threadChannel.contact.ext?.channelType() ?: ChannelTypeObsolete()).prefix(),
                threadChannel.id, message.id
            ),
            channelDefaults = threadChannel.contact.ext?.notificationDefaults,
            parentSettings = property(owner.channelVm.header.settings),
            providedChannelId = threadChannelId
        )
        // Before a thread channel exists, links to the preview's contact or, without a preview, to
        // an optimistic thread keyed by parent channel id and message id, referencing the parent
        // contact and this message.
        parentChannel != null && !owner.message.isTemporary -> SettingsVM(
            lifetime = lifetime,
            client = owner.workspace.client,
            workspace = owner.workspace,
            link = SimpleContactEntityLink(
                owner.thread?.contact()
                    ?: optimisticThread(
                        threadChatKey(parentChannel.id, message.id),
                        owner.channelVm.contact.value.let { contact ->
                            Ref<ChatContactRecord>(contact.id, contact.arenaId, owner.workspace.client.arena)
                        },
                        message.toRef(owner.workspace.client.arena)
                    )
            ),
            channelDefaults = null,
            parentSettings = property(owner.channelVm.header.settings),
            providedChannelId = threadChannelId
        )
        else -> null
    }
}
