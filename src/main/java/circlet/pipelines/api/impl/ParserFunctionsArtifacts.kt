/*
 * Turns JSON trees into artifact and package repository models, and writes artifacts and artifact
 * batches back out as JSON. Parsing runs top down. A batch parses its data array, each artifact
 * parses its repository refs, and each ref goes through the context's registry, which receives a
 * local parser for the nested repository object. Required keys are read with !!, so one missing
 * key throws and aborts the whole parse, while optional keys become null. Every parser passes the
 * caller's CallContext down unchanged, except inside registry lambdas, where the registry supplies
 * the item context. Writing covers only the artifact side: jsonify_Batch_Artifact builds the data
 * array by hand and calls jsonify_Artifact for each element.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parse_Ref_PR_Project
import circlet.pipelines.api.CheckoutRepositoryDTO
import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.TextParameterOptionsDTO
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import circlet.pipelines.api.CurrentJobRevisionDTO
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue
import circlet.client.api.ProjectKey
import circlet.pipelines.api.DslCoords
import circlet.pipelines.api.JobDTO
import circlet.pipelines.types.RepositoryInProject
import runtime.json.longValue
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.FailureConditionDTO
import circlet.pipelines.api.JobName
import circlet.pipelines.api.NonZeroExitCodeDTO
import circlet.pipelines.api.OutOfMemoryDTO
import circlet.pipelines.api.TestFailedDTO
import circlet.pipelines.api.TimeOutDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.types.LaunchResult
import circlet.client.api.TD_ProfileName
import circlet.pipelines.api.JobStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.RepositoryDTO
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import runtime.json.asADatePresentation
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.PR_Project
import circlet.pipelines.api.UpdateErrorDTO
import circlet.pipelines.api.WorkerComputePoolDTO
import circlet.pipelines.api.WorkerError
import circlet.pipelines.api.WorkerInfoDTO
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerVersionDTO
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.pipelines.api.WorkerCapability
import circlet.pipelines.api.WorkerPermanentTokenInfoDTO
import circlet.pipelines.api.WorkerStatsDTO
import circlet.pipelines.api.WorkerStepsStatsDTO
import circlet.pipelines.api.WorkerTagDTO
import circlet.platform.api.KotlinXDate
import runtime.json.mapNotNull
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.JobExecRightDTO
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TriggerDTO
import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.NewJobOverviewsAvailable
import circlet.pipelines.api.PipelinesFluxEvent
import circlet.pipelines.api.RemainTimeChangedEvent
import circlet.pipelines.api.WorkerExecutionStepDTO
import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent
import circlet.pipelines.types.ResourceRequirementsDTO
import circlet.pipelines.types.WorkerTagsRequirementsDTO
import circlet.pipelines.api.OsType
import circlet.pipelines.types.NotMatchedStepTagsDTO
import circlet.pipelines.types.OSRequirementsDTO
import circlet.pipelines.types.StepMetaBaseDTO
import circlet.pipelines.types.StepRequirementsDTO
import circlet.pipelines.types.CompatibilityInfoDTO
import circlet.pipelines.types.MatchOSRequirementsInfoDTO
import circlet.pipelines.types.MatchResourcesInfoDTO
import circlet.pipelines.types.NotMatchedCapabilitiesDTO
import circlet.pipelines.types.WorkerCompatibilityDTO
import circlet.pipelines.common.api.StepType
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.types.StepWorkersCompatibilityDTO
import runtime.reactive.Maybe
import runtime.reactive.hasValue
import runtime.reactive.justValueOrNull
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.ParameterDTO
import circlet.pipelines.api.ResourceValue
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import circlet.pipelines.api.WorkerDetails
import circlet.pipelines.api.FileArtifactRuleDTO
import circlet.pipelines.api.FileCacheRuleDTO
import circlet.pipelines.api.FileStoreDTO
import circlet.pipelines.api.FileTransferCondition
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.pipelines.api.ComposeServiceDTO
import circlet.pipelines.api.ServiceContainerDTO
import circlet.pipelines.api.UserServiceContainerDTO
import circlet.pipelines.common.api.ActionExecutionStatus
import circlet.pipelines.api.ContainerAction
import circlet.pipelines.api.ExecutionDTOBase
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.ExitCode
import circlet.pipelines.api.TestClassDTO
import circlet.pipelines.api.TestStatus
import runtime.json.JsonValue
import circlet.pipelines.api.TestPackageDTO
import circlet.pipelines.api.TestResultDTO
import circlet.pipelines.api.TestsSummaryDTO
import circlet.pipelines.api.LogDTO
import circlet.pipelines.api.LogsDTO
import circlet.pipelines.api.NewLogsEvent
import circlet.pipelines.api.ServiceContainerQuery
import circlet.pipelines.messages.TextMessageSeverity
import circlet.pipelines.messages.Timestamp
import circlet.pipelines.api.ExecParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProjectParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProjectSecretDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProvidedParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecSecretDTO
import circlet.pipelines.api.JobExecutionDeclaredParameter
import circlet.pipelines.api.JobExecutionParametersDTO
import circlet.pipelines.api.JobExecutionProvidedParameter
import circlet.pipelines.api.JobExecutionRuntimeParameter
import circlet.pipelines.api.NewUpdate
import circlet.pipelines.api.RevisionIdentifier
import circlet.pipelines.api.ExecutionOverallStatsDto
import circlet.pipelines.api.ExecutionProjectStatsDto
import circlet.pipelines.api.SortFieldType
import circlet.pipelines.api.SortOrderType
import circlet.pipelines.api.ExecutionState
import circlet.pipelines.api.JobExecutionStatsDto
import circlet.pipelines.api.ExecutionRepoStatsDto
import circlet.pipelines.api.ScriptEvaluationStatsDto
import circlet.pipelines.api.DslEvaluationConfig
import circlet.pipelines.api.DslRuntimeInfo
import circlet.pipelines.api.MavenCoordinates
import circlet.pipelines.api.TracingLine
import circlet.pipelines.api.TracingSource
import circlet.pipelines.common.api.TraceLevel
import circlet.pipelines.api.AutomationCreditsInfoDTO
import circlet.pipelines.api.AutomationProjectState
import circlet.pipelines.api.FileArtifactsConfig
import circlet.pipelines.api.FileCacheConfig
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.JobSubscriptionEventType
import circlet.pipelines.api.JobSubscriptionState
import circlet.pipelines.api.JobSubscriptionType
import circlet.pipelines.api.ComputePoolIdentifier
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.common.api.ComputePoolScope
import circlet.pipelines.api.ComputePoolDTO
import circlet.pipelines.api.ComputePoolFormDTO
import circlet.pipelines.api.ComputePoolChangedEvent
import circlet.pipelines.api.ComputePoolProjectConfigurationItemDTO
import circlet.pipelines.api.DockerExtraHost
import circlet.pipelines.api.WorkersConfigDTO
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType
import circlet.pipelines.api.ArtifactUsageType
import circlet.pipelines.api.WorkerChangedEvent
import circlet.pipelines.api.WorkerSortOrder
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.pipelines.api.EksAvailableSize
import circlet.pipelines.api.EksConfigurationDTO
import circlet.pipelines.api.EksConnectionStatus
import circlet.pipelines.api.K8sConnectionResultDTO
import circlet.pipelines.api.ParameterLastUsageDTO
import circlet.pipelines.api.Ec2ConfigurationDTO
import circlet.pipelines.api.Ec2ConnectionStatus
import circlet.pipelines.api.K8sComputeResourceDTO
import circlet.pipelines.api.DockerRegistryConnectionDTO
import circlet.pipelines.api.ManagedEc2WorkerInstanceDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDTO
import circlet.pipelines.api.ManagedWorkerDTO
import circlet.pipelines.api.ManagedWorkerFullDTO
import circlet.pipelines.api.ManagedWorkerInstanceDTO
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.pipelines.api.ManagedK8sConditionDTO
import circlet.pipelines.api.ManagedWorkerDetailsDTO
import circlet.pipelines.api.ManagedWorkerOsDTO
import circlet.pipelines.api.ManagedWorkerProblemDTO
import circlet.pipelines.api.ManagedWorkerResourcesDTO
import circlet.pipelines.api.ManagedWorkerDetailsFullDTO
import circlet.pipelines.api.ManagedWorkerStepDTO
import circlet.pipelines.api.ManagedK8sEventDTO
import circlet.pipelines.api.ManagedK8sPodDTO
import circlet.pipelines.api.ManagedK8sPodDetailsDTO
import circlet.pipelines.api.ManagedK8sPvcDTO
import circlet.pipelines.api.ManagedK8sVolumeDTO
import circlet.pipelines.api.CAutomationTaskPrincipalDetails
import circlet.pipelines.api.ManagedEc2WorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedWorkerInstanceDetailsDTO
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.pipelines.api.RemainTimeDTO
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.pipelines.api.m2.AutomationJobFeedChannelType
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.client.api.KMetaMod
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.subscriptions.JobExecutionStatus
import circlet.pipelines.api.subscriptions.JobExecutionTrigger
import circlet.pipelines.common.api.FailureConditionType
import circlet.platform.api.KMod
import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilterIn
import circlet.pipelines.api.subscriptions.DeleteAllAutomationLegacyChannelsAction
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.pipelines.api.JobExecutionInBranchDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobOverviewDTO
import runtime.json.doubleValue
import circlet.pipelines.api.HostRequirementsDTO
import circlet.pipelines.api.GraphExecutionStatsDto
import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.AutomationProjectConfig
import circlet.pipelines.api.DslEvaluationStatus
import circlet.pipelines.api.GeneralTriggeringState
import circlet.pipelines.api.TriggeringStateAction
import circlet.pipelines.api.ComputePoolProjectConfigurationDTO
import circlet.pipelines.api.ComputePoolStateDTO
import circlet.pipelines.api.VersionStatus
import circlet.pipelines.api.WorkerScopeFilter
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.pipelines.api.Artifact
import circlet.pipelines.api.ResourcesStatus
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.pipelines.api.WorkerActiveVersionDTO
import circlet.pipelines.api.WorkerHistoryEventType
import circlet.pipelines.api.WorkerVersionEventDTO

/**
 * Hands the element, read as an object, to the context's registry. The declared non-null result is
 * what parse_PackageRepository passes on as the repository's type.
 */
