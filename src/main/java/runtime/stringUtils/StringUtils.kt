/*
 * Helpers for English plural and singular endings, splitting text by camel humps, whitespace and
 * word boundaries, and rebuilding text from index ranges. The two range functions share one
 * ordering: by start ascending, then longer range first, and a range is skipped if it starts
 * inside one already kept. The regexes at the top are shared by the whitespace and word-boundary
 * helpers.
 */
package runtime.stringUtils

private val wordBoundaryRegex = Regex("\\b")
val whitespaceRegex = Regex("\\s")

/**
 * The prefix is used as a regex pattern, so its metacharacters take effect; text before the first
 * match is kept and a non-matching string comes back unchanged: ("xab", "a") gives "xb".
 */
fun getPostfix(string: String, prefix: String): String = Regex("$prefix(.*)").replaceFirst(string, "$1")

fun String.pluralize(count: Double): String =
  when {
    // Only exactly 1.0 stays singular; 0 and 1.5 both pluralize.
    count == 1.0 -> this
    endsWith("s") || endsWith("sh") || endsWith("ch") || endsWith("x") || endsWith("z") -> "${this}es"
    endsWith("y") ->
      when {
        endsWith("ay") || endsWith("ey") || endsWith("oy") || endsWith("uy") -> "${this}s"
        endsWith("iy") -> dropLast(1) + "es"
        else -> dropLast(1) + "ies"
      }
    else -> "${this}s"
  }

fun String.pluralize(count: Int) = pluralize(count.toDouble())
fun String.pluralize(count: Long) = pluralize(count.toDouble())

fun String.singularize(): String = when {
  // Checked before "es" so "cities" becomes "city" rather than "citi".
  endsWith("ies") -> dropLast(3) + "y"
  // The "es" is stripped whole only when the stem ends in s, sh, ch or x; otherwise only the "s"
  // goes: "boxes" gives "box", "homes" gives "home".
  endsWith("es") -> dropLast(2).let {
    if (it.endsWith('s') || it.endsWith("sh") || it.endsWith("ch") || it.endsWith('x'))
      it else dropLast(1)
  }
  endsWith('s') -> dropLast(1)
  else -> this
}

/**
 * Characters failing isAlphaNumeric and not in letterLikeChars end a token and are dropped; a
 * lower-to-upper change starts a new token, while uppercase runs stay together:
 * "HTTPServer-fooBar" gives ["HTTPServer", "foo", "Bar"].
 */
fun String.splitByCamelHumpsAndPunctuation(vararg letterLikeChars: Char): List<String> {
  val currentToken = StringBuilder()
  val result = mutableListOf<String>()

  fun flushToken() {
    if (currentToken.isNotEmpty()) {
      result += currentToken.toString()
      currentToken.clear()
    }
  }

  var isPrevUpperCase = false
  for (c in this) {
    val isUpperCase = c.isUpperCase()
    if (!c.isAlphaNumeric() && c !in letterLikeChars) {
      flushToken()
    } else if (!isPrevUpperCase && isUpperCase) {
      // "fooBar" case (existing `current` token is "foo"): result -> "foo" and start a new `current` token with "Bar"
      flushToken()
      currentToken.append(c)
    } else {
      currentToken.append(c)
    }
    isPrevUpperCase = isUpperCase
  }
  flushToken()
  return result
}

fun String.surround(symbols: String, reverseSuffix: Boolean = false) =
  symbols + this + if (reverseSuffix) symbols.reversed() else symbols

fun String.quoted(quotation: String = "\"") = surround(quotation)
fun String.ellipsize() = this + Symbols.Ellipsis
/**
 * The ellipsis is added only when length exceeds take + 1, so "abcd".ellipsize(3) gives "abc".
 */
fun String.ellipsize(take: Int) = take(take) + if (length > take + 1) Symbols.Ellipsis else ""

operator fun String.times(n: Int): String = when (n) {
  0 -> ""
  1 -> this
  else -> {
    var i = 0
    val result = StringBuilder(this)
    // The pre-increment runs the loop n - 1 times after the initial copy: "ab" * 3 gives "ababab".
    while (++i < n) result.append(this)
    result.toString()
  }
}

