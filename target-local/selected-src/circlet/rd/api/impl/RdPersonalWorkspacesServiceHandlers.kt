package circlet.rd.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.PersonalWorkspacesForWidgets
import circlet.rd.api.PersonalWorkspacesInitialRecord
import runtime.json.JsonElement

// The readers RdPersonalWorkspacesServiceProxy passes to its calls and channels.

internal suspend fun projectsWithPersonalWorkspaceHandler(json: JsonElement, context: CallContext): List<Ref<PR_Project>> =
    json.parse_List_Ref_PR_Project(context)

internal suspend fun personalWorkspacesForWidgetsChannelInitialHandler(json: JsonElement, context: CallContext): PersonalWorkspacesForWidgets =
    json.parse_PersonalWorkspacesForWidgets(context)

internal suspend fun personalWorkspacesForWidgetsChannelHandler(context: CallContext, json: JsonElement): PersonalWorkspacesForWidgets =
    json.parse_PersonalWorkspacesForWidgets(context)

internal suspend fun personalWorkspacesChannelInitialHandler(json: JsonElement, context: CallContext): PersonalWorkspacesInitialRecord =
    json.parse_PersonalWorkspacesInitialRecord(context)

internal suspend fun personalWorkspacesChannelHandler(context: CallContext, json: JsonElement): PersonalWorkspaceUpdate =
    json.parse_PersonalWorkspaceUpdate(context)
