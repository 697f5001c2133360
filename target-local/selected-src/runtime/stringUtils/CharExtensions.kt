package runtime.stringUtils

/** True for letters of any script. */
fun Char.isAlpha(): Boolean = isLetter()

/** True for letters and digits of any script. */
fun Char.isAlphaNumeric(): Boolean = isLetterOrDigit()
