package circlet.m2.ui

/**
 * A chat icon drawn on a colored background.
 */
interface ColoredChatIcon {
    val color: ContactColor
}