private suspend fun JsonElement.parse_PackageType(context: CallContext): PackageType {
    val asObject = asObject()
    return context.registry.deserialize(asObject, context)
}

/**
 * tryDeserialize may yield null, unlike deserialize in parse_PackageType, and that null becomes
 * the repository's settings.
 */
private suspend fun JsonElement.parse_ES_PackageRepositorySettingsNullable(context: CallContext): ES_PackageRepositorySettings? {
    val asObject = asObject()
    return context.registry.tryDeserialize(asObject, context)
}

/**
 * Throws IllegalArgumentException when the string is not a PackageRepositoryMode constant name.
 */
private fun JsonElement.parse_PackageRepositoryMode(context: CallContext): PackageRepositoryMode {
    // The string must match a constant name exactly, including letter case, as enum valueOf
    // requires.
    return PackageRepositoryMode.valueOf(asValue().stringValue())
}

/**
 * Required keys are id, type, public, cleanupEnabled, mode, archived and arenaId, each failing at
 * !! when absent. The keys name, description and settings may be missing.
 */
private suspend fun JsonElement.parse_PackageRepository(context: CallContext): PackageRepository {
    // __context keeps the caller's context so the nested type, settings and mode parsers all
    // receive the same one.
    val __context = context
    // Arguments are positional, so the run blocks must stay in PackageRepository's parameter
    // order: id, type, name, description, public, cleanupEnabled, settings, mode, archived,
    // arenaId. Swapping two blocks of the same type, such as public and cleanupEnabled, would
    // still compile but would mix up the values.
    return PackageRepository(
        run {
            // Each block reads this.asObject() again and looks up one key. Because the blocks run
            // in argument order, the first absent required key in that order is the one that
            // throws at !!, and later keys are never read.
            val `id` = this.asObject()["id"]!!
            `id`.asValue().stringValue()
        },
        run {
            val `type` = this.asObject()["type"]!!
            // type is required and is parsed by parse_PackageType with the shared context.
            `type`.parse_PackageType(__context)
        },
        run {
            // An absent name key yields null through the ?. chain instead of throwing.
            val `name` = this.asObject()["name"]
            `name`?.asValue()?.stringValue()
        },
        run {
            val `description` = this.asObject()["description"]
            `description`?.asValue()?.stringValue()
        },
        run {
            // public and cleanupEnabled are required booleans, so either key missing throws at !!.
            val `public` = this.asObject()["public"]!!
            `public`.asValue().boolValue()
        },
        run {
            val `cleanupEnabled` = this.asObject()["cleanupEnabled"]!!
            `cleanupEnabled`.asValue().boolValue()
        },
        run {
            val `settings` = this.asObject()["settings"]
            // When settings is absent, the chain yields null without calling the registry. When it
            // is present, the registry may still yield null.
            `settings`?.parse_ES_PackageRepositorySettingsNullable(__context)
        },
        run {
            val `mode` = this.asObject()["mode"]!!
            // mode is required and must be one of PackageRepositoryMode's constant names.
            `mode`.parse_PackageRepositoryMode(__context)
        },
        run {
            val `archived` = this.asObject()["archived"]!!
            `archived`.asValue().boolValue()
        },
        run {
            // arenaId is the last required key and is read as a string.
            val `arenaId` = this.asObject()["arenaId"]!!
            `arenaId`.asValue().stringValue()
        }
    )
}

