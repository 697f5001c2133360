package runtime.stringUtils

/** Typographic characters used in UI strings. */
object Symbols {
    const val Nbsp: Char = '\u00A0'
    const val Ellipsis: Char = '\u2026'
}
