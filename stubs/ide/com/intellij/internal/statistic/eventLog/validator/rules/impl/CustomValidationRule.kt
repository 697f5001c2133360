// Stand-in for the IDE platform's CustomValidationRule
package com.intellij.internal.statistic.eventLog.validator.rules.impl

import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext

abstract class CustomValidationRule {
  abstract fun getRuleId(): String
  open fun acceptRuleId(ruleId: String?): Boolean = ruleId == getRuleId()
  protected abstract fun doValidate(data: String, context: EventContext): ValidationResultType
  fun validate(data: String, context: EventContext): ValidationResultType = doValidate(data, context)

  companion object {
    @JvmStatic fun isThirdPartyValue(data: String): Boolean = data == "third.party"
  }
}
