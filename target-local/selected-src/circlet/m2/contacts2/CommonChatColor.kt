package circlet.m2.contacts2

/**
 * Named color roles only; no concrete color values are attached here.
 */
enum class CommonChatColor {
    Secondary,
    Primary,
    Available,
    Unavailable,
    Accent,
}
