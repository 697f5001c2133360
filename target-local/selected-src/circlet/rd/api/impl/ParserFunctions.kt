package circlet.rd.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.rd.api.BasicFeedAuth
import circlet.rd.api.BearerFeedAuth
import circlet.rd.api.CComputeCreditsSpendingRate
import circlet.rd.api.FeedAuth
import circlet.rd.api.IdeFeed
import circlet.rd.api.IdeFeedType
import circlet.rd.api.IdeNames
import circlet.rd.api.IdeType
import circlet.rd.api.IdeVersionSortOrder
import circlet.rd.api.OpenInIDELinks
import circlet.rd.api.ParamOverride
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.PersonalWorkspacesForWidgets
import circlet.rd.api.PersonalWorkspacesInitialRecord
import circlet.rd.api.RdCreateWorkspaceRequest
import circlet.rd.api.RdGatewayConnectionInfo
import circlet.rd.api.RdGitCloneDepth
import circlet.rd.api.RdHealth
import circlet.rd.api.RdHealthState
import circlet.rd.api.RdInstanceType
import circlet.rd.api.RdLimitsInfoDTO
import circlet.rd.api.RdProjectSettings
import circlet.rd.api.RdProjectSettingsUpdate
import circlet.rd.api.RdWarmupSnapshot
import circlet.rd.api.RdWorkspaceCreditsSpent
import circlet.rd.api.RdWorkspaceDevContainerImage
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspacePreview
import circlet.rd.api.RdWorkspaceResources
import circlet.rd.api.RdWorkspaceSource
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.RdWorkspaceVcsData
import circlet.rd.api.RdWorkspaceWithoutRefs
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.UserEnvVariablesMapping
import circlet.rd.api.WorkspaceIdeVersionDetails
import circlet.rd.api.WorkspaceIdentifier
import circlet.rd.api.WorkspaceInProjectUpdate
import circlet.rd.api.WorkspaceStateWithMessage
import circlet.rd.api.WorkspaceWorkerMatch
import circlet.rd.api.WorkspacesInProjectInitialRecord
import circlet.rd.api.WorkspacesInProjectRecordItem
import circlet.rd.api.devconfig.DevEnvironmentConfiguration
import circlet.rd.api.devconfig.DevfileParsingProblems
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.SelectedIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import circlet.rd.api.m2.M2ChannelRdWsTimelineInfo
import circlet.rd.api.m2.PostponeWorkspaceDeletionChannelAction
import circlet.rd.api.m2.RdWsTimelineChannelType
import circlet.rd.api.spaceport.DevConfigurationWarmup
import circlet.rd.api.spaceport.DevConfigurationWarmupTriggers
import circlet.rd.api.spaceport.RdCreateDevConfiguration
import circlet.rd.api.spaceport.RdCreateRepoConnection
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevContainer
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.subscriptions.RdWarmupEvent
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilter
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilterIn
import circlet.rd.api.warmup.DevfileForWarmup
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupExecutionTrigger
import circlet.rd.api.warmup.WarmupRecordReference
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.text
import runtime.json.unwrap

// Converting the API surface's classes to and from JSON: objects by field name, references by selector,
// enums by name, polymorphic classes through the registry with their "className".

fun BasicFeedAuth.jsonify_BasicFeedAuth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("username", username)
    __builder.put("password", password)
}

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    offset?.let { __builder.put("offset", it) }
    __builder.put("batchSize", batchSize)
}

fun Batch<Ref<Rd_Workspace>>.jsonify_Batch_Ref_Rd_Workspace(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    next?.let { __builder.put("next", it) }
    totalCount?.let { __builder.put("totalCount", it) }
    __builder.putArray("data") { data.forEach { push(it.selector()) } }
}

fun BearerFeedAuth.jsonify_BearerFeedAuth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("token", token)
}

fun CComputeCreditsSpendingRate.jsonify_CComputeCreditsSpendingRate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("creditsPerHour", creditsPerHour)
}

fun DevConfigurationWarmup.jsonify_DevConfigurationWarmup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("indexing", indexing)
    script?.let { script -> __builder.put("script", script) }
    triggers.let { triggers -> __builder.putArray("triggers") { triggers.forEach { item -> pushValue { value { item.jsonify_DevConfigurationWarmupTriggers(this, __registry) } } } } }
}

fun DevConfigurationWarmupTriggers.jsonify_DevConfigurationWarmupTriggers(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    branches.let { branches -> __builder.putArray("branches") { branches.forEach { push(it) } } }
    cron?.let { cron -> __builder.put("cron", cron) }
}

fun FeedAuth.jsonify_FeedAuth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun IdeFeed.jsonify_IdeFeed(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("displayName", displayName)
    __builder.put("editable", editable)
    __builder.put("enabled", enabled)
    type?.let { type -> __builder.put("type", type.name) }
    __builder.put("url", url)
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_FeedAuth(this, __registry) } } }
}

fun IdeNames.jsonify_IdeNames(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("backendFullName", backendFullName)
    __builder.put("backendShortName", backendShortName)
    __builder.put("clientFullName", clientFullName)
    __builder.put("clientShortName", clientShortName)
    __builder.put("usesSeparateClientProduct", usesSeparateClientProduct)
}

fun IdeType.jsonify_IdeType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("toolboxId", toolboxId)
    names.let { names -> __builder.putValue("names") { value { names.jsonify_IdeNames(this, __registry) } } }
    __builder.put("description", description)
    __builder.put("defaultWarmupProfile", defaultWarmupProfile)
}

fun IdeVersionSortOrder.jsonify_IdeVersionSortOrder(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("iso", value)
}

fun M2ChannelRdWsTimelineInfo.jsonify_M2ChannelRdWsTimelineInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("workspaceId", workspaceId)
    __builder.put("projectId", projectId)
}

fun ParamOverride.jsonify_ParamOverride(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("value", value)
}

fun PostponeWorkspaceDeletionChannelAction.jsonify_PostponeWorkspaceDeletionChannelAction(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("workspaceId", workspaceId)
}

