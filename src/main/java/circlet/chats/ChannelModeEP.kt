/*
 * Exposes the single extension point that picks the mode a contact's channel opens in.
 */
package circlet.chats

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer

/**
 * Registered with the extensions container through delegation under "Chats.ChannelMode".
 * getChannelModeEP returns this same point.
 */
private val channelModes: ExtensionPoint<(ChatContactRecord) -> M2ChannelMode?> by ExtensionsContainer.createEP("Chats.ChannelMode")

/**
 * Extensions that choose how a contact's channel opens (null: not theirs); without one it opens as in the messenger.
 */
fun getChannelModeEP(): ExtensionPoint<(ChatContactRecord) -> M2ChannelMode?> = channelModes
