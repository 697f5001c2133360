package platform.common.themes

/** Badge colours: [color] on light themes, [darkColor] on dark ones. */
enum class BadgeColor(val color: String, val darkColor: String) {
    RED("#f45c4a", "#d9574a"),
    GREEN("#4dbb5f", "#4aa35a"),
    ORANGE("#f58c36", "#d97d33"),
    GRAY("#8f9299", "#6f7278"),
    MAIN("#167dff", "#3d8bff"),
    MINT("#3fc1a5", "#36a38c"),
    GRASS("#8bc34a", "#76a641"),
    TEAL("#26a0b8", "#23899d"),
    SKY("#4fb3f6", "#4499d1"),
    DARKBLUE("#3d5afe", "#4a63e0"),
    VIOLET("#8a5cf5", "#7a55d6"),
    PLUM("#b04fc6", "#9a47ad"),
    RASPBERRY("#e0368e", "#c2327d"),
    ROSE("#f06292", "#d15981"),
    WATERMELON("#ff6f61", "#de6357"),
}