fun PreferredIdeVersion.jsonify_PreferredIdeVersion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is PreferredIdeVersion.Fixed -> {
        __builder.put("version", version)
        __builder.put("quality", quality.name)
        }
        is PreferredIdeVersion.LatestOfQuality -> {
        __builder.put("minimumQuality", minimumQuality.name)
        }
    }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProjectIdentifier.Id -> {
        __builder.put("id", id)
        }
        is ProjectIdentifier.Key -> {
        __builder.put("key", key)
        }
    }
}

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

fun RdCreateDevConfiguration.jsonify_RdCreateDevConfiguration(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    projectIdentifier.let { projectIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } } }
    repoConnections.let { repoConnections -> __builder.putArray("repoConnections") { repoConnections.forEach { item -> pushValue { value { item.jsonify_RdCreateDevConfiguration_RepoConnection(this, __registry) } } } } }
    devContainer.let { devContainer -> __builder.putValue("devContainer") { value { devContainer.jsonify_RdDevContainer(this, __registry) } } }
    __builder.put("ide", ide)
    ideVersion?.let { ideVersion -> __builder.putValue("ideVersion") { value { ideVersion.jsonify_PreferredIdeVersion(this, __registry) } } }
    __builder.put("instanceTypeId", instanceTypeId)
    warmup.let { warmup -> __builder.putValue("warmup") { value { warmup.jsonify_DevConfigurationWarmup(this, __registry) } } }
}

fun RdCreateDevConfiguration.RepoConnection.jsonify_RdCreateDevConfiguration_RepoConnection(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("externalRepoId", externalRepoId)
    defaultBranch?.let { defaultBranch -> __builder.put("defaultBranch", defaultBranch) }
}

fun RdCreateRepoConnection.jsonify_RdCreateRepoConnection(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectIdentifier.let { projectIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } } }
    __builder.put("name", name)
    __builder.put("url", url)
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_RemoteRepositoryAuth(this, __registry) } } }
    accessUrl?.let { accessUrl -> __builder.put("accessUrl", accessUrl) }
}

fun RdCreateWorkspaceRequest.jsonify_RdCreateWorkspaceRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("ideTypeId", ideTypeId)
    ideVersion?.let { ideVersion -> __builder.putValue("ideVersion") { value { ideVersion.jsonify_SelectedIdeVersion(this, __registry) } } }
    __builder.put("workspaceName", workspaceName)
    source.let { source -> __builder.putValue("source") { value { source.jsonify_RdWorkspaceSource(this, __registry) } } }
    __builder.put("instanceTypeId", instanceTypeId)
    paramsOverrides?.let { paramsOverrides -> __builder.putArray("paramsOverrides") { paramsOverrides.forEach { item -> pushValue { value { item.jsonify_ParamOverride(this, __registry) } } } } }
    warmupSnapshotId?.let { warmupSnapshotId -> __builder.put("warmupSnapshotId", warmupSnapshotId) }
    userEnvVariablesMapping?.let { userEnvVariablesMapping -> __builder.putValue("userEnvVariablesMapping") { value { userEnvVariablesMapping.jsonify_UserEnvVariablesMapping(this, __registry) } } }
    devfilePath?.let { devfilePath -> __builder.put("devfilePath", devfilePath) }
    projectRoot?.let { projectRoot -> __builder.put("projectRoot", projectRoot) }
    cloneMode?.let { cloneMode -> __builder.put("cloneMode", cloneMode.name) }
}

fun RdDevConfiguration.jsonify_RdDevConfiguration(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("name", name)
    repoConnections.let { repoConnections -> __builder.putArray("repoConnections") { repoConnections.forEach { item -> pushValue { value { item.jsonify_RdDevConfiguration_RepoConnectionWithBranch(this, __registry) } } } } }
    devContainer.let { devContainer -> __builder.putValue("devContainer") { value { devContainer.jsonify_RdDevContainer(this, __registry) } } }
    ide.let { ide -> __builder.putValue("ide") { value { ide.jsonify_IdeType(this, __registry) } } }
    ideVersion?.let { ideVersion -> __builder.putValue("ideVersion") { value { ideVersion.jsonify_PreferredIdeVersion(this, __registry) } } }
    __builder.put("instanceTypeName", instanceTypeName)
    __builder.put("projectId", projectId)
    __builder.put("archived", archived)
}

fun RdDevConfiguration.RepoConnectionWithBranch.jsonify_RdDevConfiguration_RepoConnectionWithBranch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("connection", connection.selector())
    defaultBranch?.let { defaultBranch -> __builder.put("defaultBranch", defaultBranch) }
}

fun RdDevContainer.jsonify_RdDevContainer(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    image.let { image -> __builder.putValue("image") { value { image.jsonify_RdDevContainerImage(this, __registry) } } }
}

fun RdDevContainerImage.jsonify_RdDevContainerImage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is RdDevContainerImage.Default -> {}
        is RdDevContainerImage.FromRegistry -> {
        __builder.put("image", image)
        }
    }
}

fun RdHealth.jsonify_RdHealth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("healthState", healthState.name)
    updated.let { updated -> __builder.putValue("updated") { value { updated.jsonify_KDateTime(this, __registry) } } }
    code?.let { code -> __builder.put("code", code) }
    __builder.put("projectId", projectId)
}

fun RdInstanceType.jsonify_RdInstanceType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("name", name)
    __builder.put("vcpus", vcpus)
    __builder.put("memMb", memMb)
    __builder.put("volumeGb", volumeGb)
    __builder.put("enabled", enabled)
}

fun RdLimitsInfoDTO.jsonify_RdLimitsInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("computeCreditsHardCapReached", computeCreditsHardCapReached)
    computeCreditsWarningThreshold?.let { computeCreditsWarningThreshold -> __builder.put("computeCreditsWarningThreshold", computeCreditsWarningThreshold) }
    __builder.put("maxConcurrentEnvironmentsReached", maxConcurrentEnvironmentsReached)
    maxConcurrentEnvironments?.let { maxConcurrentEnvironments -> __builder.put("maxConcurrentEnvironments", maxConcurrentEnvironments) }
}

