package circlet.chats

/**
 * Moves the chat view between channels and threads; jumpers get it to open what they jump to.
 */
interface ChannelsNavigator