fun String.removePrefixOrNull(prefix: String): String? = if (startsWith(prefix)) substring(prefix.length) else null
fun String.removeSuffixOrNull(suffix: String): String? = if (endsWith(suffix)) substring(0, length - suffix.length) else null

fun String.withNbsp(): String = replace(" ", Symbols.Nbsp.toString())

fun String.limitedView(maxLength: Int): String =
  if (length > maxLength)
    /**
     * Truncation needs maxLength of at least 3; "abcdef".limitedView(5) gives "ab...".
     */
    substring(0, maxLength - 3) + "..."
  else this

fun Collection<String>.containsIgnoreCase(element: String) = any { element.equals(it, ignoreCase = true) }
fun String.removeWhitespace() = replace(whitespaceRegex, "")

fun String.splitByWhitespace() = split(whitespaceRegex)
fun String.splitByWordBoundaries(): List<String> = split(wordBoundaryRegex)
/**
 * Start offsets of non-empty tokens, with the final sum equal to length dropped: "ab cd" gives
 * tokens "ab", " ", "cd", sums [0, 2, 3, 5], result [0, 2, 3].
 */
fun String.wordBoundaryIndexes() = splitByWordBoundaries().filter { it.isNotEmpty() }.runningFold(0) { acc, word -> acc + word.length }.dropLastWhile { it >= length }

fun String.splitByWhitespaceWithRanges(): List<Pair<String, IntRange>> {
  var prevIndex = 0
  val wordBoundaries = sequence {
    yieldAll(whitespaceRegex.findAll(this@splitByWhitespaceWithRanges).map { it.range })
    // The empty range at length flushes the last word; runs of whitespace yield nothing since
    // their range starts at prevIndex: "a  b" gives ("a", 0..0) and ("b", 3..3).
    yield((length until length)) //Fake boundary representing the end
  }
  return wordBoundaries.mapNotNull { range ->
    if (range.first > prevIndex) {
      var subword = substring(prevIndex, range.first) to (prevIndex until range.first)
      prevIndex = range.last + 1
      subword
    } else {
      prevIndex = range.last + 1
      null
    }
  }.toList()
}

fun <T> List<T>.withoutIntersections(getRange: (T) -> IntRange): List<T> {
  var lastRangeEndIx = -1
  // Outer ranges win: for 0..5 and 3..8, the second starts at or before 5 and is dropped.
  return this.sortedWith(compareBy({ getRange(it).first }, { -getRange(it).last })).filter { item ->
    (getRange(item).first > lastRangeEndIx)
      .also { kept -> if (kept) lastRangeEndIx = getRange(item).last }
  }
}

/**
 * Replaces ranges of original text with the provided [ranges].
 * Handles cases when [ranges] intersect by using the one with smallest [IntRange.start] encountered first.
 * startIx and endIx can be equal. In this case both texts will be inserted.
 * If start and end indices are greater than the initial string length, they will be ignored.
 */
fun String.replace(ranges: List<Pair<IntRange, String>>): String {
  if (ranges.isEmpty()) return this

  var result = ""
  var pos = 0
  // Ranges starting before pos or at or after length are skipped. An empty range such as 3 until 3
  // inserts text without removing any: "hello" with (1..2, "X") gives "hXlo".
  for ((range, serverView) in ranges.sortedWith(compareBy<Pair<IntRange, String>>({ it.first.first }, { -it.first.last }))) {
    // case: intersecting replacement ranges
    if (pos <= range.first && range.first < length) {
      result += subSequence(pos, range.first)
      result += serverView
      pos = range.last + 1
    }
  }

  // trailing text after the last replacement range
  if (pos < length) result += subSequence(pos, length)
  return result
}

/**
 * An empty list gives ""; ["a", "b", "c"] gives "a, b, or c".
 */
fun List<String>.joinWithOxfordComma(conjunction: String = "or") = buildString {
  with(this@joinWithOxfordComma) { when {
    size == 1 -> append(single())
    size == 2 -> append(joinToString(" $conjunction "))
    size > 2 -> append(take(lastIndex).joinToString(", ") + ", $conjunction ${last()}")
  } }
}

fun String.nonEmptyName(): String =
  if (isEmpty()) "Untitled" else this
