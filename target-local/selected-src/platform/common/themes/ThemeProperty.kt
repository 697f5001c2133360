package platform.common.themes

import kotlinx.css.CssValue
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * A themed CSS value: used in styles it reads the CSS variable `--name`, whose value the theme
 * declares as [rawValue] (see [cssVariables]).
 */
sealed class ThemeProperty<T : CssValue>(val name: String, val rawValue: T) : CssValue("var(--$name)") {
    class Color(name: String, defaultValue: kotlinx.css.Color) : ThemeProperty<kotlinx.css.Color>(name, defaultValue)
    class LinearDimension(name: String, defaultValue: kotlinx.css.LinearDimension) : ThemeProperty<kotlinx.css.LinearDimension>(name, defaultValue)
    class LineHeight(name: String, defaultValue: kotlinx.css.properties.LineHeight) : ThemeProperty<kotlinx.css.properties.LineHeight>(name, defaultValue)
    class SimpleString(name: String, defaultValue: platform.common.themes.SimpleString) : ThemeProperty<platform.common.themes.SimpleString>(name, defaultValue)
    class FontWeight(name: String, defaultValue: kotlinx.css.FontWeight) : ThemeProperty<kotlinx.css.FontWeight>(name, defaultValue)
}

/** A plain CSS string value, such as a font stack or a gradient. */
class SimpleString(value: String) : CssValue(value)

/**
 * The CSS variables a theme declares: `--name` to its raw value, for every theme property of [theme].
 */
fun cssVariables(theme: Any): Map<String, String> =
    theme::class.memberProperties
        .filter { it.visibility == KVisibility.PUBLIC }
        .mapNotNull { it.getter.call(theme) as? ThemeProperty<*> }
        .sortedBy { it.name }
        .associate { "--${it.name}" to it.rawValue.value }
