/*
 * Collects what a channel's header needs, mostly as views of the channel VM's properties. It
 * shares the channel VM's lifetime, so everything built here ends with the channel. The extension,
 * the pinned-message loader and the notification settings are derived on demand. The extension is
 * rebuilt when the shared flag or the permissions change. The pinned loader is rebuilt only when
 * the channel id changes. The settings are created once, on first use.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2PinnedMessagesLoader
import circlet.platform.api.Ref
import circlet.settings.SettingsVM
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property
import runtime.reactive.property.map

/**
 * The header of a channel: its record and content, the extension of its kind, its pinned messages and
 * its notification settings. [M2ChannelVm.header] holds it.
 */
class ChannelHeaderVM(val channelVm: M2ChannelVm) : Lifetimed {

    /**
     * Uses the channel VM's lifetime instead of a lifetime of its own.
     */
    override val lifetime: Lifetime get() = channelVm.lifetime

    /**
     * A getter that reads the channel VM's property each time; nothing is copied.
     */
    val record: Property<M2ChannelRecord?> get() = channelVm.channel

    val content: Property<M2ChannelContactInfo?> get() = channelVm.contactInfo

    /**
     * True only for M2SharedChannelContent; a null content gives false.
     */
    private val shared: Property<Boolean> = map(content) { it is M2SharedChannelContent }

    /** Built again when the channel's kind or permissions change; none for kinds without an extension. */
    val ext: Property<ChannelHeaderVMExt?> = derived {
        // Reading shared live makes the extension follow changes between kinds. Channels that are
        // not shared get no extension.
        if (!shared.live) return@derived null
        val workspace = channelVm.workspace
        // Reading permissions live means a permission change builds a new extension with the new
        // permissions.
        SharedChannelHeaderVMExt(
            ChannelHeaderVMExtContext(lifetime, workspace, channelVm.client, workspace.meID, channelVm.contact, record, channelVm.permissions.live)
        )
    }

    /**
     * Narrows the record down to its id so that pinnedMessages can depend on the id alone.
     */
    private val channelId: Property<String?> = map(record) { it?.id }

    /** The pinned messages, once the channel record is known. */
    val pinnedMessages: Property<M2PinnedMessagesLoader?> = derived {
        // The record is read with value, not live. So only a change of id builds a new loader;
        // other edits to the record do not.
        channelId.live?.let { id ->
            record.value?.let { M2PinnedMessagesLoader(lifetime, channelVm.client, Ref(id, it.arenaId, channelVm.client.arena)) }
        }
    }

    /** The channel's notification settings (threads take them as their parent settings). */
    val settings: SettingsVM by lazy {
        // Lazy: the contact and the content defaults are read once, at first access, and later
        // changes do not reach these settings. The parent settings are a fixed null.
        SettingsVM(
            lifetime = lifetime,
            client = channelVm.client,
            workspace = channelVm.workspace,
            link = SimpleContactEntityLink(channelVm.contact.value),
            channelDefaults = content.value?.notificationDefaults,
            parentSettings = property(null),
            providedChannelId = channelVm.channelId
        )
    }
}
