package circlet.pipelines.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Registers parse and serialize handlers for the automation API types with the given registry. The
 * same type names are used for both directions.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    /**
     * Expected to run once per registry; the shown code does not guard against being called twice.
     */
    fun registerDeserializers() {
        // The name list and the when-branches below must hold the same names: a name listed here
        // with no branch reaches the else and throws when that type is read, and a branch whose
        // name is missing here is never registered with the registry.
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

        // The registry is given one shared lambda for every listed name and calls it with the type
        // name, so dispatch happens here by exact string match rather than per-type registration.
        // An unknown name throws IllegalArgumentException instead of returning null, so a bad type
        // surfaces at parse time.
        registry.registerAll(__names, { json, name, ctx ->
            when (name) {
                "AutomationJobSubscriptionFilterIn" -> parse_AutomationJobSubscriptionFilterIn(
                    json,
                    ctx
                )
                "EstimationDTO" -> parse_EstimationDTO(json, ctx)
                "JobPersonalSubscription" ->
                    parse_JobPersonalSubscription(json, ctx)
                "Artifact" -> parse_Artifact(json, ctx)
                "CodeReviewClosedTriggerDTO" ->
                    parse_CodeReviewClosedTriggerDTO(json, ctx)
                "DeleteAllAutomationLegacyChannelsAction" ->
                    parse_DeleteAllAutomationLegacyChannelsAction(
                        json,
                        ctx
                    )
                "AutomationJobSubscriptionFilter" ->
                    parse_AutomationJobSubscriptionFilter(json, ctx)
                "JobExecutionRevisionDTO" ->
                    parse_JobExecutionRevisionDTO(json, ctx)
                "GoToEverythingJobDetails" ->
                    parse_GoToEverythingJobDetails(json, ctx)
                "RemainTimeDTO" -> parse_RemainTimeDTO(json, ctx)
                "GitPushTriggerDTO" -> parse_GitPushTriggerDTO(json, ctx)
                "JobExecutionDTO" -> parse_JobExecutionDTO(json, ctx)
                "CAutomationTaskPrincipalDetails" ->
                    parse_CAutomationTaskPrincipalDetails(json, ctx)
                "ScheduleTriggerDTO" -> parse_ScheduleTriggerDTO(json, ctx)
                "GitCheckout" -> parse_GitCheckout(json, ctx)
                "JobSubscriptionConfiguration" ->
                    parse_JobSubscriptionConfiguration(json, ctx)
                "JobExecutionDetailedListItemDTO" ->
                    parse_JobExecutionDetailedListItemDTO(json, ctx)
                "GitBranchDeletedTriggerDTO" ->
                    parse_GitBranchDeletedTriggerDTO(json, ctx)
                "AutomationJobUnfurlDetails" ->
                    parse_AutomationJobUnfurlDetails(json, ctx)
                "AutomationJobFeedChannelType" ->
                    parse_AutomationJobFeedChannelType(json, ctx)
                "CodeReviewOpenedTriggerDTO" ->
                    parse_CodeReviewOpenedTriggerDTO(json, ctx)
                "SafeMergeTriggerDTO" -> parse_SafeMergeTriggerDTO(json, ctx)
                "JobExecutionStepStatusDTO" ->
                    parse_JobExecutionStepStatusDTO(json, ctx)
                "AutomationJobEvent" -> parse_AutomationJobEvent(json, ctx)
                "DeleteAutomationLegacyChannelAction" ->
                    parse_DeleteAutomationLegacyChannelAction(
                        json,
                        ctx
                    )
                "JobExecutionStepStatusesDTO" ->
                    parse_JobExecutionStepStatusesDTO(json, ctx)
                "JobSubscription" -> parse_JobSubscription(json, ctx)
                "AutomationJobExecutionUnfurlDetails" ->
                    parse_AutomationJobExecutionUnfurlDetails(
                        json,
                        ctx
                    )
                "TriggerCommitDetailsDTO" ->
                    parse_TriggerCommitDetailsDTO(json, ctx)
                "JobExecutionDetailsDTO" ->
                    parse_JobExecutionDetailsDTO(json, ctx)
                "RepositoryDTO" -> parse_RepositoryDTO(json, ctx)
                "M2ChannelAutomationJobFeedInfo" ->
                    parse_M2ChannelAutomationJobFeedInfo(json, ctx)
                "ManualTriggerDTO" -> parse_ManualTriggerDTO(json, ctx)

                else -> throw IllegalArgumentException("type $name is not registered")
            }
        })

        // Serializers are registered for the same names as the deserializers, so each listed type
        // can be both written and read; classSerializer is one shared instance used for every
        // name.
        registry.registerSerializerAll(__names, classSerializer)
    }
}
