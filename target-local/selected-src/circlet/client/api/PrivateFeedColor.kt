package circlet.client.api

/** Colour of a private feed's icon (the colours the chat list paints contacts with). */
enum class PrivateFeedColor { Grey, Blue, Green, Orange, Pink, Purple, Yellow }
