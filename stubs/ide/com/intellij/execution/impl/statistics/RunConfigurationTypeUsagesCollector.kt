// Stand-in for the IDE platform's RunConfigurationTypeUsagesCollector
package com.intellij.execution.impl.statistics

import com.intellij.internal.statistic.eventLog.events.EventFields

object RunConfigurationTypeUsagesCollector {
  @JvmField val ID_FIELD = EventFields.StringValidatedByCustomRule("id", com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule::class.java)
}
