/*
 * Returns a negative, zero or positive Int; neither length may exceed its string.
 */
package platform.common

/**
 * Compares the first [length1] characters of [s1] with the first [length2] of [s2] so that runs of digits compare by
 * their numeric value ("Doc 2" before "Doc 10"); other characters compare one by one, ignoring case when [ignoreCase].
 */
fun naturalCompare(s1: String, s2: String, length1: Int, length2: Int, ignoreCase: Boolean): Int {
    var i = 0
    var j = 0
    while (i < length1 && j < length2) {
        val c1 = s1[i]
        val c2 = s2[j]
        if (c1.isDigit() && c2.isDigit()) {
            val start1 = i
            val start2 = j
            while (i < length1 && s1[i].isDigit()) i++
            while (j < length2 && s2[j].isDigit()) j++
            val digits1 = s1.substring(start1, i).trimStart('0')
            val digits2 = s2.substring(start2, j).trimStart('0')
            // A longer digit string is the larger number: 2 against 10 gives 1 - 2, which is
            // negative.
            if (digits1.length != digits2.length) return digits1.length - digits2.length
            val byValue = digits1.compareTo(digits2)
            if (byValue != 0) return byValue
            continue
        }
        val byChar = if (ignoreCase) c1.lowercaseChar().compareTo(c2.lowercaseChar()) else c1.compareTo(c2)
        if (byChar != 0) return byChar
        i++
        j++
    }
    // When one prefix runs out, the side with fewer characters left sorts first, so Doc comes
    // before Doc 1.
    return (length1 - i) - (length2 - j)
}
