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
            "WorkspaceStateWithMessage" -> (obj as WorkspaceStateWithMessage).jsonify_WorkspaceStateWithMessage(builder, registry)
            "RdDevConfiguration" -> (obj as RdDevConfiguration).jsonify_RdDevConfiguration(builder, registry)
            "PostponeWorkspaceDeletionChannelAction" -> (obj as PostponeWorkspaceDeletionChannelAction).jsonify_PostponeWorkspaceDeletionChannelAction(builder, registry)
            "RdWsTimelineChannelType" -> (obj as RdWsTimelineChannelType).jsonify_RdWsTimelineChannelType(builder, registry)
            "UpsertIdeFeed" -> (obj as UpsertIdeFeed).jsonify_UpsertIdeFeed(builder, registry)
            "RdWarmupEvent" -> (obj as RdWarmupEvent).jsonify_RdWarmupEvent(builder, registry)
            "IdeFeed" -> (obj as IdeFeed).jsonify_IdeFeed(builder, registry)
            "BasicFeedAuth" -> (obj as BasicFeedAuth).jsonify_BasicFeedAuth(builder, registry)
            "RdWarmupSubscriptionFilterIn" -> (obj as RdWarmupSubscriptionFilterIn).jsonify_RdWarmupSubscriptionFilterIn(builder, registry)
            "UserDevEnvSecretParameterRecord" -> (obj as UserDevEnvSecretParameterRecord).jsonify_UserDevEnvSecretParameterRecord(builder, registry)
            "BearerFeedAuth" -> (obj as BearerFeedAuth).jsonify_BearerFeedAuth(builder, registry)
            "M2ChannelRdWsTimelineInfo" -> (obj as M2ChannelRdWsTimelineInfo).jsonify_M2ChannelRdWsTimelineInfo(builder, registry)
            "RunningWorkspacesInRepositoryInitialRecord" -> (obj as RunningWorkspacesInRepositoryInitialRecord).jsonify_RunningWorkspacesInRepositoryInitialRecord(builder, registry)
            "RdProjectSettings" -> (obj as RdProjectSettings).jsonify_RdProjectSettings(builder, registry)
            "WorkspacesInProjectRecordItem" -> (obj as WorkspacesInProjectRecordItem).jsonify_WorkspacesInProjectRecordItem(builder, registry)
            "Rd_Workspace" -> (obj as Rd_Workspace).jsonify_Rd_Workspace(builder, registry)
            "RdRepoConnection" -> (obj as RdRepoConnection).jsonify_RdRepoConnection(builder, registry)
            "RunningWorkspacesInRepositoryUpdate" -> (obj as RunningWorkspacesInRepositoryUpdate).jsonify_RunningWorkspacesInRepositoryUpdate(builder, registry)
            "RdWarmupSubscriptionFilter" -> (obj as RdWarmupSubscriptionFilter).jsonify_RdWarmupSubscriptionFilter(builder, registry)
            "RdProjectSettingsUpdate" -> (obj as RdProjectSettingsUpdate).jsonify_RdProjectSettingsUpdate(builder, registry)
            "UserDevEnvPlainParameterRecord" -> (obj as UserDevEnvPlainParameterRecord).jsonify_UserDevEnvPlainParameterRecord(builder, registry)
            "RdLimitsInfoDTO" -> (obj as RdLimitsInfoDTO).jsonify_RdLimitsInfoDTO(builder, registry)
            "WorkspaceInProjectUpdate" -> (obj as WorkspaceInProjectUpdate).jsonify_WorkspaceInProjectUpdate(builder, registry)
            "DevConfigurationWarmupTriggers" -> (obj as DevConfigurationWarmupTriggers).jsonify_DevConfigurationWarmupTriggers(builder, registry)
            "WorkspacesInProjectInitialRecord" -> (obj as WorkspacesInProjectInitialRecord).jsonify_WorkspacesInProjectInitialRecord(builder, registry)
            "RdInstanceType" -> (obj as RdInstanceType).jsonify_RdInstanceType(builder, registry)
            "RdHealth" -> (obj as RdHealth).jsonify_RdHealth(builder, registry)
            "Rd_WarmupExec" -> (obj as Rd_WarmupExec).jsonify_Rd_WarmupExec(builder, registry)
            "RdDevContainerImage" -> (obj as RdDevContainerImage).jsonify_RdDevContainerImage(builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
