package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber is the stored order, not the ordinal. Mute uses 3, so a new level can take 2 without
 * renumbering.
 */
enum class ChatNotificationLevel(override val orderNumber: Int) : OrderedEnum {
    AllMessages(orderNumber = 0),
    UnreadIndicator(orderNumber = 1),
    Mute(orderNumber = 3)
}
