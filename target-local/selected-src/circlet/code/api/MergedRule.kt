package circlet.code.api

/**
 * All rules of the quality gate as one: their approvals, code owners' approvals, external statuses and jobs together.
 */
fun MergeRequestQualityGateSettings.getMergedRule(): MergeRequestQualityGateSettingsRule =
    MergeRequestQualityGateSettingsRule(
        rules.flatMap { it.approvals },
        rules.flatMap { it.codeOwnersApproval },
        rules.flatMap { it.externalStatuses },
        rules.flatMap { it.automationJobs }
    )

/** A rule that asks for nothing. */
fun MergeRequestQualityGateSettingsRule.isEmpty(): Boolean =
    approvals.isEmpty() && codeOwnersApproval.isEmpty() && externalStatuses.isEmpty() && automationJobs.isEmpty()
