package runtime.stringUtils

// Suffixes/degrees
private val sufficesMap = listOf(
    "I", "II", "III", "IV", "V", "Senior", "Junior", "Jr", "Sr",
    // Academic diplomas, professional, and honorary suffixes
    "PhD", "APR", "RPh", "PE", "MD", "MA", "DMD", "CME", "BVM",
    "CFRE", "CLU", "CPA", "CSC", "CSJ", "DC", "DD", "DDS", "DO",
    "DVM", "EdD", "Esq", "JD", "LLD", "OD", "OSB", "PC", "Ret",
    "RGS", "RN", "RNC", "SHCJ", "SJ", "SNJM", "SSMO",
    // US armed forces suffixes
    "USA", "USAF", "USAFR", "USAR", "USCG", "USMC", "USMCR", "USN", "USNR"
).associateBy { it.lowercase() }

// compound lastname
private val prefixes = setOf(
    "vere", "von", "van",
    "de", "del", "della", "di", "da",
    "pietro", "vanden", "du", "st.", "st", "la", "lo", "ter", "o", "o", "mac", "fitz"
)

fun extractFullNameFromEmail(email: String): FullName {
    val username = email.substringBefore('@')
    // "john.smith" splits on dots; "johnSmith" or "john-smith" splits into humps and
    // dash-separated pieces instead.
    val nameParts = when {
        // dot-separated user name
        username.contains('.') -> username.split('.')
        // camel-case or dash-separated user name
        else -> username.splitByCamelHumpsAndPunctuation('-')
    }
    return parseFullName(nameParts)
}

/**
 * 文字列で表されたフルネームを受け取り、FullNameデータクラスにまとめて返す。
 * `string.split(' ').filter { it.isNotBlank() }` してから `parseFullName(words)` を呼ぶ
 */
fun parseFullName(fullName: String): FullName {
    // 括弧の中は無視する
    val openIndex  = fullName.indexOf('(')
    val closeIndex = fullName.indexOf(')')
    // Only the first '(' and first ')' are used, and only when both exist: "Ann (Annie) Lee"
    // becomes "Ann  Lee"; a ')' before the '(' makes removeRange throw.
    val sequence = if (openIndex >= 0 && closeIndex >= 0) {
        fullName.removeRange(openIndex, closeIndex + 1)
    } else {
        fullName
    }
    val nameParts = sequence.split(' ').filter { it.isNotBlank() }
    return parseFullName(nameParts)
}

/**
 * Parses a full name into a [FullName] data class.
 *
 * The distinct parts will be accessible as follows:
 * ```kotlin
 * val fullName: FullName = parseFullName("Mrs. Joy Smith Williams II")
 *
 * assertThat(fullName).isEqualTo(
 *     FullName(
 *         salutation = "Mrs.",
 *         firstName = "Joy Smith",
 *         initial = null,
 *         lastName = "Williams",
 *         suffix = "II",
 *     ),
 * )
 * ```
 */
fun parseFullName(words: List<String>): FullName {
    var nameParts = words
    if (nameParts.isEmpty()) {
        return FullName.EMPTY
    }

    // FIXME: its possible that someone has a first name identical to a suffix. e.g.: Dr. Will Phd
    val salutation = nameParts.firstOrNull()?.takeIfSalutation()
    // Salutation is taken before the suffix, so a single word that is both stays a salutation and
    // the suffix check sees an empty list.
    nameParts = nameParts.drop(if (salutation != null) 1 else 0)
    val suffix = nameParts.lastOrNull()?.takeIfSuffix()
    nameParts = nameParts.dropLast(if (suffix != null) 1 else 0)

    val firstName = mutableListOf<String>()
    val initials = mutableListOf<String>()

    val firstNamePart = nameParts.firstOrNull()
    if (firstNamePart != null) {
        if (firstNamePart.isInitial()) {
            // Two leading initials, as in "J. R. Smith", put the first one in firstName rather
            // than initials.
            if (nameParts.getOrNull(1)?.isInitial() == true) {
                // treat adjacent initials as initials of the first-name
                firstName += firstNamePart.uppercase()
            } else {
                initials += firstNamePart.uppercase()
            }
        } else {
            firstName += firstNamePart.fixCase()
        }
        nameParts = nameParts.drop(1)
    }

    // handle potential first-names and initials before the final last-name
    while(nameParts.size > 1) {
        val word = nameParts.first()
        if (
            // heuristic for compound last-names
            word.isCompoundLastName()
            // heuristic for author name letters. e.g.: John E.P. Doe
            && (!word.isInitial() || word != word.uppercase())
        ) {
            break
        }
        if (word.isInitial()) {
            initials += word.uppercase()
        } else {
            firstName += word.fixCase()
        }
        nameParts = nameParts.drop(1)
    }

    // Everything left, including a compound prefix like "van", forms the last name: "Anna van
    // Dyke" gives lastName "Van Dyke".
    val lastName = nameParts.map { it.fixCase() }

    return FullName(
        salutation = salutation,
        firstName = firstName.joinToString(" ").trim(),
        initial = initials.joinToString(" ").trim().ifEmpty { null },
        lastName = lastName.joinToString(" ").trim(),
        suffix = suffix,
    )
}

/**
 * Removes the periods, and converts the String to lowercase
 */
private fun String.normalize(): String {
    return this.replace(".", "").lowercase()
}

/**
 * Returns the normalized/generified version of the supplied string if it can be identifed as a salutation.
 *
 * Returns `null` otherwise.
 */
private fun String.takeIfSalutation(): String? {
    // Periods and case are ignored, so "DR." and "dr" both give "Dr."; "master" maps to "Mr.".
    return when (this.normalize()) {
        "master", "mister" -> "Mr."
        "miss", "ms" -> "Ms."
        "mrs" -> "Mrs."
        "mr" -> "Mr."
        "fr" -> "Fr."
        "dr" -> "Dr."
        "rev" -> "Rev."
        else -> null
    }
}

/**
 * Returns the generified version of the supplied string if it can be identifed as a suffix.
 *
 * Returns `null` otherwise.
 */
private fun String.takeIfSuffix(): String? {
    val normalized = this.replace(".", "").lowercase()
    // Returns the canonical spelling from the list, so "ph.d." gives "PhD".
    return sufficesMap[normalized]
}

private fun String.isInitial(): Boolean {
    // Periods are ignored, so "E." counts as an initial but "E.P." does not.
    return this.normalize().length == 1
}

/**
 * Upper cases the first letters in the string and the string following a dash or period.
 *
 * Also, lower cases all the other letters following
 */
private fun String.fixCase(): String {
    // Dashes are handled before periods, so "o'neil-smith" gives "O'neil-Smith"; an apostrophe
    // does not start a new capital.
    return this
        .safeUCFirst("-")
        .safeUCFirst(".")
}

private fun String.safeUCFirst(separator: String): String {
    return this.split(separator).joinToString (separator = separator, transform = { part ->
        // mixed-case parts are kept as written
        if (part.isMixedCase()) part else part.lowercase().replaceFirstChar { it.uppercase() }
    })
}

/** Returns `true` if the [String] contains both upper & lower case */
private fun String.isMixedCase(): Boolean {
    return this.any { it.isAlpha() && it.isUpperCase() }
            && this.any { it.isAlpha() && it.isLowerCase() }
}

/**
 * Returns `true` if the [String] addresses a likely compound last-name.
 *
 * The following prefixes are supported:
 *
 * - de
 * - von
 * - van
 * - ...
 */
private fun String.isCompoundLastName(): Boolean {
    return prefixes.contains(this.lowercase())
}
