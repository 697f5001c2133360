package runtime.stringUtils

/**
 * The script a character is written in, as far as matching text cares.
 */
enum class UnicodeCharGroup { LATIN, CYRILLIC, GREEK, CJK, OTHER }

fun getUnicodeGroup(c: Char): UnicodeCharGroup = when (Character.UnicodeScript.of(c.code)) {
    Character.UnicodeScript.LATIN -> UnicodeCharGroup.LATIN
    Character.UnicodeScript.CYRILLIC -> UnicodeCharGroup.CYRILLIC
    Character.UnicodeScript.GREEK -> UnicodeCharGroup.GREEK
    Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL -> UnicodeCharGroup.CJK
    else -> UnicodeCharGroup.OTHER
}

fun isNumeric(c: Char): Boolean = c.isDigit()

fun isUpperCase(c: Char): Boolean = c.isUpperCase()
