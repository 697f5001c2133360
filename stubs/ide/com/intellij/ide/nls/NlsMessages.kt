// Stand-in for the IDE platform's NlsMessages (localised formatting)
package com.intellij.ide.nls

import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object NlsMessages {
  /**
   * Uses fixed English unit names, whereas the platform formats by the IDE's locale.
   */
  @JvmStatic fun formatDuration(millis: Long): String {
    val d = Duration.ofMillis(millis)
    return buildString {
      if (d.toHours() > 0) append(d.toHours()).append(" h ")
      if (d.toMinutesPart() > 0) append(d.toMinutesPart()).append(" m ")
      if (d.toSecondsPart() > 0 || d.toMinutes() == 0L && d.toMillisPart() == 0) append(d.toSecondsPart()).append(" s ")
      if (d.toMinutes() == 0L && d.toMillisPart() > 0) append(d.toMillisPart()).append(" ms")
    }.trim()
  }

  /** "a", "a and b", "a, b and c". */
  @JvmStatic fun formatAndList(items: Collection<String>): String =
    if (items.size <= 1) items.joinToString() else items.toList().dropLast(1).joinToString(", ") + " and " + items.last()

  /**
   * Gives the exact text of formatDuration, whereas the platform's version rounds to the largest
   * units.
   */
  @JvmStatic fun formatDurationApproximate(millis: Long): String = formatDuration(millis)

  /** Formats a duration given in [setDurationTimeUnit] units as "1 h 2 m" (narrow: "1h 2m"), at most [setMaxFragments] units from the largest. */
  class NlsDurationFormatter {
    private var unit = TimeUnit.MILLISECONDS
    private var narrow = true
    private var maxFragments = Int.MAX_VALUE

    fun setDurationTimeUnit(unit: TimeUnit): NlsDurationFormatter = apply { this.unit = unit }
    fun setNarrow(narrow: Boolean): NlsDurationFormatter = apply { this.narrow = narrow }
    fun setMaxFragments(count: Int): NlsDurationFormatter = apply { maxFragments = count }

    fun formatDuration(duration: Long): String {
      val units = UNITS.filter { it.first >= unit }
      var rest = unit.toNanos(abs(duration))
      val parts = mutableListOf<String>()
      for ((u, name) in units) {
        val size = u.toNanos(1)
        val count = rest / size
        rest %= size
        if (parts.isNotEmpty() || count > 0) parts += if (count > 0) "$count${if (narrow) "" else " "}$name" else ""
        if (parts.size == maxFragments) break
      }
      val text = parts.filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { "0${if (narrow) "" else " "}${units.last().second}" }
      return if (duration < 0) "-$text" else text
    }

    private companion object {
      val UNITS = listOf(TimeUnit.DAYS to "d", TimeUnit.HOURS to "h", TimeUnit.MINUTES to "m", TimeUnit.SECONDS to "s",
                         TimeUnit.MILLISECONDS to "ms", TimeUnit.MICROSECONDS to "\u03bcs", TimeUnit.NANOSECONDS to "ns")
    }
  }
}
