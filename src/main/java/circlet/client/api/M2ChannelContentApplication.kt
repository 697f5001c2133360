/*
 * Application console kind, used as both contact info and content info; it names the channel after
 * the resolved app.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application's console: the channel a member talks to the [app] in.
 */
@ApiSerializable
data class M2ChannelContentApplication(
    val app: Ref<ES_App>,
    val notifications: NotificationDefaults?
) : M2ChannelContactInfo, M2ChannelContentInfo {
    /** Both interfaces give this default; a channel of this kind can have pinned messages. */
    override val canHavePinnedMessages: Boolean get() = true

    override fun channelType(): ChannelType = ChannelTypeA2P()

    /**
     * Null when the app ref cannot be resolved, so contactName then shows defaultName.
     */
    override fun name(context: ContactInfoContext): String? = app.resolveWithOrNull(context.resolver)?.name
}
