package circlet.client.api

import circlet.platform.api.RefResolver

/**
 * What a channel is about (a member, an application, a thread, a shared channel ...), as the
 * channel's contact carries it.
 */
interface M2ChannelContactInfo {
    fun channelType(): ChannelType

    fun name(context: ContactInfoContext): String? = null

    /** Whether nothing can be posted in the channel (e.g. the issue it is about was deleted). */
    fun isReadOnly(resolver: RefResolver): Boolean = false

    val canHavePinnedMessages: Boolean get() = true

    /** Whether consecutive messages of one author may show the author once. */
    fun canSkipSender(): Boolean = true
}
