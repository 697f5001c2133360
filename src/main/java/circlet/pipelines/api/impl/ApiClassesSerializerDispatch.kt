/*
 * Serializes API objects to JSON by choosing a serializer from a type name string. A caller passes
 * the object, a JSON builder, the object's type name and a serialization registry. The invoke
 * operator matches the name against a fixed list of literal simple class names covering pipeline
 * jobs, triggers, subscriptions, unfurls and feed channels. It then casts the object to that class
 * and calls the class's jsonify extension, which writes into the builder. No state is kept between
 * calls, and nothing is returned; all output lands in the builder. The name must agree with the
 * object's runtime class, and unknown names are rejected.
 */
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
 * Singleton with no fields, so each call's result depends only on its four arguments. Being
 * internal, it is reachable only from within the same module. Supporting a new type takes a new
 * when branch that pairs the string literal with the cast and the matching jsonify call. Renaming
 * a class without updating its literal leaves the old string in place. Objects of that class are
 * then rejected as unregistered, or a stale name fails its cast.
 */
internal object ApiClassesSerializerDispatch {

    /**
     * Declared as an operator so callers invoke the object like a function:
     * ApiClassesSerializerDispatch(target, builder, name, registry). Matching is exact,
     * case-sensitive string equality on the simple name without a package. For example, name
     * "Artifact" with an Artifact target runs jsonify_Artifact, but name "artifact" reaches the
     * else branch and throws IllegalArgumentException with the message "type artifact is not
     * registered". If the name matches but the target is another class, the unchecked as cast
     * throws ClassCastException before the jsonify call, so this method writes nothing. The
     * registry is only passed through, for the jsonify functions to use.
     */
    operator fun invoke(target: Any, builder: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
        // Picks the jsonify function registered for the given type name
        when (name) {
            "AutomationJobFeedChannelType" -> {
                (target as AutomationJobFeedChannelType).jsonify_AutomationJobFeedChannelType(builder, registry)
            }
            "M2ChannelAutomationJobFeedInfo" -> {
                (target as M2ChannelAutomationJobFeedInfo).jsonify_M2ChannelAutomationJobFeedInfo(builder, registry)
            }
            "TriggerCommitDetailsDTO" -> {
                (target as TriggerCommitDetailsDTO).jsonify_TriggerCommitDetailsDTO(builder, registry)
            }
            "CAutomationTaskPrincipalDetails" -> {
                (target as CAutomationTaskPrincipalDetails).jsonify_CAutomationTaskPrincipalDetails(builder, registry)
            }
            "JobExecutionDTO" -> {
                (target as JobExecutionDTO).jsonify_JobExecutionDTO(builder, registry)
            }
            "JobExecutionStepStatusDTO" -> {
                (target as JobExecutionStepStatusDTO).jsonify_JobExecutionStepStatusDTO(builder, registry)
            }
            "JobExecutionStepStatusesDTO" -> {
                (target as JobExecutionStepStatusesDTO).jsonify_JobExecutionStepStatusesDTO(builder, registry)
            }
            "JobExecutionDetailsDTO" -> {
                (target as JobExecutionDetailsDTO).jsonify_JobExecutionDetailsDTO(builder, registry)
            }
            "JobExecutionDetailedListItemDTO" -> {
                (target as JobExecutionDetailedListItemDTO).jsonify_JobExecutionDetailedListItemDTO(builder, registry)
            }
            "RepositoryDTO" -> {
                (target as RepositoryDTO).jsonify_RepositoryDTO(builder, registry)
            }
            "EstimationDTO" -> {
                (target as EstimationDTO).jsonify_EstimationDTO(builder, registry)
            }
            "RemainTimeDTO" -> {
                (target as RemainTimeDTO).jsonify_RemainTimeDTO(builder, registry)
            }
            "JobSubscription" -> {
                (target as JobSubscription).jsonify_JobSubscription(builder, registry)
            }
            "JobPersonalSubscription" -> {
                (target as JobPersonalSubscription).jsonify_JobPersonalSubscription(builder, registry)
            }
            "JobSubscriptionConfiguration" -> {
                (target as JobSubscriptionConfiguration).jsonify_JobSubscriptionConfiguration(builder, registry)
            }
            "ManualTriggerDTO" -> {
                (target as ManualTriggerDTO).jsonify_ManualTriggerDTO(builder, registry)
            }
            "ScheduleTriggerDTO" -> {
                (target as ScheduleTriggerDTO).jsonify_ScheduleTriggerDTO(builder, registry)
            }
            "SafeMergeTriggerDTO" -> {
                (target as SafeMergeTriggerDTO).jsonify_SafeMergeTriggerDTO(builder, registry)
            }
            "GitPushTriggerDTO" -> {
                (target as GitPushTriggerDTO).jsonify_GitPushTriggerDTO(builder, registry)
            }
            "GitBranchDeletedTriggerDTO" -> {
                (target as GitBranchDeletedTriggerDTO).jsonify_GitBranchDeletedTriggerDTO(builder, registry)
            }
            "CodeReviewOpenedTriggerDTO" -> {
                (target as CodeReviewOpenedTriggerDTO).jsonify_CodeReviewOpenedTriggerDTO(builder, registry)
            }
            "CodeReviewClosedTriggerDTO" -> {
                (target as CodeReviewClosedTriggerDTO).jsonify_CodeReviewClosedTriggerDTO(builder, registry)
            }
            "GoToEverythingJobDetails" -> {
                (target as GoToEverythingJobDetails).jsonify_GoToEverythingJobDetails(builder, registry)
            }
            "Artifact" -> {
                (target as Artifact).jsonify_Artifact(builder, registry)
            }
            "JobExecutionRevisionDTO" -> {
                (target as JobExecutionRevisionDTO).jsonify_JobExecutionRevisionDTO(builder, registry)
            }
            "AutomationJobUnfurlDetails" -> {
                (target as AutomationJobUnfurlDetails).jsonify_AutomationJobUnfurlDetails(builder, registry)
            }
            "AutomationJobExecutionUnfurlDetails" -> {
                (target as AutomationJobExecutionUnfurlDetails).jsonify_AutomationJobExecutionUnfurlDetails(builder, registry)
            }
            "AutomationJobSubscriptionFilter" -> {
                (target as AutomationJobSubscriptionFilter).jsonify_AutomationJobSubscriptionFilter(builder, registry)
            }
            "AutomationJobSubscriptionFilterIn" -> {
                (target as AutomationJobSubscriptionFilterIn).jsonify_AutomationJobSubscriptionFilterIn(builder, registry)
            }
            "GitCheckout" -> {
                (target as GitCheckout).jsonify_GitCheckout(builder, registry)
            }
            "AutomationJobEvent" -> {
                (target as AutomationJobEvent).jsonify_AutomationJobEvent(builder, registry)
            }
            "DeleteAutomationLegacyChannelAction" -> {
                (target as DeleteAutomationLegacyChannelAction).jsonify_DeleteAutomationLegacyChannelAction(builder, registry)
            }
            "DeleteAllAutomationLegacyChannelsAction" -> {
                (target as DeleteAllAutomationLegacyChannelsAction).jsonify_DeleteAllAutomationLegacyChannelsAction(builder, registry)
            }

            else ->
                throw IllegalArgumentException("type $name is not registered")
        }
    }
}
