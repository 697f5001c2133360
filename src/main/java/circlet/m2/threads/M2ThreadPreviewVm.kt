/*
 * Declares what a thread preview exposes to its head message and to the thread panel: the head
 * message ref, the thread channel record, the contact and a factory for message list providers.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.M2MessageListProvider
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property

/**
 * A thread as its head message shows it: the head message, the thread's contact, and where the thread's
 * messages come from when it opens.
 */
interface M2ThreadPreviewVm : Lifetimed {
    val message: Ref<ChannelItemRecord>

    /** The thread's channel record, once the thread has one (none before its first reply). */
    val channel: Property<M2ChannelRecord?>

    /**
     * Not reactive: callers get the contact as it is at the time of the call.
     */
    fun contact(): ChatContactRecord

    fun createMessageListProvider(featureFlags: FeatureFlagsProvider): M2MessageListProvider
}