/**
 * deserializeRef receives this element plus a lambda that builds the repository with the item
 * context the registry supplies. The trailing !! turns a null result into a NullPointerException,
 * so this function never returns a null ref.
 */
private suspend fun JsonElement.parse_Ref_PackageRepository(context: CallContext): Ref<PackageRepository> {
    return context.registry.deserializeRef(this, context) { json, itemContext ->
        json.parse_PackageRepository(itemContext)
    }!!
}

/**
 * Required keys use !!, so a missing one throws NullPointerException and aborts the whole parse;
 * only description may be absent, becoming null.
 */
suspend fun JsonElement.parse_GlobalPackageRepository(context : CallContext) : GlobalPackageRepository  {
    val id = asObject()["id"]!!.asValue().stringValue()
    val name = asObject()["name"]!!.asValue().stringValue()
    val description = asObject()["description"]?.asValue()?.stringValue()
    // The repository is a required ref resolved through the registry by
    // parse_Ref_PackageRepository, which throws rather than returning null.
    val repository = asObject()["repository"]!!.parse_Ref_PackageRepository(context)
    // archived is a required boolean, read before arenaId.
    val archived = asObject()["archived"]!!.asValue().boolValue()
    val arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    // Positional order must match GlobalPackageRepository's constructor: id, name, description,
    // repository, archived, arenaId. Since name and description are both strings, swapping them
    // would compile silently.
    return GlobalPackageRepository(id, name, description, repository, archived, arenaId)
}

