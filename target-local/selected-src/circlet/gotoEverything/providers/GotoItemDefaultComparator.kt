package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItem

/**
 * Heavier items first; equal weights by text, case-insensitively.
 */
val gotoItemDefaultComparator: Comparator<GotoItem> =
    compareByDescending<GotoItem> { it.weight }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.text }
