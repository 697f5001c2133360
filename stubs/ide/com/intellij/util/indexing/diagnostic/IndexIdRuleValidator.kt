// Stand-in for the IDE platform's IndexIdRuleValidator: the usage statistics rule that accepts registered index ids.
package com.intellij.util.indexing.diagnostic

import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext
import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule
import com.intellij.util.indexing.ID

class IndexIdRuleValidator : CustomValidationRule() {
  override fun getRuleId(): String = "index_id"

  override fun doValidate(data: String, context: EventContext): ValidationResultType =
    if (ID.findByName<Any, Any>(data) != null) ValidationResultType.ACCEPTED else ValidationResultType.REJECTED
}
