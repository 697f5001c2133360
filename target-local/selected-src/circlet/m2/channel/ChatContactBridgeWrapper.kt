package circlet.m2.channel

import circlet.client.api.chat.ChatContactBridgeRecord

/**
 * Data class, so equality and hashCode compare both the record and the ready flag.
 */
data class ChatContactBridgeWrapper(val record: ChatContactBridgeRecord, val ready: Boolean)
