package platform.client.ui

import java.awt.Font

/**
 * An icon font ([fontPath], a resource of [resourceClass]) and its icons by name.
 */
open class SimpleFontIconTypeface(val name: String, private val resourceClass: Class<*>, val fontPath: String) {
    private val icons = linkedMapOf<String, FontIcon>()

    protected fun addIcon(name: String, char: Char): FontIcon =
        FontIcon(name, char, this).also { icons[name] = it }

    fun icon(name: String): FontIcon? = icons[name]

    val allIcons: Collection<FontIcon> get() = icons.values

    /**
     * The font, or null when the resource is missing or is not a font.
     */
    val font: Font? by lazy {
        resourceClass.getResourceAsStream(fontPath)?.use { runCatching { Font.createFont(Font.TRUETYPE_FONT, it) }.getOrNull() }
    }
}
