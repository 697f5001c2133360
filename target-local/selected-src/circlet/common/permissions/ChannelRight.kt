package circlet.common.permissions

/**
 * A right checked in the context of channel.
 */
interface ChannelRight : Right
