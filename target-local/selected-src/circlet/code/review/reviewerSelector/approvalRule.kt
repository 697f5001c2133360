package circlet.code.review.reviewerSelector

import circlet.code.api.ApprovalRule
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.QualityGateCodeOwner

/**
 * The approval rule of a group of code owner patterns: its owners (a user's or team's id, a role's id, or the name
 * of an owner of no known kind) approve.
 */
val GroupedQualityGateCodeOwnersApproval.approvalRule: ApprovalRule
    get() = ApprovalRule(owners.map { owner ->
        when (owner) {
            is QualityGateCodeOwner.User -> owner.profile.id
            is QualityGateCodeOwner.Role -> owner.id
            is QualityGateCodeOwner.Team -> owner.team.id
            is QualityGateCodeOwner.Unknown -> owner.name
        }
    })
