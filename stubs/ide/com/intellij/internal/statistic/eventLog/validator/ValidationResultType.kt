// Stand-in for the IDE platform's ValidationResultType
package com.intellij.internal.statistic.eventLog.validator

enum class ValidationResultType(val description: String) {
  ACCEPTED("accepted"), THIRD_PARTY("third.party"), REJECTED("validation.unmatched_rule"), INCORRECT_RULE("validation.incorrect_rule"),
  UNDEFINED_RULE("validation.undefined_rule"), UNREACHABLE_METADATA("validation.unreachable_metadata"), PERFORMANCE_ISSUE("validation.performance_issue");

  companion object {
    @JvmField val THIRD: ValidationResultType = THIRD_PARTY
  }
}
