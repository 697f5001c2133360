package circlet.client.api

/**
 * What a channel is about (a member, an application, a thread, a shared channel ...), as the
 * channel's contact carries it.
 */
interface M2ChannelContactInfo {
    fun channelType(): ChannelType

    fun name(context: ContactInfoContext): String? = null
}
