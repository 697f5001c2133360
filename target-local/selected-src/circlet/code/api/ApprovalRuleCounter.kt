package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** How many members may approve by an approval rule. */
@ApiSerializable
data class ApprovalRuleCounter(val rule: ApprovalRule, val count: Int)