/**
 * The context's registry resolves the ref and is given this parser for building the repository
 * from JSON.
 */
private suspend fun JsonElement.parse_RefNullable_GlobalPackageRepository(context : CallContext) : Ref<GlobalPackageRepository>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_GlobalPackageRepository(ctx) }

/**
 * Has the same shape as parse_GlobalPackageRepository plus a required project ref read through
 * parse_Ref_PR_Project with the caller's context. Every key except description must be present.
 */
private suspend fun JsonElement.parse_ProjectPackageRepository(context : CallContext) : ProjectPackageRepository  {
    val id = asObject()["id"]!!.asValue().stringValue()
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val name = asObject()["name"]!!.asValue().stringValue()
    val description = asObject()["description"]?.asValue()?.stringValue()
    // The repository ref is resolved exactly as in the global variant and is never null here.
    val repository = asObject()["repository"]!!.parse_Ref_PackageRepository(context)
    val archived = asObject()["archived"]!!.asValue().boolValue()
    val arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    // project comes second, right after id, to follow ProjectPackageRepository's parameter order.
    // The global variant has no project at all.
    return ProjectPackageRepository(id, project, name, description, repository, archived, arenaId)
}

/**
 * tryDeserializeRef's result is returned unchanged, so a null here becomes a null
 * projectRepository in the artifact rather than an error.
 */
private suspend fun JsonElement.parse_RefNullable_ProjectPackageRepository(context : CallContext) : Ref<ProjectPackageRepository>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ProjectPackageRepository(ctx) }

/**
 * Reads id, name, version and usageType as required keys, and the two repository refs, path and
 * size as optional ones. usageType is parsed by parse_ArtifactUsageType with the caller's context.
 */
