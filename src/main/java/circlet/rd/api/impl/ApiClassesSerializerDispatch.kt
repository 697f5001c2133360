package circlet.rd.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.rd.api.BasicFeedAuth
import circlet.rd.api.BearerFeedAuth
import circlet.rd.api.IdeFeed
import circlet.rd.api.RdHealth
import circlet.rd.api.RdInstanceType
import circlet.rd.api.RdLimitsInfoDTO
import circlet.rd.api.RdProjectSettings
import circlet.rd.api.RdProjectSettingsUpdate
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.WorkspaceInProjectUpdate
import circlet.rd.api.WorkspaceStateWithMessage
import circlet.rd.api.WorkspacesInProjectInitialRecord
import circlet.rd.api.WorkspacesInProjectRecordItem
import circlet.rd.api.m2.M2ChannelRdWsTimelineInfo
import circlet.rd.api.m2.PostponeWorkspaceDeletionChannelAction
import circlet.rd.api.m2.RdWsTimelineChannelType
import circlet.rd.api.spaceport.DevConfigurationWarmupTriggers
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.subscriptions.RdWarmupEvent
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilter
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilterIn
import circlet.rd.api.warmup.Rd_WarmupExec

import runtime.json.JsonBuilderContext

// Writes an API object as JSON, choosing the serializer by its registered type name.
internal object ApiClassesSerializerDispatch :
    (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * The name, not the runtime class of obj, picks the serializer, so a name paired with an
     * object of another type fails with ClassCastException at the cast rather than writing wrong
     * JSON.
     */
    override fun invoke(
        obj: Any,
        builder: JsonBuilderContext,
        name: String,
        registry: ExtendableSerializationRegistry,
    ): Unit {
        // Names match exactly and case-sensitively; a type missing here throws
        // IllegalArgumentException even if the registry knows it. Each new API type needs its own
        // branch with the same string it is registered under, and the registry is passed on so
        // nested values can be dispatched again. Branch order does not matter because every name
        // is a distinct literal, so at most one branch can match. An empty name or a renamed class
        // falls through to the else branch, so renaming a type means updating its string here too,
        // or serialization of that type stops working at runtime.
        when (name) {
            "WorkspaceStateWithMessage" -> jsonify_WorkspaceStateWithMessage(obj as WorkspaceStateWithMessage, builder, registry)
            "RdDevConfiguration" -> jsonify_RdDevConfiguration(obj as RdDevConfiguration, builder, registry)
            "PostponeWorkspaceDeletionChannelAction" -> jsonify_PostponeWorkspaceDeletionChannelAction(obj as PostponeWorkspaceDeletionChannelAction, builder, registry)
            "RdWsTimelineChannelType" -> jsonify_RdWsTimelineChannelType(obj as RdWsTimelineChannelType, builder, registry)
            "UpsertIdeFeed" -> jsonify_UpsertIdeFeed(obj as UpsertIdeFeed, builder, registry)
            "RdWarmupEvent" -> jsonify_RdWarmupEvent(obj as RdWarmupEvent, builder, registry)
            "IdeFeed" -> jsonify_IdeFeed(obj as IdeFeed, builder, registry)
            "BasicFeedAuth" -> jsonify_BasicFeedAuth(obj as BasicFeedAuth, builder, registry)
            "RdWarmupSubscriptionFilterIn" -> jsonify_RdWarmupSubscriptionFilterIn(obj as RdWarmupSubscriptionFilterIn, builder, registry)
            "UserDevEnvSecretParameterRecord" -> jsonify_UserDevEnvSecretParameterRecord(obj as UserDevEnvSecretParameterRecord, builder, registry)
            "BearerFeedAuth" -> jsonify_BearerFeedAuth(obj as BearerFeedAuth, builder, registry)
            "M2ChannelRdWsTimelineInfo" -> jsonify_M2ChannelRdWsTimelineInfo(obj as M2ChannelRdWsTimelineInfo, builder, registry)
            "RunningWorkspacesInRepositoryInitialRecord" -> jsonify_RunningWorkspacesInRepositoryInitialRecord(obj as RunningWorkspacesInRepositoryInitialRecord, builder, registry)
            "RdProjectSettings" -> jsonify_RdProjectSettings(obj as RdProjectSettings, builder, registry)
            "WorkspacesInProjectRecordItem" -> jsonify_WorkspacesInProjectRecordItem(obj as WorkspacesInProjectRecordItem, builder, registry)
            "Rd_Workspace" -> jsonify_Rd_Workspace(obj as Rd_Workspace, builder, registry)
            "RdRepoConnection" -> jsonify_RdRepoConnection(obj as RdRepoConnection, builder, registry)
            "RunningWorkspacesInRepositoryUpdate" -> jsonify_RunningWorkspacesInRepositoryUpdate(obj as RunningWorkspacesInRepositoryUpdate, builder, registry)
            "RdWarmupSubscriptionFilter" -> jsonify_RdWarmupSubscriptionFilter(obj as RdWarmupSubscriptionFilter, builder, registry)
            "RdProjectSettingsUpdate" -> jsonify_RdProjectSettingsUpdate(obj as RdProjectSettingsUpdate, builder, registry)
            "UserDevEnvPlainParameterRecord" -> jsonify_UserDevEnvPlainParameterRecord(obj as UserDevEnvPlainParameterRecord, builder, registry)
            "RdLimitsInfoDTO" -> jsonify_RdLimitsInfoDTO(obj as RdLimitsInfoDTO, builder, registry)
            "WorkspaceInProjectUpdate" -> jsonify_WorkspaceInProjectUpdate(obj as WorkspaceInProjectUpdate, builder, registry)
            "DevConfigurationWarmupTriggers" -> jsonify_DevConfigurationWarmupTriggers(obj as DevConfigurationWarmupTriggers, builder, registry)
            "WorkspacesInProjectInitialRecord" -> jsonify_WorkspacesInProjectInitialRecord(obj as WorkspacesInProjectInitialRecord, builder, registry)
            "RdInstanceType" -> jsonify_RdInstanceType(obj as RdInstanceType, builder, registry)
            "RdHealth" -> jsonify_RdHealth(obj as RdHealth, builder, registry)
            "Rd_WarmupExec" -> jsonify_Rd_WarmupExec(obj as Rd_WarmupExec, builder, registry)
            "RdDevContainerImage" -> jsonify_RdDevContainerImage(obj as RdDevContainerImage, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