fun RdProjectSettings.jsonify_RdProjectSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectIdentifier.let { projectIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } } }
    __builder.put("generateDevfilesWhenNotSpecified", generateDevfilesWhenNotSpecified)
}

fun RdProjectSettingsUpdate.jsonify_RdProjectSettingsUpdate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    projectIdentifier.let { projectIdentifier -> __builder.putValue("projectIdentifier") { value { projectIdentifier.jsonify_ProjectIdentifier(this, __registry) } } }
    generateDevfilesWhenNotSpecified?.let { generateDevfilesWhenNotSpecified -> __builder.put("generateDevfilesWhenNotSpecified", generateDevfilesWhenNotSpecified) }
}

fun RdRepoConnection.jsonify_RdRepoConnection(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    __builder.put("name", name)
    __builder.put("sshUrl", sshUrl)
    accessUrl?.let { accessUrl -> __builder.put("accessUrl", accessUrl) }
}

fun RdWarmupEvent.jsonify_RdWarmupEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("warmupExec", warmupExec.selector())
    __builder.put("status", status.name)
}

fun RdWarmupSubscriptionFilter.jsonify_RdWarmupSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("projectId", projectId)
    repositories.let { repositories -> __builder.putArray("repositories") { repositories.forEach { push(it) } } }
}

fun RdWarmupSubscriptionFilterIn.jsonify_RdWarmupSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    repositories.let { repositories -> __builder.putArray("repositories") { repositories.forEach { push(it) } } }
}

fun RdWorkspaceCreditsSpent.jsonify_RdWorkspaceCreditsSpent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("totalCredits", totalCredits)
    __builder.put("totalDurationSeconds", totalDurationSeconds)
    totalCalculatedAt.let { totalCalculatedAt -> __builder.putValue("totalCalculatedAt") { value { totalCalculatedAt.jsonify_KDateTime(this, __registry) } } }
    spendingRate?.let { spendingRate -> __builder.putValue("spendingRate") { value { spendingRate.jsonify_CComputeCreditsSpendingRate(this, __registry) } } }
}

fun RdWorkspaceDevContainerImage.jsonify_RdWorkspaceDevContainerImage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is RdWorkspaceDevContainerImage.Default -> {}
        is RdWorkspaceDevContainerImage.Custom -> {
        __builder.put("image", image)
        }
    }
}

fun RdWorkspaceOwnerFilter.jsonify_RdWorkspaceOwnerFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun RdWorkspaceResources.jsonify_RdWorkspaceResources(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("cpu", cpu)
    __builder.put("memory", memory)
    __builder.put("disk", disk)
}

fun RdWorkspaceSource.jsonify_RdWorkspaceSource(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repositoryName", repositoryName)
    __builder.put("branch", branch)
    revision?.let { revision -> __builder.put("revision", revision) }
}

fun RdWorkspaceState.jsonify_RdWorkspaceState(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun RdWorkspaceStateFilter.jsonify_RdWorkspaceStateFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun RdWorkspaceVcsData.jsonify_RdWorkspaceVcsData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("repoName", repoName)
    __builder.put("branchName", branchName)
    __builder.put("revision", revision)
    mergeRequestNumber?.let { mergeRequestNumber -> __builder.put("mergeRequestNumber", mergeRequestNumber) }
    __builder.put("containsNotPushedChanges", containsNotPushedChanges)
}

fun RdWsTimelineChannelType.jsonify_RdWsTimelineChannelType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

fun Rd_WarmupExec.jsonify_Rd_WarmupExec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("projectId", projectId)
    __builder.put("repositoryName", repositoryName)
    __builder.put("branch", branch)
    __builder.put("revision", revision)
    devfilePath?.let { devfilePath -> __builder.put("devfilePath", devfilePath) }
    __builder.put("status", status.name)
    started?.let { started -> __builder.putValue("started") { value { started.jsonify_KDateTime(this, __registry) } } }
    finished?.let { finished -> __builder.putValue("finished") { value { finished.jsonify_KDateTime(this, __registry) } } }
    ideType.let { ideType -> __builder.putValue("ideType") { value { ideType.jsonify_IdeType(this, __registry) } } }
    __builder.put("ideBuild", ideBuild)
    snapshotId?.let { snapshotId -> __builder.put("snapshotId", snapshotId) }
    __builder.put("jobName", jobName)
    trigger.let { trigger -> __builder.putValue("trigger") { value { trigger.jsonify_WarmupExecutionTrigger(this, __registry) } } }
    __builder.put("archived", archived)
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