public suspend fun JsonElement.parse_Artifact(context : CallContext) : Artifact  {
    val id = asObject()["id"]!!.asValue().stringValue()
    // Both repository refs are optional: an absent key gives null, so an artifact may carry
    // either, both or neither, and nothing here checks that one is set.
    val globalRepository = asObject()["globalRepository"]?.parse_RefNullable_GlobalPackageRepository(context)
    val projectRepository = asObject()["projectRepository"]?.parse_RefNullable_ProjectPackageRepository(context)
    // name and version are required strings, so either key missing throws at !!.
    val name = asObject()["name"]!!.asValue().stringValue()
    val version = asObject()["version"]!!.asValue().stringValue()
    val usageType = asObject()["usageType"]!!.parse_ArtifactUsageType(context)
    // Like size below, path is null when the key is absent.
    val path = asObject()["path"]?.asValue()?.stringValue()
    // A missing size gives null, not zero.
    val size = asObject()["size"]?.asValue()?.longValue()
    return Artifact(id, globalRepository, projectRepository, name, version, usageType, path, size)
}

/**
 * Elements are parsed in array order with one context; an empty array yields an empty list, and
 * one bad element fails the list.
 */
private suspend fun JsonElement.parse_List_Artifact(context : CallContext) : List<Artifact> =
    asArray().map { it.parse_Artifact(context) }

/**
 * Example: {"next":"20","data":[]} gives Batch(next = "20", totalCount = null, data = an empty
 * list). Removing "data" or "next" from that input makes the !! throw instead.
 */
public suspend fun JsonElement.parse_Batch_Artifact(context: CallContext): Batch<Artifact> {
    // "next" is required and the `!!` throws if it is absent, while "totalCount" may be missing
    // and becomes null.
    val next = asObject()["next"]!!.asValue().stringValue()
    val totalCount = asObject()["totalCount"]?.asValue()?.intValue()
    // data is required. Its elements go through parse_List_Artifact in order, so element i of the
    // JSON array becomes element i of the list.
    val data = asObject()["data"]!!.parse_List_Artifact(context)
    return Batch<Artifact>(
        next = next,
        totalCount = totalCount,
        data = data
    )
}

/**
 * Writes keys in alphabetical order: globalRepository, id, name, path, projectRepository, size,
 * usageType, version. These are the same key names that parse_Artifact reads.
 */
public fun Artifact.jsonify_Artifact(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null optional fields are left out rather than written as null. Repositories are written
    // through selector().
    globalRepository?.let { __builder.put("globalRepository", it.selector()) }
    __builder.put("id", id)
    __builder.put("name", name)
    path?.let { __builder.put("path", it) }
    projectRepository?.let { __builder.put("projectRepository", it.selector()) }
    size?.let { __builder.put("size", it) }
    // The "usageType" context is requested even when usageType is null. Only the nested serializer
    // call is skipped.
    val usageContext = __builder.putContext("usageType")
    usageType?.jsonify_ArtifactUsageType(usageContext, __registry)
    __builder.put("version", version)
}

/**
 * The output holds data first, then next, then totalCount. With an empty list the data key still
 * appears, as an empty array.
 */
public fun Batch<Artifact>.jsonify_Batch_Artifact(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val arrayNode = __builder.__factory.arrayNode()
    // The empty array is attached first. Each element gets its own object node, which is filled
    // and then handed to nodeSetter.
    __builder.__node.set<JsonNode>("data", arrayNode)
    // arrayContext wraps the same arrayNode that is already set under data, so elements added
    // through it appear in the output without setting data again.
    val arrayContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    data.forEach {
        // Each artifact gets a fresh value context from the array context, one per element in list
        // order.
        val valueContext = arrayContext.pushContext()
        val objNode = valueContext.factory.objectNode()
        // The object context uses the value context's factory and mapper, and jsonify_Artifact
        // writes the artifact's keys into objNode.
        val objContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        it.jsonify_Artifact(objContext, __registry)
        // objNode is handed over only after jsonify_Artifact has finished writing every key into
        // it.
        valueContext.nodeSetter(objNode)
    }
    // "next" is always written, matching the parser's requirement. "totalCount" is omitted when
    // null.
    __builder.put("next", next)
    totalCount?.let { __builder.put("totalCount", it) }
}

