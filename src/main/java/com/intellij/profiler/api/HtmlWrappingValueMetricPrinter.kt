package com.intellij.profiler.api

import com.intellij.openapi.util.text.HtmlBuilder

/**
 * Wraps the output of another printer implementation in html body tags.
 */
public class HtmlWrappingValueMetricPrinter(private val innerPrinter: ValueMetricPrinter): ValueMetricPrinter {
  /**
   * Only the inner output is wrapped; it is appended raw, so the inner printer's markup is kept
   * unescaped.
   */
  override fun print(metric: ValueMetric, value: Long): String =
    HtmlBuilder().appendRaw(innerPrinter.print(metric, value)).wrapWithHtmlBody().toString()
}
