package circlet.code.review.reviewerSelector

import runtime.reactive.Property
import runtime.reactive.property.map

/** The selector's approval rules: the quality gate's, then the code owners' (none while unknown). */
fun allApprovalRules(selector: ReviewerSelectorVM): Property<List<ApprovalRuleVM<*>>> =
    selector.staticApprovalRules.map(selector.codeOwnerApprovalRules) { static, codeOwners ->
        static.orEmpty() + codeOwners.orEmpty()
    }