fun Rd_Workspace.jsonify_Rd_Workspace(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("archived", archived)
    ideType.let { ideType -> __builder.putValue("ideType") { value { ideType.jsonify_IdeType(this, __registry) } } }
    __builder.put("name", name)
    __builder.put("state", state.name)
    __builder.put("project", project.selector())
    __builder.put("number", number)
    __builder.put("externalId", externalId)
    vcsData?.let { vcsData -> __builder.putValue("vcsData") { value { vcsData.jsonify_RdWorkspaceVcsData(this, __registry) } } }
    instanceTypeName?.let { instanceTypeName -> __builder.put("instanceTypeName", instanceTypeName) }
    resources.let { resources -> __builder.putValue("resources") { value { resources.jsonify_RdWorkspaceResources(this, __registry) } } }
    ownerUser?.let { ownerUser -> __builder.put("ownerUser", ownerUser.selector()) }
    __builder.put("ownerPrincipal", ownerPrincipal)
    created.let { created -> __builder.putValue("created") { value { created.jsonify_KDateTime(this, __registry) } } }
    updated.let { updated -> __builder.putValue("updated") { value { updated.jsonify_KDateTime(this, __registry) } } }
    __builder.put("computeTaskId", computeTaskId)
    __builder.put("channel", channel.selector())
    __builder.put("health", health.selector())
    warmupSnapshot?.let { warmupSnapshot -> __builder.put("warmupSnapshot", warmupSnapshot) }
    ideVersionDetails.let { ideVersionDetails -> __builder.putValue("ideVersionDetails") { value { ideVersionDetails.jsonify_WorkspaceIdeVersionDetails(this, __registry) } } }
    creditsSpentOnActive?.let { creditsSpentOnActive -> __builder.putValue("creditsSpentOnActive") { value { creditsSpentOnActive.jsonify_RdWorkspaceCreditsSpent(this, __registry) } } }
    creditsSpentOnHibernated?.let { creditsSpentOnHibernated -> __builder.putValue("creditsSpentOnHibernated") { value { creditsSpentOnHibernated.jsonify_RdWorkspaceCreditsSpent(this, __registry) } } }
    shared?.let { shared -> __builder.put("shared", shared) }
    devContainerImage.let { devContainerImage -> __builder.putValue("devContainerImage") { value { devContainerImage.jsonify_RdWorkspaceDevContainerImage(this, __registry) } } }
    __builder.put("configurationRevision", configurationRevision)
    devfilePath?.let { devfilePath -> __builder.put("devfilePath", devfilePath) }
    temporaryId?.let { temporaryId -> __builder.put("temporaryId", temporaryId) }
    __builder.put("arenaId", arenaId)
}

fun RemoteRepositoryAuth.jsonify_RemoteRepositoryAuth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is RemoteRepositoryAuth.Password -> {
        __builder.put("username", username)
        __builder.put("password", password)
        }
        is RemoteRepositoryAuth.SshKey -> {
        __builder.put("privateKey", privateKey)
        }
    }
}

fun RunningWorkspacesInRepositoryInitialRecord.jsonify_RunningWorkspacesInRepositoryInitialRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    branch?.let { branch -> __builder.put("branch", branch) }
    workspaces.let { workspaces -> __builder.putArray("workspaces") { workspaces.forEach { push(it.selector()) } } }
}

fun RunningWorkspacesInRepositoryUpdate.jsonify_RunningWorkspacesInRepositoryUpdate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    branch?.let { branch -> __builder.put("branch", branch) }
    __builder.put("workspace", workspace.selector())
}

fun SelectedIdeVersion.jsonify_SelectedIdeVersion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("build", build)
}

fun UpsertIdeFeed.jsonify_UpsertIdeFeed(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("displayName", displayName)
    type?.let { type -> __builder.put("type", type.name) }
    __builder.put("url", url)
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_FeedAuth(this, __registry) } } }
}

fun UserDevEnvPlainParameterRecord.jsonify_UserDevEnvPlainParameterRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("key", key)
    __builder.put("value", value)
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
}

fun UserDevEnvSecretParameterRecord.jsonify_UserDevEnvSecretParameterRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("key", key)
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
}

fun UserEnvVariablesMapping.jsonify_UserEnvVariablesMapping(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    parameterIds.let { parameterIds -> __builder.putArray("parameterIds") { parameterIds.forEach { push(it) } } }
    secretIds.let { secretIds -> __builder.putArray("secretIds") { secretIds.forEach { push(it) } } }
}

fun WarmupExecutionStatus.jsonify_WarmupExecutionStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun WarmupExecutionTrigger.jsonify_WarmupExecutionTrigger(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is WarmupExecutionTrigger.Legacy -> {}
        is WarmupExecutionTrigger.Manual -> {}
        is WarmupExecutionTrigger.GitPush -> {
        __builder.put("commit", commit)
        }
        is WarmupExecutionTrigger.Schedule -> {
        __builder.put("cron", cron)
        }
    }
}

fun WorkspaceIdeVersionDetails.jsonify_WorkspaceIdeVersionDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("version", version)
    __builder.put("build", build)
    quality?.let { quality -> __builder.put("quality", quality.name) }
}

fun WorkspaceIdentifier.jsonify_WorkspaceIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    id?.let { id -> __builder.put("id", id) }
    externalId?.let { externalId -> __builder.put("externalId", externalId) }
}

fun WorkspaceInProjectUpdate.jsonify_WorkspaceInProjectUpdate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    repositoryId?.let { repositoryId -> __builder.put("repositoryId", repositoryId) }
    __builder.put("workspaceRef", workspaceRef.selector())
}

fun WorkspaceStateWithMessage.jsonify_WorkspaceStateWithMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("state", state.name)
    message?.let { message -> __builder.put("message", message) }
}

fun WorkspacesInProjectInitialRecord.jsonify_WorkspacesInProjectInitialRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    items.let { items -> __builder.putArray("items") { items.forEach { item -> pushValue { value { item.jsonify_WorkspacesInProjectRecordItem(this, __registry) } } } } }
}

fun WorkspacesInProjectRecordItem.jsonify_WorkspacesInProjectRecordItem(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    repositoryId?.let { repositoryId -> __builder.put("repositoryId", repositoryId) }
    workspacesBatch.let { workspacesBatch -> __builder.putValue("workspacesBatch") { value { workspacesBatch.jsonify_Batch_Ref_Rd_Workspace(this, __registry) } } }
}

