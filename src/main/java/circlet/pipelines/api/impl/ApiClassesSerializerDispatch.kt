package circlet.pipelines.api.impl

import circlet.pipelines.api.Artifact
import circlet.pipelines.api.CAutomationTaskPrincipalDetails
import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.RemainTimeDTO
import circlet.pipelines.api.RepositoryDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.m2.AutomationJobFeedChannelType
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilterIn
import circlet.pipelines.api.subscriptions.DeleteAllAutomationLegacyChannelsAction
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Routes a value to its JSON writer by a type name, for every type in this package that has one. A
 * new type here needs both a jsonify function and a branch below, or serializing it throws.
 */
internal object ApiClassesSerializerDispatch {

    /**
     * The name alone chooses the branch; the runtime class of target is never checked first. If
     * name and target disagree, the cast in the chosen branch throws ClassCastException instead of
     * writing wrong JSON. A name with no branch, including an empty string, reaches the else
     * branch and throws IllegalArgumentException. The registry is passed on unchanged so that
     * nested values inside a type can be dispatched the same way.
     */
    operator fun invoke(target: Any, builder: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
        // Picks the jsonify function registered for the given type name
        when (name) {
            "AutomationJobFeedChannelType" -> {
                // Each branch casts target to the type its name denotes. Kotlin's unchecked "as"
                // fails at once on a mismatch, so nothing partial is written to builder before the
                // check.
                jsonify_AutomationJobFeedChannelType(target as AutomationJobFeedChannelType, builder, registry)
            }
            "M2ChannelAutomationJobFeedInfo" -> {
                jsonify_M2ChannelAutomationJobFeedInfo(target as M2ChannelAutomationJobFeedInfo, builder, registry)
            }
            "TriggerCommitDetailsDTO" -> {
                jsonify_TriggerCommitDetailsDTO(target as TriggerCommitDetailsDTO, builder, registry)
            }
            "CAutomationTaskPrincipalDetails" -> {
                jsonify_CAutomationTaskPrincipalDetails(target as CAutomationTaskPrincipalDetails, builder, registry)
            }
            "JobExecutionDTO" -> {
                jsonify_JobExecutionDTO(target as JobExecutionDTO, builder, registry)
            }
            "JobExecutionStepStatusDTO" -> {
                jsonify_JobExecutionStepStatusDTO(target as JobExecutionStepStatusDTO, builder, registry)
            }
            "JobExecutionStepStatusesDTO" -> {
                jsonify_JobExecutionStepStatusesDTO(target as JobExecutionStepStatusesDTO, builder, registry)
            }
            "JobExecutionDetailsDTO" -> {
                jsonify_JobExecutionDetailsDTO(target as JobExecutionDetailsDTO, builder, registry)
            }
            "JobExecutionDetailedListItemDTO" -> {
                jsonify_JobExecutionDetailedListItemDTO(target as JobExecutionDetailedListItemDTO, builder, registry)
            }
            "RepositoryDTO" -> {
                jsonify_RepositoryDTO(target as RepositoryDTO, builder, registry)
            }
            "EstimationDTO" -> {
                jsonify_EstimationDTO(target as EstimationDTO, builder, registry)
            }
            "RemainTimeDTO" -> {
                jsonify_RemainTimeDTO(target as RemainTimeDTO, builder, registry)
            }
            "JobSubscription" -> {
                // JobSubscription and JobPersonalSubscription are separate keys with separate
                // writers. The exact name decides which fields are written, so a subtype's name
                // must not be passed with its supertype's key or the reverse.
                jsonify_JobSubscription(target as JobSubscription, builder, registry)
            }
            "JobPersonalSubscription" -> {
                jsonify_JobPersonalSubscription(target as JobPersonalSubscription, builder, registry)
            }
            "JobSubscriptionConfiguration" -> {
                jsonify_JobSubscriptionConfiguration(target as JobSubscriptionConfiguration, builder, registry)
            }
            "ManualTriggerDTO" -> {
                // The trigger DTOs each get their own branch keyed by their simple name. A new
                // trigger kind needs its own key here, because no branch matches a shared trigger
                // type.
                jsonify_ManualTriggerDTO(target as ManualTriggerDTO, builder, registry)
            }
            "ScheduleTriggerDTO" -> {
                jsonify_ScheduleTriggerDTO(target as ScheduleTriggerDTO, builder, registry)
            }
            "SafeMergeTriggerDTO" -> {
                jsonify_SafeMergeTriggerDTO(target as SafeMergeTriggerDTO, builder, registry)
            }
            "GitPushTriggerDTO" -> {
                jsonify_GitPushTriggerDTO(target as GitPushTriggerDTO, builder, registry)
            }
            "GitBranchDeletedTriggerDTO" -> {
                jsonify_GitBranchDeletedTriggerDTO(target as GitBranchDeletedTriggerDTO, builder, registry)
            }
            "CodeReviewOpenedTriggerDTO" -> {
                jsonify_CodeReviewOpenedTriggerDTO(target as CodeReviewOpenedTriggerDTO, builder, registry)
            }
            "CodeReviewClosedTriggerDTO" -> {
                jsonify_CodeReviewClosedTriggerDTO(target as CodeReviewClosedTriggerDTO, builder, registry)
            }
            "GoToEverythingJobDetails" -> {
                jsonify_GoToEverythingJobDetails(target as GoToEverythingJobDetails, builder, registry)
            }
            "Artifact" -> {
                // The key is the simple class name, not the qualified one. Two types with the same
                // simple name in different packages would collide in this when, and only the first
                // matching branch would ever run.
                jsonify_Artifact(target as Artifact, builder, registry)
            }
            "JobExecutionRevisionDTO" -> {
                jsonify_JobExecutionRevisionDTO(target as JobExecutionRevisionDTO, builder, registry)
            }
            "AutomationJobUnfurlDetails" -> {
                jsonify_AutomationJobUnfurlDetails(target as AutomationJobUnfurlDetails, builder, registry)
            }
            "AutomationJobExecutionUnfurlDetails" -> {
                jsonify_AutomationJobExecutionUnfurlDetails(target as AutomationJobExecutionUnfurlDetails, builder, registry)
            }
            "AutomationJobSubscriptionFilter" -> {
                jsonify_AutomationJobSubscriptionFilter(target as AutomationJobSubscriptionFilter, builder, registry)
            }
            "AutomationJobSubscriptionFilterIn" -> {
                jsonify_AutomationJobSubscriptionFilterIn(target as AutomationJobSubscriptionFilterIn, builder, registry)
            }
            "GitCheckout" -> {
                jsonify_GitCheckout(target as GitCheckout, builder, registry)
            }
            "AutomationJobEvent" -> {
                jsonify_AutomationJobEvent(target as AutomationJobEvent, builder, registry)
            }
            "DeleteAutomationLegacyChannelAction" -> {
                // The two legacy-channel actions differ only by "All" in their keys. A misspelled
                // key falls through to the error branch rather than to the nearest match.
                jsonify_DeleteAutomationLegacyChannelAction(target as DeleteAutomationLegacyChannelAction, builder, registry)
            }
            "DeleteAllAutomationLegacyChannelsAction" -> {
                jsonify_DeleteAllAutomationLegacyChannelsAction(target as DeleteAllAutomationLegacyChannelsAction, builder, registry)
            }

            else ->
                throw IllegalArgumentException("type $name is not registered")
        }
    }
}
