package platform.client.ui

/**
 * A glyph of an icon font: [char] in [typeface]'s font, known by [name].
 */
data class FontIcon(val name: String, val char: Char, val typeface: SimpleFontIconTypeface) {
    override fun toString(): String = name
}