suspend fun JsonElement.parse_BasicFeedAuth(context: CallContext): BasicFeedAuth =
    BasicFeedAuth(
        username = asObject()["username"]!!.asValue().stringValue(),
        password = asObject()["password"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Batch_IdeVersionDetails(context: CallContext): Batch<IdeVersionDetails> =
    Batch(
        next = asObject()["next"]?.takeUnless { unwrap(it).isNull }?.asValue()?.stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_IdeVersionDetails(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_Rd_WarmupExec(context: CallContext): Batch<Ref<Rd_WarmupExec>> =
    Batch(
        next = asObject()["next"]?.takeUnless { unwrap(it).isNull }?.asValue()?.stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Rd_WarmupExec(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_Rd_Workspace(context: CallContext): Batch<Ref<Rd_Workspace>> =
    Batch(
        next = asObject()["next"]?.takeUnless { unwrap(it).isNull }?.asValue()?.stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Rd_Workspace(context) }
    )

suspend fun JsonElement.parse_BearerFeedAuth(context: CallContext): BearerFeedAuth =
    BearerFeedAuth(
        token = asObject()["token"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_CComputeCreditsSpendingRate(context: CallContext): CComputeCreditsSpendingRate =
    CComputeCreditsSpendingRate(
        creditsPerHour = asObject()["creditsPerHour"]!!.asValue().doubleValue()
    )

suspend fun JsonElement.parse_DevConfigurationWarmupTriggers(context: CallContext): DevConfigurationWarmupTriggers =
    DevConfigurationWarmupTriggers(
        branches = asObject()["branches"]!!.parse_List_String(context),
        cron = asObject()["cron"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_DevEnvironmentConfiguration(context: CallContext): DevEnvironmentConfiguration =
    DevEnvironmentConfiguration(
        devfilePath = asObject()["devfilePath"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        ideTypeId = asObject()["ideTypeId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        instanceTypeId = asObject()["instanceTypeId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        problems = asObject()["problems"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DevfileParsingProblems(context) }
    )

suspend fun JsonElement.parse_DevfileForWarmup(context: CallContext): DevfileForWarmup =
    DevfileForWarmup(
        path = asObject()["path"]!!.asValue().stringValue(),
        ideTypeId = asObject()["ideTypeId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_DevfileParsingProblems(context: CallContext): DevfileParsingProblems =
    DevfileParsingProblems(
        errors = asObject()["errors"]!!.parse_List_String(context),
        warnings = asObject()["warnings"]!!.parse_List_String(context),
        showWarmupTriggeringBanner = asObject()["showWarmupTriggeringBanner"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_FeedAuthNullable(context: CallContext): FeedAuth? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_IdeFeed(context: CallContext): IdeFeed =
    IdeFeed(
        name = asObject()["name"]!!.asValue().stringValue(),
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        editable = asObject()["editable"]!!.asValue().boolValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_IdeFeedType(context) },
        url = asObject()["url"]!!.asValue().stringValue(),
        auth = asObject()["auth"]?.parse_FeedAuthNullable(context)
    )

suspend fun JsonElement.parse_IdeFeedType(context: CallContext): IdeFeedType =
    IdeFeedType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_IdeNames(context: CallContext): IdeNames =
    IdeNames(
        backendFullName = asObject()["backendFullName"]!!.asValue().stringValue(),
        backendShortName = asObject()["backendShortName"]!!.asValue().stringValue(),
        clientFullName = asObject()["clientFullName"]!!.asValue().stringValue(),
        clientShortName = asObject()["clientShortName"]!!.asValue().stringValue(),
        usesSeparateClientProduct = asObject()["usesSeparateClientProduct"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_IdeType(context: CallContext): IdeType =
    IdeType(
        id = asObject()["id"]!!.asValue().stringValue(),
        toolboxId = asObject()["toolboxId"]!!.asValue().stringValue(),
        names = asObject()["names"]!!.parse_IdeNames(context),
        description = asObject()["description"]!!.asValue().stringValue(),
        defaultWarmupProfile = asObject()["defaultWarmupProfile"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_IdeVersionDetails(context: CallContext): IdeVersionDetails =
    IdeVersionDetails(
        ideTypeId = asObject()["ideTypeId"]!!.asValue().stringValue(),
        version = asObject()["version"]!!.asValue().stringValue(),
        build = asObject()["build"]!!.asValue().stringValue(),
        quality = asObject()["quality"]!!.parse_IdeVersionQuality(context)
    )

suspend fun JsonElement.parse_IdeVersionQuality(context: CallContext): IdeVersionQuality =
    IdeVersionQuality.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime =
    KDateTime(asObject()["iso"]!!.asValue().stringValue())

suspend fun JsonElement.parse_List_DevfileForWarmup(context: CallContext): List<DevfileForWarmup> =
    asArray().map { it.parse_DevfileForWarmup(context) }

suspend fun JsonElement.parse_List_IdeFeed(context: CallContext): List<IdeFeed> =
    asArray().map { it.parse_IdeFeed(context) }

suspend fun JsonElement.parse_List_IdeType(context: CallContext): List<IdeType> =
    asArray().map { it.parse_IdeType(context) }

suspend fun JsonElement.parse_List_IdeVersionQuality(context: CallContext): List<IdeVersionQuality> =
    asArray().map { it.parse_IdeVersionQuality(context) }

suspend fun JsonElement.parse_List_RdDevConfiguration_RepoConnectionWithBranch(context: CallContext): List<RdDevConfiguration.RepoConnectionWithBranch> =
    asArray().map { it.parse_RdDevConfiguration_RepoConnectionWithBranch(context) }

suspend fun JsonElement.parse_List_RdInstanceType(context: CallContext): List<RdInstanceType> =
    asArray().map { it.parse_RdInstanceType(context) }

suspend fun JsonElement.parse_List_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>> =
    asArray().map { it.parse_Ref_PR_Project(context) }

suspend fun JsonElement.parse_List_Ref_Rd_Workspace(context: CallContext): List<Ref<Rd_Workspace>> =
    asArray().map { it.parse_Ref_Rd_Workspace(context) }

suspend fun JsonElement.parse_List_RunningWorkspacesInRepositoryInitialRecord(context: CallContext): List<RunningWorkspacesInRepositoryInitialRecord> =
    asArray().map { it.parse_RunningWorkspacesInRepositoryInitialRecord(context) }

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

suspend fun JsonElement.parse_List_WorkspacesInProjectRecordItem(context: CallContext): List<WorkspacesInProjectRecordItem> =
    asArray().map { it.parse_WorkspacesInProjectRecordItem(context) }

suspend fun JsonElement.parse_M2ChannelRdWsTimelineInfo(context: CallContext): M2ChannelRdWsTimelineInfo =
    M2ChannelRdWsTimelineInfo(
        workspaceId = asObject()["workspaceId"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_OpenInIDELinks(context: CallContext): OpenInIDELinks =
    OpenInIDELinks(
        gatewayLink = asObject()["gatewayLink"]!!.asValue().stringValue(),
        toolboxLink = asObject()["toolboxLink"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_PersonalWorkspaceUpdate(context: CallContext): PersonalWorkspaceUpdate =
    PersonalWorkspaceUpdate(
        workspace = asObject()["workspace"]!!.parse_Ref_Rd_Workspace(context)
    )

suspend fun JsonElement.parse_PersonalWorkspacesForWidgets(context: CallContext): PersonalWorkspacesForWidgets =
    PersonalWorkspacesForWidgets(
        workspaces = asObject()["workspaces"]!!.parse_List_Ref_Rd_Workspace(context),
        totalCount = asObject()["totalCount"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_PersonalWorkspacesInitialRecord(context: CallContext): PersonalWorkspacesInitialRecord =
    PersonalWorkspacesInitialRecord(
        workspaces = asObject()["workspaces"]!!.parse_Batch_Ref_Rd_Workspace(context)
    )

suspend fun JsonElement.parse_PostponeWorkspaceDeletionChannelAction(context: CallContext): PostponeWorkspaceDeletionChannelAction =
    PostponeWorkspaceDeletionChannelAction(
        workspaceId = asObject()["workspaceId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PreferredIdeVersion(context: CallContext): PreferredIdeVersion =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Fixed" -> PreferredIdeVersion.Fixed(
            version = asObject()["version"]!!.asValue().stringValue(),
            quality = asObject()["quality"]!!.parse_IdeVersionQuality(context)
        )
        "LatestOfQuality" -> PreferredIdeVersion.LatestOfQuality(
            minimumQuality = asObject()["minimumQuality"]!!.parse_IdeVersionQuality(context)
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ProjectIdentifier.Id(
            id = asObject()["id"]!!.asValue().stringValue()
        )
        "Key" -> ProjectIdentifier.Key(
            key = asObject()["key"]!!.asValue().stringValue()
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_RdDevConfiguration(context: CallContext): RdDevConfiguration =
    RdDevConfiguration(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        repoConnections = asObject()["repoConnections"]!!.parse_List_RdDevConfiguration_RepoConnectionWithBranch(context),
        devContainer = asObject()["devContainer"]!!.parse_RdDevContainer(context),
        ide = asObject()["ide"]!!.parse_IdeType(context),
        ideVersion = asObject()["ideVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_PreferredIdeVersion(context) },
        instanceTypeName = asObject()["instanceTypeName"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RdDevConfiguration_RepoConnectionWithBranch(context: CallContext): RdDevConfiguration.RepoConnectionWithBranch =
    RdDevConfiguration.RepoConnectionWithBranch(
        connection = asObject()["connection"]!!.parse_Ref_RdRepoConnection(context),
        defaultBranch = asObject()["defaultBranch"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_RdDevContainer(context: CallContext): RdDevContainer =
    RdDevContainer(
        image = asObject()["image"]!!.parse_RdDevContainerImage(context)
    )

suspend fun JsonElement.parse_RdDevContainerImage(context: CallContext): RdDevContainerImage =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Default" -> RdDevContainerImage.Default
        "FromRegistry" -> RdDevContainerImage.FromRegistry(
            image = asObject()["image"]!!.asValue().stringValue()
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_RdGatewayConnectionInfo(context: CallContext): RdGatewayConnectionInfo =
    RdGatewayConnectionInfo(
        originalLink = asObject()["originalLink"]!!.asValue().stringValue(),
        relayAuthData = asObject()["relayAuthData"]!!.asValue().stringValue(),
        relayLink = asObject()["relayLink"]!!.asValue().stringValue(),
        version = asObject()["version"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RdHealth(context: CallContext): RdHealth =
    RdHealth(
        id = asObject()["id"]!!.asValue().stringValue(),
        healthState = asObject()["healthState"]!!.parse_RdHealthState(context),
        updated = asObject()["updated"]!!.parse_KDateTime(context),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        projectId = asObject()["projectId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RdHealthState(context: CallContext): RdHealthState =
    RdHealthState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_RdInstanceType(context: CallContext): RdInstanceType =
    RdInstanceType(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        vcpus = asObject()["vcpus"]!!.asValue().intValue(),
        memMb = asObject()["memMb"]!!.asValue().intValue(),
        volumeGb = asObject()["volumeGb"]!!.asValue().intValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RdLimitsInfoDTO(context: CallContext): RdLimitsInfoDTO =
    RdLimitsInfoDTO(
        computeCreditsHardCapReached = asObject()["computeCreditsHardCapReached"]!!.asValue().boolValue(),
        computeCreditsWarningThreshold = asObject()["computeCreditsWarningThreshold"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        maxConcurrentEnvironmentsReached = asObject()["maxConcurrentEnvironmentsReached"]!!.asValue().boolValue(),
        maxConcurrentEnvironments = asObject()["maxConcurrentEnvironments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_RdProjectSettings(context: CallContext): RdProjectSettings =
    RdProjectSettings(
        projectIdentifier = asObject()["projectIdentifier"]!!.parse_ProjectIdentifier(context),
        generateDevfilesWhenNotSpecified = asObject()["generateDevfilesWhenNotSpecified"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RdProjectSettingsUpdate(context: CallContext): RdProjectSettingsUpdate =
    RdProjectSettingsUpdate(
        projectIdentifier = asObject()["projectIdentifier"]!!.parse_ProjectIdentifier(context),
        generateDevfilesWhenNotSpecified = asObject()["generateDevfilesWhenNotSpecified"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_RdRepoConnection(context: CallContext): RdRepoConnection =
    RdRepoConnection(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        sshUrl = asObject()["sshUrl"]!!.asValue().stringValue(),
        accessUrl = asObject()["accessUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_RdWarmupEvent(context: CallContext): RdWarmupEvent =
    RdWarmupEvent(
        warmupExec = asObject()["warmupExec"]!!.parse_Ref_Rd_WarmupExec(context),
        status = asObject()["status"]!!.parse_WarmupExecutionStatus(context)
    )

suspend fun JsonElement.parse_RdWarmupSnapshot(context: CallContext): RdWarmupSnapshot =
    RdWarmupSnapshot(
        id = asObject()["id"]!!.asValue().stringValue(),
        repo = asObject()["repo"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.asValue().stringValue(),
        ideTypeId = asObject()["ideTypeId"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_KDateTime(context)
    )

suspend fun JsonElement.parse_RdWarmupSubscriptionFilter(context: CallContext): RdWarmupSubscriptionFilter =
    RdWarmupSubscriptionFilter(
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        repositories = asObject()["repositories"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_RdWarmupSubscriptionFilterIn(context: CallContext): RdWarmupSubscriptionFilterIn =
    RdWarmupSubscriptionFilterIn(
        repositories = asObject()["repositories"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_RdWorkspaceCreditsSpent(context: CallContext): RdWorkspaceCreditsSpent =
    RdWorkspaceCreditsSpent(
        totalCredits = asObject()["totalCredits"]!!.asValue().doubleValue(),
        totalDurationSeconds = asObject()["totalDurationSeconds"]!!.asValue().longValue(),
        totalCalculatedAt = asObject()["totalCalculatedAt"]!!.parse_KDateTime(context),
        spendingRate = asObject()["spendingRate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CComputeCreditsSpendingRate(context) }
    )

suspend fun JsonElement.parse_RdWorkspaceDevContainerImage(context: CallContext): RdWorkspaceDevContainerImage =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Default" -> RdWorkspaceDevContainerImage.Default
        "Custom" -> RdWorkspaceDevContainerImage.Custom(
            image = asObject()["image"]!!.asValue().stringValue()
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_RdWorkspacePreview(context: CallContext): RdWorkspacePreview =
    RdWorkspacePreview(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        state = asObject()["state"]!!.parse_RdWorkspaceState(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        ideTypeId = asObject()["ideTypeId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RdWorkspaceResources(context: CallContext): RdWorkspaceResources =
    RdWorkspaceResources(
        cpu = asObject()["cpu"]!!.asValue().intValue(),
        memory = asObject()["memory"]!!.asValue().intValue(),
        disk = asObject()["disk"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_RdWorkspaceState(context: CallContext): RdWorkspaceState =
    RdWorkspaceState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_RdWorkspaceVcsData(context: CallContext): RdWorkspaceVcsData =
    RdWorkspaceVcsData(
        repoName = asObject()["repoName"]!!.asValue().stringValue(),
        branchName = asObject()["branchName"]!!.asValue().stringValue(),
        revision = asObject()["revision"]!!.asValue().stringValue(),
        mergeRequestNumber = asObject()["mergeRequestNumber"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        containsNotPushedChanges = asObject()["containsNotPushedChanges"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RdWorkspaceWithoutRefs(context: CallContext): RdWorkspaceWithoutRefs =
    RdWorkspaceWithoutRefs(
        id = asObject()["id"]!!.asValue().stringValue(),
        ideType = asObject()["ideType"]!!.parse_IdeType(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        state = asObject()["state"]!!.parse_RdWorkspaceState(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        number = asObject()["number"]!!.asValue().intValue(),
        externalId = asObject()["externalId"]!!.asValue().stringValue(),
        vcsData = asObject()["vcsData"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_RdWorkspaceVcsData(context) },
        resources = asObject()["resources"]!!.parse_RdWorkspaceResources(context),
        created = asObject()["created"]!!.parse_KDateTime(context),
        updated = asObject()["updated"]!!.parse_KDateTime(context),
        ideVersion = asObject()["ideVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_RdWsTimelineChannelType(context: CallContext): RdWsTimelineChannelType =
    RdWsTimelineChannelType()

suspend fun JsonElement.parse_Rd_WarmupExec(context: CallContext): Rd_WarmupExec =
    Rd_WarmupExec(
        id = asObject()["id"]!!.asValue().stringValue(),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.asValue().stringValue(),
        revision = asObject()["revision"]!!.asValue().stringValue(),
        devfilePath = asObject()["devfilePath"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        status = asObject()["status"]!!.parse_WarmupExecutionStatus(context),
        started = asObject()["started"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        finished = asObject()["finished"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        ideType = asObject()["ideType"]!!.parse_IdeType(context),
        ideBuild = asObject()["ideBuild"]!!.asValue().stringValue(),
        snapshotId = asObject()["snapshotId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        jobName = asObject()["jobName"]!!.asValue().stringValue(),
        trigger = asObject()["trigger"]!!.parse_WarmupExecutionTrigger(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Rd_Workspace(context: CallContext): Rd_Workspace =
    Rd_Workspace(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        ideType = asObject()["ideType"]!!.parse_IdeType(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        state = asObject()["state"]!!.parse_RdWorkspaceState(context),
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        number = asObject()["number"]!!.asValue().intValue(),
        externalId = asObject()["externalId"]!!.asValue().stringValue(),
        vcsData = asObject()["vcsData"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_RdWorkspaceVcsData(context) },
        instanceTypeName = asObject()["instanceTypeName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        resources = asObject()["resources"]!!.parse_RdWorkspaceResources(context),
        ownerUser = asObject()["ownerUser"]?.parse_RefNullable_TD_MemberProfile(context),
        ownerPrincipal = asObject()["ownerPrincipal"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_KDateTime(context),
        updated = asObject()["updated"]!!.parse_KDateTime(context),
        computeTaskId = asObject()["computeTaskId"]!!.asValue().stringValue(),
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        health = asObject()["health"]!!.parse_Ref_RdHealth(context),
        warmupSnapshot = asObject()["warmupSnapshot"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        ideVersionDetails = asObject()["ideVersionDetails"]!!.parse_WorkspaceIdeVersionDetails(context),
        creditsSpentOnActive = asObject()["creditsSpentOnActive"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_RdWorkspaceCreditsSpent(context) },
        creditsSpentOnHibernated = asObject()["creditsSpentOnHibernated"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_RdWorkspaceCreditsSpent(context) },
        shared = asObject()["shared"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        devContainerImage = asObject()["devContainerImage"]!!.parse_RdWorkspaceDevContainerImage(context),
        configurationRevision = asObject()["configurationRevision"]!!.asValue().stringValue(),
        devfilePath = asObject()["devfilePath"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<TD_MemberProfile>(json.asObject(), ctx) }

suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<M2ChannelRecord>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<PR_Project>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_RdDevConfiguration(context: CallContext): Ref<RdDevConfiguration> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<RdDevConfiguration>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_RdHealth(context: CallContext): Ref<RdHealth> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<RdHealth>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_RdRepoConnection(context: CallContext): Ref<RdRepoConnection> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<RdRepoConnection>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_Rd_WarmupExec(context: CallContext): Ref<Rd_WarmupExec> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<Rd_WarmupExec>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_Ref_Rd_Workspace(context: CallContext): Ref<Rd_Workspace> =
    context.registry.deserializeRef(this, context) { json, ctx -> ctx.registry.deserialize<Rd_Workspace>(json.asObject(), ctx) }!!

suspend fun JsonElement.parse_RunningWorkspacesInRepositoryInitialRecord(context: CallContext): RunningWorkspacesInRepositoryInitialRecord =
    RunningWorkspacesInRepositoryInitialRecord(
        branch = asObject()["branch"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        workspaces = asObject()["workspaces"]!!.parse_List_Ref_Rd_Workspace(context)
    )

suspend fun JsonElement.parse_RunningWorkspacesInRepositoryUpdate(context: CallContext): RunningWorkspacesInRepositoryUpdate =
    RunningWorkspacesInRepositoryUpdate(
        branch = asObject()["branch"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        workspace = asObject()["workspace"]!!.parse_Ref_Rd_Workspace(context)
    )

suspend fun JsonElement.parse_UpsertIdeFeed(context: CallContext): UpsertIdeFeed =
    UpsertIdeFeed(
        name = asObject()["name"]!!.asValue().stringValue(),
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_IdeFeedType(context) },
        url = asObject()["url"]!!.asValue().stringValue(),
        auth = asObject()["auth"]?.parse_FeedAuthNullable(context)
    )

suspend fun JsonElement.parse_UserDevEnvPlainParameterRecord(context: CallContext): UserDevEnvPlainParameterRecord =
    UserDevEnvPlainParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_UserDevEnvSecretParameterRecord(context: CallContext): UserDevEnvSecretParameterRecord =
    UserDevEnvSecretParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_VerifiedPreferredIdeVersion(context: CallContext): VerifiedPreferredIdeVersion =
    VerifiedPreferredIdeVersion(
        preferredVersion = asObject()["preferredVersion"]!!.parse_PreferredIdeVersion(context),
        valid = asObject()["valid"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_WarmupExecutionStatus(context: CallContext): WarmupExecutionStatus =
    WarmupExecutionStatus.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_WarmupExecutionTrigger(context: CallContext): WarmupExecutionTrigger =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Legacy" -> WarmupExecutionTrigger.Legacy()
        "Manual" -> WarmupExecutionTrigger.Manual
        "GitPush" -> WarmupExecutionTrigger.GitPush(
            commit = asObject()["commit"]!!.asValue().stringValue()
        )
        "Schedule" -> WarmupExecutionTrigger.Schedule(
            cron = asObject()["cron"]!!.asValue().stringValue()
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_WarmupRecordReference(context: CallContext): WarmupRecordReference =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "LegacyWarmupRecord" -> WarmupRecordReference.LegacyWarmupRecord(
            jobOverviewLink = asObject()["jobOverviewLink"]!!.asValue().stringValue()
        )
        "DevfileWarmup" -> WarmupRecordReference.DevfileWarmup(
            ref = asObject()["ref"]!!.parse_Ref_Rd_WarmupExec(context)
        )
        else -> error("Unknown className in ${text()}")
    }

suspend fun JsonElement.parse_WorkspaceIdeVersionDetails(context: CallContext): WorkspaceIdeVersionDetails =
    WorkspaceIdeVersionDetails(
        version = asObject()["version"]!!.asValue().stringValue(),
        build = asObject()["build"]!!.asValue().stringValue(),
        quality = asObject()["quality"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_IdeVersionQuality(context) }
    )

suspend fun JsonElement.parse_WorkspaceInProjectUpdate(context: CallContext): WorkspaceInProjectUpdate =
    WorkspaceInProjectUpdate(
        repositoryId = asObject()["repositoryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        workspaceRef = asObject()["workspaceRef"]!!.parse_Ref_Rd_Workspace(context)
    )

suspend fun JsonElement.parse_WorkspaceStateWithMessage(context: CallContext): WorkspaceStateWithMessage =
    WorkspaceStateWithMessage(
        state = asObject()["state"]!!.parse_RdWorkspaceState(context),
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_WorkspaceWorkerMatch(context: CallContext): WorkspaceWorkerMatch =
    WorkspaceWorkerMatch.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_WorkspacesInProjectInitialRecord(context: CallContext): WorkspacesInProjectInitialRecord =
    WorkspacesInProjectInitialRecord(
        items = asObject()["items"]!!.parse_List_WorkspacesInProjectRecordItem(context)
    )

suspend fun JsonElement.parse_WorkspacesInProjectRecordItem(context: CallContext): WorkspacesInProjectRecordItem =
    WorkspacesInProjectRecordItem(
        repositoryId = asObject()["repositoryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        workspacesBatch = asObject()["workspacesBatch"]!!.parse_Batch_Ref_Rd_Workspace(context)
    )
