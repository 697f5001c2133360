package circlet.code.review

import circlet.code.api.MergeRequestStatus
import circlet.code.api.QualityGateAutomationJob

/**
 * The automation jobs the merge request's quality gate requires (all its rules together); null without a gate.
 */
fun requiredAutomationJobsFor(status: MergeRequestStatus?): List<QualityGateAutomationJob>? =
    status?.qualityGate?.settings?.rules?.flatMap { it.automationJobs }
