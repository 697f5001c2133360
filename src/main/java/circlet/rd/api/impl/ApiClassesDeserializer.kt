package circlet.rd.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Registers, under each API type name, a parser that builds the object from its JSON form, and
 * registers serializers under the same names.
 */
class ApiClassesDeserializer(val registry : ExtendableSerializationRegistry) {
    fun registerDeserializers() {
        // The registry is used directly as the serialization context for both registrations.
        val serializationCtx = registry
        // The same type list is used for both deserializer and serializer registration.
        val names = listOf("BasicFeedAuth", "BearerFeedAuth", "IdeFeed", "RdHealth", "RdInstanceType", "RdLimitsInfoDTO", "RdProjectSettings", "RdProjectSettingsUpdate", "Rd_Workspace", "RunningWorkspacesInRepositoryInitialRecord", "RunningWorkspacesInRepositoryUpdate", "UpsertIdeFeed", "UserDevEnvPlainParameterRecord", "UserDevEnvSecretParameterRecord", "WorkspaceInProjectUpdate", "WorkspaceStateWithMessage", "WorkspacesInProjectInitialRecord", "WorkspacesInProjectRecordItem", "M2ChannelRdWsTimelineInfo", "PostponeWorkspaceDeletionChannelAction", "RdWsTimelineChannelType", "DevConfigurationWarmupTriggers", "RdDevConfiguration", "RdDevContainerImage", "RdRepoConnection", "RdWarmupEvent", "RdWarmupSubscriptionFilter", "RdWarmupSubscriptionFilterIn", "Rd_WarmupExec")
        // Every name in the list must have a matching branch in the when below. A name that is
        // listed but has no branch still registers, but reading it throws IllegalArgumentException
        // the first time a value of that type arrives. A branch whose name is not in the list is
        // never reached. Names are compared exactly, so spellings like "Rd_Workspace" and
        // "Rd_WarmupExec" must match the list character for character.
        serializationCtx.registerAll(names) { json, name, context ->
            when (name) {
            "Rd_Workspace" -> parse_Rd_Workspace(json, context)
            "Rd_WarmupExec" -> parse_Rd_WarmupExec(json, context)
            "RdInstanceType" -> parse_RdInstanceType(json, context)
            "UpsertIdeFeed" -> parse_UpsertIdeFeed(json, context)
            "DevConfigurationWarmupTriggers" -> parse_DevConfigurationWarmupTriggers(json, context)
            "RdWarmupEvent" -> parse_RdWarmupEvent(json, context)
            "RunningWorkspacesInRepositoryInitialRecord" -> parse_RunningWorkspacesInRepositoryInitialRecord(json, context)
            "RdDevContainerImage" -> parse_RdDevContainerImage(json, context)
            "RdDevConfiguration" -> parse_RdDevConfiguration(json, context)
            "UserDevEnvPlainParameterRecord" -> parse_UserDevEnvPlainParameterRecord(json, context)
            "WorkspacesInProjectRecordItem" -> parse_WorkspacesInProjectRecordItem(json, context)
            "BearerFeedAuth" -> parse_BearerFeedAuth(json, context)
            "RdProjectSettings" -> parse_RdProjectSettings(json, context)
            "RdWarmupSubscriptionFilter" -> parse_RdWarmupSubscriptionFilter(json, context)
            "WorkspaceStateWithMessage" -> parse_WorkspaceStateWithMessage(json, context)
            "PostponeWorkspaceDeletionChannelAction" -> parse_PostponeWorkspaceDeletionChannelAction(json, context)
            "RdHealth" -> parse_RdHealth(json, context)
            "RunningWorkspacesInRepositoryUpdate" -> parse_RunningWorkspacesInRepositoryUpdate(json, context)
            "RdWarmupSubscriptionFilterIn" -> parse_RdWarmupSubscriptionFilterIn(json, context)
            "RdRepoConnection" -> parse_RdRepoConnection(json, context)
            "RdWsTimelineChannelType" -> parse_RdWsTimelineChannelType(json, context)
            "RdProjectSettingsUpdate" -> parse_RdProjectSettingsUpdate(json, context)
            "WorkspacesInProjectInitialRecord" -> parse_WorkspacesInProjectInitialRecord(json, context)
            "WorkspaceInProjectUpdate" -> parse_WorkspaceInProjectUpdate(json, context)
            "IdeFeed" -> parse_IdeFeed(json, context)
            "RdLimitsInfoDTO" -> parse_RdLimitsInfoDTO(json, context)
            "M2ChannelRdWsTimelineInfo" -> parse_M2ChannelRdWsTimelineInfo(json, context)
            "BasicFeedAuth" -> parse_BasicFeedAuth(json, context)
            "UserDevEnvSecretParameterRecord" -> parse_UserDevEnvSecretParameterRecord(json, context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
        }
        // Registration uses the same names list as the deserializers above, so a type added to
        // only one side ends up able to be read but not written, or written but not read.
        serializationCtx.registerSerializerAll(names, registerDeserializersSerializer)
    }
}
