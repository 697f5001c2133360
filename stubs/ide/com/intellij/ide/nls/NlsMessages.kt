// Stand-in for the IDE platform's NlsMessages (localised formatting)
package com.intellij.ide.nls

import java.time.Duration

object NlsMessages {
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

  @JvmStatic fun formatDurationApproximate(millis: Long): String = formatDuration(millis)

  object NlsDurationFormatter {
    @JvmStatic fun formatDuration(millis: Long): String = NlsMessages.formatDuration(millis)
  }
}
