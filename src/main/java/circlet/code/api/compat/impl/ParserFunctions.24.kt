package circlet.code.api.compat.impl

import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.QualityGateAutomationJob
import circlet.code.api.QualityGateExternalStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

internal suspend fun JsonElement.parse_List_QualityGateExternalStatus(context: CallContext) : List<QualityGateExternalStatus> {
    // Keeps array order. If any element fails to parse, the whole list fails.
    return this.asArray().map { it.parse_QualityGateExternalStatus(context) }
}
internal suspend fun JsonElement.parse_QualityGateAutomationJob(context: CallContext) : QualityGateAutomationJob {
    // "id", "name" and "actual" must be present or !! throws; "passed" may be left out, and an
    // absent key gives null.
    return QualityGateAutomationJob( (this.asObject()["id"]!!).asValue().let { it.stringValue() } , (this.asObject()["name"]!!).asValue().let { it.stringValue() } , (this.asObject()["actual"]!!).asValue().let { it.boolValue() } , (this.asObject()["passed"])?.asValue()?.let { it.boolValue() } )
}
internal suspend fun JsonElement.parse_List_QualityGateAutomationJob(context: CallContext) : List<QualityGateAutomationJob> {
    return this.asArray().map { it.parse_QualityGateAutomationJob(context) }
}
internal suspend fun JsonElement.parse_MergeRequestQualityGateSettingsRule(context: CallContext) : MergeRequestQualityGateSettingsRule {
    // All four list keys are required, so a missing key throws. An empty array is accepted and
    // yields an empty list.
    return MergeRequestQualityGateSettingsRule( (this.asObject()["approvals"]!!).parse_List_QualityGateApproval(context) , (this.asObject()["codeOwnersApproval"]!!).parse_List_QualityGateCodeOwnersApproval(context) , (this.asObject()["externalStatuses"]!!).parse_List_QualityGateExternalStatus(context) , (this.asObject()["automationJobs"]!!).parse_List_QualityGateAutomationJob(context) )
}
internal suspend fun JsonElement.parse_List_MergeRequestQualityGateSettingsRule(context: CallContext) : List<MergeRequestQualityGateSettingsRule> {
    return this.asArray().map { it.parse_MergeRequestQualityGateSettingsRule(context) }
}
