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
            "Rd_Workspace" -> json.parse_Rd_Workspace(context)
            "Rd_WarmupExec" -> json.parse_Rd_WarmupExec(context)
            "RdInstanceType" -> json.parse_RdInstanceType(context)
            "UpsertIdeFeed" -> json.parse_UpsertIdeFeed(context)
            "DevConfigurationWarmupTriggers" -> json.parse_DevConfigurationWarmupTriggers(context)
            "RdWarmupEvent" -> json.parse_RdWarmupEvent(context)
            "RunningWorkspacesInRepositoryInitialRecord" -> json.parse_RunningWorkspacesInRepositoryInitialRecord(context)
            "RdDevContainerImage" -> json.parse_RdDevContainerImage(context)
            "RdDevConfiguration" -> json.parse_RdDevConfiguration(context)
            "UserDevEnvPlainParameterRecord" -> json.parse_UserDevEnvPlainParameterRecord(context)
            "WorkspacesInProjectRecordItem" -> json.parse_WorkspacesInProjectRecordItem(context)
            "BearerFeedAuth" -> json.parse_BearerFeedAuth(context)
            "RdProjectSettings" -> json.parse_RdProjectSettings(context)
            "RdWarmupSubscriptionFilter" -> json.parse_RdWarmupSubscriptionFilter(context)
            "WorkspaceStateWithMessage" -> json.parse_WorkspaceStateWithMessage(context)
            "PostponeWorkspaceDeletionChannelAction" -> json.parse_PostponeWorkspaceDeletionChannelAction(context)
            "RdHealth" -> json.parse_RdHealth(context)
            "RunningWorkspacesInRepositoryUpdate" -> json.parse_RunningWorkspacesInRepositoryUpdate(context)
            "RdWarmupSubscriptionFilterIn" -> json.parse_RdWarmupSubscriptionFilterIn(context)
            "RdRepoConnection" -> json.parse_RdRepoConnection(context)
            "RdWsTimelineChannelType" -> json.parse_RdWsTimelineChannelType(context)
            "RdProjectSettingsUpdate" -> json.parse_RdProjectSettingsUpdate(context)
            "WorkspacesInProjectInitialRecord" -> json.parse_WorkspacesInProjectInitialRecord(context)
            "WorkspaceInProjectUpdate" -> json.parse_WorkspaceInProjectUpdate(context)
            "IdeFeed" -> json.parse_IdeFeed(context)
            "RdLimitsInfoDTO" -> json.parse_RdLimitsInfoDTO(context)
            "M2ChannelRdWsTimelineInfo" -> json.parse_M2ChannelRdWsTimelineInfo(context)
            "BasicFeedAuth" -> json.parse_BasicFeedAuth(context)
            "UserDevEnvSecretParameterRecord" -> json.parse_UserDevEnvSecretParameterRecord(context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
        }
        // Registration uses the same names list as the deserializers above, so a type added to
        // only one side ends up able to be read but not written, or written but not read.
        serializationCtx.registerSerializerAll(names, registerDeserializersSerializer)
    }
}
