package com.intellij.profiler.api

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Whole numbers with grouped thousands, e.g. 1,234,567.
 */
val DEFAULT_NUMBER_FORMAT: DecimalFormat
  get() = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
