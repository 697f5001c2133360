/*
 * Tells a shared serialization registry how to read and write a fixed set of automation and job
 * API types, keyed by type name. One list of 33 names drives both registrations, so the
 * deserializer and the serializer always cover the same types. Reading goes through a single
 * lambda that looks at the requested name and hands the JSON and context to the matching parse_
 * extension function. Nothing here registers these names until registerDeserializers is called,
 * and calling it again registers the same list again.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Holds no state of its own beyond the injected registry, which is where every registration from
 * this class ends up.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    /**
     * Runs both registrations in order: first the parse dispatcher for all names, then the shared
     * serializer for the same names.
     */
    fun registerDeserializers() {
        // Holds the single source of truth for which type names are registered. A name added here
        // but given no branch in the when below still gets registered, but reading it ends in the
        // else branch and throws.
        val __names = listOf(
            "Artifact",
            "CAutomationTaskPrincipalDetails",
            "CodeReviewClosedTriggerDTO",
            "CodeReviewOpenedTriggerDTO",
            "EstimationDTO",
            "GitBranchDeletedTriggerDTO",
            "GitPushTriggerDTO",
            "GoToEverythingJobDetails",
            "JobExecutionDTO",
            "JobExecutionDetailedListItemDTO",
            "JobExecutionDetailsDTO",
            "JobExecutionRevisionDTO",
            "JobExecutionStepStatusDTO",
            "JobExecutionStepStatusesDTO",
            "JobPersonalSubscription",
            "JobSubscription",
            "JobSubscriptionConfiguration",
            "ManualTriggerDTO",
            "RemainTimeDTO",
            "RepositoryDTO",
            "SafeMergeTriggerDTO",
            "ScheduleTriggerDTO",
            "TriggerCommitDetailsDTO",
            "AutomationJobFeedChannelType",
            "M2ChannelAutomationJobFeedInfo",
            "AutomationJobEvent",
            "AutomationJobSubscriptionFilter",
            "AutomationJobSubscriptionFilterIn",
            "DeleteAllAutomationLegacyChannelsAction",
            "DeleteAutomationLegacyChannelAction",
            "GitCheckout",
            "AutomationJobExecutionUnfurlDetails",
            "AutomationJobUnfurlDetails"
        )

        // Hands one lambda to the registry for all names instead of one per type, so the name
        // passed back at parse time picks the branch. Each listed name matches exactly one branch,
        // and the branch order has no effect because matching is on exact string equality. For
        // example, reading "GitCheckout" calls json.parse_GitCheckout(ctx) and returns its result.
        // Any name outside the list, such as a misspelled one, reaches else and fails with
        // IllegalArgumentException instead of returning null.
        registry.registerAll(__names, { json, name, ctx ->
            when (name) {
                "AutomationJobSubscriptionFilterIn" -> json.parse_AutomationJobSubscriptionFilterIn(ctx
                )
                "EstimationDTO" -> json.parse_EstimationDTO(ctx)
                "JobPersonalSubscription" ->
                    json.parse_JobPersonalSubscription(ctx)
                "Artifact" -> json.parse_Artifact(ctx)
                "CodeReviewClosedTriggerDTO" ->
                    json.parse_CodeReviewClosedTriggerDTO(ctx)
                "DeleteAllAutomationLegacyChannelsAction" ->
                    json.parse_DeleteAllAutomationLegacyChannelsAction(ctx
                    )
                "AutomationJobSubscriptionFilter" ->
                    json.parse_AutomationJobSubscriptionFilter(ctx)
                "JobExecutionRevisionDTO" ->
                    json.parse_JobExecutionRevisionDTO(ctx)
                "GoToEverythingJobDetails" ->
                    json.parse_GoToEverythingJobDetails(ctx)
                "RemainTimeDTO" -> json.parse_RemainTimeDTO(ctx)
                "GitPushTriggerDTO" -> json.parse_GitPushTriggerDTO(ctx)
                "JobExecutionDTO" -> json.parse_JobExecutionDTO(ctx)
                "CAutomationTaskPrincipalDetails" ->
                    json.parse_CAutomationTaskPrincipalDetails(ctx)
                "ScheduleTriggerDTO" -> json.parse_ScheduleTriggerDTO(ctx)
                "GitCheckout" -> json.parse_GitCheckout(ctx)
                "JobSubscriptionConfiguration" ->
                    json.parse_JobSubscriptionConfiguration(ctx)
                "JobExecutionDetailedListItemDTO" ->
                    json.parse_JobExecutionDetailedListItemDTO(ctx)
                "GitBranchDeletedTriggerDTO" ->
                    json.parse_GitBranchDeletedTriggerDTO(ctx)
                "AutomationJobUnfurlDetails" ->
                    json.parse_AutomationJobUnfurlDetails(ctx)
                "AutomationJobFeedChannelType" ->
                    json.parse_AutomationJobFeedChannelType(ctx)
                "CodeReviewOpenedTriggerDTO" ->
                    json.parse_CodeReviewOpenedTriggerDTO(ctx)
                "SafeMergeTriggerDTO" -> json.parse_SafeMergeTriggerDTO(ctx)
                "JobExecutionStepStatusDTO" ->
                    json.parse_JobExecutionStepStatusDTO(ctx)
                "AutomationJobEvent" -> json.parse_AutomationJobEvent(ctx)
                "DeleteAutomationLegacyChannelAction" ->
                    json.parse_DeleteAutomationLegacyChannelAction(ctx
                    )
                "JobExecutionStepStatusesDTO" ->
                    json.parse_JobExecutionStepStatusesDTO(ctx)
                "JobSubscription" -> json.parse_JobSubscription(ctx)
                "AutomationJobExecutionUnfurlDetails" ->
                    json.parse_AutomationJobExecutionUnfurlDetails(ctx
                    )
                "TriggerCommitDetailsDTO" ->
                    json.parse_TriggerCommitDetailsDTO(ctx)
                "JobExecutionDetailsDTO" ->
                    json.parse_JobExecutionDetailsDTO(ctx)
                "RepositoryDTO" -> json.parse_RepositoryDTO(ctx)
                "M2ChannelAutomationJobFeedInfo" ->
                    json.parse_M2ChannelAutomationJobFeedInfo(ctx)
                "ManualTriggerDTO" -> json.parse_ManualTriggerDTO(ctx)

                else -> throw IllegalArgumentException("type $name is not registered")
            }
        })

        // Serializers are registered for the same names as the deserializers, so each listed type
        // can be both written and read; ApiClassesSerializerDispatch is one shared instance used for every
        // name.
        registry.registerSerializerAll(__names, ApiClassesSerializerDispatch::invoke)
    }
}
