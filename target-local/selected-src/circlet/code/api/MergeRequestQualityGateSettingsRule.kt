package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestQualityGateSettingsRule(
    val approvals: List<QualityGateApproval>,
    val codeOwnersApproval: List<QualityGateCodeOwnersApproval>,
    val externalStatuses: List<QualityGateExternalStatus>,
    val automationJobs: List<QualityGateAutomationJob>
)
