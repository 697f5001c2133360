package circlet.pipelines.api.impl

import circlet.client.api.impl.parse_Ref_ProjectReposRecord
import circlet.client.api.impl.parse_Ref_ProjectTagsRecord
import circlet.client.api.ProjectIdentifier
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
import circlet.pipelines.api.ResourcesStatus
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.pipelines.api.WorkerActiveVersionDTO
import circlet.pipelines.api.WorkerHistoryEventType
import circlet.pipelines.api.WorkerVersionEventDTO


import runtime.json.*
@Suppress("UNCHECKED_CAST")
suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext) : ProjectIdentifier {
    // A missing className gives null, which is reported separately from an unknown name below.
    val className = ((this@parse_ProjectIdentifier).asObject()).get("className")?.let { it.asValue() }?.let {
        it.stringValue() }
    return when(className) {
        "Id" -> ProjectIdentifier.Id(((this@parse_ProjectIdentifier).asObject()).get("id")!!.let { it.asValue() }.let{ it.stringValue() })
        "Key" -> ProjectIdentifier.Key(((this@parse_ProjectIdentifier).asObject()).get("key")!!.let { it.asValue() }.let{ it.stringValue() })
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className written here is the subclass simple name, and parse_ProjectIdentifier matches
    // it against "Id" and "Key", so renaming a subclass breaks reading back stored JSON. The !!
    // throws for a class without a simple name, such as an anonymous one.
    __builder.put("className", this::class.simpleName!!)
    when(this) {
        is ProjectIdentifier.Id -> __builder.put("id", this.id)
        is ProjectIdentifier.Key -> __builder.put("key", this.key)
        is ProjectIdentifier -> {}
    }
}

fun JsonElement.parse_String(context: CallContext) : String {
    return ((this@parse_String).asValue()).stringValue()
}

/**
 * Writes a bare value instead of an object, which is why it takes a JsonValueBuilderContext.
 */

fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

suspend fun JsonElement.parse_Branch(context: CallContext) : Branch {
    // A missing branchName throws at the !! instead of yielding a default.
    return Branch(branchName = ((this@parse_Branch).asObject()).get("branchName")!!.let { it.asValue() }.let{ it.stringValue() })
}

fun Branch.jsonify_Branch(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branchName", this.branchName)
}

suspend fun JsonElement.parse_List_String(context: CallContext) : List<String> {
    val source = (this@parse_List_String).asArray()
    // The array is copied by index into a new List, so order is kept and an empty array gives an
    // empty list. Each raw item is wrapped back into a JsonElement before it is read as a string
    // value.
    return (source as JsonArrayWrapper).node.let { collection -> List(collection.size()) { index -> collection.get(index) } }.map {
        wrap(it) }.map { it.asValue() }.map { it.stringValue() }
}

private suspend fun JsonElement.parse_TextParameterOptionsDTO(context: CallContext) : TextParameterOptionsDTO {
    // All three fields are required here: a missing values, allowMultiple or valueSeparator throws
    // at the !!.
    return TextParameterOptionsDTO(values = ((this@parse_TextParameterOptionsDTO).asObject()).get("values")!!.parse_List_String(context), allowMultiple = ((this@parse_TextParameterOptionsDTO).asObject()).get("allowMultiple")!!.let { it.asValue() }.let{ it.boolValue() }, valueSeparator = ((this@parse_TextParameterOptionsDTO).asObject()).get("valueSeparator")!!.let { it.asValue() }.let{ it.stringValue() })
}

private suspend fun JsonElement.parse_DeclaredParameterDTO(context: CallContext) : DeclaredParameterDTO {
    val className = ((this@parse_DeclaredParameterDTO).asObject()).get("className")?.let { it.asValue() }?.let {
        it.stringValue() }
    // In both variants, name, allowCustomRunOverride and the flag fields are required, so a
    // missing key throws at the !!. The fields value, description and options are optional and
    // become null when absent.
    return when(className) {
        "SecretDeclaredParameterDTO" -> DeclaredParameterDTO.SecretDeclaredParameterDTO(name = ((this@parse_DeclaredParameterDTO).asObject()).get("name")!!.let { it.asValue() }.let{ it.stringValue() }, value = ((this@parse_DeclaredParameterDTO).asObject()).get("value")?.let { it.asValue() }?.let { it.stringValue() }, description = ((this@parse_DeclaredParameterDTO).asObject()).get("description")?.let { it.asValue() }?.let { it.stringValue() }, allowCustomRunOverride = ((this@parse_DeclaredParameterDTO).asObject()).get("allowCustomRunOverride")!!.let { it.asValue() }.let{ it.boolValue() }, requiresValue = ((this@parse_DeclaredParameterDTO).asObject()).get("requiresValue")!!.let { it.asValue() }.let{ it.boolValue() })
        "TextDeclaredParameterDTO" -> DeclaredParameterDTO.TextDeclaredParameterDTO(name = ((this@parse_DeclaredParameterDTO).asObject()).get("name")!!.let { it.asValue() }.let{ it.stringValue() }, value = ((this@parse_DeclaredParameterDTO).asObject()).get("value")?.let { it.asValue() }?.let { it.stringValue() }, description = ((this@parse_DeclaredParameterDTO).asObject()).get("description")?.let { it.asValue() }?.let { it.stringValue() }, options = ((this@parse_DeclaredParameterDTO).asObject()).get("options")?.parse_TextParameterOptionsDTO(context), multiline = ((this@parse_DeclaredParameterDTO).asObject()).get("multiline")!!.let { it.asValue() }.let{ it.boolValue() }, allowCustomRunOverride = ((this@parse_DeclaredParameterDTO).asObject()).get("allowCustomRunOverride")!!.let { it.asValue() }.let{ it.boolValue() })
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_List_DeclaredParameterDTO(context: CallContext) : List<DeclaredParameterDTO> {
    val source = (this@parse_List_DeclaredParameterDTO).asArray()
    // Items are parsed one at a time in array order, and one bad item fails the whole list.
    return (source as JsonArrayWrapper).node.let { collection -> List(collection.size()) { index -> collection.get(index) } }.map {
        wrap(it) }.map { it.parse_DeclaredParameterDTO(context) }
}

private suspend fun JsonElement.parse_CheckoutRepositoryDTO(context: CallContext) : CheckoutRepositoryDTO {
    // Both name and cloneDir are required.
    return CheckoutRepositoryDTO(name = ((this@parse_CheckoutRepositoryDTO).asObject()).get("name")!!.let { it.asValue() }.let{ it.stringValue() }, cloneDir = ((this@parse_CheckoutRepositoryDTO).asObject()).get("cloneDir")!!.let { it.asValue() }.let{ it.stringValue() })
}

// Top-level parser and serializer functions for pipeline API DTOs: parsing of the current job revision,
// with its checkout repositories, and serialization of checkout repositories, text parameter options
// and declared parameters.
@Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST") private 
/**
 * A non-array element such as a JSON null gives null rather than an error. Each array element is
 * parsed in order.
 */
suspend fun JsonElement.parse_ListNullable_CheckoutRepositoryDTO(context: CallContext): List<CheckoutRepositoryDTO>? = 
    if (isArray()) asArray().map { it.parse_CheckoutRepositoryDTO(context) } else null

/**
 * branch, declaredParameters and additionalCheckoutRepositories are required, and a missing key
 * throws a NullPointerException. The other fields become null when absent.
 */
@Suppress("UNUSED_VARIABLE") 
suspend fun JsonElement.parse_CurrentJobRevisionDTO(context: CallContext): CurrentJobRevisionDTO = CurrentJobRevisionDTO(
    asObject()["revisionId"]?.asValue()?.stringValue(),
    asObject()["branch"]!!.asValue().stringValue(),
    asObject()["declaredParameters"]!!.parse_List_DeclaredParameterDTO(context),
    asObject()["repoCheckoutEnabled"]?.asValue()?.boolValue(),
    asObject()["additionalCheckoutRepositories"]!!.parse_List_String(context),
    asObject()["additionalCheckoutRepositories2"]?.parse_ListNullable_CheckoutRepositoryDTO(context),
    asObject()["order"]?.asValue()?.intValue()
)

@Suppress("UNUSED_VARIABLE") 
private fun CheckoutRepositoryDTO.jsonify_CheckoutRepositoryDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    builder.put("cloneDir", cloneDir)
    builder.put("name", name)
}

@Suppress("UNUSED_VARIABLE") 
private fun TextParameterOptionsDTO.jsonify_TextParameterOptionsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    builder.put("allowMultiple", allowMultiple)
    builder.put("valueSeparator", valueSeparator)
    
    // The do/while(false) runs exactly once and only scopes the temporary builders.
    do {
        val arrayNode = builder.__factory.arrayNode()
        // The array is attached before it is filled. An empty values list still writes "values":
        // [].
        builder.__node.set<JsonNode>("values", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        
        values.forEach {
            arrayBuilder.push(it)
        }
    } while (false)
}

@Suppress("UNUSED_VARIABLE") 
private fun DeclaredParameterDTO.jsonify_DeclaredParameterDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    // The runtime simple class name tags the subtype and is written before the fields. An
    // anonymous subclass has no simple name, so this would throw.
    builder.put("className", this::class.simpleName!!)
    run {
        
        when (this) {
        is DeclaredParameterDTO.SecretDeclaredParameterDTO -> {
            builder.put("allowCustomRunOverride", allowCustomRunOverride)
            // Null description and value are left out instead of written as JSON null.
            description?.let {
                builder.put("description", it)
            }
            builder.put("name", name)
            builder.put("requiresValue", requiresValue)
            value?.let {
                builder.put("value", it)
            }
        }
        is DeclaredParameterDTO.TextDeclaredParameterDTO -> {
            builder.put("allowCustomRunOverride", allowCustomRunOverride)
            description?.let {
                builder.put("description", it)
            }
            builder.put("multiline", multiline)
            builder.put("name", name)
            options?.let {
                
                do {
                    // Options are built in a separate object node, which nodeSetter attaches after
                    // it is filled.
                    val valueContext = builder.putContext("options")
                    val objNode = valueContext.factory.objectNode()
                    val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    it.jsonify_TextParameterOptionsDTO(objBuilder, registry)
                    valueContext.nodeSetter(objNode)
                } while (false)
            }
            value?.let {
                builder.put("value", it)
            }
        }
        }
    }
}

// CurrentJobRevisionDTO

fun CurrentJobRevisionDTO.jsonify_CurrentJobRevisionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("additionalCheckoutRepositories") {
        additionalCheckoutRepositories.forEach { push(it) }
    }
    // A null list leaves the key out entirely, while an empty list still writes an empty array;
    // additionalCheckoutRepositories above is always written.
    additionalCheckoutRepositories2?.let { __some__ ->
        __builder.putArray("additionalCheckoutRepositories2") {
            __some__.forEach { __element__ ->
                pushValue { value { __element__.jsonify_CheckoutRepositoryDTO(this, __registry) } }
            }
        }
    }
    __builder.put("branch", branch)
    __builder.putArray("declaredParameters") {
        declaredParameters.forEach { __element__ ->
            pushValue { value { __element__.jsonify_DeclaredParameterDTO(this, __registry) } }
        }
    }
    // Null optionals are omitted rather than written as JSON null, so readers must treat an absent
    // key as null.
    order?.let { __some__ ->
        __builder.put("order", __some__)
    }
    repoCheckoutEnabled?.let { __some__ ->
        __builder.put("repoCheckoutEnabled", __some__)
    }
    revisionId?.let { __some__ ->
        __builder.put("revisionId", __some__)
    }
}

// ProjectKey

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

/**
 * A missing "key" field throws NullPointerException rather than yielding a default.
 */
suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey {
    return ProjectKey(
        this.asObject()["key"]!!.asValue().stringValue()
    )
}

// Boolean

fun Boolean.jsonify_Boolean(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun JsonElement.parse_Boolean(context: CallContext): Boolean {
    return this.asValue().boolValue()
}

// Long

fun Long.jsonify_Long(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun JsonElement.parse_Long(context: CallContext): Long {
    return this.asValue().longValue()
}

// DslCoords

fun DslCoords.jsonify_DslCoords(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commit", commit)
    __builder.put("filePath", filePath)
    __builder.put("lineNumber", lineNumber)
    // The "project" key is put even when project is null; the value block then builds nothing for
    // it.
    __builder.putValue("project") {
        value {
            project?.jsonify_ProjectIdentifier(this, __registry)
        }
    }
    __builder.put("repoName", repoName)
}

/**
 * Arguments are positional in constructor order, not the write order above. Any missing key fails
 * on !! with NullPointerException.
 */
suspend fun JsonElement.parse_DslCoords(context: CallContext): DslCoords {
    return DslCoords(
        this.asObject()["project"]!!.parse_ProjectIdentifier(context),
        this.asObject()["repoName"]!!.asValue().stringValue(),
        this.asObject()["commit"]!!.asValue().stringValue(),
        this.asObject()["filePath"]!!.asValue().stringValue(),
        this.asObject()["lineNumber"]!!.asValue().intValue()
    )
}

// RepositoryInProject

private suspend fun JsonElement.parse_RepositoryInProject(context: CallContext): RepositoryInProject {
    // Private; only parse_JobDTO reads a nested "repository" object through it.
    return RepositoryInProject(
        this.asObject()["name"]!!.asValue().stringValue(),
        this.asObject()["isDeleted"]!!.asValue().boolValue()
    )
}

// JobDTO

suspend fun JsonElement.parse_JobDTO(context: CallContext): JobDTO {
    // All five keys are required, and "archive" must be a boolean value.
    return JobDTO(
        this.asObject()["id"]!!.asValue().stringValue(),
        this.asObject()["name"]!!.asValue().stringValue(),
        this.asObject()["repoName"]!!.asValue().stringValue(),
        this.asObject()["repository"]!!.parse_RepositoryInProject(context),
        this.asObject()["archive"]!!.asValue().boolValue()
    )
}

private fun RepositoryInProject.jsonify_RepositoryInProject(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("isDeleted", this.isDeleted)
    `__builder`.put("name", this.name)
}

/**
 * "repository" is always written, even when the DTO has none, so readers never see the key
 * missing.
 */
public fun JobDTO.jsonify_JobDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("archive", this.archive)
    `__builder`.put("id", this.id)
    `__builder`.put("name", this.name)
    `__builder`.put("repoName", this.repoName)
    run {
        val repositoryContext = `__builder`.putContext("repository")
        val objNode = repositoryContext.factory.objectNode()
        val repositoryBuilder = JsonBuilderContext(objNode, repositoryContext.factory, repositoryContext.mapper)
        // An absent repository is still written as an empty object
        this.repository?.jsonify_RepositoryInProject(repositoryBuilder, `__registry`)
        repositoryContext.nodeSetter(objNode)
    }
}

public fun List<DeclaredParameterDTO>.jsonify_List_DeclaredParameterDTO(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            (arrayBuilder.pushContext()).let { `__addRawValueContext` ->
                run {
                    val objNode = `__addRawValueContext`.factory.objectNode()
                    val itemBuilder = JsonBuilderContext(objNode, `__addRawValueContext`.factory, `__addRawValueContext`.mapper)
                    it.jsonify_DeclaredParameterDTO(itemBuilder, `__registry`)
                    `__addRawValueContext`.nodeSetter(objNode)
                }
            }
        }
        // The array is attached only after every item is pushed. An empty list yields an empty
        // JSON array, not null.
        `__builder`.nodeSetter(arrNode)
    }
}

public fun List<String>.jsonify_List_String(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            // Strings are pushed as plain JSON values in list order.
            arrayBuilder.push(it)
        }
        `__builder`.nodeSetter(arrNode)
    }
}

suspend fun JsonElement.parse_JobName(context: CallContext): JobName {
    // Both "id" and "name" are required, and a missing key throws at the `!!`.
    return JobName(id = this.asObject().get("id")!!.asValue().stringValue(), name = this.asObject().get("name")!!.asValue().stringValue())
}

/**
 * Items keep their array order. One malformed element fails the whole list rather than being
 * skipped.
 */
public suspend fun JsonElement.parse_List_JobName(context: CallContext): List<JobName> = this.asArray().map {
    it.parse_JobName(context)
}

private fun JobName.jsonify_JobName(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("id", this.id)
    `__builder`.put("name", this.name)
}

public fun List<JobName>.jsonify_List_JobName(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            (arrayBuilder.pushContext()).let { `__addRawValueContext` ->
                run {
                    val objNode = `__addRawValueContext`.factory.objectNode()
                    val itemBuilder = JsonBuilderContext(objNode, `__addRawValueContext`.factory, `__addRawValueContext`.mapper)
                    it.jsonify_JobName(itemBuilder, `__registry`)
                    `__addRawValueContext`.nodeSetter(objNode)
                }
            }
        }
        `__builder`.nodeSetter(arrNode)
    }
}

/**
 * valueOf matches the constant name exactly, case included, and throws IllegalArgumentException
 * for any other string.
 */
public fun JsonElement.parse_ExecutionStatus(context: CallContext): ExecutionStatus = ExecutionStatus.valueOf(this.asValue().stringValue())

/**
 * KDateTime travels as an object wrapping its string "value".
 */

private suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime {
    return KDateTime(value = this.asObject().get("value")!!.asValue().stringValue())
}

public suspend fun JsonElement.parse_EstimationDTO(context: CallContext): EstimationDTO {
    // "start" is a nested object holding a "value" string, not a bare string. "predictedDuration"
    // must be a number that fits in a long.
    return EstimationDTO(start = this.asObject().get("start")!!.parse_KDateTime(context), predictedDuration = this.asObject().get("predictedDuration")!!.asValue().longValue())
}

private suspend fun JsonElement.parse_FailureConditionDTO(context: CallContext): FailureConditionDTO {
    // A missing "className" and an unrecognized name both throw. Each of the four recognized names
    // maps to a single shared instance, so a new condition type must be added to this list before
    // it can be parsed.
    val className = (this.asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found"))
    return when (className) {
        "TimeOutDTO" -> TimeOutDTO
        "NonZeroExitCodeDTO" -> NonZeroExitCodeDTO
        "TestFailedDTO" -> TestFailedDTO
        "OutOfMemoryDTO" -> OutOfMemoryDTO
        else -> error("Class name is not recognized")
    }
}

// Parser and serializer functions for the JobParameter, CheckoutRevisionDTO and LaunchResult pipeline API types.

suspend fun JsonElement.parse_List_JobParameter(context: CallContext): List<JobParameter> {
    // One element that fails to parse fails the whole list.
    return this.asArray().map { it.parse_JobParameter(context) }
}

fun JobParameter.jsonify_JobParameter(__builder : JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        __builder.put("name", this@jsonify_JobParameter.name)

        __builder.put("value", this@jsonify_JobParameter.value)

}

fun List<JobParameter>.jsonify_List_JobParameter(__builder : JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val array = __builder.factory.arrayNode()
    val array_wrapper = JsonArrayBuilderContext(array, __builder.factory, __builder.mapper)
    this@jsonify_List_JobParameter.forEach { array_value ->
        val subNode = array_wrapper.pushContext()
        // Each element is built in a fresh object node and then stored in the slot pushed for it,
        // so array order follows list order.
        val subNode_wrapper = JsonBuilderContext(subNode.factory.objectNode(), subNode.factory, subNode.mapper)
        array_value.jsonify_JobParameter(subNode_wrapper, __registry)
        subNode.nodeSetter(subNode_wrapper.__node)
    }
    // The array is attached after the loop, and an empty list gives an empty array.
    __builder.nodeSetter(array)
}

private suspend fun JsonElement.parse_CheckoutRevisionDTO(context: CallContext): CheckoutRevisionDTO {
    // repoName and branch must be present (the !! throws if they are absent), while cloneDir and
    // commit become null when missing.
    val element = this.asObject()
    return CheckoutRevisionDTO(
        element.get("repoName")!!.let { it.asValue() }!!.stringValue(),
        element.get("cloneDir")?.let { it.asValue() }?.stringValue(),
        element.get("branch")!!.parse_Branch(context),
        element.get("commit")?.let { it.asValue() }?.stringValue()
    )
}

suspend fun JsonElement.parse_List_CheckoutRevisionDTO(context: CallContext): List<CheckoutRevisionDTO> {
    return this.asArray().map { it.parse_CheckoutRevisionDTO(context) }
}

fun CheckoutRevisionDTO.jsonify_CheckoutRevisionDTO(__builder : JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        // The branch key is always written; a null branch leaves it as an empty object.
        val branchPropertyNode = __builder.putContext("branch")
        val child5_wrapper = JsonBuilderContext(branchPropertyNode.factory.objectNode(), branchPropertyNode.factory, branchPropertyNode.mapper)
        branch?.jsonify_Branch(child5_wrapper, __registry)
        branchPropertyNode.nodeSetter(child5_wrapper.__node)
        // cloneDir and commit are left out when null, which the parser reads back as null.
        this@jsonify_CheckoutRevisionDTO.cloneDir?.let {
            __builder.put("cloneDir", it)
        }
        this@jsonify_CheckoutRevisionDTO.commit?.let {
            __builder.put("commit", it)
        }
        __builder.put("repoName", this@jsonify_CheckoutRevisionDTO.repoName)

}

fun List<CheckoutRevisionDTO>.jsonify_List_CheckoutRevisionDTO(__builder : JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val array = __builder.factory.arrayNode()
    val array_wrapper = JsonArrayBuilderContext(array, __builder.factory, __builder.mapper)
    this@jsonify_List_CheckoutRevisionDTO.forEach { array_value ->
        val subNode = array_wrapper.pushContext()
        val subNode_wrapper = JsonBuilderContext(subNode.factory.objectNode(), subNode.factory, subNode.mapper)
        array_value.jsonify_CheckoutRevisionDTO(subNode_wrapper, __registry)
        subNode.nodeSetter(subNode_wrapper.__node)
    }
    __builder.nodeSetter(array)
}

suspend fun JsonElement.parse_LaunchResult(context: CallContext): LaunchResult {
    val element = this.asObject()
    // The className field picks the LaunchResult subtype; only "Success" and "Error" are known.
    val discr = element.get("className")?.let { it.asValue() }?.stringValue()
    return when (discr) {
        "Success" -> {
            LaunchResult.Success(
                element.get("executionId")!!.let { it.asValue() }!!.stringValue()
            )
        }
        "Error" -> {
            LaunchResult.Error(
                element.get("message")!!.let { it.asValue() }!!.stringValue()
            )
        }
        // A missing className and an unknown one both throw IllegalStateException, so no subtype
        // is ever guessed.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

// Conversions between JSON and the pipeline types: launch results, batches,
// job and repository records, and profile names.
fun LaunchResult.jsonify_LaunchResult(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    // The discriminator is the subclass's simple name, such as "Error" or "Success". simpleName is
    // null for anonymous classes, so the !! would throw for one.
    val typename: String = this@jsonify_LaunchResult::class.simpleName!!
    __builder.put("className", typename)
    when (this@jsonify_LaunchResult)
    {
        is LaunchResult.Error -> {
            __builder.put("message", this@jsonify_LaunchResult.message)
        }
        is LaunchResult.Success -> {
            __builder.put("executionId", this@jsonify_LaunchResult.executionId)
        }
    }
}

/**
 * valueOf needs the exact constant name as written by jsonify_JobTriggerType. An unknown or
 * differently cased string throws IllegalArgumentException.
 */
fun JsonElement.parse_JobTriggerType(context: CallContext) = JobTriggerType.valueOf(asValue().stringValue())

fun JobTriggerType.jsonify_JobTriggerType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.value(this@jsonify_JobTriggerType.name)
}

suspend fun JsonElement.parse_BatchInfo(context: CallContext): BatchInfo
{
    // offset may be missing and then becomes null. A missing batchSize throws a
    // NullPointerException.
    return BatchInfo(this@parse_BatchInfo.asObject()["offset"]?.asValue()?.let { it.stringValue() }, this@parse_BatchInfo.asObject()["batchSize"]!!.asValue().intValue())
}

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.put("batchSize", this@jsonify_BatchInfo.batchSize)
    // offset is left out when null, which is the case parse_BatchInfo reads back as null.
    this@jsonify_BatchInfo.offset?.let { __builder .put("offset", it) }
}

suspend fun JsonElement.parse_Batch_JobDTO(context: CallContext): Batch<JobDTO>
{
    // next and data are required, and a missing one throws. totalCount is optional.
    return Batch( this@parse_Batch_JobDTO.asObject()["next"]!!.asValue().stringValue(), this@parse_Batch_JobDTO.asObject()["totalCount"]?.asValue()?.intValue(), (this@parse_Batch_JobDTO.asObject()["data"]!!).parse_List_JobDTO(context))
}

fun Batch<JobDTO>.jsonify_Batch_JobDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.putArray("data") {
        this@jsonify_Batch_JobDTO.data.forEach {
            pushValue {
                value { it.jsonify_JobDTO(this, __registry) }
            }
        }
    }

    __builder.put("next", this@jsonify_Batch_JobDTO.next)
    // totalCount is written only when set, matching the optional read in parse_Batch_JobDTO.
    this@jsonify_Batch_JobDTO.totalCount?.let { __builder .put("totalCount", it) }
}

fun JsonElement.parse_JobStatus(context: CallContext) = JobStatus.valueOf(this@parse_JobStatus.asValue().stringValue())

fun JobStatus.jsonify_JobStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.value(this@jsonify_JobStatus.name)
}

suspend fun JsonElement.parse_RepositoryDTO(context: CallContext): RepositoryDTO
{
    // cloneDir is the only optional field. Every other missing key throws at its !!.
    return RepositoryDTO( this@parse_RepositoryDTO.asObject()["isDefaultRepository"]!!.asValue().boolValue(), this@parse_RepositoryDTO.asObject()["name"]!!.asValue().stringValue(), (this@parse_RepositoryDTO.asObject()["repository"]!!).parse_RepositoryInProject(context), this@parse_RepositoryDTO.asObject()["cloneDir"]?.asValue()?.let { it.stringValue() }, this@parse_RepositoryDTO.asObject()["branch"]!!.asValue().stringValue(), this@parse_RepositoryDTO.asObject()["commit"]!!.asValue().stringValue(), this@parse_RepositoryDTO.asObject()["changesFromExclude"]!!.asValue().stringValue(), this@parse_RepositoryDTO.asObject()["changesCount"]!!.asValue().intValue())
}

private suspend fun JsonElement.parse_List_RepositoryDTO(context: CallContext) = this@parse_List_RepositoryDTO.asArray().map { it.parse_RepositoryDTO(context) }

private suspend fun JsonElement.parse_TD_ProfileName(context: CallContext): TD_ProfileName
{
    return TD_ProfileName( this@parse_TD_ProfileName.asObject()["firstName"]!!.asValue().stringValue(), this@parse_TD_ProfileName.asObject()["lastName"]!!.asValue().stringValue())
}

// --runtime:json Parser Functions (start)
suspend fun JsonElement.parse_TD_Language(context: CallContext): TD_Language =
    TD_Language(
        id = asObject()["id"]!!.let { it.asValue().stringValue() },
        code = asObject()["code"]!!.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.let { it.asValue().stringValue() },
        nativeName = asObject()["nativeName"]!!.let { it.asValue().stringValue() },
        firstNameTitle = asObject()["firstNameTitle"]!!.let { it.asValue().stringValue() },
        lastNameTitle = asObject()["lastNameTitle"]!!.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.let { it.asValue().stringValue() }
        )

/**
 * The registry receives parse_TD_Language as the parser, so the fields required there apply to any
 * language object it parses.
 */

suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(this, context, JsonElement::parse_TD_Language)!!

/**
 * Only "language" is required here; a missing "name" or "languageCode" yields null rather than
 * failing.
 */
private suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.let { it.parse_Ref_TD_Language(context) },
        languageCode = asObject()["languageCode"]?.let { it.asValue()?.stringValue() }
        )

/**
 * An empty array gives an empty list, but one malformed element fails the whole profile.
 */
private suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; keys read with
 * ?.let become null when absent. suspendedAt and leftAt are read as long values for aDateTime,
 * while joined goes through the date presentation form for aDate.
 */
suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
        id = asObject()["id"]!!.let { it.asValue().stringValue() },
        username = asObject()["username"]!!.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.let { it.parse_TD_ProfileName(context) },
        speaksEnglish = asObject()["speaksEnglish"]!!.let { it.asValue().boolValue() },
        smallAvatar = asObject()["smallAvatar"]?.let { it.asValue()?.stringValue() },
        avatar = asObject()["avatar"]?.let { it.asValue()?.stringValue() },
        profilePicture = asObject()["profilePicture"]?.let { it.asValue()?.stringValue() },
        languages = asObject()["languages"]!!.let { it.parse_List_TD_ProfileLanguage(context) },
        archived = asObject()["archived"]!!.let { it.asValue().boolValue() },
        notAMember = asObject()["notAMember"]!!.let { it.asValue().boolValue() },
        suspended = asObject()["suspended"]?.let { it.asValue()?.boolValue() },
        suspendedAt = asObject()["suspendedAt"]?.let { aDateTime(it.asValue().longValue()) },
        joined = asObject()["joined"]?.let { aDate(it.asADatePresentation()) },
        leftAt = asObject()["leftAt"]?.let { aDateTime(it.asValue().longValue()) },
        external = asObject()["external"]?.let { it.asValue()?.boolValue() },
        externalLight = asObject()["externalLight"]?.let { it.asValue()?.boolValue() },
        arenaId = asObject()["arenaId"]!!.let { it.asValue().stringValue() }
        )
// --runtime:json Parser Functions (end)

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }

private suspend fun JsonElement.parse_CPrincipalDetailsNullable(context: CallContext): CPrincipalDetails? =
    context.registry.tryDeserialize(asObject(), context)

/**
 * "name" must be present, but "details" may be missing and then gives null.
 */
private suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal = CPrincipal(
    (asObject()["name"]!!.asValue()).stringValue(),
    asObject()["details"]?.parse_CPrincipalDetailsNullable(context)
)

/**
 * Unlike the valueOf parsers below, an unrecognised name gives null instead of throwing. The match
 * is exact and case-sensitive against enum constant names.
 */
private fun JsonElement.parse_WorkerOSTypeNullable(context: CallContext): WorkerOSType? {
    val asString = asValue().stringValue()
    return if (WorkerOSType.values().map { it.name }.contains(asString)) {
        WorkerOSType.valueOf(asString)
    } else {
        null
    }
}

/**
 * Every field is optional, so an empty object gives a WorkerInfoDTO with all nulls.
 */

private suspend fun JsonElement.parse_WorkerInfoDTO(context: CallContext): WorkerInfoDTO = WorkerInfoDTO(
    osType = asObject()["osType"]?.parse_WorkerOSTypeNullable(context),
    osName = asObject()["osName"]?.asValue()?.stringValue(),
    osArch = asObject()["osArch"]?.asValue()?.stringValue(),
    osVersion = asObject()["osVersion"]?.asValue()?.stringValue(),
    hostname = asObject()["hostname"]?.asValue()?.stringValue(),
)

suspend fun JsonElement.parse_ComputePoolKey(context: CallContext): ComputePoolKey = ComputePoolKey(
    value = (asObject()["value"]!!.asValue()).stringValue(),
)

private suspend fun JsonElement.parse_WorkerComputePoolDTO(context: CallContext): WorkerComputePoolDTO {
    return WorkerComputePoolDTO(
        key = asObject()["key"]!!.parse_ComputePoolKey(context),
        name = (asObject()["name"]!!.asValue()).stringValue(),
    )
}

/**
 * valueOf throws IllegalArgumentException for any name that is not a WorkerError constant.
 */
private fun JsonElement.parse_WorkerError(context: CallContext): WorkerError =
    WorkerError.valueOf(asValue().stringValue())

/**
 * errorType is required, and a missing key throws NullPointerException. message may be absent.
 */
private suspend fun JsonElement.parse_UpdateErrorDTO(context: CallContext): UpdateErrorDTO = UpdateErrorDTO(
    message = asObject()["message"]?.asValue()?.let { it.stringValue() },
    errorType = asObject()["errorType"]!!.parse_WorkerError(context)
)

private suspend fun JsonElement.parse_WorkerVersionDTO(context: CallContext): WorkerVersionDTO =
    WorkerVersionDTO(
        workerVersion = asObject()["workerVersion"]?.asValue()?.let { it.stringValue() },
        updateError = asObject()["updateError"]?.parse_UpdateErrorDTO(context)
    )

/**
 * valueOf throws IllegalArgumentException on an unknown status name, so a new server value fails
 * the whole parse.
 */
fun JsonElement.parse_WorkerStatus(context: CallContext): WorkerStatus =
    WorkerStatus.valueOf(asValue().stringValue())

/**
 * valueOf throws IllegalArgumentException on an unknown scope name.
 */
fun JsonElement.parse_WorkerScope(context: CallContext): WorkerScope =
    WorkerScope.valueOf(asValue().stringValue())

/**
 * The JSON keys "private" and "archived" fill isPrivate and isArchived. id, key, name, private,
 * archived and arenaId are required, and a missing one throws NullPointerException. Both
 * timestamps are read as longs and are null when absent.
 */
private suspend fun JsonElement.parse_PR_Project(context: CallContext): PR_Project = PR_Project(
    id = asObject()["id"]!!.asValue().let { it.stringValue() },
    key = (asObject()["key"]!!).parse_ProjectKey(context),
    name = asObject()["name"]!!.asValue().let { it.stringValue() },
    isPrivate = asObject()["private"]!!.asValue().let { it.boolValue() },
    description = asObject()["description"]?.asValue()?.let { it.stringValue() },
    icon = asObject()["icon"]?.asValue()?.let { it.stringValue() },
    latestRepositoryActivity = asObject()["latestRepositoryActivity"]?.let { aDateTime(it.asValue().longValue()) },
    createdAt = asObject()["createdAt"]?.let { aDateTime(it.asValue().longValue()) },
    isArchived = asObject()["archived"]!!.asValue().let { it.boolValue() },
    tags = asObject()["tags"]!!.parse_Ref_ProjectTagsRecord(context),
    repos = asObject()["repos"]!!.parse_Ref_ProjectReposRecord(context),
    arenaId = asObject()["arenaId"]!!.asValue().let { it.stringValue() },
)

private suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext): Ref<PR_Project>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }

/**
 * The "name" field is mandatory, so a tag object without it fails the whole list.
 */

private suspend fun JsonElement.parse_WorkerTagDTO(context: CallContext): WorkerTagDTO {
    val obj = asObject()
    return WorkerTagDTO(
        name = obj["name"]!!.asValue().stringValue()
    )
}

suspend fun JsonElement.parse_List_WorkerTagDTO(context: CallContext): List<WorkerTagDTO> {
    return asArray().map {
        it.parse_WorkerTagDTO(context)
    }
}

private suspend fun JsonElement.parse_ListNullable_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>>? {
    // Unlike the other list parsers, a non-array element such as JSON null yields a null list
    // rather than throwing.
    val arr = (if (isArray()) asArray() else null) ?: return null
    // Elements that parse to null are dropped from the result
    return arr.mapNotNull {
        it.parse_RefNullable_PR_Project(context)
    }
}

/**
 * A Pair arrives as an object with "first" and "second" keys; either key missing throws through
 * the !! assertion.
 */

private suspend fun JsonElement.parse_Pair_ADate_Int(context: CallContext): Pair<KotlinXDate, Int> {
    val obj = asObject()
    return Pair(
        aDate(obj["first"]!!.asADatePresentation()),
        obj["second"]!!.asValue().intValue()
    )
}

private suspend fun JsonElement.parse_List_Pair_ADate_Int(context: CallContext): List<Pair<KotlinXDate, Int>> {
    return asArray().map {
        it.parse_Pair_ADate_Int(context)
    }
}

private suspend fun JsonElement.parse_WorkerStepsStatsDTO(context: CallContext): WorkerStepsStatsDTO {
    val obj = asObject()
    return WorkerStepsStatsDTO(
        activity = obj["activity"]!!.parse_List_Pair_ADate_Int(context)
    )
}

private suspend fun JsonElement.parse_WorkerStatsDTO(context: CallContext): WorkerStatsDTO {
    val obj = asObject()
    // Only diskPressure is required here; the three limit and space fields are optional and become
    // null when absent.
    return WorkerStatsDTO(
        volumeFreeSpace = obj["volumeFreeSpace"]?.asValue()?.stringValue(),
        diskPressure = obj["diskPressure"]!!.asValue().boolValue(),
        cpuLimit = obj["cpuLimit"]?.asValue()?.stringValue(),
        memoryLimit = obj["memoryLimit"]?.asValue()?.stringValue()
    )
}

private fun JsonElement.parse_WorkerCapability(context: CallContext): WorkerCapability {
    // valueOf requires the exact, case-sensitive constant name, so an unknown capability string
    // throws IllegalArgumentException instead of being skipped.
    return WorkerCapability.valueOf(asValue().stringValue())
}

private suspend fun JsonElement.parse_List_WorkerCapability(context: CallContext): List<WorkerCapability> {
    return asArray().map {
        it.parse_WorkerCapability(context)
    }
}

private suspend fun JsonElement.parse_WorkerPermanentTokenInfoDTO(context: CallContext): WorkerPermanentTokenInfoDTO {
    val obj = asObject()
    return WorkerPermanentTokenInfoDTO(
        created = aDateTime(obj["created"]!!.asValue().longValue())
    )
}

// Builds a WorkerDTO from its JSON object; optional fields are null when absent.

suspend fun JsonElement.parse_WorkerDTO(context: CallContext): WorkerDTO {
    // A missing required key fails the whole parse with a NullPointerException from !!. Absent
    // owner, ownerPrincipal, lastAccessTime, projects or permanentTokenInfo yield null instead.
    // capabilities is read from the "workerCapabilities" key, so renaming either side breaks the
    // mapping. lastAccessTime is read as a long number and converted by aDateTime.
    return WorkerDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.let { el -> el.parse_RefNullable_TD_MemberProfile(context) },
        ownerPrincipal = asObject()["ownerPrincipal"]?.let { el -> el.parse_CPrincipal(context) },
        info = asObject()["info"]!!.parse_WorkerInfoDTO(context),
        computePool = asObject()["computePool"]!!.parse_WorkerComputePoolDTO(context),
        version = asObject()["version"]!!.parse_WorkerVersionDTO(context),
        lastAccessTime = asObject()["lastAccessTime"]?.let { el -> aDateTime(el.asValue().longValue()) },
        status = asObject()["status"]!!.parse_WorkerStatus(context),
        scope = asObject()["scope"]!!.parse_WorkerScope(context),
        suspended = asObject()["suspended"]!!.asValue().boolValue(),
        projects = asObject()["projects"]?.parse_ListNullable_Ref_PR_Project(context),
        tags = asObject()["tags"]!!.parse_List_WorkerTagDTO(context),
        stepsStats = asObject()["stepsStats"]!!.parse_WorkerStepsStatsDTO(context),
        workerStats = asObject()["workerStats"]!!.parse_WorkerStatsDTO(context),
        workerCapabilities = asObject()["workerCapabilities"]!!.parse_List_WorkerCapability(context),
        permanentTokenInfo = asObject()["permanentTokenInfo"]?.parse_WorkerPermanentTokenInfoDTO(context)
    )
}

/**
 * Each element is parsed in turn, so the list keeps the JSON array's order.
 */
private suspend fun JsonElement.parse_List_WorkerDTO(context: CallContext): List<WorkerDTO> {
    return asArray().map { it.parse_WorkerDTO(context) }
}

suspend fun JsonElement.parse_TriggerCommitDetailsDTO(context: CallContext): TriggerCommitDetailsDTO {
    // Arguments are passed by position in constructor order; any absent key throws
    // NullPointerException at its !!.
    return TriggerCommitDetailsDTO(
            asObject()["repoName"]!!.asValue().stringValue(),
            asObject()["repository"]!!.parse_RepositoryInProject(context),
            asObject()["branch"]!!.asValue().stringValue(),
            asObject()["commit"]!!.asValue().stringValue()
    )
}

// Picks the concrete trigger type from the "className" field.
private suspend fun JsonElement.parse_TriggerDTO(context: CallContext) : TriggerDTO {
    // The discriminator sits beside the trigger fields in this same object rather than wrapping
    // them, so every branch reads from jsonObject directly.
    val jsonObject = asObject()
    // A missing className key fails with IllegalStateException before any trigger field is read.
    val className = jsonObject["className"]?.asValue()?.stringValue() ?: error("Class name is not found")
    // The strings must equal the trigger class names exactly. An unrecognized name fails with an
    // error rather than falling back to a default trigger type. Keys read with !! are required,
    // and a missing one throws NullPointerException. Only userId and serviceName may be absent, in
    // which case they become null.
    return when(className) {
        "GitPushTriggerDTO" ->
                GitPushTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        repoName = jsonObject["repoName"]!!.asValue().stringValue(),
                        repository = jsonObject["repository"]!!.parse_RepositoryInProject(context),
                        branch = jsonObject["branch"]!!.asValue().stringValue(),
                        commit = jsonObject["commit"]!!.asValue().stringValue(),
                )
        "CodeReviewOpenedTriggerDTO" ->
                CodeReviewOpenedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        reviewId = jsonObject["reviewId"]!!.asValue().longValue(),
                )
        "CodeReviewClosedTriggerDTO" ->
                CodeReviewClosedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        reviewId = jsonObject["reviewId"]!!.asValue().longValue(),
                )
        "ManualTriggerDTO" ->
                ManualTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        userId = jsonObject["userId"]?.asValue()?.stringValue(),
                        serviceName = jsonObject["serviceName"]?.asValue()?.stringValue(),
                )
        "ScheduleTriggerDTO" ->
                ScheduleTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                )
        "GitBranchDeletedTriggerDTO" ->
                GitBranchDeletedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        branches = jsonObject["branches"]!!.parse_List_String(context),
                )
        "SafeMergeTriggerDTO" ->
                SafeMergeTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        userId = jsonObject["userId"]?.asValue()?.stringValue(),
                        serviceName = jsonObject["serviceName"]?.asValue()?.stringValue(),
                )
        else -> error("Class name is not recognized")
    }
}

/**
 * Builds a JobExecRightDTO from an object holding rightCode, name, group and description.
 */

private suspend fun JsonElement.parse_JobExecRightDTO(context: CallContext) : JobExecRightDTO{
    val jsonObject = asObject()
    // All four fields are required. Any missing key throws NullPointerException through !!, and no
    // default or empty string is substituted.
    return JobExecRightDTO(
            rightCode = jsonObject["rightCode"]!!.asValue().stringValue(),
            name = jsonObject["name"]!!.asValue().stringValue(),
            group = jsonObject["group"]!!.asValue().stringValue(),
            description = jsonObject["description"]!!.asValue().stringValue(),
    )
}

// Parses a JSON array into a collection of JobExecRightDTO values, one per element.
private suspend fun JsonElement.parse_Collection_JobExecRightDTO(context: CallContext):Collection<JobExecRightDTO> =
	this.asArray().map { it.parse_JobExecRightDTO(context) }

/**
 * Builds a WorkerExecutionStepDTO field by field. Any required key that is absent makes
 * checkNotNull throw IllegalStateException, so one missing field rejects the whole step.
 */
private suspend fun JsonElement.parse_WorkerExecutionStepDTO(context: CallContext): WorkerExecutionStepDTO {
    val _ref = run {
        // The value under "project" becomes the first constructor argument, _ref.
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("project"))
        _fieldVal.parse_Ref_PR_Project(context)
    }
    val _project = run {
        // The value under "repository" becomes the second constructor argument, _project.
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("repository"))
        _fieldVal.parse_RepositoryInProject(context)
    }
    val _jobId = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("jobId"))
        _fieldVal.asValue().stringValue()
    }
    val _jobExecutionId = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("jobExecutionId"))
        _fieldVal.asValue().stringValue()
    }
    val _stepExecutionId = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("stepExecutionId"))
        _fieldVal.asValue().stringValue()
    }
    val _jobName = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("jobName"))
        _fieldVal.asValue().stringValue()
    }
    val _displayName = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("displayName"))
        _fieldVal.asValue().stringValue()
    }
    val _status = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("status"))
        _fieldVal.parse_ExecutionStatus(context)
    }
    val _createdTime = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("createdTime"))
        _fieldVal.asValue().longValue()
    }
    val _startTime = run {
        // startTime and finishTime are optional, so an absent key gives null instead of throwing.
        val _fieldVal = (this@parse_WorkerExecutionStepDTO.asObject()).get("startTime")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    val _finishTime = run {
        val _fieldVal = (this@parse_WorkerExecutionStepDTO.asObject()).get("finishTime")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    val _finishState = run {
        val _fieldVal = checkNotNull((this@parse_WorkerExecutionStepDTO.asObject()).get("finishState"))
        _fieldVal.parse_ExecutionStepFinishStateDTO(context)
    }
    // Arguments are positional, so their order must match the WorkerExecutionStepDTO constructor's
    // parameter order.
    return WorkerExecutionStepDTO(_ref, _project, _jobId, _jobExecutionId, _stepExecutionId, _jobName, _displayName, _status, _createdTime, _startTime, _finishTime, _finishState)
}

/**
 * Picks the event subtype from the "className" discriminator, then reads only that subtype's
 * fields from the same object. A missing className or an unknown value throws.
 */

public suspend fun JsonElement.parse_PipelinesFluxEvent(context: CallContext): PipelinesFluxEvent {
    val className = (this@parse_PipelinesFluxEvent.asObject()).get("className")?.let { it.asValue().stringValue() }
            ?: error("Class name is not found")
    // Matching is exact and case-sensitive. Each name must equal one branch label below.
    return when (className) {
        "ExecutionStatusChangedEvent" -> {
            // "execution" is shared by three branches but parsed into a different DTO type in
            // each, so the discriminator must be read first.
            val _execution = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("execution"))
                _fieldVal.parse_JobExecutionDTO(context)
            }
            ExecutionStatusChangedEvent(_execution)
        }
        "ExecutionDetailsStatusChangedEvent" -> {
            val _execution = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("execution"))
                _fieldVal.parse_JobExecutionDetailsDTO(context)
            }
            ExecutionDetailsStatusChangedEvent(_execution)
        }
        "WorkerExecutionStepStatusChangedEvent" -> {
            val _execution = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("execution"))
                _fieldVal.parse_WorkerExecutionStepDTO(context)
            }
            WorkerExecutionStepStatusChangedEvent(_execution)
        }
        "RemainTimeChangedEvent" -> {
            val _executionId = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("executionId"))
                _fieldVal.asValue().stringValue()
            }
            val _newTime = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("newTime"))
                _fieldVal.parse_EstimationDTO(context)
            }
            RemainTimeChangedEvent(_executionId, _newTime)
        }
        "NewJobOverviewsAvailable" -> {
            val _overviews = run {
                val _fieldVal = checkNotNull((this@parse_PipelinesFluxEvent.asObject()).get("overviews"))
                _fieldVal.parse_List_JobOverviewDTO(context)
            }
            NewJobOverviewsAvailable(_overviews)
        }
        else -> error("Class name is not recognized")
    }
}

/**
 * Both lists are required. An empty list is accepted, but a missing key throws.
 */
private suspend fun JsonElement.parse_WorkerTagsRequirementsDTO(context: CallContext): WorkerTagsRequirementsDTO {
    val _allOf = run {
        val _fieldVal = checkNotNull((this@parse_WorkerTagsRequirementsDTO.asObject()).get("allOf"))
        _fieldVal.parse_List_String(context)
    }
    val _allOfRegexes = run {
        val _fieldVal = checkNotNull((this@parse_WorkerTagsRequirementsDTO.asObject()).get("allOfRegexes"))
        _fieldVal.parse_List_String(context)
    }
    return WorkerTagsRequirementsDTO(_allOf, _allOfRegexes)
}

private suspend fun JsonElement.parse_ResourceRequirementsDTO(context: CallContext): ResourceRequirementsDTO {
    val _minCpuMillis = run {
        val _fieldVal = checkNotNull((this@parse_ResourceRequirementsDTO.asObject()).get("minCpuMillis"))
        _fieldVal.asValue().longValue()
    }
    val _minMemoryBytes = run {
        val _fieldVal = checkNotNull((this@parse_ResourceRequirementsDTO.asObject()).get("minMemoryBytes"))
        _fieldVal.asValue().longValue()
    }
    val _minVolumeSizeBytes = run {
        // minVolumeSizeBytes may be absent, which gives null. The CPU and memory minimums must be
        // present.
        val _fieldVal = (this@parse_ResourceRequirementsDTO.asObject()).get("minVolumeSizeBytes")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    return ResourceRequirementsDTO(_minCpuMillis, _minMemoryBytes, _minVolumeSizeBytes)
}

private suspend fun JsonElement.parse_ContainerRequirements(context: CallContext) : StepRequirementsDTO.ContainerRequirements {
    // Both keys are required, and a missing one throws a NullPointerException before any parsing
    // is done.
    val workerTags = this@parse_ContainerRequirements.asObject()["workerTags"]!!
    val workerTags1 = workerTags.parse_WorkerTagsRequirementsDTO(context)
    val resource = this@parse_ContainerRequirements.asObject()["resource"]!!
    val resource2 = resource.parse_ResourceRequirementsDTO(context)
    val result = StepRequirementsDTO.ContainerRequirements(workerTags1,resource2)
    return result
}

private fun JsonElement.parse_OsTypeNullable(context: CallContext) : OsType? {
    val value = this@parse_OsTypeNullable.asValue().stringValue()
    val values = OsType.values()
    // Only an exact, case-sensitive name match is passed to valueOf, so an unrecognised OS string
    // becomes null instead of making valueOf throw IllegalArgumentException.
    if (values.map { it.name }.contains(value)) {
        return OsType.valueOf(value)
    }
    return null
}

private suspend fun JsonElement.parse_OSRequirementsDTO(context: CallContext) : OSRequirementsDTO {
    // Every OS field is optional, and an absent key leaves that field null. For type, an unknown
    // value also gives null.
    val type = this@parse_OSRequirementsDTO.asObject()["type"]?.let { it.parse_OsTypeNullable(context) }
    val name = this@parse_OSRequirementsDTO.asObject()["name"]?.asValue()?.stringValue()
    val arch = this@parse_OSRequirementsDTO.asObject()["arch"]?.asValue()?.stringValue()
    val version = this@parse_OSRequirementsDTO.asObject()["version"]?.asValue()?.stringValue()
    val result = OSRequirementsDTO(type,name,arch,version)
    return result
}

private suspend fun JsonElement.parse_HostRequirements(context: CallContext) : StepRequirementsDTO.HostRequirements {
    val workerTags = this@parse_HostRequirements.asObject()["workerTags"]!!
    val workerTags2 = workerTags.parse_WorkerTagsRequirementsDTO(context)
    val os = this@parse_HostRequirements.asObject()["os"]!!
    val os4 = os.parse_OSRequirementsDTO(context)
    val resource = this@parse_HostRequirements.asObject()["resource"]!!
    val resource6 = resource.parse_ResourceRequirementsDTO(context)
    val result = StepRequirementsDTO.HostRequirements(workerTags2,os4,resource6)
    return result
}

private suspend fun JsonElement.parse_StepMetaBaseDTO(context: CallContext) : StepMetaBaseDTO {
    // The "className" field picks the subtype. DockerCompose and Host share the host requirement
    // shape, while Container uses the container shape.
    when (this@parse_StepMetaBaseDTO.asObject()["className"]?.asValue()?.stringValue()) {
        "DockerCompose" -> {
            val metaId = this@parse_StepMetaBaseDTO.asObject()["metaId"]!!.asValue().stringValue()
            val displayName = this@parse_StepMetaBaseDTO.asObject()["displayName"]!!.asValue().stringValue()
            val requirements = this@parse_StepMetaBaseDTO.asObject()["requirements"]!!
            val requirements4 = requirements.parse_HostRequirements(context)
            val result = StepMetaBaseDTO.DockerCompose(metaId,displayName,requirements4)
            return result
        }
        "Host" -> {
            val metaId = this@parse_StepMetaBaseDTO.asObject()["metaId"]!!.asValue().stringValue()
            val displayName = this@parse_StepMetaBaseDTO.asObject()["displayName"]!!.asValue().stringValue()
            val requirements = this@parse_StepMetaBaseDTO.asObject()["requirements"]!!
            val requirements4 = requirements.parse_HostRequirements(context)
            val result = StepMetaBaseDTO.Host(metaId,displayName,requirements4)
            return result
        }
        "Container" -> {
            val metaId = this@parse_StepMetaBaseDTO.asObject()["metaId"]!!.asValue().stringValue()
            val displayName = this@parse_StepMetaBaseDTO.asObject()["displayName"]!!.asValue().stringValue()
            val image = this@parse_StepMetaBaseDTO.asObject()["image"]!!.asValue().stringValue()
            // entryPoint is the only optional field of a Container step. Every other field here
            // fails with a NullPointerException when its key is absent.
            val entryPoint = this@parse_StepMetaBaseDTO.asObject()["entryPoint"]?.asValue()?.stringValue()
            val requirements = this@parse_StepMetaBaseDTO.asObject()["requirements"]!!
            val requirements6 = requirements.parse_ContainerRequirements(context)
            val result = StepMetaBaseDTO.Container(metaId,displayName,image,entryPoint,requirements6)
            return result
        }
        // A missing className and an unknown className raise different messages, so the two
        // failures can be told apart.
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_NotMatchedStepTagsDTO(context: CallContext) : NotMatchedStepTagsDTO {
    // Both lists must be present, even when empty.
    val allOf = (this@parse_NotMatchedStepTagsDTO.asObject()["allOf"]!!).parse_List_String(context)
    val allOfRegexPatterns = (this@parse_NotMatchedStepTagsDTO.asObject()["allOfRegexPatterns"]!!).parse_List_String(context)
    val result = NotMatchedStepTagsDTO(allOf,allOfRegexPatterns)
    return result
}

/**
 * All four flags are required; a missing key throws rather than defaulting to false.
 */
private suspend fun JsonElement.parse_MatchOSRequirementsInfoDTO(context: CallContext): MatchOSRequirementsInfoDTO {
    return MatchOSRequirementsInfoDTO(asObject().get("matchType")!!.asValue().boolValue(), asObject().get("matchName")!!.asValue().boolValue(), asObject().get("matchArch")!!.asValue().boolValue(), asObject().get("matchVersion")!!.asValue().boolValue())
}

private suspend fun JsonElement.parse_MatchResourcesInfoDTO(context: CallContext): MatchResourcesInfoDTO {
    return MatchResourcesInfoDTO(asObject().get("matchCpu")!!.asValue().boolValue(), asObject().get("matchMemory")!!.asValue().boolValue(), asObject().get("matchVolumeSize")!!.asValue().boolValue())
}

private suspend fun JsonElement.parse_NotMatchedCapabilitiesDTO(context: CallContext): NotMatchedCapabilitiesDTO {
    return NotMatchedCapabilitiesDTO(asObject().get("capabilities")!!.parse_List_WorkerCapability(context))
}

private suspend fun JsonElement.parse_CompatibilityInfoDTO(context: CallContext): CompatibilityInfoDTO {
    // This read is nullable so that a missing discriminator reaches the explicit error branch
    // instead of a NullPointerException.
    val className: String? = asObject().get("className")?.asValue()?.stringValue()
    // The "className" field selects the subtype. "Compatible" reads no other field, while
    // "Incompatible" needs all four nested fields, and any missing one fails with a
    // NullPointerException.
    return when (className) {
        "Compatible" -> CompatibilityInfoDTO.Compatible
        "Incompatible" -> CompatibilityInfoDTO.Incompatible(asObject().get("notMatchedStepTags")!!.parse_NotMatchedStepTagsDTO(context), asObject().get("matchOSRequirementsInfo")!!.parse_MatchOSRequirementsInfoDTO(context), asObject().get("matchResourcesInfo")!!.parse_MatchResourcesInfoDTO(context), asObject().get("notMatchedCapabilities")!!.parse_NotMatchedCapabilitiesDTO(context))
        // There is no default subtype, so a missing or unrecognised class name fails the whole
        // parse.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_WorkerCompatibilityDTO(context: CallContext): WorkerCompatibilityDTO {
    return WorkerCompatibilityDTO(asObject().get("id")!!.asValue().stringValue(), asObject().get("name")!!.asValue().stringValue(), asObject().get("info")!!.parse_WorkerInfoDTO(context), asObject().get("compatibilityInfoDTO")!!.parse_CompatibilityInfoDTO(context))
}

/**
 * Element order is kept, and an empty array yields an empty list.
 */
private suspend fun JsonElement.parse_List_WorkerCompatibilityDTO(context: CallContext): List<WorkerCompatibilityDTO> {
    return asArray().map { it.parse_WorkerCompatibilityDTO(context) }
}

@Suppress("FunctionName")
suspend fun JsonElement.parse_StepMetaWorkersCompatibilityDTO(context: CallContext): StepMetaWorkersCompatibilityDTO {
    val stepMetaBaseDTO: StepMetaBaseDTO = run {
        // A missing "stepMetaBaseDTO" or "workerCompatibilityDTO" key fails here through the
        // non-null assertion rather than yielding a default.
        val it = this.asObject().get("stepMetaBaseDTO")!!
        it.parse_StepMetaBaseDTO(context)
    }
    val workerCompatibilityDTO = run {
        val it = this.asObject().get("workerCompatibilityDTO")!!
        it.parse_List_WorkerCompatibilityDTO(context)
    }
    return circlet.pipelines.types.StepMetaWorkersCompatibilityDTO(stepMetaBaseDTO, workerCompatibilityDTO)
}

@Suppress("FunctionName")
suspend fun JsonElement.parse_List_StepMetaWorkersCompatibilityDTO(context: CallContext): List<StepMetaWorkersCompatibilityDTO> {
    // Element order is kept, and one malformed element fails the whole list.
    val result: List<StepMetaWorkersCompatibilityDTO> = this.asArray().map { it.parse_StepMetaWorkersCompatibilityDTO(context) }
    return result
}

@Suppress("FunctionName")
private fun ResourceRequirementsDTO.jsonify_ResourceRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _minCpuMillis = this.minCpuMillis
    __builder.put("minCpuMillis", _minCpuMillis)

    val _minMemoryBytes = this.minMemoryBytes
    __builder.put("minMemoryBytes", _minMemoryBytes)

    // Only the volume size is optional; when null its key is left out entirely, while CPU and
    // memory are always written.
    val _minVolumeSizeBytes: Long? = this.minVolumeSizeBytes
    if (_minVolumeSizeBytes != null) {
        __builder.put("minVolumeSizeBytes", _minVolumeSizeBytes)
    }
}

@Suppress("FunctionName")
private fun WorkerTagsRequirementsDTO.jsonify_WorkerTagsRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _allOf: List<String> = this.allOf
    with(__builder) {
        "allOf".putArray {
            for (item in _allOf) {
                push(item)
            }
        }
    }

    val _allOfRegexes: List<String> = this.allOfRegexes
    with(__builder) {
        "allOfRegexes".putArray {
            for (item in _allOfRegexes) {
                push(item)
            }
        }
    }
}

@Suppress("FunctionName")
private fun StepRequirementsDTO.ContainerRequirements.jsonify_ContainerRequirements(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _resource: ResourceRequirementsDTO? = this.resource
    with(__builder) {
        putValue("resource") { value { if (_resource != null) {
            _resource.jsonify_ResourceRequirementsDTO(this, __registry)
        } } }
    }

    val _workerTags: WorkerTagsRequirementsDTO? = this.workerTags
    with(__builder) {
        putValue("workerTags") { value { if (_workerTags != null) {
            _workerTags.jsonify_WorkerTagsRequirementsDTO(this, __registry)
        } } }
    }
}

@Suppress("FunctionName")
private fun StepType.jsonify_StepType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Enum constants are written by name, so renaming a constant changes the JSON that is
    // produced.
    __builder.value(this.name)
}

@Suppress("FunctionName")
private fun OsType.jsonify_OsType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}

@Suppress("FunctionName")
private fun OSRequirementsDTO.jsonify_OSRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _arch: String? = this.arch
    // Unlike the container and host requirements, null OS fields are left out rather than written
    // under their keys.
    if (_arch != null) {
        __builder.put("arch", _arch)
    }
    val _name: String? = this.name
    if (_name != null) {
        __builder.put("name", _name)
    }
    val _type: OsType? = this.type
    if (_type != null) {
        with(__builder) {
            putValue("type") {
                _type.jsonify_OsType(this, __registry)
            }
        }
    }
    val _version: String? = this.version
    if (_version != null) {
        __builder.put("version", _version)
    }
}

@Suppress("FunctionName")
private fun StepRequirementsDTO.HostRequirements.jsonify_HostRequirements(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _os: OSRequirementsDTO? = this.os
    with(__builder) {
        putValue("os") { value { if (_os != null) {
            _os.jsonify_OSRequirementsDTO(this, __registry)
        } } }
    }

    val _resource: ResourceRequirementsDTO? = this.resource
    with(__builder) {
        putValue("resource") { value { if (_resource != null) {
            _resource.jsonify_ResourceRequirementsDTO(this, __registry)
        } } }
    }

    val _workerTags: WorkerTagsRequirementsDTO? = this.workerTags
    with(__builder) {
        putValue("workerTags") { value { if (_workerTags != null) {
            _workerTags.jsonify_WorkerTagsRequirementsDTO(this, __registry)
        } } }
    }
}

// Top-level functions which turn pipeline step DTOs into JSON through the builder contexts.
private fun MatchOSRequirementsInfoDTO.jsonify_MatchOSRequirementsInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    builder.put("matchArch", this@jsonify_MatchOSRequirementsInfoDTO.matchArch)
    builder.put("matchName", this@jsonify_MatchOSRequirementsInfoDTO.matchName)
    builder.put("matchType", this@jsonify_MatchOSRequirementsInfoDTO.matchType)
    builder.put("matchVersion", this@jsonify_MatchOSRequirementsInfoDTO.matchVersion)

}

private fun MatchResourcesInfoDTO.jsonify_MatchResourcesInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    builder.put("matchCpu", this@jsonify_MatchResourcesInfoDTO.matchCpu)
    builder.put("matchMemory", this@jsonify_MatchResourcesInfoDTO.matchMemory)
    builder.put("matchVolumeSize", this@jsonify_MatchResourcesInfoDTO.matchVolumeSize)

}

private fun WorkerCapability.jsonify_WorkerCapability(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {

    // A capability is written as its name alone, so the JSON holds a plain string per capability.
    __builder.value(this@jsonify_WorkerCapability.name)

}

private fun NotMatchedCapabilitiesDTO.jsonify_NotMatchedCapabilitiesDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    run {
        val _delegate = builder.__factory.arrayNode()
        // The array is attached before it is filled and items are added to that same node. An
        // empty list still yields an empty array.
        builder.__node.set<JsonNode>("capabilities", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in this@jsonify_NotMatchedCapabilitiesDTO.capabilities) {
            // Each capability gets its own value slot, which the capability writer fills.
            val vb = _arrBuilder.pushContext()
            run {
                val capability = _item
                capability.jsonify_WorkerCapability(vb, __registry)
            }
        }
    }

}

private fun NotMatchedStepTagsDTO.jsonify_NotMatchedStepTagsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    run {
        val _delegate = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("allOf", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in this@jsonify_NotMatchedStepTagsDTO.allOf) {
            // Tags and regex patterns are pushed as given, in list order.
            _arrBuilder.push(_item)
        }
    }
    run {
        val _delegate = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("allOfRegexPatterns", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in this@jsonify_NotMatchedStepTagsDTO.allOfRegexPatterns) {
            _arrBuilder.push(_item)
        }
    }

}

private fun StepMetaBaseDTO.jsonify_StepMetaBaseDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    // The short class name goes first and tells readers which step kind the fields belong to. The
    // `!!` throws for a class with no simple name, such as an anonymous one.
    builder.put("className", this@jsonify_StepMetaBaseDTO::class.simpleName!!)

    // A subtype with no branch here gets only "className" and none of its fields.
    when(this@jsonify_StepMetaBaseDTO) {
        is StepMetaBaseDTO.Container -> {
            builder.put("displayName", this@jsonify_StepMetaBaseDTO.displayName)
            run {
                val _v = this@jsonify_StepMetaBaseDTO.entryPoint
                // Unlike "requirements", "entryPoint" is left out entirely when it is null.
                if(_v != null) {
                    builder.put("entryPoint", _v)
                }
            }

            builder.put("image", this@jsonify_StepMetaBaseDTO.image)
            builder.put("metaId", this@jsonify_StepMetaBaseDTO.metaId)
            run {
                // "requirements" is always written. When the DTO's requirements are null, it
                // becomes an empty object rather than being left out.
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = this@jsonify_StepMetaBaseDTO.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        // Only Container steps use the container requirement shape. DockerCompose
                        // and Host steps both use the host shape.
                        dto.jsonify_ContainerRequirements(objBuilder, __registry)
                    }
                }

                // The object is attached only after it has been filled, so the whole nested node
                // replaces the context's value at once.
                nb.nodeSetter(objNode)
            }
            run {
                // The "type" context is requested even when the type is null. In that case nothing
                // is written into it.
                val nb = builder.putContext("type")
                val _dto = this@jsonify_StepMetaBaseDTO.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        dto.jsonify_StepType(nb, __registry)
                    }
                }
            }
        }
        is StepMetaBaseDTO.DockerCompose -> {
            builder.put("displayName", this@jsonify_StepMetaBaseDTO.displayName)
            builder.put("metaId", this@jsonify_StepMetaBaseDTO.metaId)
            run {
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = this@jsonify_StepMetaBaseDTO.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        dto.jsonify_HostRequirements(objBuilder, __registry)
                    }
                }

                nb.nodeSetter(objNode)
            }
            run {
                val nb = builder.putContext("type")
                val _dto = this@jsonify_StepMetaBaseDTO.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        dto.jsonify_StepType(nb, __registry)
                    }
                }
            }
        }
        is StepMetaBaseDTO.Host -> {
            builder.put("displayName", this@jsonify_StepMetaBaseDTO.displayName)
            builder.put("metaId", this@jsonify_StepMetaBaseDTO.metaId)
            run {
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = this@jsonify_StepMetaBaseDTO.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        dto.jsonify_HostRequirements(objBuilder, __registry)
                    }
                }

                nb.nodeSetter(objNode)
            }
            run {
                val nb = builder.putContext("type")
                val _dto = this@jsonify_StepMetaBaseDTO.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        dto.jsonify_StepType(nb, __registry)
                    }
                }
            }
        }
    }

}

private fun CompatibilityInfoDTO.jsonify_CompatibilityInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name is written as "className" to tell the sealed subtypes apart. The !!
    // throws for a class without a simple name, such as an anonymous object. Compatible writes
    // nothing but this key.
    val className = this::class.simpleName!!
    __builder.put("className", className)
    when (this) {
        is CompatibilityInfoDTO.Compatible -> {
        }
        is CompatibilityInfoDTO.Incompatible -> {
            run {
                val __subbuilder = __builder.putContext("matchOSRequirementsInfo")
                val __node = __subbuilder.factory.objectNode()
                // The field values go into a fresh object node, which is attached in one step
                // afterwards.
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                // A null matchOSRequirementsInfo still writes an empty object under its key,
                // because the node is attached by nodeSetter whether or not it was filled. The
                // same holds for the other three fields and for the nested objects below.
                matchOSRequirementsInfo?.run { jsonify_MatchOSRequirementsInfoDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("matchResourcesInfo")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                matchResourcesInfo?.run { jsonify_MatchResourcesInfoDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("notMatchedCapabilities")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                notMatchedCapabilities?.run { jsonify_NotMatchedCapabilitiesDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("notMatchedStepTags")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                notMatchedStepTags?.run { jsonify_NotMatchedStepTagsDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            Unit
        }
    }
}

fun WorkerOSType.jsonify_WorkerOSType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON.
    __builder.value(this.name)
}

private fun WorkerInfoDTO.jsonify_WorkerInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Here, unlike the nested objects, a null field is left out entirely rather than written as an
    // empty value.
    hostname?.let { __builder.put("hostname", it) }
    osArch?.let { __builder.put("osArch", it) }
    osName?.let { __builder.put("osName", it) }
    osType?.let { it.run { jsonify_WorkerOSType(__builder.putContext("osType"), __registry) }; Unit }
    osVersion?.let { __builder.put("osVersion", it) }
}

private fun WorkerCompatibilityDTO.jsonify_WorkerCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __subbuilder = __builder.putContext("compatibilityInfoDTO")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        compatibilityInfoDTO?.run { jsonify_CompatibilityInfoDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    __builder.put("id", id)
    run {
        val __subbuilder = __builder.putContext("info")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        info?.run { jsonify_WorkerInfoDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    __builder.put("name", name)
}

private fun StepMetaWorkersCompatibilityDTO.jsonify_StepMetaWorkersCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __subbuilder = __builder.putContext("stepMetaBaseDTO")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        stepMetaBaseDTO?.run { jsonify_StepMetaBaseDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    run {
        // The array is attached to the parent before it is filled. An empty workerCompatibilityDTO
        // still writes [] under its key.
        val __subbuilder = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("workerCompatibilityDTO", __subbuilder)
        val __arraybuilder = JsonArrayBuilderContext(__subbuilder, __builder.__factory, __builder.__mapper)
        for (e in workerCompatibilityDTO) {
            // Each element gets its own object node, filled first and then pushed. Elements are
            // not null-checked, so a null entry cannot be written.
            val __subbuilder2 = __arraybuilder.pushContext()
            val __node = __subbuilder2.factory.objectNode()
            val __subbuilder3 = JsonBuilderContext(__node, __subbuilder2.factory, __subbuilder2.mapper)
            e.run { jsonify_WorkerCompatibilityDTO(__subbuilder3, __registry) }
            __subbuilder2.nodeSetter(__node)
        }
        Unit
    }
}

public fun List<StepMetaWorkersCompatibilityDTO>.jsonify_List_StepMetaWorkersCompatibilityDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        array {
            this@jsonify_List_StepMetaWorkersCompatibilityDTO.forEach {
                pushValue {
                    value {
                        it.jsonify_StepMetaWorkersCompatibilityDTO(this, __registry)
                    }
                }
            }
        }
    }
}

private fun FailureConditionDTO.jsonify_FailureConditionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        // The type tag is the simple class name, so renaming a subtype changes the JSON. The `!!`
        // throws for classes without a simple name, such as anonymous ones.
        put("className", this@jsonify_FailureConditionDTO::class.simpleName!!)
        // No subtype-specific fields are written.
        when (this@jsonify_FailureConditionDTO) {
            is NonZeroExitCodeDTO -> {}
            is OutOfMemoryDTO -> {}
            is TestFailedDTO -> {}
            is TimeOutDTO -> {}
        }
    }
}

private fun KDateTime.jsonify_KDateTime(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("value", this@jsonify_KDateTime.value)
    }
}

public fun EstimationDTO.jsonify_EstimationDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("predictedDuration", predictedDuration)
        putValue("start") {
            value {
                // The "start" key is always present, even when start is null.
                start?.jsonify_KDateTime(this, __registry)
            }
        }
    }
}

public fun ExecutionStatus.jsonify_ExecutionStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    // The constant's name is the wire value, so renaming a constant changes the serialized form.
    __builder.value(name)
}

public fun JobExecutionDTO.jsonify_JobExecutionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("branch", branch)
        put("changesCount", changesCount)
        put("executionId", executionId)
        put("executionNumber", executionNumber)
        "failureConditions".putArray {
            // Order is kept. An empty list still writes the key with an empty array.
            failureConditions.forEach {
                pushValue {
                    value {
                        it.jsonify_FailureConditionDTO(this, __registry)
                    }
                }
            }
        }
        // Null optional fields are left out entirely rather than written as null.
        finishedTime?.let { put("finishedTime", it) }
        put("jobId", jobId)
        put("jobName", jobName)
        predictedEndTime?.let {
            putValue("predictedEndTime") {
                value {
                    it.jsonify_EstimationDTO(this, __registry)
                }
            }
        }
        put("projectId", projectId)
        startedTime?.let { put("startedTime", it) }
        putValue("status") {
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        put("triggeredTime", triggeredTime)
    }
}

public fun JsonElement.parse_JobExecutionDisplayStatus(context: CallContext): JobExecutionDisplayStatus {
    // Names are matched exactly and case-sensitively; a string that is not a constant name makes
    // valueOf throw IllegalArgumentException. This reads what line 138 writes.
    return JobExecutionDisplayStatus.valueOf(asValue().stringValue())
}

public suspend fun JsonElement.parse_List_JobExecutionDisplayStatus(context: CallContext):
        List<JobExecutionDisplayStatus> {
    // One bad element fails the whole list. An empty array gives an empty list.
    return asArray().map { it.parse_JobExecutionDisplayStatus(context) }
}

public fun JobExecutionDisplayStatus.jsonify_JobExecutionDisplayStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    __builder.value(name)
}

public fun List<JobExecutionDisplayStatus>.jsonify_List_JobExecutionDisplayStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        array {
            this@jsonify_List_JobExecutionDisplayStatus.forEach {
                pushValue {
                    // No extra value block here, because jsonify_JobExecutionDisplayStatus writes
                    // the value itself.
                    it.jsonify_JobExecutionDisplayStatus(this, __registry)
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_StepWorkersCompatibilityDTO(context: CallContext) : StepWorkersCompatibilityDTO {
    // All three keys are required; a missing one throws NullPointerException from the !! rather
    // than defaulting.
    return StepWorkersCompatibilityDTO(stepExecutionId = asObject()["stepExecutionId"]!!.asValue().stringValue(), stepMetaBaseDTO = asObject()["stepMetaBaseDTO"]!!.parse_StepMetaBaseDTO(context), workerCompatibilityDTO = asObject()["workerCompatibilityDTO"]!!.parse_List_WorkerCompatibilityDTO(context))
}

private suspend fun JsonElement.parse_List_StepWorkersCompatibilityDTO(context: CallContext): List<StepWorkersCompatibilityDTO> = asArray().map { it.parse_StepWorkersCompatibilityDTO(context) }

/**
 * Maybe is read from an object whose "className" is "Just" or "None"; only "Just" reads "value",
 * which must be an array.
 */

suspend fun JsonElement.parse_Maybe_List_StepWorkersCompatibilityDTO(context: CallContext): Maybe<List<StepWorkersCompatibilityDTO>> =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Just" -> Maybe.Just<List<StepWorkersCompatibilityDTO>>(asObject()["value"]!!.parse_List_StepWorkersCompatibilityDTO(context))
        "None" -> Maybe.None
        // A missing discriminator and an unknown one both throw, so malformed input never yields
        // None.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }

private fun StepWorkersCompatibilityDTO.jsonify_StepWorkersCompatibilityDTO(builder : JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("stepExecutionId", stepExecutionId)
    builder.putContext("stepMetaBaseDTO").let {
        val objNode = it.factory.objectNode()
        val objBuilder = JsonBuilderContext(objNode, it.factory, it.mapper)
        // When stepMetaBaseDTO is null, an empty object is still written under the key, not JSON
        // null.
        stepMetaBaseDTO?.jsonify_StepMetaBaseDTO(objBuilder, registry)
        it.nodeSetter(objNode)
    }
    // The array is attached before filling, so an empty list is written as [].
    builder.__factory.arrayNode().let {
        builder.__node.set<JsonNode>("workerCompatibilityDTO", it)
        val arrayBuilder = JsonArrayBuilderContext(it, builder.__factory, builder.__mapper)
        for (item in workerCompatibilityDTO) {
            arrayBuilder.pushContext().let { elementContext ->
                val objNode = elementContext.factory.objectNode()
                val elementCtx = JsonBuilderContext(objNode, elementContext.factory, elementContext.mapper)
                item.jsonify_WorkerCompatibilityDTO(elementCtx, registry)
                elementContext.nodeSetter(objNode)
            }
        }
    }
}

// Pipeline JSON parser and serializer functions:
// they convert ParameterDTO and JobExecutionRevisionDTO values to and from JSON.
private fun ParameterDTO.jsonify_ParameterDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The bare class name is the type tag, so "Added" and "ParameterDTO.Modified.Added" are the
    // same tag, and two subtypes with one simple name would clash. An anonymous subclass has no
    // simple name, and the !! throws.
    val simpleName = this::class.simpleName!!
    __builder.put("className",simpleName)
    // Fields are written in alphabetical key order after "className". Each branch writes only the
    // fields its subtype has.
    when(this) {
        is ParameterDTO.NotModified -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
        }
        is ParameterDTO.ProvidedParameterDTO -> {
            __builder.put("key",key)
            __builder.put("value",value)
        }
        is ParameterDTO.WorkerParameterDTO -> {
            __builder.put("key",key)
            __builder.put("value",value)
        }
        is ParameterDTO.Modified.Added -> {
            __builder.put("key",key)
            __builder.put("newValue",newValue)
            __builder.put("updateTime",updateTime)
        }
        is ParameterDTO.Modified.Deleted -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
            __builder.put("updateTime",updateTime)
        }
        is ParameterDTO.Modified.Updated -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
            __builder.put("newValue",newValue)
            __builder.put("updateTime",updateTime)
        }
    }
}

fun List<ParameterDTO>.jsonify_List_ParameterDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each element becomes one JSON object in the array, in list order.
    __builder.array {
        for (element in this@jsonify_List_ParameterDTO) {
            pushValue {
                value {
                    element.jsonify_ParameterDTO(this, __registry)
                }
            }
        }
    }
}

/**
 * Every element must be a string value. An empty array gives an empty collection.
 */
suspend fun JsonElement.parse_Collection_String(context: CallContext): Collection<String> = asArray().map {
    val value = it.asValue()
    value.stringValue()
}

private suspend fun JsonElement.parse_Pair_String_String(context: CallContext): Pair<String, String> {
    val first = asObject()["first"]!!.asValue().stringValue()
    val second = asObject()["second"]!!.asValue().stringValue()
    return Pair(first, second)
}

suspend fun JsonElement.parse_JobExecutionRevisionDTO(context: CallContext): JobExecutionRevisionDTO {
    // A missing key fails on the !! with no default. Each field must be a JSON string.
    val executionId = asObject()["executionId"]!!.asValue().stringValue()
    val scriptHash = asObject()["scriptHash"]!!.asValue().stringValue()
    val scriptCommit = asObject()["scriptCommit"]!!.asValue().stringValue()
    val referencedRepositories = asObject()["referencedRepositories"]!!.parse_Collection_String(context)
    // The arguments are positional, so their order is not the JSON key order. scriptHash and
    // scriptCommit are both strings, so swapping them would still compile but corrupt the data.
    return JobExecutionRevisionDTO(executionId,scriptHash,scriptCommit,referencedRepositories)
}

suspend fun JsonElement.parse_List_JobExecutionRevisionDTO(context: CallContext): List<JobExecutionRevisionDTO> = asArray().map {
    val value = it.parse_JobExecutionRevisionDTO(context)
    value
}

/**
 * Keys are written in alphabetical order. The parser reads by key, so this order does not affect
 * round-trips.
 */
fun JobExecutionRevisionDTO.jsonify_JobExecutionRevisionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("executionId", this.executionId)
    with(__builder) {
        "referencedRepositories".putArray {
            this@jsonify_JobExecutionRevisionDTO.referencedRepositories.forEach { elem ->
                push(elem)
            }
        }
    }
    __builder.put("scriptCommit", this.scriptCommit)
    __builder.put("scriptHash", this.scriptHash)
}

fun List<JobExecutionRevisionDTO>.jsonify_List_JobExecutionRevisionDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        for (element in this@jsonify_List_JobExecutionRevisionDTO) {
            pushValue {
                value {
                    element.jsonify_JobExecutionRevisionDTO(this, __registry)
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_List_Pair_String_String(context: CallContext): List<Pair<String, String>> {
    return this.asArray().map {
        it.parse_Pair_String_String(context)
    }
}

/**
 * Both keys are required, and a missing one fails at !!.
 */
private suspend fun JsonElement.parse_ResourceValue(context: CallContext): ResourceValue {
    return ResourceValue(this.asObject().get("displayValue")!!.asValue().stringValue(),
        this.asObject().get("default")!!.asValue().boolValue())
}

/**
 * Memory is read from the key "memoryMb". Every field except entryPoint is required, and a missing
 * key fails at !!. An absent entryPoint becomes null.
 */
suspend fun JsonElement.parse_ServiceExecutionOverviewDTOBase(context: CallContext) : ServiceExecutionOverviewDTOBase {
    // The "className" field picks the subtype, and only "Container" is handled. A missing field
    // takes the null branch, and any other name takes the else branch. Both throw
    // IllegalStateException.
    return when (this.asObject().get("className")?.asValue()?.stringValue()) {
        "Container" -> ServiceExecutionOverviewDTOBase.Container(
            image = this.asObject().get("image")!!.asValue().stringValue(),
            environment = this.asObject().get("environment")!!.parse_List_Pair_String_String(context),
            memoryMb = this.asObject().get("memoryMb")!!.parse_ResourceValue(context),
            cpu = this.asObject().get("cpu")!!.parse_ResourceValue(context),
            args = this.asObject().get("args")!!.parse_List_String(context),
            entryPoint = this.asObject().get("entryPoint")?.asValue()?.stringValue()
        )
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Uses the same key names that parse_ResourceValue reads.
 */
private fun ResourceValue.jsonify_ResourceValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.put("default", this.default)
        it.put("displayValue", this.displayValue)
    }
}

/**
 * A pair is written as an object with the keys "first" and "second".
 */

private fun Pair<String, String>.jsonify_Pair_String_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.put("first", this.first)
        it.put("second", this.second)
    }
}

suspend fun JsonElement.parse_StepExecutionHostActionOverviewDTOBase(context: CallContext) : StepExecutionHostActionOverviewDTOBase {
    // The "className" key picks the subtype. If it is absent, this fails here with its own
    // message, before the unrecognized-name error below.
    val discriminatedClass =
            this.asObject()["className"]?.asValue()?.stringValue() ?:
            throw IllegalStateException("Class name is not found")
    when(discriminatedClass) {
        "ShellScript" -> {
            // Only displayName, content and location may be absent and become null. A missing
            // finishState, requirements or args throws NullPointerException at its !!.
            return StepExecutionHostActionOverviewDTOBase.ShellScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context),
                content = this.asObject()["content"]?.asValue()?.stringValue(),
                location = this.asObject()["location"]?.asValue()?.stringValue(),
                args = this.asObject()["args"]!!.parse_List_String(context)
            )
        }
        "DockerCompose" -> {
            return StepExecutionHostActionOverviewDTOBase.DockerCompose(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context)
            )
        }
        "KotlinScript" -> {
            return StepExecutionHostActionOverviewDTOBase.KotlinScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context)
            )
        }
    }
    // Reached only when "className" matches no branch, because every branch returns.
    throw IllegalStateException("Class name is not recognized")
}

suspend fun JsonElement.parse_StepExecutionContainerActionOverviewDTOBase(context: CallContext) : StepExecutionContainerActionOverviewDTOBase {
    val discriminatedClass =
            this.asObject()["className"]?.asValue()?.stringValue() ?:
            throw IllegalStateException("Class name is not found")
    // Unlike the host parser, this one has no "DockerCompose" branch, so that name falls through
    // to the unrecognized-name error. Container variants carry no requirements field.
    when(discriminatedClass) {
        "ShellScript" -> {
            // A missing finishState or args throws NullPointerException. displayName, content and
            // location become null when absent.
            return StepExecutionContainerActionOverviewDTOBase.ShellScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                content = this.asObject()["content"]?.asValue()?.stringValue(),
                location = this.asObject()["location"]?.asValue()?.stringValue(),
                args = this.asObject()["args"]!!.parse_List_String(context)
            )
        }
        "KotlinScript" -> {
            return StepExecutionContainerActionOverviewDTOBase.KotlinScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            )
        }
    }
    throw IllegalStateException("Class name is not recognized")
}

/**
 * Both id and name are required. A missing key throws NullPointerException.
 */
private suspend fun JsonElement.parse_WorkerDetails(context: CallContext) : WorkerDetails {
    return WorkerDetails(
        id = this.asObject()["id"]!!.asValue().stringValue(),
        name = this.asObject()["name"]!!.asValue().stringValue()
    )
}


private suspend fun JsonElement.parse_FileStoreDTO(context: CallContext): FileStoreDTO =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Repository" -> FileStoreDTO.Repository(
            asObject()["name"]!!.asValue().stringValue(),
            asObject()["path"]!!.asValue().stringValue()
        )
        "Text" -> FileStoreDTO.Text(
            asObject()["value"]!!.asValue().stringValue()
        )
        // A missing className lands here; an unknown one goes to the else branch.
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }

/**
 * valueOf needs the exact enum constant name and throws IllegalArgumentException on anything else.
 * The context is never read.
 */
private fun JsonElement.parse_FileTransferCondition(@Suppress("UNUSED_PARAMETER") context: CallContext):
        FileTransferCondition = FileTransferCondition.valueOf(this.asValue().stringValue())

/**
 * A missing field fails the !! with a NullPointerException, not an IllegalStateException. Upload
 * needs every Download field plus failOnMissing, archive and onStatus.
 */
private suspend fun JsonElement.parse_FileArtifactRuleDTO(context: CallContext): FileArtifactRuleDTO =
    when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "Download" -> FileArtifactRuleDTO.Download(
            this.asObject()["location"]!!.parse_FileStoreDTO(context),
            this.asObject()["localPath"]!!.asValue().stringValue(),
            this.asObject()["remotePath"]!!.asValue().stringValue()
        )
        "Upload" -> FileArtifactRuleDTO.Upload(
            this.asObject()["location"]!!.parse_FileStoreDTO(context),
            this.asObject()["localPath"]!!.asValue().stringValue(),
            this.asObject()["remotePath"]!!.asValue().stringValue(),
            this.asObject()["failOnMissing"]!!.asValue().boolValue(),
            this.asObject()["archive"]!!.asValue().boolValue(),
            this.asObject()["onStatus"]!!.parse_FileTransferCondition(context)
        )
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }

/**
 * Any element that is not an array gives null instead of an error; an empty array gives an empty
 * list.
 */
private suspend fun JsonElement.parse_ListNullable_FileArtifactRuleDTO(context: CallContext): List<FileArtifactRuleDTO>? {
    return if (isArray()) this.asArray().map { it.parse_FileArtifactRuleDTO(context) } else null
}

/**
 * All four keys are required, and restoreKeys must be present even when empty.
 */
private suspend fun JsonElement.parse_FileCacheRuleDTO(context: CallContext): FileCacheRuleDTO = FileCacheRuleDTO(
    this.asObject()["location"]!!.parse_FileStoreDTO(context),
    this.asObject()["localPath"]!!.asValue().stringValue(),
    this.asObject()["storeKey"]!!.asValue().stringValue(),
    this.asObject()["restoreKeys"]!!.parse_Collection_String(context)
)

private suspend fun JsonElement.parse_ListNullable_FileCacheRuleDTO(context: CallContext): List<FileCacheRuleDTO>? {
    return if (isArray()) this.asArray().map { it.parse_FileCacheRuleDTO(context) } else null
}

/**
 * Parses a JSON object into a StepExecutionOverviewDTOBase, choosing the variant from its className
 * and reading each field.
 */

suspend fun JsonElement.parse_StepExecutionOverviewDTOBase(context: CallContext): StepExecutionOverviewDTOBase {
    // Every variant is chosen by this string. A missing className fails here with
    // IllegalStateException before any field is read.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    // Matching is exact and case-sensitive. Any other name reaches the error branch, so a new
    // variant needs its own branch here.
    when (className) {
        "DockerCompose" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            // Required fields use !!, so a missing key throws NullPointerException rather than a
            // descriptive error. Optional fields read with ?. simply become null when the key is
            // absent.
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.DockerCompose(
                displayName = displayName, environment = environment, finishState = finishState, workerDetails = workerDetails, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        "Host" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            // Only Host carries requirements, and it is mandatory there.
            val requirements = asObject().get("requirements")!!.parse_HostRequirementsDTO(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.Host(
                displayName = displayName, environment = environment, finishState = finishState, workerDetails = workerDetails, requirements = requirements, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        "Container" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            // image is required and read as a plain string value.
            val image = asObject().get("image")!!.asValue().stringValue()
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            // The JSON key is "memoryMb" while the local is memory, and it is passed back as
            // memoryMb. Renaming either side changes the wire format.
            val memory = asObject().get("memoryMb")!!.parse_ResourceValue(context)
            val cpu = asObject().get("cpu")!!.parse_ResourceValue(context)
            val args = asObject().get("args")!!.parse_List_String(context)
            val entryPoint = asObject().get("entryPoint")?.asValue()?.stringValue()
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.Container(
                displayName = displayName, image = image, environment = environment, memoryMb = memory, cpu = cpu, args = args, entryPoint = entryPoint, finishState = finishState, workerDetails = workerDetails, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_ListNullable_String(context: CallContext): List<String>? {
    // A non-array element yields null instead of failing, so a mistyped list reads the same as an
    // absent one.
    val asArray = if (isArray()) asArray() else null
    if (asArray !== null) {
        return asArray.map { it: JsonElement ->
            it.asValue().stringValue()
        }
    }
    return null
}

private suspend fun JsonElement.parse_ServiceContainerDTO(context: CallContext): ServiceContainerDTO {
    // "className" selects which concrete service container type to build
    val classNameValue = asObject().get("className")?.asValue()
    val className = classNameValue?.stringValue()
    if (className == "ComposeServiceDTO") {
        // Fields read with !! are required, and a missing key throws NullPointerException before
        // any DTO is built.
        val id = asObject().get("id")!!.asValue().stringValue()
        val serviceExecutionId = asObject().get("serviceExecutionId")!!.asValue().stringValue()
        val name = asObject().get("name")!!.asValue().stringValue()
        val imageValue = asObject().get("image")?.asValue()
        val image = imageValue?.stringValue()
        val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
        val entryPointValue = asObject().get("entryPoint")?.asValue()
        val entryPoint = entryPointValue?.stringValue()
        val essential = asObject().get("essential")!!.asValue().boolValue()
        // An absent "volumes" key and a non-array value both leave volumes null.
        val volumes = asObject().get("volumes")?.let { it ->
            it.parse_ListNullable_String(context)
        }
        return ComposeServiceDTO(id, serviceExecutionId, name, image, environment, entryPoint, essential, volumes)
    } else if (className == "UserServiceContainerDTO") {
        val id = asObject().get("id")!!.asValue().stringValue()
        // Here "image" is required, unlike in ComposeServiceDTO.
        val image = asObject().get("image")!!.asValue().stringValue()
        val aliasValue = asObject().get("alias")?.asValue()
        val alias = aliasValue?.stringValue()
        val entryPointValue = asObject().get("entryPoint")?.asValue()
        val entryPoint = entryPointValue?.stringValue()
        return UserServiceContainerDTO(id, image, alias, entryPoint)
    } else {
        // A missing and an unknown class name fail with different messages.
        if (className == null) error("Class name is not found")
        error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_List_ServiceContainerDTO(context: CallContext): List<ServiceContainerDTO> {
    return asArray().map { it ->
        it.parse_ServiceContainerDTO(context)
    }
}

private fun JsonElement.parse_ActionExecutionStatus(context: CallContext): ActionExecutionStatus {
    // enumValueOf matches the constant name exactly, case included, and throws
    // IllegalArgumentException for any other string.
    return enumValueOf<ActionExecutionStatus>(asValue().stringValue())
}

// The "className" field selects which ContainerAction subtype is built.
private suspend fun JsonElement.parse_ContainerAction(context: CallContext): ContainerAction {
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "KotlinScript" -> {
            // A missing required key fails here with NullPointerException from `!!`, not the
            // error() below. Only displayName, startTime and finishTime may be absent and stay
            // null.
            val stepExecutionId = asObject()["stepExecutionId"]!!.asValue().stringValue()
            val metaId = asObject()["metaId"]!!.asValue().stringValue()
            val displayName = asObject()["displayName"]?.asValue()?.stringValue()
            val startTime = asObject()["startTime"]?.asValue()?.longValue()
            val finishTime = asObject()["finishTime"]?.asValue()?.longValue()
            val status = asObject()["status"]!!.parse_ActionExecutionStatus(context)
            val finishState = asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            ContainerAction.KotlinScript(stepExecutionId, metaId, displayName, startTime, finishTime, status, finishState)
        }
        "ShellScript" -> {
            // ShellScript reads the same fields in the same order as KotlinScript. Change both
            // branches together.
            val stepExecutionId = asObject()["stepExecutionId"]!!.asValue().stringValue()
            val metaId = asObject()["metaId"]!!.asValue().stringValue()
            val displayName = asObject()["displayName"]?.asValue()?.stringValue()
            val startTime = asObject()["startTime"]?.asValue()?.longValue()
            val finishTime = asObject()["finishTime"]?.asValue()?.longValue()
            val status = asObject()["status"]!!.parse_ActionExecutionStatus(context)
            val finishState = asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            ContainerAction.ShellScript(stepExecutionId, metaId, displayName, startTime, finishTime, status, finishState)
        }
        // An absent className and an unrecognized one are reported separately. Both throw
        // IllegalStateException.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_List_ContainerAction(context: CallContext): List<ContainerAction> {
    // One unparseable element fails the whole list.
    return asArray().map { it.parse_ContainerAction(context) }
}

suspend fun JsonElement.parse_List_Step(context: CallContext): List<ExecutionDTOBase.Step> {
    // Elements are parsed in array order, so the list keeps the JSON order.
    val result0 = this.asArray().map { it.parse_Step(context) }
    return result0
}

suspend fun JsonElement.parse_JobExecutionStepStatusDTO(context: CallContext): JobExecutionStepStatusDTO {
    // Both stepId and status must be present. If either is missing, a NullPointerException is
    // thrown rather than a partial DTO being built.
    val result0 = JobExecutionStepStatusDTO(
        this.asObject()["stepId"]!!.asValue().stringValue(),
        this.asObject()["status"]!!.parse_JobExecutionDisplayStatus(context)
    )
    return result0
}

private suspend fun JsonElement.parse_List_JobExecutionStepStatusDTO(context: CallContext): List<JobExecutionStepStatusDTO> {
    return this.asArray().map { it.parse_JobExecutionStepStatusDTO(context) }
}

suspend fun JsonElement.parse_JobExecutionStepStatusesDTO(context: CallContext): JobExecutionStepStatusesDTO {
    val result0 = JobExecutionStepStatusesDTO(
        this.asObject()["steps"]!!.parse_List_JobExecutionStepStatusDTO(context)
    )
    return result0
}

suspend fun JsonElement.parse_List_JobExecutionDTO(context: CallContext): List<JobExecutionDTO> {
    val result0 = this.asArray().map { it.parse_JobExecutionDTO(context) }
    return result0
}

suspend fun JsonElement.parse_Batch_JobExecutionDTO(context: CallContext): Batch<JobExecutionDTO> {
    // next and data are required, and a missing key throws NullPointerException from the !!
    // operator. Only totalCount may be absent.
    val result0 = Batch(
        this.asObject()["next"]!!.asValue().stringValue(),
        this.asObject()["totalCount"]?.asValue()?.intValue(),
        this.asObject()["data"]!!.parse_List_JobExecutionDTO(context)
    )
    return result0
}

fun Batch<JobExecutionDTO>.jsonify_Batch_JobExecutionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __node0 = (__builder.__factory).arrayNode()
        __builder.__node.set<JsonNode>("data", __node0)
        val __arrayContext0 = JsonArrayBuilderContext(__node0, __builder.__factory, __builder.__mapper)
        for (val0 in this.data) {
            run {
                // Each element gets its own object node. jsonify_JobExecutionDTO fills that node
                // before it is handed to the item's nodeSetter.
                val __item0 = __arrayContext0.pushContext()
                val __node1 = (__item0.factory).objectNode()
                val __context0 = JsonBuilderContext(__node1, __item0.factory, __item0.mapper)
                val0.jsonify_JobExecutionDTO(__context0, __registry)
                __item0.nodeSetter.invoke(__node1)
            }
        }
    }
    __builder.put("next", this.next)
    // totalCount is written only when it is non-null. This matches the parser, which reads a
    // missing totalCount back as null instead of failing.
    this.totalCount?.let { __builder.put("totalCount", it) }
}

/**
 * Every key read with !! is required, so a response without one of them throws
 * NullPointerException and the whole item is rejected.
 */
suspend fun JsonElement.parse_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): JobExecutionDetailedListItemDTO {
    val executionId: kotlin.String = this.asObject().get("executionId")!!.asValue().stringValue()
    val executionNumber: kotlin.Long = this.asObject().get("executionNumber")!!.asValue().longValue()
    val jobId: kotlin.String = this.asObject().get("jobId")!!.asValue().stringValue()
    val jobName: kotlin.String = this.asObject().get("jobName")!!.asValue().stringValue()
    val projectId: kotlin.String = this.asObject().get("projectId")!!.asValue().stringValue()
    val branch: kotlin.String = this.asObject().get("branch")!!.asValue().stringValue()
    val status: circlet.pipelines.common.api.ExecutionStatus = this.asObject().get("status")!!.parse_ExecutionStatus(context)
    val triggeredTime: kotlin.Long = this.asObject().get("triggeredTime")!!.asValue().longValue()
    // A missing key leaves startedTime and finishedTime null instead of throwing.
    val startedTime: kotlin.Long? = this.asObject().get("startedTime")?.let { it.asValue().longValue() }
    val finishedTime: kotlin.Long? = this.asObject().get("finishedTime")?.let { it.asValue().longValue() }
    val changesCount: kotlin.Int = this.asObject().get("changesCount")!!.asValue().intValue()
    val predictedEndTime: circlet.pipelines.api.EstimationDTO? = this.asObject().get("predictedEndTime")?.let { it.parse_EstimationDTO(context) }
    val failureConditions = this.asObject().get("failureConditions")!!.parse_Collection_FailureConditionDTO(context)
    val repository: kotlin.String = this.asObject().get("repository")!!.asValue().stringValue()
    val triggerInfo: circlet.pipelines.api.TriggerDTO = this.asObject().get("triggerInfo")!!.parse_TriggerDTO(context)
    // Arguments are positional, so this order must follow the constructor's parameter order.
    return JobExecutionDetailedListItemDTO(executionId, executionNumber, jobId, jobName, projectId, branch, status, triggeredTime, startedTime, finishedTime, changesCount, predictedEndTime, failureConditions, repository, triggerInfo)
}

private suspend fun JsonElement.parse_List_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.pipelines.api.JobExecutionDetailedListItemDTO> {
    // Elements are parsed in array order; one malformed element fails the whole list.
    return this.asArray().map { it.parse_JobExecutionDetailedListItemDTO(context) }
}

suspend fun JsonElement.parse_Batch_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): Batch<circlet.pipelines.api.JobExecutionDetailedListItemDTO> {
    // next is required and is read as a string, so a batch without it throws.
    val next: kotlin.String = this.asObject().get("next")!!.asValue().stringValue()
    // totalCount may be absent; the Batch then carries null.
    val totalCount: kotlin.Int? = this.asObject().get("totalCount")?.let { it.asValue().intValue() }
    val data: kotlin.collections.List<circlet.pipelines.api.JobExecutionDetailedListItemDTO> = this.asObject().get("data")!!.parse_List_JobExecutionDetailedListItemDTO(context)
    return Batch<circlet.pipelines.api.JobExecutionDetailedListItemDTO>(next, totalCount, data)
}

/**
 * Writes the four commit fields flat into the given builder, so a caller can embed them at any
 * level.
 */
fun TriggerCommitDetailsDTO.jsonify_TriggerCommitDetailsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    builder.put("branch",  (this@jsonify_TriggerCommitDetailsDTO . branch) )
    builder.put("commit",  (this@jsonify_TriggerCommitDetailsDTO . commit) )
    builder.put("repoName",  (this@jsonify_TriggerCommitDetailsDTO . repoName) )
    builder.putValue("repository") {
        value {
            // The nested repository object is built only when repository is non-null.
            this@jsonify_TriggerCommitDetailsDTO.repository?.let { value ->
                value.jsonify_RepositoryInProject(this, __registry)
            }
        }
    }
}

private fun TriggerDTO.jsonify_TriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    // className is written first and tags which subtype follows. simpleName is null for anonymous
    // classes, so the !! throws for such a subtype.
    builder.put("className", (this::class.simpleName!!))
    // The first matching subtype branch wins. A subtype not listed here falls to else and gets
    // only className.
    when {
        this is CodeReviewClosedTriggerDTO -> {
            builder.put("reviewId",  (this@jsonify_TriggerDTO . reviewId) )
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is CodeReviewOpenedTriggerDTO -> {
            builder.put("reviewId",  (this@jsonify_TriggerDTO . reviewId) )
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is GitBranchDeletedTriggerDTO -> {
            builder.putArray("branches") {
                // Branches keep list order. An empty list still writes the key as an empty array.
                this@jsonify_TriggerDTO.branches.forEach { push(it) }
            }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is GitPushTriggerDTO -> {
            // A push trigger writes branch, commit, repoName and repository at top level as well
            // as inside commitDetails.
            builder.put("branch",  (this@jsonify_TriggerDTO . branch) )
            builder.put("commit",  (this@jsonify_TriggerDTO . commit) )
            builder.put("repoName",  (this@jsonify_TriggerDTO . repoName) )
            builder.putValue("repository") {
                value {
                    this@jsonify_TriggerDTO.repository?.let { value ->
                        value.jsonify_RepositoryInProject(this, __registry)
                    }
                }
            }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is ManualTriggerDTO -> {
            // serviceName and userId are left out entirely when null, unlike commitDetails, whose
            // key is always opened.
            this@jsonify_TriggerDTO.serviceName?.let { builder.put("serviceName", it) }
            this@jsonify_TriggerDTO.userId?.let { builder.put("userId", it) }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        this is SafeMergeTriggerDTO -> {
            // These are the same keys as the ManualTriggerDTO branch, so only className tells the
            // two subtypes apart.
            this@jsonify_TriggerDTO.serviceName?.let { builder.put("serviceName", it) }
            this@jsonify_TriggerDTO.userId?.let { builder.put("userId", it) }
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        // A schedule trigger carries no trigger-specific fields, only commitDetails and
        // triggerTime.
        this is ScheduleTriggerDTO -> {
            builder.putValue("commitDetails") {
                value {
                    this@jsonify_TriggerDTO.commitDetails?.let { value ->
                        value.jsonify_TriggerCommitDetailsDTO(this, __registry)
                    }
                }
            }
            builder.put("triggerTime",  (this@jsonify_TriggerDTO . triggerTime) )
        }
        else -> {
        }
    }
}

/**
 * Keys are written in alphabetical order. Nullable fields follow one of two rules below: left out,
 * or written as an empty object.
 */

fun JobExecutionDetailedListItemDTO.jsonify_JobExecutionDetailedListItemDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", this.branch)
    __builder.put("changesCount", this.changesCount)
    __builder.put("executionId", this.executionId)
    __builder.put("executionNumber", this.executionNumber)

    run {
        // The array is attached before it is filled, so an empty list still yields
        // "failureConditions": [] and items keep list order.
        val __node = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("failureConditions", __node)
        val __arrayBuilder = JsonArrayBuilderContext(__node, __builder.__factory, __builder.__mapper)
        for (item in this.failureConditions) {
            run {
                // Each element gets its own object node, which is appended only after its fields
                // are written.
                val __b = __arrayBuilder.pushContext()
                val __node2 = __b.factory.objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)
                item.jsonify_FailureConditionDTO(__builder2, __registry)
                __b.nodeSetter(__node2)
            }
        }
    }

    // Null times are left out entirely rather than written as JSON null.
    run {
        val v = this.finishedTime
        if (v != null) {
            __builder.put("finishedTime", v)
        }
    }
    __builder.put("jobId", this.jobId)
    __builder.put("jobName", this.jobName)

    run {
        val v = this.predictedEndTime
        if (v != null) {
            run {
                // The key is opened only when the estimate is present, so a null value leaves no
                // "predictedEndTime" key.
                val __b = __builder.putContext("predictedEndTime")
                val __node2 = __b.factory.objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)
                v.jsonify_EstimationDTO(__builder2, __registry)
                __b.nodeSetter(__node2)
            }
        }
    }
    __builder.put("projectId", this.projectId)
    __builder.put("repository", this.repository)

    run {
        val v = this.startedTime
        if (v != null) {
            __builder.put("startedTime", v)
        }
    }

    run {
        run {
            // The context is opened even when status is null. Status writes straight into it
            // rather than into a fresh object node.
            val __b = __builder.putContext("status")
            val status = this.status
            if (status != null) {
                status.jsonify_ExecutionStatus(__b, __registry)
            }
        }
    }

    run {
        run {
            // The object node is attached whether or not triggerInfo is null, so a missing trigger
            // still produces "triggerInfo": {}.
            val __b = __builder.putContext("triggerInfo")
            val __node2 = __b.factory.objectNode()
            val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)

            run {
                val v = this.triggerInfo
                if (v != null) {
                    v.jsonify_TriggerDTO(__builder2, __registry)
                }
            }
            __b.nodeSetter(__node2)
        }
    }
    __builder.put("triggeredTime", this.triggeredTime)

}

fun Batch<JobExecutionDetailedListItemDTO>.jsonify_Batch_JobExecutionDetailedListItemDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    run {
        val __node = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("data", __node)
        val __arrayBuilder = JsonArrayBuilderContext(__node, __builder.__factory, __builder.__mapper)
        for (item in this.data) {
            run {
                val __b = __arrayBuilder.pushContext()
                val __node2 = __b.factory.objectNode()
                val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)
                item.jsonify_JobExecutionDetailedListItemDTO(__builder2, __registry)
                __b.nodeSetter(__node2)
            }
        }
    }
    // "next" is always written. "totalCount" appears only when known.
    __builder.put("next", this.next)

    run {
        val v = this.totalCount
        if (v != null) {
            __builder.put("totalCount", v)
        }
    }

}

private fun JobExecRightDTO.jsonify_JobExecRightDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("description", this.description)
    __builder.put("group", this.group)
    __builder.put("name", this.name)
    __builder.put("rightCode", this.rightCode)

}

fun RepositoryDTO.jsonify_RepositoryDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", this.branch)
    __builder.put("changesCount", this.changesCount)
    __builder.put("changesFromExclude", this.changesFromExclude)

    run {
        val v = this.cloneDir
        if (v != null) {
            __builder.put("cloneDir", v)
        }
    }
    __builder.put("commit", this.commit)
    __builder.put("isDefaultRepository", this.isDefaultRepository)
    __builder.put("name", this.name)

    run {
        run {
            // As with triggerInfo, a null repository still produces "repository": {}.
            val __b = __builder.putContext("repository")
            val __node2 = __b.factory.objectNode()
            val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)

            run {
                val v = this.repository
                if (v != null) {
                    v.jsonify_RepositoryInProject(__builder2, __registry)
                }
            }
            __b.nodeSetter(__node2)
        }
    }

}

private fun CPrincipalDetails.jsonify_CPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    // polymorphic value: record the concrete type name, then let the registry write its fields
    run {
        // simpleName is null for anonymous classes, so `!!` throws for such values instead of
        // writing a blank type tag.
        val className = this::class.simpleName!!
        __builder.put("className", className)
    }

    run {
        __registry.serialize(this, this::class, __builder)
    }

}

private fun CPrincipal.jsonify_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    run {
        run {
            val v = this.details
            if (v != null) {
                run {
                    // Unlike repository and triggerInfo, null details omit the key entirely.
                    val __b = __builder.putContext("details")
                    val __node2 = __b.factory.objectNode()
                    val __builder2 = JsonBuilderContext(__node2, __b.factory, __b.mapper)
                    v.jsonify_CPrincipalDetails(__builder2, __registry)
                    __b.nodeSetter(__node2)
                }
            }
        }
    }
    __builder.put("name", this.name)

}

fun ComputePoolKey.jsonify_ComputePoolKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", this.value)

}

private fun WorkerComputePoolDTO.jsonify_WorkerComputePoolDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        val valueCtx = thisCtx.putContext("key")
        run {
            val objNode = valueCtx.factory.objectNode()
            val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
            run {
                this.key?.jsonify_ComputePoolKey(objCtx, __registry)
            }
            // The "key" object is attached even when key is null, so a missing key is written as
            // an empty object rather than left out.
            valueCtx.nodeSetter(objNode)
        }
    }
    thisCtx.put("name", this.name)
}

private fun WorkerPermanentTokenInfoDTO.jsonify_WorkerPermanentTokenInfoDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The creation time is written as a plain millisecond number, not as a date string.
    __builder.put("created", this.created.millis)
}

fun WorkerScope.jsonify_WorkerScope(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Enum values are written by constant name, so renaming a WorkerScope constant changes the
    // JSON.
    __builder.value(this.name)
}

fun WorkerStatus.jsonify_WorkerStatus(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Written by constant name, so renaming a WorkerStatus constant changes the JSON.
    __builder.value(this.name)
}

private fun Pair<KotlinXDate, Int>.jsonify_Pair_ADate_Int(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each pair becomes an object such as {"first": <date>, "second": 3}, not a two-element array.
    __builder.put("first", this.first.internalCompat.toString())
    __builder.put("second", this.second)
}

private fun WorkerStepsStatsDTO.jsonify_WorkerStepsStatsDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // The array node is attached to the parent object before its elements are filled in
        val arrayNode = thisCtx.__factory.arrayNode()
        thisCtx.__node.set<JsonNode>("activity", arrayNode)
        val arrCtx = runtime.json.JsonArrayBuilderContext(arrayNode, thisCtx.__factory, thisCtx.__mapper)
        run {
            // Elements keep the list's order, and an empty activity list still leaves "activity":
            // [] in the output.
            this.activity.forEach {
                run {
                    val pushCtx = arrCtx.pushContext()
                    run {
                        val objNode = pushCtx.factory.objectNode()
                        val objCtx = JsonBuilderContext(objNode, pushCtx.factory, pushCtx.mapper)
                        run {
                            it.jsonify_Pair_ADate_Int(objCtx, __registry)
                        }
                        pushCtx.nodeSetter(objNode)
                    }
                }
            }
        }
    }
}

fun WorkerTagDTO.jsonify_WorkerTagDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", this.name)
}

/**
 * Written by constant name, like the other enum serializers.
 */
private fun WorkerError.jsonify_WorkerError(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}

private fun UpdateErrorDTO.jsonify_UpdateErrorDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        val valueCtx = thisCtx.putContext("errorType")
        run {
            this.errorType?.jsonify_WorkerError(valueCtx, __registry)
        }
    }
    run {
        // A null message is left out of the object rather than written as null.
        this.message?.let {
            thisCtx.put("message", it)
        }
    }
}

private fun WorkerVersionDTO.jsonify_WorkerVersionDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // A null updateError leaves out the "updateError" field entirely.
        this.updateError?.let {
            run {
                val valueCtx = thisCtx.putContext("updateError")
                run {
                    val objNode = valueCtx.factory.objectNode()
                    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
                    it?.jsonify_UpdateErrorDTO(objCtx, __registry)
                    valueCtx.nodeSetter(objNode)
                }
            }
        }
    }
    run {
        this.workerVersion?.let {
            thisCtx.put("workerVersion", it)
        }
    }
}

private fun WorkerStatsDTO.jsonify_WorkerStatsDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // The optional limits and free space are left out when null, while diskPressure is always
        // written.
        this.cpuLimit?.let {
            thisCtx.put("cpuLimit", it)
        }
    }
    thisCtx.put("diskPressure", this.diskPressure)
    run {
        this.memoryLimit?.let {
            thisCtx.put("memoryLimit", it)
        }
    }
    run {
        this.volumeFreeSpace?.let {
            thisCtx.put("volumeFreeSpace", it)
        }
    }
}

// Writes every field of the worker into the builder's JSON object; nested DTOs get their own objects.

fun WorkerDTO.jsonify_WorkerDTO(__builder : JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    with(__builder) {
        putValue("computePool") {
            value {
                this@jsonify_WorkerDTO.computePool?.jsonify_WorkerComputePoolDTO(this, __registry)
            }
        }
        put("id", this@jsonify_WorkerDTO.id)
        putValue("info") {
            value {
                this@jsonify_WorkerDTO.info?.jsonify_WorkerInfoDTO(this, __registry)
            }
        }
        // Absent optional fields are left out of the object entirely. The "computePool"-style keys
        // above always get a key, even when the value is null.
        this@jsonify_WorkerDTO.lastAccessTime?.let { lastAccessTime ->
            put("lastAccessTime", lastAccessTime.millis)
        }
        put("name", this@jsonify_WorkerDTO.name)
        // Owner and projects go out only as their selector() result, not as full nested DTOs.
        this@jsonify_WorkerDTO.owner?.let { owner ->
            put("owner", owner.selector())
        }
        this@jsonify_WorkerDTO.ownerPrincipal?.let { ownerPrincipal ->
            putValue("ownerPrincipal") {
                value {
                    ownerPrincipal.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        this@jsonify_WorkerDTO.permanentTokenInfo?.let { permanentTokenInfo ->
            putValue("permanentTokenInfo") {
                value {
                    permanentTokenInfo.jsonify_WorkerPermanentTokenInfoDTO(this, __registry)
                }
            }
        }
        this@jsonify_WorkerDTO.projects?.let { projects ->
            "projects".putArray {
                projects.forEach { projectsItem ->
                    push(projectsItem.selector())
                }
            }
        }
        putValue("scope") {
            // Scope and status serialize straight into the value builder, with no nested value
            // block like the DTO fields use.
            this@jsonify_WorkerDTO.scope?.jsonify_WorkerScope(this, __registry)
        }
        putValue("status") {
            this@jsonify_WorkerDTO.status?.jsonify_WorkerStatus(this, __registry)
        }
        putValue("stepsStats") {
            value {
                this@jsonify_WorkerDTO.stepsStats?.jsonify_WorkerStepsStatsDTO(this, __registry)
            }
        }
        put("suspended", this@jsonify_WorkerDTO.suspended)
        "tags".putArray {
            // Tags and capabilities are non-null lists, so their arrays are always written. An
            // empty list gives an empty array.
            this@jsonify_WorkerDTO.tags.forEach { tagsItem ->
                pushValue {
                    value {
                        tagsItem.jsonify_WorkerTagDTO(this, __registry)
                    }
                }
            }
        }
        putValue("version") {
            value {
                this@jsonify_WorkerDTO.version?.jsonify_WorkerVersionDTO(this, __registry)
            }
        }
        "workerCapabilities".putArray {
            this@jsonify_WorkerDTO.workerCapabilities.forEach { workerCapabilitiesItem ->
                pushValue {
                    workerCapabilitiesItem.jsonify_WorkerCapability(this, __registry)
                }
            }
        }
        putValue("workerStats") {
            value {
                this@jsonify_WorkerDTO.workerStats?.jsonify_WorkerStatsDTO(this, __registry)
            }
        }
    }
}

suspend fun JsonElement.parse_Batch_WorkerDTO(context: CallContext): Batch<WorkerDTO> {
    val obj = asObject()
    // "next" must be present, or !! throws NullPointerException. A missing "totalCount" gives null
    // instead.
    val next = obj["next"]!!.asValue().stringValue()
    val totalCount = obj["totalCount"]?.asValue()?.intValue()
    val data = obj["data"]!!.parse_List_WorkerDTO(context)
    return Batch<WorkerDTO>(next, totalCount, data)
}

private suspend fun JsonElement.parse_List_WorkerExecutionStepDTO(context: CallContext): List<WorkerExecutionStepDTO> {
    val array = asArray().elements()
    // The list is presized to the element count, and elements keep their JSON order.
    val result = ArrayList<WorkerExecutionStepDTO>(array.size)
    for (e in array) {
        result.add(e.parse_WorkerExecutionStepDTO(context))
    }
    return result
}

suspend fun JsonElement.parse_ScheduledAheadJobExecutionDTO(context: CallContext): ScheduledAheadJobExecutionDTO {
    val obj = asObject()
    // All three keys are required. Each !! throws NullPointerException when its key is missing.
    val totalAheadJobExecutionCount = obj["totalAheadJobExecutionCount"]!!.asValue().intValue()
    val visibleAheadJobExecutions = obj["visibleAheadJobExecutions"]!!.parse_Batch_JobExecutionDTO(context)
    val suitableWorkers = obj["suitableWorkers"]!!.parse_Batch_WorkerDTO(context)
    return ScheduledAheadJobExecutionDTO(totalAheadJobExecutionCount, visibleAheadJobExecutions, suitableWorkers)
}

suspend fun JsonElement.parse_WorkerExecutionHistoryDTO(context: CallContext): WorkerExecutionHistoryDTO {
    val obj = asObject()
    val steps = obj["steps"]!!.parse_List_WorkerExecutionStepDTO(context)
    val hasHiddenSteps = obj["hasHiddenSteps"]!!.asValue().boolValue()
    // Only this field may be absent, which gives null. A missing "steps" or "hasHiddenSteps"
    // throws NullPointerException.
    val lastSeenCreatedTime = obj["lastSeenCreatedTime"]?.asValue()?.longValue()
    return WorkerExecutionHistoryDTO(steps, hasHiddenSteps, lastSeenCreatedTime)
}

fun Batch<WorkerDTO>.jsonify_Batch_WorkerDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.putArray("data") {
        data.forEach { datum ->
            pushValue {
                value {
                    datum.jsonify_WorkerDTO(this, __registry)
                }
            }
        }
    }
    __builder.put("next", next)
    // A null totalCount leaves the key out entirely, which the parser reads back as null.
    totalCount?.let { TotalCount ->
        __builder.put("totalCount", TotalCount)
    }
}

fun ScheduledAheadJobExecutionDTO.jsonify_ScheduledAheadJobExecutionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.putValue("suitableWorkers") {
        value {
            suitableWorkers?.jsonify_Batch_WorkerDTO(this, __registry)
        }
    }
    __builder.put("totalAheadJobExecutionCount", totalAheadJobExecutionCount)
    __builder.putValue("visibleAheadJobExecutions") {
        value {
            visibleAheadJobExecutions?.jsonify_Batch_JobExecutionDTO(this, __registry)
        }
    }
}

private fun ExitCode.jsonify_ExitCode(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    // The "className" field tells readers which ExitCode subtype follows. The `!!` throws for a
    // class with no simple name, such as an anonymous object.
    val className: String = this@jsonify_ExitCode::class.simpleName!!
    builder.put("className", className)
    when (this@jsonify_ExitCode) {
        is ExitCode.Available -> {
            val v = this@jsonify_ExitCode.exitCode
            builder.put("exitCode", v)
        }
        is ExitCode.NotAvailable -> {
            val v = this@jsonify_ExitCode.state
            builder.put("state", v)
        }
    }
}

private fun ExecutionStepFinishStateDTO.jsonify_ExecutionStepFinishStateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = this@jsonify_ExecutionStepFinishStateDTO.credits
    // Credits are written as a double, and the key is dropped when credits is null.
    if (v != null) builder.put("credits", v.toDouble())
    val p_exitCode: ExitCode? = this@jsonify_ExecutionStepFinishStateDTO.exitCode
    // The "exitCode" key is opened even when exitCode is null, and only its nested content is
    // skipped. The scalar optional fields below are instead left out entirely when null.
    builder.putContext("exitCode").value {
        if (p_exitCode != null) {
            p_exitCode.jsonify_ExitCode(this, __registry)
        }
    }
    val v1 = this@jsonify_ExecutionStepFinishStateDTO.reason
    if (v1 != null) builder.put("reason", v1)
    val v2 = this@jsonify_ExecutionStepFinishStateDTO.workerType
    if (v2 != null) builder.put("workerType", v2)
}

private fun WorkerExecutionStepDTO.jsonify_WorkerExecutionStepDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = this@jsonify_WorkerExecutionStepDTO.createdTime
    builder.put("createdTime", v)
    val v1 = this@jsonify_WorkerExecutionStepDTO.displayName
    builder.put("displayName", v1)
    val p_finishState: ExecutionStepFinishStateDTO? = this@jsonify_WorkerExecutionStepDTO.finishState
    builder.putContext("finishState").value {
        if (p_finishState != null) {
            p_finishState.jsonify_ExecutionStepFinishStateDTO(this, __registry)
        }
    }
    val v2 = this@jsonify_WorkerExecutionStepDTO.finishTime
    if (v2 != null) builder.put("finishTime", v2.toLong())
    val v3 = this@jsonify_WorkerExecutionStepDTO.jobExecutionId
    builder.put("jobExecutionId", v3)
    val v4 = this@jsonify_WorkerExecutionStepDTO.jobId
    builder.put("jobId", v4)
    val v5 = this@jsonify_WorkerExecutionStepDTO.jobName
    builder.put("jobName", v5)
    val v6 = this@jsonify_WorkerExecutionStepDTO.project
    // Only the project's selector is stored, not the whole project object.
    builder.put("project", v6.selector())
    val p_repository: RepositoryInProject? = this@jsonify_WorkerExecutionStepDTO.repository
    builder.putContext("repository").value {
        if (p_repository != null) {
            p_repository.jsonify_RepositoryInProject(this, __registry)
        }
    }
    val v7 = this@jsonify_WorkerExecutionStepDTO.startTime
    if (v7 != null) builder.put("startTime", v7.toLong())
    val p_status: ExecutionStatus? = this@jsonify_WorkerExecutionStepDTO.status
    // As with the other nested fields, the "status" key is created whether or not status is null.
    builder.putContext("status").let { statusContext ->
        if (p_status != null) {
            p_status.jsonify_ExecutionStatus(statusContext, __registry)
        }
    }
    val v8 = this@jsonify_WorkerExecutionStepDTO.stepExecutionId
    builder.put("stepExecutionId", v8)
}

internal fun WorkerExecutionHistoryDTO.jsonify_WorkerExecutionHistoryDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = this@jsonify_WorkerExecutionHistoryDTO.hasHiddenSteps
    builder.put("hasHiddenSteps", v)
    val v1 = this@jsonify_WorkerExecutionHistoryDTO.lastSeenCreatedTime
    if (v1 != null) builder.put("lastSeenCreatedTime", v1.toLong())
    with(builder) {
        "steps".putArray {
            // Steps are written in list order, so an empty list yields an empty array.
            for (it in this@jsonify_WorkerExecutionHistoryDTO.steps) {
                pushContext().value {
                    it.jsonify_WorkerExecutionStepDTO(this, __registry)
                }
            }
        }
    }
}

internal suspend fun JsonElement.parse_WorkerExecutionStepStatusChangedEvent(context: CallContext): WorkerExecutionStepStatusChangedEvent {
    // The "execution" key is required, and a missing key throws at the `!!`.
    val executionElement: JsonElement = this@parse_WorkerExecutionStepStatusChangedEvent.asObject().get("execution")!!
    val f_dto: WorkerExecutionStepDTO = executionElement.parse_WorkerExecutionStepDTO(context)
    return WorkerExecutionStepStatusChangedEvent(f_dto)
}

internal fun JsonElement.parse_TestStatus(context: CallContext): TestStatus {
    val jsonValue: JsonValue = this@parse_TestStatus.asValue()
    val v: String = jsonValue.stringValue()
    // valueOf matches the exact constant name and throws IllegalArgumentException for any other
    // string. It reads back the name written by jsonify_TestStatus.
    return TestStatus.valueOf(v)
}

internal fun TestStatus.jsonify_TestStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the enum constant name, which is the form parse_TestStatus expects.
    __builder.value(this@jsonify_TestStatus.name)
}

private suspend fun JsonElement.parse_TestClassDTO(context: CallContext): TestClassDTO {
    // executionId, name, totalTests and duration are required, and `!!` throws when one is
    // missing. A missing packageName gives null.
    val f_executionId: Long = this@parse_TestClassDTO.asObject().get("executionId")!!.asValue().longValue()
    val f_packageName: String? = this@parse_TestClassDTO.asObject().get("packageName")?.asValue()?.stringValue()
    val f_name: String = this@parse_TestClassDTO.asObject().get("name")!!.asValue().stringValue()
    val f_totalTests: Int = this@parse_TestClassDTO.asObject().get("totalTests")!!.asValue().intValue()
    val f_duration: Long = this@parse_TestClassDTO.asObject().get("duration")!!.asValue().longValue()
    return TestClassDTO(f_executionId, f_packageName, f_name, f_totalTests, f_duration)
}

private suspend fun JsonElement.parse_List_TestClassDTO(context : CallContext): List<TestClassDTO> {
    return this.asArray().map { it.parse_TestClassDTO(context) }
}

suspend

fun JsonElement.parse_Batch_TestClassDTO(context : CallContext): Batch<TestClassDTO> {
    // next and data are required, and a missing key throws a NullPointerException at !!. A missing
    // totalCount just yields null.
    val next = (this.asObject().get("next")!!.asValue()).stringValue()
    val totalCount = this.asObject().get("totalCount")?.asValue()?.let{ it.intValue()}
    val data = (this.asObject().get("data")!!.parse_List_TestClassDTO(context))
    return Batch(next, totalCount, data)
}

private

fun TestClassDTO.jsonify_TestClassDTO(__builder: JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    __builder.put("duration", this.duration)
    __builder.put("executionId", this.executionId)
    __builder.put("name", this.name)
    // A null packageName leaves the key out entirely rather than writing a JSON null.
    this.packageName?.let { __builder.put("packageName", it) }
    __builder.put("totalTests", this.totalTests)
}

fun Batch<TestClassDTO>.jsonify_Batch_TestClassDTO(__builder: JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    run {
        val __target = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("data", __target)
        val __builders = JsonArrayBuilderContext(__target, __builder.__factory, __builder.__mapper)
        for (__elem in data) {
            // Each element gets a fresh object node and builder. nodeSetter stores the finished
            // object in the slot just pushed, so the array keeps the order of data.
            val __fieldBuilder = __builders.pushContext()
            val __obj = __fieldBuilder.factory.objectNode()
            val __objBuilder = JsonBuilderContext(__obj, __fieldBuilder.factory, __fieldBuilder.mapper)
            __elem.jsonify_TestClassDTO(__objBuilder, __registry)
            __fieldBuilder.nodeSetter(__obj)
        }
    }
    run {
        val v = next
        __builder.put("next", v)
    }
    run {
        val v = totalCount
        // totalCount is optional. A null count leaves the key out instead of writing null, which
        // matches the parser reading a missing key as null.
        if (v != null) __builder.put("totalCount", (v))
    }
}

private

suspend fun JsonElement.parse_TestPackageDTO(context : CallContext): TestPackageDTO {
    // All four fields are required; any absent key throws at !! rather than defaulting.
    val executionId = (this.asObject().get("executionId")!!.asValue()).longValue()
    val name = (this.asObject().get("name")!!.asValue()).stringValue()
    val totalTests = (this.asObject().get("totalTests")!!.asValue()).intValue()
    val duration = (this.asObject().get("duration")!!.asValue()).longValue()
    return TestPackageDTO(executionId, name, totalTests, duration)
}

private suspend fun JsonElement.parse_List_TestPackageDTO(context : CallContext): List<TestPackageDTO> {
    return this.asArray().map { it.parse_TestPackageDTO(context) }
}

suspend fun JsonElement.parse_Batch_TestPackageDTO(context : CallContext): Batch<TestPackageDTO> {
    // Same contract as the TestClassDTO batch: next and data must be present, and totalCount may
    // be absent.
    val next = (this.asObject().get("next")!!.asValue()).stringValue()
    val totalCount = this.asObject().get("totalCount")?.asValue()?.let{ it.intValue()}
    val data = (this.asObject().get("data")!!.parse_List_TestPackageDTO(context))
    return Batch(next, totalCount, data)
}

private

fun TestPackageDTO.jsonify_TestPackageDTO(__builder: JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    __builder.put("duration", this.duration)
    __builder.put("executionId", this.executionId)
    __builder.put("name", this.name)
    __builder.put("totalTests", this.totalTests)
}

/**
 * Each element becomes one nested object in the "data" array, in list order.
 */

fun Batch<TestPackageDTO>.jsonify_Batch_TestPackageDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putArray("data") {
    this@jsonify_Batch_TestPackageDTO.data.forEach {
      pushValue {
        value {
          it.jsonify_TestPackageDTO(this, __registry)
        }
      }
    }
  }
  __builder.put("next", this.next)
  // totalCount is written only when set, so an absent key means no count;
  // parse_Batch_TestResultDTO reads a missing key back as null.
  if (this.totalCount != null) __builder.put("totalCount", this.totalCount!!)
}

/**
 * executionId, status, testName and duration are required: a missing key fails with a
 * NullPointerException at the `!!`. The other four fields become null when their key is absent.
 */
private suspend fun JsonElement.parse_TestResultDTO(context: CallContext): TestResultDTO {
  return TestResultDTO(
    this.asObject()["executionId"]!!.asValue().longValue(),
    this.asObject()["status"]!!.parse_TestStatus(context),
    this.asObject()["packageName"]?.asValue()?.stringValue(),
    this.asObject()["className"]?.asValue()?.stringValue(),
    this.asObject()["testName"]!!.asValue().stringValue(),
    this.asObject()["duration"]!!.asValue().longValue(),
    this.asObject()["errorMessage"]?.asValue()?.stringValue(),
    this.asObject()["stackTrace"]?.asValue()?.stringValue()
  )
}

private suspend fun JsonElement.parse_List_TestResultDTO(context: CallContext): List<TestResultDTO> {
  return this.asArray().map { it.parse_TestResultDTO(context) }
}

/**
 * next and data must be present, while totalCount may be missing.
 */
suspend fun JsonElement.parse_Batch_TestResultDTO(context: CallContext): Batch<TestResultDTO> {
  return Batch<TestResultDTO>(
    this.asObject()["next"]!!.asValue().stringValue(),
    this.asObject()["totalCount"]?.asValue()?.intValue(),
    this.asObject()["data"]!!.parse_List_TestResultDTO(context)
  )
}

private fun TestResultDTO.jsonify_TestResultDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  // Nullable fields are left out of the object rather than written as null, which matches how
  // parse_TestResultDTO reads an absent key as null.
  if (this.className != null) __builder.put("className", this.className!!)
  __builder.put("duration", this.duration)
  if (this.errorMessage != null) __builder.put("errorMessage", this.errorMessage!!)
  __builder.put("executionId", this.executionId)
  if (this.packageName != null) __builder.put("packageName", this.packageName!!)
  if (this.stackTrace != null) __builder.put("stackTrace", this.stackTrace!!)
  __builder.putValue("status") {
    this@jsonify_TestResultDTO.status?.jsonify_TestStatus(this, __registry)
  }
  __builder.put("testName", this.testName)
}

fun Batch<TestResultDTO>.jsonify_Batch_TestResultDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putArray("data") {
    this@jsonify_Batch_TestResultDTO.data.forEach {
      pushValue {
        value {
          it.jsonify_TestResultDTO(this, __registry)
        }
      }
    }
  }
  __builder.put("next", this.next)
  if (this.totalCount != null) __builder.put("totalCount", this.totalCount!!)
}

/**
 * Every key is required, so any missing one throws a NullPointerException at its `!!`.
 */
suspend fun JsonElement.parse_TestsSummaryDTO(context: CallContext): TestsSummaryDTO {
  return TestsSummaryDTO(
    this.asObject().get("passedTests")!!.asValue().longValue(),
    this.asObject().get("failedTests")!!.asValue().longValue(),
    this.asObject().get("ignoredTests")!!.asValue().longValue(),
    this.asObject().get("passedTestsDuration")!!.asValue().longValue(),
    this.asObject().get("failedTestsDuration")!!.asValue().longValue(),
    this.asObject().get("ignoredTestDuration")!!.asValue().longValue()
  )
}

fun TestsSummaryDTO.jsonify_TestsSummaryDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("failedTests", this.failedTests)
    __builder.put("failedTestsDuration", this.failedTestsDuration)
    __builder.put("ignoredTestDuration", this.ignoredTestDuration)
    __builder.put("ignoredTests", this.ignoredTests)
    __builder.put("passedTests", this.passedTests)
    __builder.put("passedTestsDuration", this.passedTestsDuration)
    __builder.put("totalDuration", this.totalDuration)
    __builder.put("totalTests", this.totalTests)
}

private fun JsonElement.parse_TextMessageSeverity(context: CallContext): TextMessageSeverity {
    val str = this.asValue().stringValue()
    // valueOf is case-sensitive and throws IllegalArgumentException for any name that is not
    // exactly an enum constant.
    return TextMessageSeverity.valueOf(str)
}

private suspend fun JsonElement.parse_Timestamp(context: CallContext): Timestamp {
    // Both millis and microFraction are required. A missing key throws NullPointerException
    // through the non-null assertion.
    val jj = this.asObject()
    return Timestamp(
        millis = jj.get("millis")!!.asValue().longValue(),
        microFraction = jj.get("microFraction")!!.asValue().intValue()
    )
}

private suspend fun JsonElement.parse_LogDTO(context: CallContext): LogDTO {
    // text, severity and timestamp are all required. Absence of any one throws rather than
    // yielding a partial LogDTO.
    val jj = this.asObject()
    return LogDTO(
        text = jj.get("text")!!.asValue().stringValue(),
        severity = jj.get("severity")!!.parse_TextMessageSeverity(context),
        timestamp = jj.get("timestamp")!!.parse_Timestamp(context)
    )
}

/**
 * Element order is kept and an empty array gives an empty list. One malformed entry fails the
 * whole list.
 */
private suspend fun JsonElement.parse_List_LogDTO(context: CallContext): List<LogDTO> =
    asArray().map { it.parse_LogDTO(context) }

suspend fun JsonElement.parse_NewLogsEvent(context: CallContext): NewLogsEvent {
    val jj = this.asObject()
    return NewLogsEvent(
        logMessages = jj.get("logMessages")!!.parse_List_LogDTO(context)
    )
}

/**
 * allLogsReported must be present, so there is no implicit false when the key is omitted.
 */
suspend fun JsonElement.parse_LogsDTO(context: CallContext): LogsDTO {
    val jj = this.asObject()
    return LogsDTO(
        logs = jj.get("logs")!!.parse_List_LogDTO(context),
        allLogsReported = jj.get("allLogsReported")!!.asValue().boolValue()
    )
}

suspend fun JsonElement.parse_ServiceContainerQuery(context: CallContext): ServiceContainerQuery {
    // The concrete subtype is chosen by the "className" discriminator.
    val className = this.asObject().get("className")?.asValue()?.stringValue()
    // A missing className fails with "not found" and an unrecognized one with "not recognized".
    // Neither falls back to a default subtype.
    return when (className) {
        null -> error("Class name is not found")
        "ActionComposeService" -> ServiceContainerQuery.ActionComposeService(
            this.asObject().get("actionExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceName")!!.asValue().stringValue()
        )
        "ComposeService" -> ServiceContainerQuery.ComposeService(
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceName")!!.asValue().stringValue()
        )
        "UserServiceContainer" -> ServiceContainerQuery.UserServiceContainer(
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue()
        )
        else -> error("Class name is not recognized")
    }
}

fun ServiceContainerQuery.jsonify_ServiceContainerQuery(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className written here must match a string branch in parse_ServiceContainerQuery, so
    // renaming a subclass breaks reading back previously written JSON.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ServiceContainerQuery.ActionComposeService -> {
            __builder.put("actionExecutionId", this.actionExecutionId)
            __builder.put("serviceExecutionId", this.serviceExecutionId)
            __builder.put("serviceName", this.serviceName)
        }
        is ServiceContainerQuery.ComposeService -> {
            __builder.put("serviceExecutionId", this.serviceExecutionId)
            __builder.put("serviceName", this.serviceName)
        }
        is ServiceContainerQuery.UserServiceContainer -> {
            __builder.put("serviceExecutionId", this.serviceExecutionId)
        }
    }
}

/**
 * Keeps array order, and an empty array gives an empty list.
 */
public suspend fun JsonElement.parse_List_ExecParameterDTO(context: CallContext): List<ExecParameterDTO> =
    asArray().map {
        it.parse_ExecParameterDTO(context)
    }

private fun ExecParameterDTO.jsonify_ExecParameterDTO(
    builderContext: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // The parser matches on this simple class name, so renaming a subclass makes JSON already
    // written by this code unreadable. simpleName is null for anonymous classes, and then the !!
    // throws.
    builderContext.put("className", this::class.simpleName!!)
    when (this) {
        is GraphExecParameterDTO -> {
            defaultValueOverridden.let { builderContext.put("defaultValueOverridden", it) }
            // A null initialValue or newValue is left out instead of written as null. The parser
            // reads an absent field back as null, so a round trip keeps it.
            initialValue?.let { builderContext.put("initialValue", it) }
            key.let { builderContext.put("key", it) }
            newValue?.let { builderContext.put("newValue", it) }
        }
        is GraphExecProjectParameterDTO -> {
            key.let { builderContext.put("key", it) }
            value.let { builderContext.put("value", it) }
        }
        is GraphExecProjectSecretDTO -> {
            key.let { builderContext.put("key", it) }
        }
        is GraphExecProvidedParameterDTO -> {
            key.let { builderContext.put("key", it) }
            value.let { builderContext.put("value", it) }
        }
        is GraphExecSecretDTO -> {
            defaultValueOverridden.let { builderContext.put("defaultValueOverridden", it) }
            key.let { builderContext.put("key", it) }
        }
    }
}

public fun List<ExecParameterDTO>.jsonify_List_ExecParameterDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        array {
            for (element in this@jsonify_List_ExecParameterDTO) {
                pushValue {
                    value {
                        // Each element becomes its own object carrying className plus that
                        // subclass's fields.
                        element.jsonify_ExecParameterDTO(this, __registry)
                    }
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_List_JobExecutionDeclaredParameter(context: CallContext): List<JobExecutionDeclaredParameter> =
    asArray().map {
        it.parse_JobExecutionDeclaredParameter(context)
    }

private suspend fun JsonElement.parse_JobExecutionDeclaredParameter(context: CallContext): JobExecutionDeclaredParameter {
    // Only "Secret" and "Text" are accepted here. referenceValue and value may be absent and then
    // become null.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: throw IllegalStateException("Class name is not found")
    return when (className) {
        "Secret" -> JobExecutionDeclaredParameter.Secret(asObject().get("key")!!.asValue().stringValue(), asObject().get("referenceValue")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        "Text" -> JobExecutionDeclaredParameter.Text(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Builds the subclass named by the "className" field. The accepted names must stay in step with
 * the names jsonify_ExecParameterDTO writes.
 */
private suspend fun JsonElement.parse_ExecParameterDTO(context: CallContext): ExecParameterDTO {
    // A missing className and an unknown className both throw IllegalStateException. A missing
    // required field (key, value, defaultValueOverridden) throws at its !! instead, so one bad
    // element fails the whole list.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: throw IllegalStateException("Class name is not found")
    return when (className) {
        "GraphExecParameterDTO" -> GraphExecParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("initialValue")?.asValue()?.stringValue(), asObject().get("newValue")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        "GraphExecProjectParameterDTO" -> GraphExecProjectParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")!!.asValue().stringValue())
        "GraphExecProjectSecretDTO" -> GraphExecProjectSecretDTO(asObject().get("key")!!.asValue().stringValue())
        "GraphExecProvidedParameterDTO" -> GraphExecProvidedParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")!!.asValue().stringValue())
        "GraphExecSecretDTO" -> GraphExecSecretDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

// Polymorphic parameter types are selected by the "className" field of the JSON object.

private suspend fun JsonElement.parse_JobExecutionRuntimeParameter(context: CallContext): JobExecutionRuntimeParameter {
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Text" -> {
            // "key" is mandatory, but a missing initialValue or finalValue becomes null.
            return JobExecutionRuntimeParameter.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    initialValue = asObject().get("initialValue")?.asValue()?.stringValue(),
                    finalValue = asObject().get("finalValue")?.asValue()?.stringValue()
            )
        }
        // A missing "className" gives its own message, so it can be told apart from an unknown
        // one.
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}

private suspend fun JsonElement.parse_List_JobExecutionRuntimeParameter(context: CallContext): List<JobExecutionRuntimeParameter> {
    // One element that fails to parse aborts the whole list, so there is never a partial result.
    return asArray().map { it.parse_JobExecutionRuntimeParameter(context) }
}

private suspend fun JsonElement.parse_Project(context: CallContext): JobExecutionProvidedParameter.Project {
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Secret" -> {
            // A secret carries only its key, and no value is read from the JSON.
            return JobExecutionProvidedParameter.Project.Secret(key = asObject().get("key")!!.asValue().stringValue())
        }
        "Text" -> {
            return JobExecutionProvidedParameter.Project.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    value = asObject().get("value")!!.asValue().stringValue()
            )
        }
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}

private suspend fun JsonElement.parse_List_Project(context: CallContext): List<JobExecutionProvidedParameter.Project> {
    return asArray().map { it.parse_Project(context) }
}

private suspend fun JsonElement.parse_Run(context: CallContext): JobExecutionProvidedParameter.Run {
    // "Text" is also a tag in parse_Project but builds a different class there. The field the list
    // sits in, not the JSON object, decides which one.
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Text" -> {
            return JobExecutionProvidedParameter.Run.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    value = asObject().get("value")!!.asValue().stringValue()
            )
        }
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}

private suspend fun JsonElement.parse_List_Run(context: CallContext): List<JobExecutionProvidedParameter.Run> {
    return asArray().map { it.parse_Run(context) }
}

suspend fun JsonElement.parse_JobExecutionParametersDTO(context: CallContext): JobExecutionParametersDTO {
    // All four lists must be present. A missing field fails the whole parse with a
    // NullPointerException from !!, while an empty array yields an empty list.
    return JobExecutionParametersDTO(
            declaredParameters = asObject().get("declaredParameters")!!.parse_List_JobExecutionDeclaredParameter(context),
            runtimeParameters = asObject().get("runtimeParameters")!!.parse_List_JobExecutionRuntimeParameter(context),
            projectProvidedParameters = asObject().get("projectProvidedParameters")!!.parse_List_Project(context),
            runProvidedParameters = asObject().get("runProvidedParameters")!!.parse_List_Run(context)
    )
}

private fun JobExecutionDeclaredParameter.jsonify_JobExecutionDeclaredParameter(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The Kotlin simple name becomes the "className" discriminator. The !! throws for an anonymous
    // or local subclass, which has no simple name.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionDeclaredParameter.Secret -> {
            __builder.put("defaultValueOverridden", defaultValueOverridden)
            __builder.put("key", key)
            // A null referenceValue leaves the key out entirely instead of writing null.
            referenceValue?.let { __builder.put("referenceValue", it) }
        }
        is JobExecutionDeclaredParameter.Text -> {
            __builder.put("defaultValueOverridden", defaultValueOverridden)
            __builder.put("key", key)
            value?.let { __builder.put("value", it) }
        }
    }
}

private fun JobExecutionProvidedParameter.Project.jsonify_Project(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionProvidedParameter.Project.Secret -> {
            __builder.put("key", key)
        }
        is JobExecutionProvidedParameter.Project.Text -> {
            __builder.put("key", key)
            __builder.put("value", value)
        }
    }
}

private fun JobExecutionProvidedParameter.Run.jsonify_Run(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionProvidedParameter.Run.Text -> {
            __builder.put("key", key)
            __builder.put("value", value)
        }
    }
}

private fun JobExecutionRuntimeParameter.jsonify_JobExecutionRuntimeParameter(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionRuntimeParameter.Text -> {
            // Null initial or final values are omitted, so readers must treat an absent key as
            // null.
            finalValue?.let { __builder.put("finalValue", it) }
            initialValue?.let { __builder.put("initialValue", it) }
            __builder.put("key", key)
        }
    }
}

fun JobExecutionParametersDTO.jsonify_JobExecutionParametersDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // All four arrays are always written. An empty list yields an empty array, not a missing key.
    with(__builder) {
        // Each list becomes a JSON array of objects, one per parameter.
        "declaredParameters".putArray {
            declaredParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecutionDeclaredParameter(this, __registry)
                    }
                }
            }
        }
        "projectProvidedParameters".putArray {
            projectProvidedParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_Project(this, __registry)
                    }
                }
            }
        }
        "runProvidedParameters".putArray {
            runProvidedParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_Run(this, __registry)
                    }
                }
            }
        }
        "runtimeParameters".putArray {
            runtimeParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecutionRuntimeParameter(this, __registry)
                    }
                }
            }
        }
    }
}

suspend fun JsonElement.parse_RevisionIdentifier(
    context: CallContext
): RevisionIdentifier {
    // A missing "className" key yields null here and fails with "Class name is not found" rather
    // than an unrecognized-name error.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        null -> error("Class name is not found")
        "ById" -> {
            // A missing field throws from !! with no descriptive message.
            RevisionIdentifier.ById(
                id = asObject()["id"]!!.asValue().stringValue()
            )
        }
        "ByVCS" -> {
            RevisionIdentifier.ByVCS(
                repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
                commit = asObject()["commit"]!!.asValue().stringValue()
            )
        }
        else -> {
            error("Class name is not recognized")
        }
    }
}

fun RevisionIdentifier.jsonify_RevisionIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // This is the discriminator parse_RevisionIdentifier reads back, e.g. ById("r1") becomes
    // {"className":"ById","id":"r1"}.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is RevisionIdentifier.ById -> {
            __builder.put("id", id)
        }
        is RevisionIdentifier.ByVCS -> {
            __builder.put("commit", commit)
            __builder.put("repositoryName", repositoryName)
        }
    }
}

suspend fun JsonElement.parse_NewUpdate(
    context: CallContext
): NewUpdate {
    // "jobExecution" is required, and its absence throws from !!.
    return NewUpdate(
        asObject()["jobExecution"]!!.asValue().stringValue()
    )
}

// Helpers that parse and serialise execution statistics DTOs and the sort order and sort field enums.
suspend fun JsonElement.`parse_List_ExecutionOverallStatsDto`(context: CallContext): List<ExecutionOverallStatsDto> {
    val items = asArray()
    // An empty JSON array gives an empty list, and a failure in any element fails the whole parse.
    return items.map { it.parse_ExecutionOverallStatsDto(context) }
}

private  fun ExecutionOverallStatsDto.jsonify_ExecutionOverallStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.put("averageNumOfRunning", (averageNumOfRunning)) }
    run { __builder.put("averageNumOfScheduled", (averageNumOfScheduled)) }
    run { __builder.put("averagePendingTime", (averagePendingTime)) }
    run { __builder.put("averageRunningTime", (averageRunningTime)) }
    run { __builder.put("averageTriggeredTime", (averageTriggeredTime)) }
    run { __builder.put("averageWaitingTime", (averageWaitingTime)) }
    run { __builder.put("backend", backend) }
    // Null is not written as JSON null; the key is left out entirely, so a reader must treat a
    // missing key as null.
    run { computeResourceId?.let { __builder.put("computeResourceId", it) } }
    run { __builder.put("maxNumberOfRunning", (maxNumberOfRunning)) }
    run { __builder.put("maxNumberOfScheduled", (maxNumberOfScheduled)) }
    // Written only when non-null and converted with toInt() before output.
    run { totalNumberOfRunning?.let { __builder.put("totalNumberOfRunning", it.toInt()) } }
    run { totalNumberOfScheduled?.let { __builder.put("totalNumberOfScheduled", it.toInt()) } }
}

fun List<ExecutionOverallStatsDto>.`jsonify_List_ExecutionOverallStatsDto`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __arrayNode = __builder.factory.arrayNode()
        val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __builder.factory, __builder.mapper)
        this.forEach {
            // each element is written as its own object node pushed into the array
            val __valueBuilder = __arrayBuilder.pushContext()
            val __objNode = __valueBuilder.factory.objectNode()
            // Each element gets a fresh object node, so no fields leak between entries.
            it.jsonify_ExecutionOverallStatsDto(JsonBuilderContext(__objNode, __valueBuilder.factory, __valueBuilder.mapper), __registry)
            __valueBuilder.nodeSetter(__objNode)
        }
        // The array is attached only after every element is pushed. An empty list still yields an
        // empty JSON array, not a missing value.
        __builder.nodeSetter(__arrayNode)
    }
}

fun JsonElement.`parse_SortOrderType`(context: CallContext): SortOrderType {
    // valueOf is case-sensitive and throws IllegalArgumentException for any unknown name. It
    // round-trips only with the constant name that jsonify writes.
    return SortOrderType.valueOf(asValue().stringValue())
}

fun SortOrderType.`jsonify_SortOrderType`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.value(this.name) }
}

fun JsonElement.`parse_SortFieldType`(context: CallContext): SortFieldType {
    return SortFieldType.valueOf(asValue().stringValue())
}

fun SortFieldType.`jsonify_SortFieldType`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.value(this.name) }
}

private suspend fun JsonElement.parse_ExecutionProjectStatsDto(context: CallContext): ExecutionProjectStatsDto {
    // Every field here is required. A missing key fails at the !! with a NullPointerException
    // instead of falling back to a default.
    val projectId = asObject().get("projectId")!!.run { asValue().stringValue() }
    val projectKey = asObject().get("projectKey")!!.run { this.parse_ProjectKey(context) }
    val projectName = asObject().get("projectName")!!.run { asValue().stringValue() }
    val scheduledExecutions = asObject().get("scheduledExecutions")!!.run { asValue().intValue() }
    val runningExecutions = asObject().get("runningExecutions")!!.run { asValue().intValue() }
    val averageScheduleTime = asObject().get("averageScheduleTime")!!.run { asValue().longValue() }
    return ExecutionProjectStatsDto(projectId, projectKey, projectName, scheduledExecutions, runningExecutions, averageScheduleTime)
}

private suspend fun JsonElement.`parse_List_ExecutionProjectStatsDto`(context: CallContext): List<ExecutionProjectStatsDto> {
    val items = asArray()
    return items.map { it.parse_ExecutionProjectStatsDto(context) }
}

/**
 * "next" and "data" must be present, or !! throws NullPointerException. A missing "totalCount"
 * becomes null.
 */
suspend fun JsonElement.parse_Batch_ExecutionProjectStatsDto(context: CallContext): Batch<ExecutionProjectStatsDto> =
    Batch<ExecutionProjectStatsDto>(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.parse_List_ExecutionProjectStatsDto(context)
    )

private fun ExecutionProjectStatsDto.jsonify_ExecutionProjectStatsDto(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("averageScheduleTime", averageScheduleTime)
        put("projectId", projectId)
        // The object node is written even when there is no project key.
        putValue("projectKey") {
            value {
                // With a null key this block writes nothing.
                projectKey?.jsonify_ProjectKey(this, __registry)
            }
        }
        put("projectName", projectName)
        put("runningExecutions", runningExecutions)
        put("scheduledExecutions", scheduledExecutions)
    }
}

fun Batch<ExecutionProjectStatsDto>.jsonify_Batch_ExecutionProjectStatsDto(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // An empty list still writes "data" as an empty array, which the parser needs because
        // "data" is required.
        putArray("data") {
            data.forEach {
                pushValue {
                    value {
                        it.jsonify_ExecutionProjectStatsDto(this, __registry)
                    }
                }
            }
        }
        put("next", next)
        // The key is left out when totalCount is null, and parsing reads that back as null.
        totalCount?.let { put("totalCount", it.toInt()) }
    }
}

/**
 * Matches the enum constant name case-sensitively, the same string jsonify_ExecutionState writes.
 * An unknown name throws IllegalArgumentException.
 */
fun JsonElement.parse_ExecutionState(context: CallContext): ExecutionState =
    ExecutionState.valueOf(asValue().stringValue())

fun ExecutionState.jsonify_ExecutionState(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(this.name)
}

/**
 * Every key except "startTime" is required, and a missing one throws NullPointerException. A
 * missing "startTime" leaves it null.
 */
private suspend fun JsonElement.parse_JobExecutionStatsDto(context: CallContext): JobExecutionStatsDto =
    JobExecutionStatsDto(
        jobExecutionId = asObject()["jobExecutionId"]!!.asValue().stringValue(),
        jobId = asObject()["jobId"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_ExecutionStatus(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        projectName = asObject()["projectName"]!!.asValue().stringValue(),
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        jobName = asObject()["jobName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.asValue().stringValue(),
        triggerTime = asObject()["triggerTime"]!!.parse_KDateTime(context),
        startTime = asObject()["startTime"]?.parse_KDateTime(context)
    )

private suspend fun JsonElement.parse_List_JobExecutionStatsDto(context: CallContext): List<JobExecutionStatsDto> {
    // Elements keep array order, and an empty array gives an empty list.
    val list = asArray().map {
        it.parse_JobExecutionStatsDto(context)
    }
    return@parse_List_JobExecutionStatsDto list
}

public suspend fun JsonElement.parse_Batch_JobExecutionStatsDto(context: CallContext): Batch<JobExecutionStatsDto> {
    // "next" and "data" are required, and a missing key throws at !!. "totalCount" may be absent
    // and then parses as null.
    val next = asObject().get("next")!!.asValue().stringValue()
    val totalCount = asObject().get("totalCount")?.asValue()?.intValue()
    val data = asObject().get("data")!!.parse_List_JobExecutionStatsDto(context)
    val batch = Batch(
        next = next,
        totalCount = totalCount,
        data = data
        )
    return@parse_Batch_JobExecutionStatsDto batch
}

private fun JobExecutionStatsDto.jsonify_JobExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
            it.put("commit", commit)
            it.put("jobExecutionId", jobExecutionId)
            it.put("jobId", jobId)
            it.put("jobName", jobName)
            it.put("projectId", projectId)
            // Nested values are written as JSON objects, empty when the value is missing
            it.putValue("projectKey") {
                value {
                    projectKey?.jsonify_ProjectKey(this, __registry)
                }
            }
            it.put("projectName", projectName)
            it.put("repositoryName", repositoryName)
            // Unlike triggerTime, a missing startTime leaves the key out rather than writing an
            // empty object.
            startTime?.let { time ->
                it.putValue("startTime") {
                    value {
                        time.jsonify_KDateTime(this, __registry)
                    }
                }
            }
            it.putValue("status") {
                status?.jsonify_ExecutionStatus(this, __registry)
            }
            it.putValue("triggerTime") {
                value {
                    triggerTime?.jsonify_KDateTime(this, __registry)
                }
            }
        }
}

public fun Batch<JobExecutionStatsDto>.jsonify_Batch_JobExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.putArray("data") {
            // Each element is written as its own object, in list order, which is the shape the
            // list parser reads back.
            this@jsonify_Batch_JobExecutionStatsDto.data.forEach { stats ->
                pushValue {
                    value {
                        stats.jsonify_JobExecutionStatsDto(this, __registry)
                    }
                }
            }
        }
        it.put("next", this@jsonify_Batch_JobExecutionStatsDto.next)
        // totalCount is written only when known, so parsing reads the missing key back as null.
        this@jsonify_Batch_JobExecutionStatsDto.totalCount?.let { count ->
            it.put("totalCount", count)
        }
    }
}

private suspend fun JsonElement.parse_Pair_String_ProjectKey(context: CallContext): Pair<String, ProjectKey> {
    // Both "first" and "second" are required, and a missing key throws at !!.
    val first = asObject().get("first")!!.asValue().stringValue()
    val second = asObject().get("second")!!.parse_ProjectKey(context)
    val pair = Pair(
        first = first,
        second = second
        )
    return@parse_Pair_String_ProjectKey pair
}

fun Batch<ExecutionRepoStatsDto>.jsonify_Batch_ExecutionRepoStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        "data".putArray {
            // Inside the builder, plain this is the builder, so the batch is reached by its label.
            this@jsonify_Batch_ExecutionRepoStatsDto.data.forEach {
                pushValue {
                    value {
                        it.jsonify_ExecutionRepoStatsDto(this, __registry)
                    }
                }
            }
        }
        // next is always written, and the parser requires it, so a batch missing "next" fails to
        // parse.
        put("next", this@jsonify_Batch_ExecutionRepoStatsDto.next)
        // A null totalCount omits the key rather than writing null; the parser reads an absent key
        // back as null.
        this@jsonify_Batch_ExecutionRepoStatsDto.totalCount?.let { put("totalCount", it) }
    }
}

private suspend fun JsonElement.parse_ScriptEvaluationStatsDto(context: CallContext): ScriptEvaluationStatsDto {
    // Each required field uses !!, so a missing key throws a NullPointerException instead of
    // giving a default.
    val __scriptEvaluationId = this.asObject().get("scriptEvaluationId")!!.let { it.asValue().stringValue() }
    val __status = this.asObject().get("status")!!.parse_ExecutionStatus(context)
    val __projectIdToKey = this.asObject().get("projectIdToKey")!!.parse_List_Pair_String_ProjectKey(context)
    val __repositoryId = this.asObject().get("repositoryId")!!.let { it.asValue().stringValue() }
    val __repositoryName = this.asObject().get("repositoryName")!!.let { it.asValue().stringValue() }
    val __commit = this.asObject().get("commit")!!.let { it.asValue().stringValue() }
    val __triggerTime = this.asObject().get("triggerTime")!!.parse_KDateTime(context)
    // startTime is the only optional field here and stays null when absent.
    val __startTime = this.asObject().get("startTime")?.let { it.parse_KDateTime(context) }
    return ScriptEvaluationStatsDto(scriptEvaluationId = __scriptEvaluationId, status = __status, projectIdToKey = __projectIdToKey, repositoryId = __repositoryId, repositoryName = __repositoryName, commit = __commit, triggerTime = __triggerTime, startTime = __startTime)
}

private suspend fun JsonElement.parse_List_ScriptEvaluationStatsDto(context: CallContext): List<ScriptEvaluationStatsDto> {
    return this.asArray().map { it.parse_ScriptEvaluationStatsDto(context) }
}

suspend fun JsonElement.parse_Batch_ScriptEvaluationStatsDto(context: CallContext): Batch<ScriptEvaluationStatsDto> {
    val __next = this.asObject().get("next")!!.let { it.asValue().stringValue() }
    val __totalCount = this.asObject().get("totalCount")?.let { it.asValue()?.intValue() }
    val __data = this.asObject().get("data")!!.parse_List_ScriptEvaluationStatsDto(context)
    // Arguments are positional: next, totalCount, data.
    return Batch<ScriptEvaluationStatsDto>(__next, __totalCount, __data)
}

fun runtime.batch.Batch<circlet.pipelines.api.ScriptEvaluationStatsDto>.jsonify_Batch_ScriptEvaluationStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "data".putArray {
            data.forEach {
                pushValue {
                    value {
                        it.jsonify_ScriptEvaluationStatsDto(this, __registry)
                    }
                }
            }
        }

        put("next", next)
        // totalCount is written only when non-null, so readers must treat its absence as unknown.
        totalCount?.let {
            put("totalCount", it)
        }
    }
}

private fun circlet.pipelines.api.ScriptEvaluationStatsDto.jsonify_ScriptEvaluationStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("commit", commit)
        // Each pair is written as an object element of the array
        "projectIdToKey".putArray {
            projectIdToKey.forEach {
                pushValue {
                    value {
                        it.jsonify_Pair_String_ProjectKey(this, __registry)
                    }
                }
            }
        }
        put("repositoryId", repositoryId)
        put("repositoryName", repositoryName)
        put("scriptEvaluationId", scriptEvaluationId)
        // When startTime is null the key is left out entirely, whereas status and triggerTime
        // always get a key.
        startTime?.let {
            putValue("startTime") {
                value {
                    it?.jsonify_KDateTime(this, __registry)
                }
            }
        }

        putValue("status") {
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        putValue("triggerTime") {
            value {
                triggerTime?.jsonify_KDateTime(this, __registry)
            }
        }
    }
}

suspend fun JsonElement.parse_RemainTimeChangedEvent(context: CallContext): circlet.pipelines.api.RemainTimeChangedEvent {
    // A missing executionId or newTime key fails with a NullPointerException from !! rather than
    // defaulting. Here executionId is read as a string, unlike the long in RemainTimeDTO.
    val executionId = this.asObject()["executionId"]!!.asValue().stringValue()
    val newTime = this.asObject()["newTime"]!!.parse_EstimationDTO(context,)
    return circlet.pipelines.api.RemainTimeChangedEvent(executionId,newTime)
}

suspend fun JsonElement.parse_RemainTimeDTO(context: CallContext): circlet.pipelines.api.RemainTimeDTO {
    // executionId is read as a long here; a missing key throws a NullPointerException.
    val executionId = this.asObject()["executionId"]!!.asValue().longValue()
    val newTime = this.asObject()["newTime"]!!.parse_EstimationDTO(context,)
    return circlet.pipelines.api.RemainTimeDTO(executionId,newTime)
}

suspend fun JsonElement.parse_List_RemainTimeDTO(context: CallContext): List<circlet.pipelines.api.RemainTimeDTO> {
    // Elements are parsed in array order; an empty array yields an empty list.
    return this.asArray().map { it.parse_RemainTimeDTO(context) }
}

// JSON parsing and serialization helpers for pipeline tracing and DSL configuration types.
private suspend fun JsonElement.parse_TracingSource(context: CallContext): TracingSource {
    // A missing className and an unrecognized one both fail with error() instead of falling back
    // to a default source.
    val className = (this.asObject()).get("className")?.let { it.asValue() }?.let { it.stringValue() } ?: error("Class name is not found")
    return when (className) {
        "StepExecution" -> {
            // StepExecution requires both id and desc; a missing key throws NullPointerException
            // from `!!`.
            val id = (this.asObject()).get("id")!!.let { it.asValue() }.let { it.stringValue() }
            val desc = (this.asObject()).get("desc")!!.let { it.asValue() }.let { it.stringValue() }
            TracingSource.StepExecution(id, desc)
        }
        "GraphExecution" -> {
            TracingSource.GraphExecution
        }
        "Commit" -> {
            TracingSource.Commit
        }
        else -> error("Class name is not recognized")
    }

}

private fun JsonElement.parse_TraceLevel(context: CallContext): TraceLevel {
    // The level is stored as the enum constant name, so renaming a TraceLevel constant makes
    // valueOf throw IllegalArgumentException for lines already written.
    return TraceLevel.valueOf(this.asValue().let { it.stringValue() })
}

private suspend fun JsonElement.parse_TracingLine(context: CallContext): TracingLine {
    // All four fields are required; any absent key throws from `!!`.
    return TracingLine((this.asObject()).get("timestampMs")!!.let { it.asValue() }.let { it.longValue() }, (this.asObject()).get("source")!!.parse_TracingSource(context), (this.asObject()).get("level")!!.parse_TraceLevel(context), (this.asObject()).get("message")!!.let { it.asValue() }.let { it.stringValue() })
}

/**
 * An empty array yields an empty list; one bad element fails the whole parse.
 */
suspend fun JsonElement.parse_List_TracingLine(context: CallContext): List<TracingLine> =
    this.asArray().map { it.parse_TracingLine(context) }

private fun TraceLevel.jsonify_TraceLevel(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit =
    __builder.value(name)

private fun TracingSource.jsonify_TracingSource(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className tag is the subclass's simple name, and parse_TracingSource matches only
    // "StepExecution", "GraphExecution" and "Commit", so renaming a subclass breaks reading back
    // stored lines. simpleName is null for anonymous classes, so `!!` throws there.
    val `$before` = this::class.simpleName!!
    `$before`.let {
        it.let { __builder.put("className", it) }
    }
    when (this) {
        is TracingSource.Commit -> {}
        is TracingSource.GraphExecution -> {}
        is TracingSource.StepExecution -> run {
            desc.let {
                it.let { __builder.put("desc", it) }
            }
            id.let {
                it.let { __builder.put("id", it) }
            }
        }
    }
}

private fun TracingLine.jsonify_TracingLine(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    level.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.putContext("level") }
        it?.jsonify_TraceLevel(`$thisJsonValueBuilder`, __registry)
    }
    message.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.put("message", it) }
    }
    source.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.putContext("source") }
        run {
            // The source object is filled into a fresh node and becomes part of the output only
            // through the nodeSetter call below.
            val `$node` = `$thisJsonValueBuilder`.factory.objectNode()
            JsonBuilderContext(
                `$node`,
                `$thisJsonValueBuilder`.factory,
                `$thisJsonValueBuilder`.mapper
            ).also { `$objectBuilder` ->
                it?.jsonify_TracingSource(`$objectBuilder`, __registry)
                // Without this call, "source" stays an empty context and the serialized line has
                // no source.
                `$thisJsonValueBuilder`.nodeSetter(`$node`)
            }
        }
    }
    timestampMs.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.put("timestampMs", it) }
    }
}

fun List<TracingLine>.jsonify_List_TracingLine(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    run {
        val `$node` = __builder.factory.arrayNode()
        JsonArrayBuilderContext(
            `$node`,
            __builder.factory,
            __builder.mapper
        ).also { `$arrayBuilder` ->
            this.forEach { i ->
                i.let {
                    // Each element gets its own array slot before its object node is built and
                    // attached.
                    val `$thisJsonValueBuilder` =
                        `$arrayBuilder`.pushContext()

                    run {
                        val `$node` = `$thisJsonValueBuilder`.factory.objectNode()
                        JsonBuilderContext(
                            `$node`,
                            `$thisJsonValueBuilder`.factory,
                            `$thisJsonValueBuilder`.mapper
                        ).also { `$objectBuilder` ->
                            it.jsonify_TracingLine(`$objectBuilder`, __registry)
                            `$thisJsonValueBuilder`.nodeSetter(`$node`)
                        }
                    }
                }
            }
            // The array node is attached to the outer builder only here, after every element has
            // been pushed.
            __builder.nodeSetter(`$node`)
        }
    }
}

private suspend fun JsonElement.parse_MavenCoordinates(context: CallContext): MavenCoordinates {
    // groupId, artifactId and version are all required strings.
    return MavenCoordinates((this.asObject()).get("groupId")!!.let { it.asValue() }.let { it.stringValue() }, (this.asObject()).get("artifactId")!!.let { it.asValue() }.let { it.stringValue() }, (this.asObject()).get("version")!!.let { it.asValue() }.let { it.stringValue() })
}

private suspend fun JsonElement.parse_DslRuntimeInfo(context: CallContext): DslRuntimeInfo {
    return DslRuntimeInfo((this.asObject()).get("mavenRepoUrl")!!.let { it.asValue() }.let { it.stringValue() }, (this.asObject()).get("mavenCoordinates")!!.parse_MavenCoordinates(context))
}

suspend fun JsonElement.parse_DslEvaluationConfig(context: CallContext): DslEvaluationConfig {
    return DslEvaluationConfig((this.asObject()).get("experimentalOptIns")!!.parse_List_String(context), (this.asObject()).get("runtimeInfo")!!.parse_DslRuntimeInfo(context))
}

// Parsers that turn JSON into pipeline API objects and serializers that write some of those objects back to JSON.

fun FileArtifactsConfig.jsonify_FileArtifactsConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("basePath", basePath)
    __builder.put("repositoryName", repositoryName)
}

suspend fun JsonElement.parse_FileCacheConfig(context: CallContext): FileCacheConfig {
    // Constructor order is repositoryName then basePath, unlike the write order in
    // jsonify_FileCacheConfig; keys are looked up by name, so JSON key order does not matter. A
    // missing key fails on !! with a NullPointerException.
    val result = FileCacheConfig(asObject().get("repositoryName")!!.asValue().stringValue(), asObject().get("basePath")!!.asValue().stringValue())
    return result
}

fun FileCacheConfig.jsonify_FileCacheConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("basePath", basePath)
    __builder.put("repositoryName", repositoryName)
}

suspend fun JsonElement.parse_AutomationProjectState(context: CallContext): AutomationProjectState {
    // disabledRepos and triggering must be present; fileArtifacts and fileCache may be absent and
    // then become null.
    val result = AutomationProjectState(asObject().get("disabledRepos")!!.parse_List_String(context), asObject().get("triggering")!!.parse_GeneralTriggeringState(context), asObject().get("fileArtifacts")?.let { it.parse_FileArtifactsConfig(context) }, asObject().get("fileCache")?.let { it.parse_FileCacheConfig(context) })
    return result
}

suspend fun JsonElement.parse_AutomationCreditsInfoDTO(context: CallContext): AutomationCreditsInfoDTO {
    // Only warningLimitReached is optional and is read as an Int; the three other flags are
    // required booleans.
    val result = AutomationCreditsInfoDTO(asObject().get("trafficLimitReached")!!.asValue().boolValue(), asObject().get("warningLimitReached")?.asValue()?.intValue(), asObject().get("hardLimitReached")!!.asValue().boolValue(), asObject().get("reserveLimitReached")!!.asValue().boolValue())
    return result
}

 private fun JsonElement.parse_JobSubscriptionType(context: CallContext): JobSubscriptionType {
    // valueOf needs the exact constant name, matching what jsonify_JobSubscriptionType writes, and
    // throws IllegalArgumentException on any other string.
    val result = JobSubscriptionType.valueOf(asValue().stringValue())
    return result
}

private fun JobSubscriptionType.jsonify_JobSubscriptionType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

suspend fun JsonElement.parse_JobSubscriptionState(context: CallContext): JobSubscriptionState {
    // The "type" key must be present, or !! throws.
    val result = JobSubscriptionState(asObject().get("type")!!.parse_JobSubscriptionType(context), asObject().get("containsMyCommit")!!.asValue().boolValue(), asObject().get("runByMe")!!.asValue().boolValue())
    return result
}

fun JobSubscriptionState.jsonify_JobSubscriptionState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("containsMyCommit", containsMyCommit)
    __builder.put("runByMe", runByMe)
    // The "type" entry is opened even when there is no type to write into it.
    val typeBuilder = __builder.putContext("type")
    type?.let { it.jsonify_JobSubscriptionType(typeBuilder, __registry) }
}

private fun JsonElement.parse_JobSubscriptionEventType(context: CallContext): JobSubscriptionEventType {
    val result = JobSubscriptionEventType.valueOf(asValue().stringValue())
    return result
}

suspend fun JsonElement.parse_JobSubscriptionConfiguration(context: CallContext): JobSubscriptionConfiguration {
    // All three keys are required and each must hold an exact JobSubscriptionEventType name.
    val result = JobSubscriptionConfiguration(asObject().get("allRuns")!!.parse_JobSubscriptionEventType(context), asObject().get("containsMyCommit")!!.parse_JobSubscriptionEventType(context), asObject().get("runByMe")!!.parse_JobSubscriptionEventType(context))
    return result
}

suspend fun JsonElement.parse_JobSubscription(context: CallContext): JobSubscription {
    // temporaryId is the only optional field and becomes null when missing.
    val result = JobSubscription(asObject().get("id")!!.asValue().stringValue(), asObject().get("jobId")!!.asValue().stringValue(), asObject().get("project")!!.parse_Ref_PR_Project(context), asObject().get("state")!!.parse_JobSubscriptionState(context), asObject().get("archived")!!.asValue().boolValue(), asObject().get("temporaryId")?.asValue()?.stringValue())
    return result
}

suspend fun JsonElement.parse_Ref_JobSubscription(context: CallContext): Ref<JobSubscription> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_JobSubscription)!!
}

fun Ref<JobSubscription>.jsonify_Ref_JobSubscription(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector is written, not the referenced subscription.
    __builder.value(selector())
}

suspend fun JsonElement.parse_RefNullable_JobSubscription(context: CallContext): Ref<JobSubscription>? {
    // Unlike parse_Ref_JobSubscription, this can return null instead of a reference.
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_JobSubscription)
}

/**
 * Every field except "temporaryId" is required, and a missing key throws NullPointerException from
 * the non-null assertion.
 */
public suspend fun JsonElement.parse_JobPersonalSubscription(context: CallContext): JobPersonalSubscription {
    val id_r = asObject().get("id")
    val id_r_nn = id_r!!
    val id = id_r_nn.asValue().stringValue()
    val jobId_r = asObject().get("jobId")
    val jobId_r_nn = jobId_r!!
    val jobId = jobId_r_nn.asValue().stringValue()
    val project_r = asObject().get("project")
    val project_r_nn = project_r!!
    val project = project_r_nn.parse_Ref_PR_Project(context)
    val config_r = asObject().get("config")
    val config_r_nn = config_r!!
    val config = config_r_nn.parse_JobSubscriptionConfiguration(context)
    val enabled_r = asObject().get("enabled")
    val enabled_r_nn = enabled_r!!
    val enabled = enabled_r_nn.asValue().boolValue()
    // "temporaryId" may be absent, which gives null rather than an error.
    val temporaryId_r = asObject().get("temporaryId")
    val temporaryId_r_s = if (temporaryId_r != null) temporaryId_r.asValue() else null
    val temporaryId_r_ss = if (temporaryId_r_s != null) temporaryId_r_s.stringValue() else null
    return JobPersonalSubscription(id, jobId, project, config, enabled, temporaryId_r_ss)
}

public suspend fun JsonElement.parse_Ref_JobPersonalSubscription(context: CallContext): Ref<JobPersonalSubscription> {
    return context.registry.deserializeRef<JobPersonalSubscription>(this, context, JsonElement::parse_JobPersonalSubscription)!!
}

public fun Ref<JobPersonalSubscription>.jsonify_Ref_JobPersonalSubscription(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        // Only the selector is written, not the referenced subscription's fields.
        value(this@jsonify_Ref_JobPersonalSubscription.selector())
    }
}

public suspend fun JsonElement.parse_RefNullable_JobPersonalSubscription(context: CallContext): Ref<JobPersonalSubscription>? {
    // Unlike parse_Ref_JobPersonalSubscription, this returns null when no reference can be read.
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_JobPersonalSubscription)
}

private fun JobSubscriptionEventType.jsonify_JobSubscriptionEventType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val tmp_0 = this.name
    with (__builder) {
        value(tmp_0)
    }
}

fun JobSubscriptionConfiguration.jsonify_JobSubscriptionConfiguration(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        putValue("allRuns") {
            val tmp_0 = this@jsonify_JobSubscriptionConfiguration.allRuns
            // A null event type writes no value under this key.
            if (tmp_0 != null) {
                tmp_0.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
        putValue("containsMyCommit") {
            val tmp_1 = this@jsonify_JobSubscriptionConfiguration.containsMyCommit
            if (tmp_1 != null) {
                tmp_1.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
        putValue("runByMe") {
            val tmp_2 = this@jsonify_JobSubscriptionConfiguration.runByMe
            if (tmp_2 != null) {
                tmp_2.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_ComputePoolIdentifier(context: CallContext): ComputePoolIdentifier {
    var tmp_0: ComputePoolIdentifier
    // "className" selects which identifier subtype to build
    val className_r = asObject().get("className")
    val className_r_s = if (className_r != null) className_r.asValue() else null
    val className_r_ss = if (className_r_s != null) className_r_s.stringValue() else null
    if (className_r_ss == "Id") {
        val id_r = asObject().get("id")
        val id_r_nn = id_r!!
        tmp_0 = ComputePoolIdentifier.Id(id_r_nn.asValue().stringValue())
    } else {
        if (className_r_ss == "Key") {
            val value_r = asObject().get("value")
            val value_r_nn = value_r!!
            // Only "value" is read back, so the "fieldName" and "key" entries written for a Key
            // are dropped when parsing.
            tmp_0 = ComputePoolIdentifier.Key(value_r_nn.asValue().stringValue())
        } else {
            // A missing "className" and an unknown one fail with different messages, so the two
            // cases can be told apart.
            if (className_r_ss == null) {
                throw IllegalStateException("Class name is not found".toString())
            } else {
                throw IllegalStateException("Class name is not recognized".toString())
            }
        }
    }
    val tmp_1 = tmp_0
    return tmp_1
}

fun ComputePoolIdentifier.jsonify_ComputePoolIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val identifier = this
    // The simple class name is written as "className" and parse_ComputePoolIdentifier matches it
    // against "Id" and "Key", so renaming either subclass breaks reading back stored JSON. The
    // non-null assertion throws for a class with no simple name, such as an anonymous one.
    val tmp_1 = identifier::class.simpleName
    val tmp_2 = tmp_1!!
    val tmp_3 = identifier is ComputePoolIdentifier.Id
    with (__builder) {
        put("className", tmp_2)
        if (tmp_3) {
            val tmp_4 = identifier as ComputePoolIdentifier.Id
            put("fieldName", tmp_4.fieldName)
            val tmp_5 = identifier as ComputePoolIdentifier.Id
            put("id", tmp_5.id)
        } else {
            val tmp_6 = identifier is ComputePoolIdentifier.Key
            if (tmp_6) {
                val tmp_7 = identifier as ComputePoolIdentifier.Key
                put("fieldName", tmp_7.fieldName)
                putValue("key") {
                    value {
                        val tmp_8 = identifier as ComputePoolIdentifier.Key
                        val tmp_9 = tmp_8.key
                        if (tmp_9 != null) {
                            tmp_9.jsonify_ComputePoolKey(this, __registry)
                        }
                    }
                }
                val tmp_10 = identifier as ComputePoolIdentifier.Key
                put("value", tmp_10.value)
            }
        }
    }
}

fun Collection<String>.jsonify_Collection_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        array {
            // Items are written in the collection's iteration order, and an empty collection gives
            // an empty array.
            val tmp_2 = this@jsonify_Collection_String.iterator()
            while (tmp_2.hasNext()) {
                val tmp_3 = tmp_2.next()
                push(tmp_3)
            }
        }
    }
}

private fun JsonElement.parse_ComputePoolScope(context: CallContext): ComputePoolScope {
    val tmp_0 = asValue().stringValue()
    // valueOf is case-sensitive and throws IllegalArgumentException for any name that is not a
    // ComputePoolScope constant. It matches enum names written with name.
    val tmp_1 = ComputePoolScope.valueOf(tmp_0)
    return tmp_1
}

private suspend fun JsonElement.parse_ListNullable_ProjectIdentifier(context: CallContext): List<ProjectIdentifier>? {
    var tmp_0: List<ProjectIdentifier>? = null
    // Anything that is not an array, such as a JSON null, yields a null list rather than an error.
    // An empty array yields an empty list.
    val tmp_1 = if (isArray()) asArray() else null
    if (tmp_1 != null) {
        tmp_0 = tmp_1.map { it.parse_ProjectIdentifier(context) }
    }
    return tmp_0
}

/**
 * "name" and "scope" are required, and a missing key throws NullPointerException. Missing
 * "projects" or "description" yields null.
 */
suspend fun JsonElement.parse_ComputePoolFormDTO(context: CallContext): ComputePoolFormDTO {
    return ComputePoolFormDTO(
        name = asObject()["name"]!!.asValue().stringValue(),
        scope = asObject()["scope"]!!.parse_ComputePoolScope(context),
        projects = (asObject()["projects"])?.let { it.parse_ListNullable_ProjectIdentifier(context) },
        description = (asObject()["description"])?.asValue()?.stringValue(),
    )
}

private fun ComputePoolScope.jsonify_ComputePoolScope(__builder: JsonValueBuilderContext,
                                                      __registry: ExtendableSerializationRegistry) {
    // A scope is written as its enum constant name, so renaming a constant changes the JSON and
    // breaks reading older data.
    __builder.value(this.name)
}

fun ComputePoolFormDTO.jsonify_ComputePoolFormDTO(__builder: JsonBuilderContext,
                                                  __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // Absent optional fields are omitted instead of written as null, and the parser reads a
        // missing key back as null.
        this@jsonify_ComputePoolFormDTO.description?.let { put("description",  it) }
        put("name",  this@jsonify_ComputePoolFormDTO.name)
        this@jsonify_ComputePoolFormDTO.projects?.let { __value ->
            "projects".putArray {
                // Projects are written in list order, one array entry each.
                __value.forEach { __item ->
                    pushValue {
                        value { __item.jsonify_ProjectIdentifier(this, __registry) }
                    }
                }
            }
        }
        putValue("scope") {
            this@jsonify_ComputePoolFormDTO.scope?.jsonify_ComputePoolScope(this, __registry)
        }
    }
}

// Entries that parse to a null reference are left out of the result.

private suspend fun JsonElement.parse_List_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>> {
    return asArray().mapNotNull { it.parse_RefNullable_PR_Project(context) }
}

/**
 * Only "id", "description" and "created" may be absent. Every other key must be present or parsing
 * throws NullPointerException.
 */
suspend fun JsonElement.parse_ComputePoolDTO(context: CallContext): ComputePoolDTO {
    return ComputePoolDTO(
        id = (asObject()["id"])?.asValue()?.stringValue(),
        key = asObject()["key"]!!.parse_ComputePoolKey(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = (asObject()["description"])?.asValue()?.stringValue(),
        scope = asObject()["scope"]!!.parse_ComputePoolScope(context),
        projects = asObject()["projects"]!!.parse_List_Ref_PR_Project(context),
        created = (asObject()["created"])?.let { aDateTime(it.asValue().longValue()) },
        connectedByDefault = asObject()["connectedByDefault"]!!.asValue().boolValue(),
        defaultPriority = asObject()["defaultPriority"]!!.asValue().intValue(),
        system = asObject()["system"]!!.asValue().boolValue(),
        readOnly = asObject()["readOnly"]!!.asValue().boolValue(),
    )
}

suspend fun JsonElement.parse_ComputePoolChangedEvent(context: CallContext): ComputePoolChangedEvent {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    // The "className" field picks the variant; a missing one and an unknown one both end in an
    // error rather than a default.
    when (className) {
        "NotAccessible" -> return ComputePoolChangedEvent.NotAccessible
        "Updated" -> {
            // An "Updated" event must carry "newValue"; without it the !! throws.
            val newValue = this.asObject()["newValue"]!!.parse_ComputePoolDTO(
                context
            )
            return ComputePoolChangedEvent.Updated(newValue)
        }

        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_List_ComputePoolDTO(context: CallContext): List<ComputePoolDTO> {
    return this.asArray().map {
        it.parse_ComputePoolDTO(
            context
        )
    }
}

private fun ComputePoolDTO.jsonify_ComputePoolDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("connectedByDefault", connectedByDefault)
    // Null optional fields are left out entirely, and "created" is written as epoch milliseconds.
    created?.let { `created` -> __builder.put("created", `created`.millis) }
    __builder.put("defaultPriority", defaultPriority)
    description?.let { `description` -> __builder.put("description", `description`) }
    id?.let { `id` -> __builder.put("id", `id`) }
    // "key" is always written; it stays an empty object when the key is null
    __builder.putValue("key") {
        value {
            key?.let { `key` -> `key`.jsonify_ComputePoolKey(this, __registry) }
        }
    }
    __builder.put("name", name)
    __builder.putArray("projects") {
        for (`it` in `projects`) {
            // Each project goes out only as its selector, not as a full object.
            push(`it`.selector())
        }
    }
    __builder.put("readOnly", readOnly)
    __builder.putValue("scope") {
        scope?.let { `scope` -> `scope`.jsonify_ComputePoolScope(this, __registry) }
    }
    __builder.put("system", system)
}

fun List<ComputePoolDTO>.jsonify_List_ComputePoolDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.array {
        for (`it` in this@jsonify_List_ComputePoolDTO) {
            // Each pool is written as its own object inside the array, keeping list order.
            pushValue { value { `it`.jsonify_ComputePoolDTO(this, __registry) } }
        }
    }
}

/**
 * All three fields are required; a missing one throws at its !! instead of taking a default.
 */
private suspend fun JsonElement.parse_ComputePoolProjectConfigurationItemDTO(context: CallContext): ComputePoolProjectConfigurationItemDTO {
    return ComputePoolProjectConfigurationItemDTO(
        computePoolKey = this.asObject()["computePoolKey"]!!.parse_ComputePoolKey(
            context
        ),
        connected = this.asObject()["connected"]!!.asValue().boolValue(),
        priority = this.asObject()["priority"]!!.asValue().intValue()
    )
}

private suspend fun JsonElement.parse_List_DockerExtraHost(context: CallContext): List<DockerExtraHost> {
    return this.asArray().map { it.parse_DockerExtraHost(context) }
}

private fun DockerExtraHost.jsonify_DockerExtraHost(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("host", host)
    }
    run {
        __builder.put("mapping", mapping)
    }
}

suspend fun JsonElement.parse_WorkersConfigDTO(context: CallContext): WorkersConfigDTO {
    // Every key is required: a missing one fails on `!!` with a NullPointerException rather than
    // falling back to a default. Keys are looked up by name, so their order in the input does not
    // matter.
    val dockerImage = this.let { jdo -> jdo.asObject()["dockerImage"]!!.asValue().stringValue() }
    val serverUrlForDockerInstallation = this.let { jdo -> jdo.asObject()["serverUrlForDockerInstallation"]!!.asValue().stringValue() }
    val extraHosts = this.let { jdo -> jdo.asObject()["extraHosts"]!!.parse_List_DockerExtraHost(context) }
    val extraNetworks = this.let { jdo -> jdo.asObject()["extraNetworks"]!!.parse_List_String(context) }
    return WorkersConfigDTO(dockerImage = dockerImage, serverUrlForDockerInstallation = serverUrlForDockerInstallation, extraHosts = extraHosts, extraNetworks = extraNetworks)
}

/**
 * Keys are written in a different order from the constructor, which is fine because the parser
 * reads them by name.
 */
fun WorkersConfigDTO.jsonify_WorkersConfigDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("dockerImage", dockerImage)
    }
    run {
        // Each host becomes a nested object with "host" and "mapping" keys. An empty list is still
        // written as an empty array, so the parser's required key is present.
        __builder.putArray("extraHosts") {
            for (el in extraHosts) {
                pushValue {
                    value {
                        el.jsonify_DockerExtraHost(this, __registry)
                    }
                }
            }
        }
    }
    run {
        __builder.putArray("extraNetworks") {
            for (el in extraNetworks) { push(el) }
        }
    }
    run {
        __builder.put("serverUrlForDockerInstallation", serverUrlForDockerInstallation)
    }
}

/**
 * The result keeps the input array's element order.
 */
suspend fun JsonElement.parse_List_ProjectIdentifier(context: CallContext): List<ProjectIdentifier> {
    return this.asArray().map { it.parse_ProjectIdentifier(context) }
}

fun List<ProjectIdentifier>.jsonify_List_ProjectIdentifier(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_ProjectIdentifier.forEach { el ->
            pushValue {
                value {
                    el.jsonify_ProjectIdentifier(this, __registry)
                }
            }
        }
    }
}

// JSON parsing and serialization for pipeline API types.

fun WorkerSortOrder.jsonify_WorkerSortOrder(
    `__builder`: JsonBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val builder = `__builder`
    // simpleName!! throws for a class with no simple name, such as an anonymous one, so only named
    // subclasses can be written.
    builder.put("className", this::class.simpleName!!)
    when (this) {
        is WorkerSortOrder.AccessTime -> {
            // The "sort" context is opened before the null check, so a null sort leaves it empty
            // rather than skipping it.
            val `__builder` = builder.putContext("sort")
            this.sort?.let {
                val __builder = `__builder`
                it.`jsonify_SortOrderType`(__builder, `__registry`)
            }
        }

        is WorkerSortOrder.Name -> {
            val `__builder` = builder.putContext("sort")
            this.sort?.let {
                val __builder = `__builder`
                it.`jsonify_SortOrderType`(__builder, `__registry`)
            }
        }
    }
}

/**
 * "next" and "data" are required, and a missing key fails at !! with a NullPointerException. An
 * absent "totalCount" becomes null.
 */
internal suspend fun JsonElement.parse_Batch_String(context: CallContext): Batch<String> {
    val __context = context
    return Batch(
        run {
            val `next` = this.asObject()["next"]!!
            `next`.asValue().stringValue()

        },
        run {
            val `totalCount` = this.asObject()["totalCount"]
            `totalCount`?.asValue()?.intValue()
        },
        run {
            val `data` = this.asObject()["data"]!!
            `data`.parse_List_String(__context)
        }
    )
}

internal fun Batch<String>.jsonify_Batch_String(
    `__builder`: JsonBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val builder = `__builder`
    run {
        val `node` = builder.__factory.arrayNode()
        // The array is attached before it is filled, so each pushed item lands in the output.
        builder.__node.set<ArrayNode>("data", `node`)
        val `builder` = JsonArrayBuilderContext(`node`, builder.__factory, builder.__mapper)
        this.data.forEach {
            val `_builder` = `builder`
            `_builder`.push(it)
        }
    }
    run {
        builder.put("next", this.next)
        // A null totalCount is left out, not written as null, and the parser reads a missing key
        // back as null.
        this.totalCount?.let { builder.put("totalCount", it) }
    }
}

internal suspend fun JsonElement.parse_WorkerChangedEvent(context: CallContext): WorkerChangedEvent {
    val __context = context
    return WorkerChangedEvent(
        run {
            val `worker` = this.asObject()["worker"]!!
            `worker`.parse_WorkerDTO(__context)
        }
    )
}

internal fun JsonElement.parse_ArtifactUsageType(context: CallContext): ArtifactUsageType {
    // valueOf throws IllegalArgumentException for any string that is not an exact constant name.
    // jsonify_ArtifactUsageType writes that name, so the two round-trip.
    return ArtifactUsageType.valueOf(this.asValue().stringValue())
}

internal fun ArtifactUsageType.jsonify_ArtifactUsageType(
    `__builder`: JsonValueBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val `___builder` = `__builder`
    `___builder`.value(name)
}

suspend fun JsonElement.parse_List_ParameterLastUsageDTO(context: CallContext): List<ParameterLastUsageDTO> =
    asArray().map { it.parse_ParameterLastUsageDTO(context) }

private fun ParameterLastUsageDTO.jsonify_ParameterLastUsageDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("jobExecutionId", jobExecutionId)
        put("jobName", jobName)
        // The key is left out when stepExecutionId is null rather than written as JSON null.
        stepExecutionId?.let {
            put("stepExecutionId", it)
        }
        // usedAt is stored as its millis number, not as a formatted string.
        put("usedAt", usedAt.millis)
    }
}

fun List<ParameterLastUsageDTO>.jsonify_List_ParameterLastUsageDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            this@jsonify_List_ParameterLastUsageDTO.forEach {
                pushValue {
                    value {
                        it.jsonify_ParameterLastUsageDTO(this, __registry)
                    }
                }
            }
        }
    }
}

private fun JsonElement.parse_EksConnectionStatus(context: CallContext): EksConnectionStatus {
    // Reads the enum by its constant name, the form its jsonify function writes; an unknown or
    // renamed name makes valueOf throw IllegalArgumentException.
    return EksConnectionStatus.valueOf(asValue().stringValue())
}

private fun JsonElement.parse_EksAvailableSize(context: CallContext): EksAvailableSize {
    return EksAvailableSize.valueOf(asValue().stringValue())
}

private suspend fun JsonElement.parse_List_EksAvailableSize(context: CallContext): List<EksAvailableSize> =
    asArray().map { it.parse_EksAvailableSize(context) }

/**
 * Missing url, roleArn, status or availableSizes throws a NullPointerException; an absent
 * namespace key yields a null namespace.
 */
suspend fun JsonElement.parse_EksConfigurationDTO(context: CallContext): EksConfigurationDTO {
    val url =
        (asObject()["url"]!!).let { it.asValue().stringValue() }
    val roleArn =
        (asObject()["roleArn"]!!).let { it.asValue().stringValue() }
    val namespace =
        (asObject()["namespace"]).let { it?.asValue()?.stringValue() }
    val status =
        (asObject()["status"]!!).let { it.parse_EksConnectionStatus(context) }
    val availableSizes =
        (asObject()["availableSizes"]!!).let { it.parse_List_EksAvailableSize(context) }
    return EksConfigurationDTO(url, roleArn, namespace, status, availableSizes)
}

/**
 * Writes the constant name so parse_EksAvailableSize can read it back with valueOf.
 */
private fun EksAvailableSize.jsonify_EksAvailableSize(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

private fun EksConnectionStatus.jsonify_EksConnectionStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun EksConfigurationDTO.jsonify_EksConfigurationDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "availableSizes".putArray {
            availableSizes.forEach {
                pushValue {
                    it.jsonify_EksAvailableSize(this, __registry)
                }
            }
        }
        namespace?.let {
            put("namespace", it)
        }
        put("roleArn", roleArn)
        putValue("status") {
            status?.jsonify_EksConnectionStatus(this, __registry)
        }
        put("url", url)
    }
}

/**
 * Every field is required; a missing key throws a NullPointerException.
 */
private suspend fun JsonElement.parse_K8sConnectionResultDTO(context: CallContext): K8sConnectionResultDTO {
    val success =
        (asObject()["success"]!!).let { it.asValue().boolValue() }
    val checkName =
        (asObject()["checkName"]!!).let { it.asValue().stringValue() }
    val description =
        (asObject()["description"]!!).let { it.asValue().stringValue() }
    return K8sConnectionResultDTO(success, checkName, description)
}

// Parsers that turn JSON into the K8s connection, K8s compute resource and EC2 configuration DTOs,
// and the writers that turn those DTOs back into JSON.

// region K8sConnectionResultDTO

suspend fun JsonElement.parse_List_K8sConnectionResultDTO(context: CallContext): List<K8sConnectionResultDTO> {
    // An empty JSON array gives an empty list. Any failing element aborts the whole list.
    return asArray().map { it.parse_K8sConnectionResultDTO(context) }
}

private fun K8sConnectionResultDTO.jsonify_K8sConnectionResultDTO(jo: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    jo.put("checkName", checkName)
    jo.put("description", description)
    jo.put("success", success)
}

fun List<K8sConnectionResultDTO>.jsonify_List_K8sConnectionResultDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val obj = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (item in this) {
        // Each item gets its own object node in its own pushed slot, so the array keeps list
        // order. An empty list yields [].
        val builder = obj.pushContext()
        val objNode2 = builder.factory.objectNode()
        val b = JsonBuilderContext(objNode2, builder.factory, builder.mapper)
        item.jsonify_K8sConnectionResultDTO(b, __registry)
        builder.nodeSetter(objNode2)
    }
    __builder.nodeSetter(objNode)
}


// endregion

// region K8sComputeResourceDTO

private suspend fun JsonElement.parse_K8sComputeResourceDTO(context: CallContext): K8sComputeResourceDTO {
    val obj = asObject()
    // Required fields: a missing key makes !! throw NullPointerException instead of using a
    // default.
    val id = obj["id"]!!.asValue().stringValue()
    val key = obj["key"]!!.asValue().stringValue()
    val name = obj["name"]!!.asValue().stringValue()
    val cpuMillis = obj["cpuMillis"]!!.asValue().intValue()
    // Bytes are read as Long because sizes pass Int range. For example, 4 GiB is 4294967296, above
    // Int.MAX_VALUE of 2147483647.
    val memoryBytes = obj["memoryBytes"]!!.asValue().longValue()
    // Optional field: a missing key gives null. The writer leaves the key out for null, so absence
    // survives a round trip.
    val volumeSizeBytes = obj["volumeSizeBytes"]?.asValue()?.longValue()
    val suitableForCompute = obj["suitableForCompute"]!!.asValue().boolValue()
    val suitableForRd = obj["suitableForRd"]!!.asValue().boolValue()
    val namespace = obj["namespace"]?.asValue()?.stringValue()
    return K8sComputeResourceDTO(id, key, name, cpuMillis, memoryBytes, volumeSizeBytes, suitableForCompute, suitableForRd, namespace)
}

suspend fun JsonElement.parse_List_K8sComputeResourceDTO(context: CallContext): List<K8sComputeResourceDTO> {
    return asArray().map { it.parse_K8sComputeResourceDTO(context) }
}

private fun K8sComputeResourceDTO.jsonify_K8sComputeResourceDTO(jo: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    jo.put("cpuMillis", cpuMillis)
    jo.put("id", id)
    jo.put("key", key)
    jo.put("memoryBytes", memoryBytes)
    jo.put("name", name)
    namespace?.let { jo.put("namespace", it) }
    jo.put("suitableForCompute", suitableForCompute)
    jo.put("suitableForRd", suitableForRd)
    volumeSizeBytes?.let { jo.put("volumeSizeBytes", it) }
}

fun List<K8sComputeResourceDTO>.jsonify_List_K8sComputeResourceDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val obj = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (item in this) {
        val builder = obj.pushContext()
        val objNode2 = builder.factory.objectNode()
        val b = JsonBuilderContext(objNode2, builder.factory, builder.mapper)
        item.jsonify_K8sComputeResourceDTO(b, __registry)
        builder.nodeSetter(objNode2)
    }
    __builder.nodeSetter(objNode)
}


// endregion

// region Ec2ConfigurationDTO

private fun JsonElement.parse_Ec2ConnectionStatus(context: CallContext): Ec2ConnectionStatus {
    val value = asValue().stringValue()
    // valueOf needs the exact constant name and throws IllegalArgumentException on any other
    // string, so an unknown status fails the whole parse. The writer emits the name, which keeps
    // the round trip intact.
    val enumValue = Ec2ConnectionStatus.valueOf(value)
    return enumValue
}

suspend fun JsonElement.parse_Ec2ConfigurationDTO(context: CallContext): Ec2ConfigurationDTO {
    val obj = asObject()
    val roleArn = obj["roleArn"]!!.asValue().stringValue()
    val region = obj["region"]?.asValue()?.stringValue()
    // Status is required, and it is parsed as an enum name rather than as free text.
    val status = obj["status"]!!.parse_Ec2ConnectionStatus(context)
    return Ec2ConfigurationDTO(roleArn, region, status)
}

private fun Ec2ConnectionStatus.jsonify_Ec2ConnectionStatus(jvb: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    jvb.value(name)
}


// endregion

suspend fun JsonElement.parse_Batch_DockerRegistryConnectionDTO(context: CallContext): Batch<DockerRegistryConnectionDTO> {
    // "next" and "data" are required, and `!!` throws NullPointerException if either is missing.
    // "totalCount" is optional.
    val next: String = asObject().get("next")!!.asValue().stringValue()
    val totalCount: Int? = asObject().get("totalCount")?.asValue()?.intValue()
    val data: List<DockerRegistryConnectionDTO> =
        asObject().get("data")!!.parse_List_DockerRegistryConnectionDTO(context)
    return Batch(next, totalCount, data)
}

fun Batch<DockerRegistryConnectionDTO>.jsonify_Batch_DockerRegistryConnectionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val item = this
    with(__builder) {
        "data".putArray {
            item.data.forEach {
                pushValue {
                    value { it.jsonify_DockerRegistryConnectionDTO(this, __registry) }
                }
            }
        }
        put("next", item.next)
        // A null totalCount is left out entirely. The parser treats a missing key as null, so the
        // value survives a round trip.
        item.totalCount?.let { put("totalCount", it) }
    }
}

/**
 * Every field read with `!!` is required and throws if absent. Fields read with `?.` become null
 * when missing.
 */
private suspend fun JsonElement.parse_ManagedWorkerDTO(context: CallContext): ManagedWorkerDTO {
    val id: String = asObject().get("id")!!.asValue().stringValue()
    val active: Boolean = asObject().get("active")!!.asValue().boolValue()
    val archived: Boolean = asObject().get("archived")!!.asValue().boolValue()
    val state: String = asObject().get("state")!!.asValue().stringValue()
    val computeResourceKey: String =
        asObject().get("computeResourceKey")!!.asValue().stringValue()
    val createTime: KotlinXDateTime =
        aDateTime(asObject().get("createTime")!!.asValue().longValue())
    val lastAccessTime: KotlinXDateTime? =
        asObject().get("lastAccessTime")?.let {
            aDateTime(it.asValue().longValue())
        }
    val errorType: String? =
        asObject().get("errorType")?.asValue()?.stringValue()
    val errorMessage: String? =
        asObject().get("errorMessage")?.asValue()?.stringValue()
    val version: String? =
        asObject().get("version")?.asValue()?.stringValue()
    return ManagedWorkerDTO(
        id,
        active,
        archived,
        state,
        computeResourceKey,
        createTime,
        lastAccessTime,
        errorType,
        errorMessage,
        version
    )
}

private suspend fun JsonElement.parse_ManagedWorkerInstanceDTONullable(
    context: CallContext
): ManagedWorkerInstanceDTO? {
    val className: String? =
        asObject().get("className")?.asValue()?.stringValue()
    // The "className" field picks the subtype. An absent or unrecognized name returns null instead
    // of failing, so an instance of any other subtype is silently dropped.
    return when (className) {
        "ManagedEc2WorkerInstanceDTO" -> {
            val id: String = asObject().get("id")!!.asValue().stringValue()
            val externalId: String =
                asObject().get("externalId")!!.asValue().stringValue()
            // Only the Ec2 variant reads "az"; the K8s variant has no such field, so the two
            // branches are not interchangeable.
            val az: String = asObject().get("az")!!.asValue().stringValue()
            val drain: Boolean = asObject().get("drain")!!.asValue().boolValue()
            val deleted: Boolean =
                asObject().get("deleted")!!.asValue().boolValue()
            ManagedEc2WorkerInstanceDTO(id, externalId, az, drain, deleted)
        }
        "ManagedK8sWorkerInstanceDTO" -> {
            val id: String = asObject().get("id")!!.asValue().stringValue()
            val externalId: String =
                asObject().get("externalId")!!.asValue().stringValue()
            val drain: Boolean = asObject().get("drain")!!.asValue().boolValue()
            val deleted: Boolean =
                asObject().get("deleted")!!.asValue().boolValue()
            ManagedK8sWorkerInstanceDTO(id, externalId, drain, deleted)
        }
        else -> null
    }
}

private suspend fun JsonElement.parse_ManagedWorkerFullDTO(context: CallContext): ManagedWorkerFullDTO {
    val workerDTO = asObject().get("workerDTO")!!.parse_ManagedWorkerDTO(context)
    val workerInstanceDTO: ManagedWorkerInstanceDTO? =
        asObject().get("workerInstanceDTO")?.let {
            it.parse_ManagedWorkerInstanceDTONullable(context)
        }
    return ManagedWorkerFullDTO(workerDTO, workerInstanceDTO)
}

public suspend fun JsonElement.parse_Batch_ManagedWorkerFullDTO(context: CallContext): Batch<ManagedWorkerFullDTO> {
    // The "next" and "data" keys are required, and a missing one throws on the !!. A missing
    // "totalCount" becomes null.
    return Batch(asObject()["next"]!!.asValue().stringValue(), asObject()["totalCount"]?.asValue()?.intValue(), asObject()["data"]!!.parse_List_ManagedWorkerFullDTO(context))
}

private suspend fun JsonElement.parse_List_ManagedWorkerFullDTO(context: CallContext): List<ManagedWorkerFullDTO> {
    return asArray().map {
        it.parse_ManagedWorkerFullDTO(context)
    }
}

private fun ManagedWorkerFullDTO.jsonify_ManagedWorkerFullDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        putValue("workerDTO") {
            value {
                this@jsonify_ManagedWorkerFullDTO.workerDTO?.jsonify_ManagedWorkerDTO(this, __registry)
            }
        }

        ;
        // Unlike workerDTO, the "workerInstanceDTO" key is left out entirely when the instance is
        // null.
        this@jsonify_ManagedWorkerFullDTO.workerInstanceDTO?.let { instance ->
            putValue("workerInstanceDTO") {
                value {
                    instance.jsonify_ManagedWorkerInstanceDTO(this, __registry)
                }
            }
        }

        ;
    }
}

private fun ManagedWorkerInstanceDTO.jsonify_ManagedWorkerInstanceDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the concrete subclass's simple name under "className" before its fields. Subclasses
    // other than the two below get only this key.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ManagedEc2WorkerInstanceDTO -> {
            __builder.put("az", az)
            __builder.put("deleted", deleted)
            __builder.put("drain", drain)
            __builder.put("externalId", externalId)
            __builder.put("id", id)
        }
        is ManagedK8sWorkerInstanceDTO -> {
            __builder.put("deleted", deleted)
            __builder.put("drain", drain)
            __builder.put("externalId", externalId)
            __builder.put("id", id)
        }
    }
}

private fun ManagedWorkerDTO.jsonify_ManagedWorkerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("active", active)
    __builder.put("archived", archived)
    __builder.put("computeResourceKey", computeResourceKey)
    // Timestamps are written as milliseconds via millis.
    __builder.put("createTime", createTime.millis)
    // Null optional fields are omitted rather than written as null.
    errorMessage?.let {
        __builder.put("errorMessage", it)
    }

    ;
    errorType?.let {
        __builder.put("errorType", it)
    }

    ;
    __builder.put("id", id)
    lastAccessTime?.let {
        __builder.put("lastAccessTime", it.millis)
    }

    ;
    __builder.put("state", state)
    version?.let {
        __builder.put("version", it)
    }

    ;
}

public fun Batch<ManagedWorkerFullDTO>.jsonify_Batch_ManagedWorkerFullDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "data".putArray {
            for (item in this@jsonify_Batch_ManagedWorkerFullDTO.data) {
                pushValue {
                    value {
                        item.jsonify_ManagedWorkerFullDTO(this, __registry)
                    }
                }

                ;
            }

        }
    }

    ;
    __builder.put("next", next)
    // A null totalCount is left out, and the parser above reads the missing key back as null.
    totalCount?.let {
        __builder.put("totalCount", it)
    }

    ;
}

/**
 * Every field is optional, so an absent key gives null instead of failing the parse.
 */
private suspend fun JsonElement.parse_ManagedWorkerOsDTO(context: CallContext): ManagedWorkerOsDTO {
    return ManagedWorkerOsDTO(
        osType = asObject().get("osType")?.asValue()?.stringValue(),
        osName = asObject().get("osName")?.asValue()?.stringValue(),
        osArch = asObject().get("osArch")?.asValue()?.stringValue(),
        osVersion = asObject().get("osVersion")?.asValue()?.stringValue()
    )
}

/**
 * Every field is optional here as well.
 */
private suspend fun JsonElement.parse_ManagedWorkerProblemDTO(context: CallContext): ManagedWorkerProblemDTO {
    return ManagedWorkerProblemDTO(
        message = asObject().get("message")?.asValue()?.stringValue(),
        type = asObject().get("type")?.asValue()?.stringValue(),
        exitCode = asObject().get("exitCode")?.asValue()?.intValue()
    )
}

/**
 * All three figures are required, so a missing key throws instead of defaulting to zero.
 */
private suspend fun JsonElement.parse_ManagedWorkerResourcesDTO(context: CallContext): ManagedWorkerResourcesDTO {
    return ManagedWorkerResourcesDTO(
        volumeFreeSpace = asObject().get("volumeFreeSpace")!!.asValue().longValue(),
        memoryBytes = asObject().get("memoryBytes")!!.asValue().longValue(),
        cpuMillis = asObject().get("cpuMillis")!!.asValue().intValue()
    )
}

/**
 * Every field except version and lastAccessTime is required, and a missing key throws
 * NullPointerException from !!. The os, problem and resources objects must be present even though
 * every field of os and problem may be absent. Both timestamps arrive as longs and are converted
 * with aDateTime.
 */
private suspend fun JsonElement.parse_ManagedWorkerDetailsDTO(context: CallContext): ManagedWorkerDetailsDTO {
    return ManagedWorkerDetailsDTO(
        id = asObject().get("id")!!.asValue().stringValue(),
        active = asObject().get("active")!!.asValue().boolValue(),
        archived = asObject().get("archived")!!.asValue().boolValue(),
        suspended = asObject().get("suspended")!!.asValue().boolValue(),
        computeResourceKey = asObject().get("computeResourceKey")!!.asValue().stringValue(),
        version = asObject().get("version")?.asValue()?.stringValue(),
        state = asObject().get("state")!!.asValue().stringValue(),
        createTime = aDateTime(asObject().get("createTime")!!.asValue().longValue()),
        lastAccessTime = asObject().get("lastAccessTime")?.let { aDateTime(it.asValue().longValue()) },
        os = asObject().get("os")!!.parse_ManagedWorkerOsDTO(context),
        problem = asObject().get("problem")!!.parse_ManagedWorkerProblemDTO(context),
        resources = asObject().get("resources")!!.parse_ManagedWorkerResourcesDTO(context),
        capabilities = asObject().get("capabilities")!!.parse_List_String(context)
    )
}

/**
 * All three keys are required, and lastTransitionTime is converted from a long with aDateTime.
 */
private suspend fun JsonElement.parse_ManagedK8sConditionDTO(context: CallContext): ManagedK8sConditionDTO {
    return ManagedK8sConditionDTO(
        type = asObject().get("type")!!.asValue().stringValue(),
        status = asObject().get("status")!!.asValue().stringValue(),
        lastTransitionTime = aDateTime(asObject().get("lastTransitionTime")!!.asValue().longValue())
    )
}

/**
 * Throws if "workerDTO" or "stepExecutions" is missing, while a missing "workerInstanceDTO" just
 * leaves that field null.
 */
suspend fun JsonElement.parse_ManagedWorkerDetailsFullDTO(context: CallContext) : ManagedWorkerDetailsFullDTO {
    return ManagedWorkerDetailsFullDTO(
        workerDTO = this.asObject()["workerDTO"]!!.parse_ManagedWorkerDetailsDTO(context),
        workerInstanceDTO = this.asObject()["workerInstanceDTO"]?.parse_ManagedWorkerInstanceDetailsDTONullable(context),
        stepExecutions = this.asObject()["stepExecutions"]!!.parse_List_ManagedWorkerStepDTO(context)
    )
}

/**
 * Every field is written, and times go out as epoch millis, so readers must parse numbers rather
 * than date strings.
 */
private fun ManagedWorkerStepDTO.jsonify_ManagedWorkerStepDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("createdTime", this.createdTime.millis)
    builder.put("graphExecutionId", this.graphExecutionId)
    builder.put("lastSeenTime", this.lastSeenTime.millis)
    builder.put("status", this.status)
    builder.put("stepExecutionId", this.stepExecutionId)
    builder.put("workerId", this.workerId)
}

/**
 * A null field leaves its key out instead of writing JSON null, so an OS value with no fields set
 * serializes to {}.
 */
private fun ManagedWorkerOsDTO.jsonify_ManagedWorkerOsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val osArch = this.osArch
    if (osArch != null) {
        builder.put("osArch", osArch)
    }
    val osName = this.osName
    if (osName != null) {
        builder.put("osName", osName)
    }
    val osType = this.osType
    if (osType != null) {
        builder.put("osType", osType)
    }
    val osVersion = this.osVersion
    if (osVersion != null) {
        builder.put("osVersion", osVersion)
    }
}

/**
 * Null exitCode, message or type are left out, the same way as for the OS fields.
 */
private fun ManagedWorkerProblemDTO.jsonify_ManagedWorkerProblemDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val exitCode = this.exitCode
    if (exitCode != null) {
        builder.put("exitCode", exitCode)
    }
    val message = this.message
    if (message != null) {
        builder.put("message", message)
    }
    val type = this.type
    if (type != null) {
        builder.put("type", type)
    }
}

/**
 * All three fields are always written, with no null check.
 */
private fun ManagedWorkerResourcesDTO.jsonify_ManagedWorkerResourcesDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("cpuMillis", this.cpuMillis)
    builder.put("memoryBytes", this.memoryBytes)
    builder.put("volumeFreeSpace", this.volumeFreeSpace)
}

/**
 * Null scalars such as lastAccessTime and version are left out, but os, problem and resources
 * always appear as objects, so readers must accept {} for a null value.
 */
private fun ManagedWorkerDetailsDTO.jsonify_ManagedWorkerDetailsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("active", this.active)
    builder.put("archived", this.archived)
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("capabilities", arrayNode)
        val arrayProxy = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        // An empty capabilities list still writes "capabilities": [], never leaves the key out.
        this.capabilities.forEach { arrayProxy.push(it) }
    }
    builder.put("computeResourceKey", this.computeResourceKey)
    builder.put("createTime", this.createTime.millis)
    builder.put("id", this.id)
    val lastAccessTime = this.lastAccessTime
    if (lastAccessTime != null) {
        builder.put("lastAccessTime", lastAccessTime.millis)
    }
    // Nested objects are always written; they stay empty when the value is null.
    run {
            val objectContext =  builder.putContext("os")
            val objectNode = objectContext.factory.objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.factory, objectContext.mapper)
            this.os?.let { it.jsonify_ManagedWorkerOsDTO(objectProxy, registry) }
            // Attaches the object to "os" only after it has been filled; the "problem" and
            // "resources" blocks below follow the same order.
            objectContext.nodeSetter(objectNode)
        }
    run {
            val objectContext =  builder.putContext("problem")
            val objectNode = objectContext.factory.objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.factory, objectContext.mapper)
            this.problem?.let { it.jsonify_ManagedWorkerProblemDTO(objectProxy, registry) }
            objectContext.nodeSetter(objectNode)
        }
    run {
            val objectContext =  builder.putContext("resources")
            val objectNode = objectContext.factory.objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.factory, objectContext.mapper)
            this.resources?.let { it.jsonify_ManagedWorkerResourcesDTO(objectProxy, registry) }
            objectContext.nodeSetter(objectNode)
        }
    builder.put("state", this.state)
    builder.put("suspended", this.suspended)
    val version = this.version
    if (version != null) {
        builder.put("version", version)
    }
}

/**
 * lastTransitionTime is written as epoch millis, like the other timestamps in this file.
 */
private fun ManagedK8sConditionDTO.jsonify_ManagedK8sConditionDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("lastTransitionTime", this.lastTransitionTime.millis)
    builder.put("status", this.status)
    builder.put("type", this.type)
}

// Private helpers that write Kubernetes pod, event, volume and persistent-volume-claim DTOs
// into JSON builders.
private fun ManagedK8sPodDTO.jsonify_ManagedK8sPodDTO(builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry) {
    run {
        val arrayNode = builder.__factory.arrayNode()
        // The array is attached to the parent before it is filled, so "conditions" is always
        // present and an empty list is written as [].
        builder.__node.set<ArrayNode>("conditions", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (conditionsItem in this@jsonify_ManagedK8sPodDTO.conditions) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            conditionsItem.jsonify_ManagedK8sConditionDTO(objectBuilder, registry)
            // Each condition object is fully populated before it is handed to the array slot
            // reserved by pushContext.
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    builder.put("name", this@jsonify_ManagedK8sPodDTO.name)
    builder.put("phase", this@jsonify_ManagedK8sPodDTO.phase)
}

private fun ManagedK8sEventDTO.jsonify_ManagedK8sEventDTO(builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry) {
    builder.put("count", this@jsonify_ManagedK8sEventDTO.count)
    // Both timestamps are written as the millisecond numbers from millis, not as date strings.
    builder.put("firstTimestamp", this@jsonify_ManagedK8sEventDTO.firstTimestamp.millis)
    builder.put("lastTimestamp", this@jsonify_ManagedK8sEventDTO.lastTimestamp.millis)
    builder.put("message", this@jsonify_ManagedK8sEventDTO.message)
    builder.put("reason", this@jsonify_ManagedK8sEventDTO.reason)
    builder.put("type", this@jsonify_ManagedK8sEventDTO.type)
}

private fun ManagedK8sPvcDTO.jsonify_ManagedK8sPvcDTO(builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry) {
    builder.put("capacityBytes", this@jsonify_ManagedK8sPvcDTO.capacityBytes)
    builder.put("name", this@jsonify_ManagedK8sPvcDTO.name)
    builder.put("phase", this@jsonify_ManagedK8sPvcDTO.phase)
    builder.put("storageClassName", this@jsonify_ManagedK8sPvcDTO.storageClassName)
}

/**
 * Writes the PV events, the claim, then the claim's events, in that key order; each event list
 * always appears, even when empty.
 */
private fun ManagedK8sVolumeDTO.jsonify_ManagedK8sVolumeDTO(builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry) {
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("pvEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (pvEventsItem in this@jsonify_ManagedK8sVolumeDTO.pvEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            pvEventsItem.jsonify_ManagedK8sEventDTO(objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    run {
        val objectValueBuilder = builder.putContext("pvc")
        val objectNode = objectValueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(objectNode, objectValueBuilder.factory, objectValueBuilder.mapper)
        // A null pvc still yields "pvc": {} because the empty object node is attached below either
        // way; consumers never see null or a missing key here.
        this@jsonify_ManagedK8sVolumeDTO.pvc?.let {
            it.jsonify_ManagedK8sPvcDTO(objectBuilder, registry)
        }
        objectValueBuilder.nodeSetter.invoke(objectNode)
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("pvcEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (pvcEventsItem in this@jsonify_ManagedK8sVolumeDTO.pvcEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            pvcEventsItem.jsonify_ManagedK8sEventDTO(objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
}

/**
 * Writes the pod, its events, then every volume with its own nested PV and PVC event lists.
 */
private fun ManagedK8sPodDetailsDTO.jsonify_ManagedK8sPodDetailsDTO(builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry) {
    run {
        val objectValueBuilder = builder.putContext("pod")
        val objectNode = objectValueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(objectNode, objectValueBuilder.factory, objectValueBuilder.mapper)
        // As with pvc, a null pod is written as an empty object rather than omitted, so the "pod"
        // key is always present.
        this@jsonify_ManagedK8sPodDetailsDTO.pod?.let {
            it.jsonify_ManagedK8sPodDTO(objectBuilder, registry)
        }
        objectValueBuilder.nodeSetter.invoke(objectNode)
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        // Attached before the loop like the other arrays, so an empty podEvents list still
        // produces [] rather than dropping the key.
        builder.__node.set<ArrayNode>("podEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (podEventsItem in this@jsonify_ManagedK8sPodDetailsDTO.podEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            podEventsItem.jsonify_ManagedK8sEventDTO(objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("volumes", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (volumesItem in this@jsonify_ManagedK8sPodDetailsDTO.volumes) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            // Volume entries are written in list order; duplicates are kept as separate objects.
            volumesItem.jsonify_ManagedK8sVolumeDTO(objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
}

private fun ManagedWorkerInstanceDetailsDTO.jsonify_ManagedWorkerInstanceDetailsDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    // The runtime simple name goes first as the type discriminator. The `!!` throws for an
    // anonymous or local subclass, which has no simple name.
    val simpleName = this::class.simpleName!!
    builder.put("className", simpleName)
    // There is no else branch, so a subtype other than these two is written with only "className".
    when (this) {
        is ManagedEc2WorkerInstanceDetailsDTO -> {
            builder.put("az", this.az)
            builder.put("deleted", this.deleted)
            builder.put("drain", this.drain)
            builder.put("externalId", this.externalId)
            builder.put("id", this.id)
        }

        is ManagedK8sWorkerInstanceDetailsDTO -> {
            builder.put("deleted", this.deleted)
            builder.put("drain", this.drain)
            builder.put("externalId", this.externalId)
            builder.put("id", this.id)
            val podDetails = this.podDetails
            // A null podDetails leaves the key out entirely. By contrast, workerDTO, key and
            // project are always written, as an empty object when null.
            if (podDetails != null) {
                val podDetails1 = podDetails
                val valueCtx = builder.putContext("podDetails")
                val objNode = valueCtx.factory.objectNode()
                val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
                if (podDetails1 != null) {
                    podDetails1.jsonify_ManagedK8sPodDetailsDTO(objCtx, __registry)
                }
                valueCtx.nodeSetter(objNode)
            }
        }

    }
}

public fun ManagedWorkerDetailsFullDTO.jsonify_ManagedWorkerDetailsFullDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    // The array is attached under "stepExecutions" before it is filled, so an empty list still
    // produces []. Elements keep the list order.
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("stepExecutions", arrayNode)
    val arrayCtx = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
    for (step in this.stepExecutions) {
        val pushCtx = arrayCtx.pushContext()
        val objNode = pushCtx.factory.objectNode()
        val objCtx = JsonBuilderContext(objNode, pushCtx.factory, pushCtx.mapper)
        step.jsonify_ManagedWorkerStepDTO(objCtx, __registry)
        pushCtx.nodeSetter(objNode)
    }
    // "workerDTO" is always present. A null value yields {} rather than a missing key or JSON
    // null.
    val valueCtx = builder.putContext("workerDTO")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val workerDTO = this.workerDTO
    if (workerDTO != null) {
        workerDTO.jsonify_ManagedWorkerDetailsDTO(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
    val workerInstanceDTO = this.workerInstanceDTO
    // A null workerInstanceDTO leaves "workerInstanceDTO" out of the output.
    if (workerInstanceDTO != null) {
        val workerInstanceDTO1 = workerInstanceDTO
        val valueCtx = builder.putContext("workerInstanceDTO")
        val objNode = valueCtx.factory.objectNode()
        val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
        if (workerInstanceDTO1 != null) {
            workerInstanceDTO1.jsonify_ManagedWorkerInstanceDetailsDTO(objCtx, __registry)
        }
        valueCtx.nodeSetter(objNode)
    }
}

public suspend fun JsonElement.parse_CAutomationTaskPrincipalDetails(context: CallContext): CAutomationTaskPrincipalDetails {
    // Every field is required. A missing "project", "name" or "id" key makes `!!` throw
    // NullPointerException instead of defaulting.
    val project = this.asObject()["project"]!!.let {
        it.parse_PR_Project(context)
    }
    val name = this.asObject()["name"]!!.let {
        it.asValue().stringValue()
    }
    val id = this.asObject()["id"]!!.let {
        it.asValue().stringValue()
    }
    // Arguments are passed positionally, so this order must match the constructor: project, name,
    // id.
    val result = CAutomationTaskPrincipalDetails(project, name, id)
    return result
}

private fun PR_Project.jsonify_PR_Project(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    builder.put("archived", this.archived)
    builder.put("arenaId", this.arenaId)
    val createdAt = this.createdAt
    if (createdAt != null) {
        val createdAt1 = createdAt
        // Timestamps are written as the number from millis and are left out when null.
        builder.put("createdAt", createdAt1.millis)
    }
    val description = this.description
    if (description != null) {
        val description1 = description
        builder.put("description", description1)
    }
    val icon = this.icon
    if (icon != null) {
        val icon1 = icon
        builder.put("icon", icon1)
    }
    builder.put("id", this.id)
    // "key" is always emitted, as {} when the project has no key.
    val valueCtx = builder.putContext("key")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val key = this.key
    if (key != null) {
        key.jsonify_ProjectKey(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
    val latestRepositoryActivity = this.latestRepositoryActivity
    if (latestRepositoryActivity != null) {
        val latestRepositoryActivity1 = latestRepositoryActivity
        builder.put("latestRepositoryActivity", latestRepositoryActivity1.millis)
    }
    builder.put("name", this.name)
    builder.put("private", this.isPrivate)
    builder.put("repos", this.repos.selector())
    builder.put("tags", this.tags.selector())
    val temporaryId = this.temporaryId
    if (temporaryId != null) {
        val temporaryId1 = temporaryId
        builder.put("temporaryId", temporaryId1)
    }
}

public fun CAutomationTaskPrincipalDetails.jsonify_CAutomationTaskPrincipalDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    builder.put("id", this.id)
    builder.put("name", this.name)
    // "project" is always emitted, as {} when the project is null.
    val valueCtx = builder.putContext("project")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val project = this.project
    if (project != null) {
        project.jsonify_PR_Project(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
}

// -------------------- CodeReviewClosedTriggerDTO --------------------

suspend fun JsonElement.parse_CodeReviewClosedTriggerDTO(context: CallContext): CodeReviewClosedTriggerDTO = CodeReviewClosedTriggerDTO(
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("reviewId")!!.asValue().longValue()
)

/**
 * Writes the same three keys the parser reads by name, so the write order need not match the
 * constructor's argument order.
 */
fun CodeReviewClosedTriggerDTO.jsonify_CodeReviewClosedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        put("reviewId", this@jsonify_CodeReviewClosedTriggerDTO.reviewId)
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_CodeReviewClosedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_CodeReviewClosedTriggerDTO.triggerTime)
    }
}

// -------------------- CodeReviewOpenedTriggerDTO --------------------

suspend fun JsonElement.parse_CodeReviewOpenedTriggerDTO(context: CallContext): CodeReviewOpenedTriggerDTO = CodeReviewOpenedTriggerDTO(
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("reviewId")!!.asValue().longValue()
)

/**
 * Writes the same keys the parser reads by name, so the write order need not match the
 * constructor's argument order.
 */
fun CodeReviewOpenedTriggerDTO.jsonify_CodeReviewOpenedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        put("reviewId", this@jsonify_CodeReviewOpenedTriggerDTO.reviewId)
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_CodeReviewOpenedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_CodeReviewOpenedTriggerDTO.triggerTime)
    }
}

// -------------------- GitBranchDeletedTriggerDTO --------------------

suspend fun JsonElement.parse_GitBranchDeletedTriggerDTO(context: CallContext): GitBranchDeletedTriggerDTO = GitBranchDeletedTriggerDTO(
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("branches")!!.parse_List_String(context)
)

/**
 * Every key is always written, even for an empty branch list or a null commitDetails, because the
 * parser applies !! to each key and throws on any missing one.
 */
fun GitBranchDeletedTriggerDTO.jsonify_GitBranchDeletedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        // Each branch name becomes one array element, in list order; an empty list writes an empty
        // array.
        putArray("branches") {
            this@jsonify_GitBranchDeletedTriggerDTO.branches.forEach {
                push(it)
            }
        }
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_GitBranchDeletedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_GitBranchDeletedTriggerDTO.triggerTime)
    }
}

/**
 * Every key is required. A missing one makes !! throw NullPointerException, so no partly filled
 * DTO is ever built. Nested values are parsed with the same context.
 */
public suspend fun JsonElement.parse_GitPushTriggerDTO(context: CallContext): GitPushTriggerDTO {
    return GitPushTriggerDTO(
        triggerTime = this@parse_GitPushTriggerDTO.asObject()["triggerTime"]!!.asValue().longValue(),
        commitDetails = this@parse_GitPushTriggerDTO.asObject()["commitDetails"]!!.let { it.parse_TriggerCommitDetailsDTO(context) },
        repoName = this@parse_GitPushTriggerDTO.asObject()["repoName"]!!.asValue().stringValue(),
        repository = this@parse_GitPushTriggerDTO.asObject()["repository"]!!.let { it.parse_RepositoryInProject(context) },
        branch = this@parse_GitPushTriggerDTO.asObject()["branch"]!!.asValue().stringValue(),
        commit = this@parse_GitPushTriggerDTO.asObject()["commit"]!!.asValue().stringValue(),
        )
    }

/**
 * Keys are written in alphabetical order. The parser looks fields up by name, so this order does
 * not affect reading them back.
 */
public fun GitPushTriggerDTO.jsonify_GitPushTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", this@jsonify_GitPushTriggerDTO.branch)
    __builder.put("commit", this@jsonify_GitPushTriggerDTO.commit)
    __builder.put("repoName", this@jsonify_GitPushTriggerDTO.repoName)
    run { 
        // putContext is called before the null check, so the key is opened even when repository is
        // null; only the nested write is skipped.
        val __ctx = __builder.putContext("repository") 
        __ctx.value { 
            this@jsonify_GitPushTriggerDTO.repository?.let {
                it.jsonify_RepositoryInProject(this, __registry) 
            } 
        } 
    } 
    run { 
        val __ctx = __builder.putContext("commitDetails") 
        __ctx.value { 
            this@jsonify_GitPushTriggerDTO.commitDetails?.let {
                it.jsonify_TriggerCommitDetailsDTO(this, __registry) 
            } 
        } 
    } 
    __builder.put("triggerTime", this@jsonify_GitPushTriggerDTO.triggerTime)
}

/**
 * As with the push trigger, all six keys must be present or !! throws.
 */
public suspend fun JsonElement.parse_GoToEverythingJobDetails(context: CallContext): GoToEverythingJobDetails {
    return GoToEverythingJobDetails(
        projectKey = this@parse_GoToEverythingJobDetails.asObject()["projectKey"]!!.let { it.parse_ProjectKey(context) },
        repoName = this@parse_GoToEverythingJobDetails.asObject()["repoName"]!!.asValue().stringValue(),
        jobName = this@parse_GoToEverythingJobDetails.asObject()["jobName"]!!.asValue().stringValue(),
        jobId = this@parse_GoToEverythingJobDetails.asObject()["jobId"]!!.asValue().stringValue(),
        archived = this@parse_GoToEverythingJobDetails.asObject()["archived"]!!.asValue().boolValue(),
        starred = this@parse_GoToEverythingJobDetails.asObject()["starred"]!!.asValue().boolValue(),
        )
    }

public fun GoToEverythingJobDetails.jsonify_GoToEverythingJobDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", this@jsonify_GoToEverythingJobDetails.archived)
    __builder.put("jobId", this@jsonify_GoToEverythingJobDetails.jobId)
    __builder.put("jobName", this@jsonify_GoToEverythingJobDetails.jobName)
    run { 
        val __ctx = __builder.putContext("projectKey") 
        __ctx.value { 
            this@jsonify_GoToEverythingJobDetails.projectKey?.let {
                it.jsonify_ProjectKey(this, __registry) 
            } 
        } 
    } 
    __builder.put("repoName", this@jsonify_GoToEverythingJobDetails.repoName)
    __builder.put("starred", this@jsonify_GoToEverythingJobDetails.starred)
}

public fun JobExecutionStepStatusDTO.jsonify_JobExecutionStepStatusDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { 
        val __ctx = __builder.putContext("status") 
        // Unlike the other nested fields, status is written straight into the key's context
        // without a value block.
        run { 
            this@jsonify_JobExecutionStepStatusDTO.status?.let {
                it.jsonify_JobExecutionDisplayStatus(__ctx, __registry) 
            } 
        } 
    } 
    __builder.put("stepId", this@jsonify_JobExecutionStepStatusDTO.stepId)
}

public fun JobExecutionStepStatusesDTO.jsonify_JobExecutionStepStatusesDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { 
        val __builder = __builder
        val list = __builder.__factory.arrayNode()
        // The array is attached under "steps" before it is filled, and items are appended to that
        // same node. An empty steps list still yields an empty array.
        __builder.__node.set<JsonNode>("steps", list)
        val __arrayBuilder = JsonArrayBuilderContext(list, __builder.__factory, __builder.__mapper)
        // Each step gets its own pushed context, so array order follows list order.
        this@jsonify_JobExecutionStepStatusesDTO.steps.forEach { 
            val __item = it
            run { 
                val __ctx = __arrayBuilder.pushContext() 
                __ctx.value { 
                    __item.jsonify_JobExecutionStepStatusDTO(this, __registry) 
                } 
            } 
        } 
    } 
}

public fun JobPersonalSubscription.jsonify_JobPersonalSubscription(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val subscription = this
    val builder = `__builder`
    run {
        builder.put("archived", subscription.archived)
        builder.put("arenaId", subscription.arenaId)
        with(builder) {
            // The nested object is always written; it stays empty when there is no config.
            putValue("config") {
                value {
                    val config = subscription.config
                    if (config != null) {
                        config.jsonify_JobSubscriptionConfiguration(this, `__registry`)
                    }
                }
            }
        }

        builder.put("enabled", subscription.enabled)
        builder.put("id", subscription.id)
        builder.put("jobId", subscription.jobId)
        // Only the project's selector is written, not the whole project.
        builder.put("project", subscription.project.selector())
        val temporaryId = subscription.temporaryId
        // temporaryId is omitted when null, so readers must treat a missing key as null.
        if (temporaryId != null) run {
            builder.put("temporaryId", temporaryId)
        }

    }
}

public fun JobSubscription.jsonify_JobSubscription(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val subscription = this
    val builder = `__builder`
    run {
        builder.put("archived", subscription.archived)
        builder.put("arenaId", subscription.arenaId)
        builder.put("id", subscription.id)
        builder.put("jobId", subscription.jobId)
        builder.put("project", subscription.project.selector())
        // The state key is always present and holds an empty object when there is no state.
        with(builder) {
            putValue("state") {
                value {
                    val state = subscription.state
                    if (state != null) run {
                        state.jsonify_JobSubscriptionState(this, `__registry`)
                    }

                }
            }
        }

        val temporaryId = subscription.temporaryId
        if (temporaryId != null) run {
            builder.put("temporaryId", temporaryId)
        }

    }
}

/**
 * Reads fields by key, so the order in which the jsonify function writes them does not matter.
 * triggerTime and commitDetails are required: a missing key throws a NullPointerException at the
 * !!. userId and serviceName may be absent and then come back as null.
 */
public suspend fun JsonElement.parse_ManualTriggerDTO(context: CallContext): ManualTriggerDTO {
    val json = this
    val triggerTime = json.asObject().get("triggerTime")!!.asValue().longValue()
    val commitDetails = json.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context)
    // An absent key and a present key both parse, but only the absent one yields null here.
    val userId = json.asObject().get("userId")?.asValue()?.stringValue()
    val serviceName = json.asObject().get("serviceName")?.asValue()?.stringValue()
    return ManualTriggerDTO(triggerTime, commitDetails, userId, serviceName)
}

/**
 * Null optional strings are left out rather than written as JSON null, which the parser reads back
 * as null.
 */
public fun ManualTriggerDTO.jsonify_ManualTriggerDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val trigger = this
    val builder = `__builder`
    run {
        val serviceName = trigger.serviceName
        if (serviceName != null) run {
            builder.put("serviceName", serviceName)
        }

        val userId = trigger.userId
        if (userId != null) run {
            builder.put("userId", userId)
        }

        // Like the config object in a subscription, this key is always written, as an empty object
        // when commitDetails is null.
        with(builder) {
            putValue("commitDetails") {
                value {
                    val commitDetails = trigger.commitDetails
                    if (commitDetails != null) run {
                        commitDetails.jsonify_TriggerCommitDetailsDTO(this, `__registry`)
                    }

                }
            }
        }

        builder.put("triggerTime", trigger.triggerTime)
    }
}

public fun RemainTimeDTO.jsonify_RemainTimeDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val remainTime = this
    val builder = `__builder`
    run {
        builder.put("executionId", remainTime.executionId)
        // newTime is always written and stays an empty object when no estimate is set.
        with(builder) {
            putValue("newTime") {
                value {
                    val newTime = remainTime.newTime
                    if (newTime != null) run {
                        newTime.jsonify_EstimationDTO(this, `__registry`)
                    }

                }
            }
        }

    }
}

/**
 * Same shape and rules as parse_ManualTriggerDTO: triggerTime and commitDetails must be present,
 * while userId and serviceName are optional.
 */
public suspend fun JsonElement.parse_SafeMergeTriggerDTO(context: CallContext): SafeMergeTriggerDTO {
    val json = this
    val triggerTime = json.asObject().get("triggerTime")!!.asValue().longValue()
    val commitDetails = json.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context)
    val userId = json.asObject().get("userId")?.asValue()?.stringValue()
    val serviceName = json.asObject().get("serviceName")?.asValue()?.stringValue()
    return SafeMergeTriggerDTO(triggerTime, commitDetails, userId, serviceName)
}

/**
 * Writes the same keys as jsonify_ManualTriggerDTO and follows the same null rules.
 */
public fun SafeMergeTriggerDTO.jsonify_SafeMergeTriggerDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val trigger = this
    val builder = `__builder`
    run {
        val serviceName = trigger.serviceName
        if (serviceName != null) run {
            builder.put("serviceName", serviceName)
        }

        val userId = trigger.userId
        if (userId != null) run {
            builder.put("userId", userId)
        }

        with(builder) {
            putValue("commitDetails") {
                value {
                    val commitDetails = trigger.commitDetails
                    if (commitDetails != null) run {
                        commitDetails.jsonify_TriggerCommitDetailsDTO(this, `__registry`)
                    }

                }
            }
        }

        builder.put("triggerTime", trigger.triggerTime)
    }
}

/**
 * Both keys are required. A missing triggerTime or commitDetails throws a NullPointerException
 * instead of giving a default.
 */
suspend fun JsonElement.parse_ScheduleTriggerDTO(context: CallContext): ScheduleTriggerDTO {
    return ScheduleTriggerDTO(
            triggerTime = (this.asObject().get("triggerTime")!!.asValue().longValue()),
            commitDetails = (this.asObject().get("commitDetails")!!).let { it.parse_TriggerCommitDetailsDTO(context) })
}

fun ScheduleTriggerDTO.jsonify_ScheduleTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        // The nested object is always written, even when there are no commit details
        putValue("commitDetails") {
            value {
                this@jsonify_ScheduleTriggerDTO.commitDetails?.let { it.jsonify_TriggerCommitDetailsDTO(this, __registry) }
            }
        }
        put("triggerTime", this@jsonify_ScheduleTriggerDTO.triggerTime)
    }
}

suspend fun JsonElement.parse_AutomationJobFeedChannelType(context: CallContext): AutomationJobFeedChannelType {
    // The type has no fields, so the JSON content is never inspected and any element yields a new
    // instance.
    return AutomationJobFeedChannelType()
}

/**
 * Writes nothing, matching the field-less parse.
 */
fun AutomationJobFeedChannelType.jsonify_AutomationJobFeedChannelType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
    }
}

private fun JsonElement.parse_NotificationFilter(context: CallContext): NotificationFilter {
    // valueOf throws IllegalArgumentException for any string that is not an exact constant name.
    // The matching writer emits the name, so values written here parse back.
    return NotificationFilter.valueOf(this.asValue().stringValue())
}

private fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType {
    return M2EmailNotificationType.valueOf(this.asValue().stringValue())
}

/**
 * filter, push and email are required, and a missing key fails on `!!`. subscribed and
 * threadsSubscribed are optional and become null when absent.
 */
private suspend fun JsonElement.parse_ChannelSpecificDefaults(context: CallContext): ChannelSpecificDefaults {
    return ChannelSpecificDefaults(
            subscribed = (this.asObject().get("subscribed")?.asValue()?.boolValue()),
            filter = (this.asObject().get("filter")!!).let { it.parse_NotificationFilter(context) },
            push = (this.asObject().get("push")!!.asValue().boolValue()),
            email = (this.asObject().get("email")!!).let { it.parse_M2EmailNotificationType(context) },
            threadsSubscribed = (this.asObject().get("threadsSubscribed")?.asValue()?.boolValue()))
}

/**
 * Only repoName may be absent and becomes null. The other keys are required.
 */
suspend fun JsonElement.parse_M2ChannelAutomationJobFeedInfo(context: CallContext): M2ChannelAutomationJobFeedInfo {
    return M2ChannelAutomationJobFeedInfo(
            jobSubscription = (this.asObject().get("jobSubscription")!!).let { it.parse_Ref_JobSubscription(context) },
            jobName = (this.asObject().get("jobName")!!.asValue().stringValue()),
            repoName = (this.asObject().get("repoName")?.asValue()?.stringValue()),
            notificationDefaults = (this.asObject().get("notificationDefaults")!!).let { it.parse_ChannelSpecificDefaults(context) })
}

private fun M2EmailNotificationType.jsonify_M2EmailNotificationType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        this.value(this@jsonify_M2EmailNotificationType.name)
    }
}

private fun NotificationFilter.jsonify_NotificationFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        this.value(this@jsonify_NotificationFilter.name)
    }
}

private fun ChannelSpecificDefaults.jsonify_ChannelSpecificDefaults(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        putValue("email") {
            this@jsonify_ChannelSpecificDefaults.email?.let { it.jsonify_M2EmailNotificationType(this, __registry) }
        }
        putValue("filter") {
            this@jsonify_ChannelSpecificDefaults.filter?.let { it.jsonify_NotificationFilter(this, __registry) }
        }
        put("push", this@jsonify_ChannelSpecificDefaults.push)
        // subscribed and threadsSubscribed are left out when null. The parser reads a missing key
        // back as null, so the round trip holds.
        this@jsonify_ChannelSpecificDefaults.subscribed?.let { put("subscribed", it) }
        this@jsonify_ChannelSpecificDefaults.threadsSubscribed?.let { put("threadsSubscribed", it) }
    }
}

fun M2ChannelAutomationJobFeedInfo.jsonify_M2ChannelAutomationJobFeedInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("jobName", this@jsonify_M2ChannelAutomationJobFeedInfo.jobName)
        // The reference is stored as its selector, not as an inlined object.
        put("jobSubscription", this@jsonify_M2ChannelAutomationJobFeedInfo.jobSubscription.selector())
        putValue("notificationDefaults") {
            value {
                this@jsonify_M2ChannelAutomationJobFeedInfo.notificationDefaults?.let { it.jsonify_ChannelSpecificDefaults(this, __registry) }
            }
        }
        this@jsonify_M2ChannelAutomationJobFeedInfo.repoName?.let { put("repoName", it) }
        // These two flags are only written. parse_M2ChannelAutomationJobFeedInfo never reads them,
        // so a round trip through JSON does not carry them.
        put("canHavePinnedMessages", this@jsonify_M2ChannelAutomationJobFeedInfo.canHavePinnedMessages)
        put("canHaveThreads", this@jsonify_M2ChannelAutomationJobFeedInfo.canHaveThreads)
    }
}

private suspend fun JsonElement.parse_KMetaMod(context: CallContext): KMetaMod {
    // Every field read with !! is required, and a missing key throws NullPointerException.
    val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
    val timestamp: KotlinXDateTime = aDateTime((this.asObject()["timestamp"]!!).asValue().longValue())
    val method: String = (this.asObject()["method"]!!).asValue().stringValue()
    return KMetaMod(principal, timestamp, method)
}

private suspend fun JsonElement.parse_JobExecutionTrigger(context: CallContext): JobExecutionTrigger {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    // The "className" field picks the subtype; a missing or unrecognised name fails via error()
    // with IllegalStateException.
    when(className) {
        null -> error("Class name is not found")
        "Manual" -> {
            val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
            return JobExecutionTrigger.Manual(principal)
        }
        "Schedule" -> return JobExecutionTrigger.Schedule
        "CodeReviewClosed" -> {
            val reviewId: String = (this.asObject()["reviewId"]!!).asValue().stringValue()
            return JobExecutionTrigger.CodeReviewClosed(reviewId)
        }
        "CodeReviewOpened" -> {
            val reviewId: String = (this.asObject()["reviewId"]!!).asValue().stringValue()
            return JobExecutionTrigger.CodeReviewOpened(reviewId)
        }
        "SafeMerge" -> {
            val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
            return JobExecutionTrigger.SafeMerge(principal)
        }
        "GitBranchDeleted" -> {
            val branches = this.asObject()["branches"]!!.parse_List_String(context)
            return JobExecutionTrigger.GitBranchDeleted(branches)
        }
        "GitPush" -> {
            val commit: String = (this.asObject()["commit"]!!).asValue().stringValue()
            return JobExecutionTrigger.GitPush(commit)
        }
        else -> error("Class name is not recognized")
    }
}

private fun JsonElement.parse_JobExecutionStatusNullable(context: CallContext): JobExecutionStatus? {
    val stringValue: String = this.asValue().stringValue()
    val allValues = JobExecutionStatus.values()
    // Unknown status names become null instead of throwing, so statuses the client doesn't know
    // yet still parse; valueOf is only reached for a known name.
    return if(stringValue in allValues.map { it.name }) {
        val stringValue1 = JobExecutionStatus.valueOf(stringValue)
        stringValue1
    }
    else {  // wasn't found
        null
    }
}

private suspend fun JsonElement.parse_KMod_JobExecutionStatus(context: CallContext): KMod<JobExecutionStatus?> {
    // A missing "old" or "new" key gives null, which is how a one-sided change is carried.
    val old: JobExecutionStatus? = (this.asObject()["old"]?.let { it.parse_JobExecutionStatusNullable(context) })
    val new: JobExecutionStatus? = (this.asObject()["new"]?.let { it.parse_JobExecutionStatusNullable(context) })
    return KMod<JobExecutionStatus?>(old, new)
}

private fun JsonElement.parse_FailureConditionType(context: CallContext): FailureConditionType {
    val stringValue: String = this.asValue().stringValue()
    // Unlike the status parser, an unrecognised name makes valueOf throw IllegalArgumentException.
    val stringValue1 = FailureConditionType.valueOf(stringValue)
    return stringValue1
}

private suspend fun JsonElement.parse_ListNullable_FailureConditionType(context: CallContext): List<FailureConditionType>? {
    // A value that is not an array, such as JSON null, yields a null list; an unknown name inside
    // an array still throws.
    val array = if (this.isArray()) this.asArray() else null
    return if(array == null) {
        null
    }
    else {
        array.map { it.parse_FailureConditionType(context) }
    }
}

private suspend fun JsonElement.parse_KMod_List_FailureConditionType(context: CallContext): KMod<List<FailureConditionType>?> {
    val old: List<FailureConditionType>? = (this.asObject()["old"]?.let { it.parse_ListNullable_FailureConditionType(context) })
    val new: List<FailureConditionType>? = (this.asObject()["new"]?.let { it.parse_ListNullable_FailureConditionType(context) })
    return KMod<List<FailureConditionType>?>(old, new)
}

private suspend fun JsonElement.parse_KMod_CPrincipal(context: CallContext): KMod<CPrincipal?> {
    val old: CPrincipal? = (this.asObject()["old"]?.let { it.parse_CPrincipal(context) })
    val new: CPrincipal? = (this.asObject()["new"]?.let { it.parse_CPrincipal(context) })
    return KMod<CPrincipal?>(old, new)
}

private suspend fun JsonElement.parse_KMod_ADateTime(context: CallContext): KMod<KotlinXDateTime?> {
    // Both sides are read as epoch longs through aDateTime; a missing key gives null rather than a
    // default time.
    val old: KotlinXDateTime? = (this.asObject()["old"]?.let { aDateTime(it.asValue().longValue()) })
    val new: KotlinXDateTime? = (this.asObject()["new"]?.let { aDateTime(it.asValue().longValue()) })
    return KMod<KotlinXDateTime?>(old, new)
}

suspend fun JsonElement.parse_GitCheckout(context: CallContext): GitCheckout {
    val isDefault: Boolean = (this.asObject()["isDefault"]!!).asValue().boolValue()
    val name: String = (this.asObject()["name"]!!).asValue().stringValue()
    // Only cloneDir may be absent; the other checkout fields are required.
    val cloneDir = this.asObject()["cloneDir"]?.asValue()?.stringValue()
    val ref: String = (this.asObject()["ref"]!!).asValue().stringValue()
    val commit: String = (this.asObject()["commit"]!!).asValue().stringValue()
    return GitCheckout(isDefault, name, cloneDir, ref, commit)
}

// Optional fields are null when their key is absent from the JSON object.

suspend fun JsonElement.parse_AutomationJobEvent(context: CallContext): AutomationJobEvent = run {
    // Keys meta, executionId, project, repositoryName, jobName, executionNumber, trigger and
    // triggerTime are required: a missing one makes !! throw NullPointerException and no event is
    // built. Arguments are evaluated in order, so the nested parsers run in field order with the
    // same context.
    AutomationJobEvent(meta = asObject()["meta"]!!.parse_KMetaMod(context),
      executionId = asObject()["executionId"]!!.asValue().stringValue(),
      project = asObject()["project"]!!.parse_Ref_PR_Project(context),
      repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
      jobName = asObject()["jobName"]!!.asValue().stringValue(),
      executionNumber = asObject()["executionNumber"]!!.asValue().longValue(),
      trigger = asObject()["trigger"]!!.parse_JobExecutionTrigger(context),
      triggerTime = asObject()["triggerTime"]!!.let { aDateTime(it.asValue().longValue()) },
      status = asObject()["status"]?.parse_KMod_JobExecutionStatus(context),
      failureReasons =
      asObject()["failureReasons"]?.parse_KMod_List_FailureConditionType(context),
      stoppedBy = asObject()["stoppedBy"]?.parse_KMod_CPrincipal(context),
      startTime = asObject()["startTime"]?.parse_KMod_ADateTime(context),
      endTime = asObject()["endTime"]?.parse_KMod_ADateTime(context),
      repositories =
      asObject()["repositories"]?.parse_ListNullable_GitCheckout(context))
}

// jsonify helpers that write KMod, enum, principal, checkout and trigger values into a JSON builder.
private fun FailureConditionType.jsonify_FailureConditionType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Enums are written by constant name, so renaming a constant changes the serialized value.
    __builder.value(this@jsonify_FailureConditionType.name)
}

private fun KMod<KotlinXDateTime?>.jsonify_KMod_ADateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // A null side of the change is left out rather than written as null, so a value that was only
    // set has just "new". Both sides are written as epoch milliseconds.
    if (this@jsonify_KMod_ADateTime.new != null) {
        __builder.put("new", this@jsonify_KMod_ADateTime.new!!.millis)
    }
    if (this@jsonify_KMod_ADateTime.old != null) {
        __builder.put("old", this@jsonify_KMod_ADateTime.old!!.millis)
    }
}

private fun KMod<List<FailureConditionType>?>.jsonify_KMod_List_FailureConditionType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (this@jsonify_KMod_List_FailureConditionType.new != null) {
        // The array is placed under "new" before it is filled. Each element gets its own value
        // context from pushContext.
        val _arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("new", _arrayNode)
        val __builder0 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
        this@jsonify_KMod_List_FailureConditionType.new!!.forEach { it ->
            val __builder1 = __builder0.pushContext()
            it.jsonify_FailureConditionType(__builder1, __registry)
        }
    }
    if (this@jsonify_KMod_List_FailureConditionType.old != null) {
        val _arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("old", _arrayNode)
        val __builder0 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
        this@jsonify_KMod_List_FailureConditionType.old!!.forEach { it ->
            val __builder1 = __builder0.pushContext()
            it.jsonify_FailureConditionType(__builder1, __registry)
        }
    }
}

private fun KMetaMod.jsonify_KMetaMod(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("method", this@jsonify_KMetaMod.method)
    run {
        // The "principal" key is always written. A null principal yields an empty object instead
        // of an omitted key.
        val __builder0 = __builder.putContext("principal")
        val __obj = __builder0.factory.objectNode()
        val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
        if (this@jsonify_KMetaMod.principal != null) {
            (this@jsonify_KMetaMod.principal!!).jsonify_CPrincipal(__builder1, __registry)
        }
        // attach the filled object as the value of "principal"
        __builder0.nodeSetter(__obj)
    }
    // The timestamp is required and is written as epoch milliseconds.
    __builder.put("timestamp", this@jsonify_KMetaMod.timestamp.millis)
}

fun GitCheckout.jsonify_GitCheckout(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Only cloneDir is optional; the other checkout fields are always written.
    if (this@jsonify_GitCheckout.cloneDir != null) {
        __builder.put("cloneDir", this@jsonify_GitCheckout.cloneDir!!)
    }
    __builder.put("commit", this@jsonify_GitCheckout.commit)
    __builder.put("isDefault", this@jsonify_GitCheckout.isDefault)
    __builder.put("name", this@jsonify_GitCheckout.name)
    __builder.put("ref", this@jsonify_GitCheckout.ref)
}

private fun JobExecutionStatus.jsonify_JobExecutionStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.value(this@jsonify_JobExecutionStatus.name)
}

private fun KMod<JobExecutionStatus?>.jsonify_KMod_JobExecutionStatus(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (this@jsonify_KMod_JobExecutionStatus.new != null) {
        run {
            val __builder0 = __builder.putContext("new")
            if (this@jsonify_KMod_JobExecutionStatus.new != null) {
                (this@jsonify_KMod_JobExecutionStatus.new!!).jsonify_JobExecutionStatus(__builder0, __registry)
            }
        }
    }
    if (this@jsonify_KMod_JobExecutionStatus.old != null) {
        run {
            val __builder0 = __builder.putContext("old")
            if (this@jsonify_KMod_JobExecutionStatus.old != null) {
                (this@jsonify_KMod_JobExecutionStatus.old!!).jsonify_JobExecutionStatus(__builder0, __registry)
            }
        }
    }
}

private fun KMod<CPrincipal?>.jsonify_KMod_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (this@jsonify_KMod_CPrincipal.new != null) {
        run {
            // Unlike the KMetaMod principal, "new" and "old" are omitted entirely when null, not
            // written as empty objects.
            val __builder0 = __builder.putContext("new")
            val __obj = __builder0.factory.objectNode()
            val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
            if (this@jsonify_KMod_CPrincipal.new != null) {
                (this@jsonify_KMod_CPrincipal.new!!).jsonify_CPrincipal(__builder1, __registry)
            }
            __builder0.nodeSetter(__obj)
        }
    }
    if (this@jsonify_KMod_CPrincipal.old != null) {
        run {
            val __builder0 = __builder.putContext("old")
            val __obj = __builder0.factory.objectNode()
            val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
            if (this@jsonify_KMod_CPrincipal.old != null) {
                (this@jsonify_KMod_CPrincipal.old!!).jsonify_CPrincipal(__builder1, __registry)
            }
            __builder0.nodeSetter(__obj)
        }
    }
}

private fun JobExecutionTrigger.jsonify_JobExecutionTrigger(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // The simple class name is the only type tag in the output, so renaming a trigger subclass
    // changes the JSON. An anonymous subclass has no simple name, and the !! then throws.
    val __cl = this@jsonify_JobExecutionTrigger::class.simpleName!!
    __builder.put("className", __cl)
    // A subtype with no branch here, like Schedule, gets only "className".
    when(this@jsonify_JobExecutionTrigger) {
        is JobExecutionTrigger.CodeReviewOpened -> {
            __builder.put("reviewId", this@jsonify_JobExecutionTrigger.reviewId)
        }

        is JobExecutionTrigger.CodeReviewClosed -> {
            __builder.put("reviewId", this@jsonify_JobExecutionTrigger.reviewId)
        }

        is JobExecutionTrigger.GitBranchDeleted -> {
            val _arrayNode = __builder.__factory.arrayNode()
            __builder.__node.set<JsonNode>("branches", _arrayNode)
            // Branch names are pushed as plain values, not objects.
            val __builder1 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
            this@jsonify_JobExecutionTrigger.branches.forEach { it ->
                __builder1.push(it)
            }
        }

        is JobExecutionTrigger.GitPush -> {
            __builder.put("commit", this@jsonify_JobExecutionTrigger.commit)
        }

        is JobExecutionTrigger.Manual -> {
            run {
                // As in jsonify_KMetaMod, a null principal still writes "principal" as an empty
                // object.
                val __builder0 = __builder.putContext("principal")
                val __obj = __builder0.factory.objectNode()
                val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
                if (this@jsonify_JobExecutionTrigger.principal != null) {
                    (this@jsonify_JobExecutionTrigger.principal!!).jsonify_CPrincipal(__builder1, __registry)
                }
                __builder0.nodeSetter(__obj)
            }
        }

        is JobExecutionTrigger.SafeMerge -> {
            run {
                val __builder0 = __builder.putContext("principal")
                val __obj = __builder0.factory.objectNode()
                val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
                if (this@jsonify_JobExecutionTrigger.principal != null) {
                    (this@jsonify_JobExecutionTrigger.principal!!).jsonify_CPrincipal(__builder1, __registry)
                }
                __builder0.nodeSetter(__obj)
            }
        }

        is JobExecutionTrigger.Schedule -> {}
    }
}

/**
 * Writes keys in the order branchSpec, jobs, projects, repositoryName; a null optional field
 * leaves its key out entirely rather than writing null.
 */
fun AutomationJobSubscriptionFilter.jsonify_AutomationJobSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        this@jsonify_AutomationJobSubscriptionFilter.branchSpec?.let { 
            "branchSpec".putArray {
                for (branchSpecElement in it) {
                    push(branchSpecElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilter.jobs?.let { 
            "jobs".putArray {
                for (jobsElement in it) {
                    push(jobsElement)
                }
            }
        }
        // Project references are written by their selector
        "projects".putArray {
            for (projectsElement in this@jsonify_AutomationJobSubscriptionFilter.projects) {
                push(projectsElement.selector())
            }
        }
        this@jsonify_AutomationJobSubscriptionFilter.repositoryName?.let { __builder.put("repositoryName", it) }
    }
}

/**
 * A missing key or one holding null yields a null field, so absent and explicit null are not told
 * apart.
 */
suspend fun JsonElement.parse_AutomationJobSubscriptionFilterIn(context: CallContext): AutomationJobSubscriptionFilterIn {
    val projects = this.asObject()["projects"]?.parse_ListNullable_String(context)
    val repositoryName = this.asObject()["repositoryName"]?.asValue()?.stringValue()
    val branchSpec = this.asObject()["branchSpec"]?.parse_ListNullable_String(context)
    val jobs = this.asObject()["jobs"]?.parse_ListNullable_String(context)
    return AutomationJobSubscriptionFilterIn(projects, repositoryName, branchSpec, jobs)
}

/**
 * Here projects is nullable and already a list of strings, so it is omitted when null and pushed
 * unchanged.
 */
fun AutomationJobSubscriptionFilterIn.jsonify_AutomationJobSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        this@jsonify_AutomationJobSubscriptionFilterIn.branchSpec?.let { 
            "branchSpec".putArray {
                for (branchSpecElement in it) {
                    push(branchSpecElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.jobs?.let { 
            "jobs".putArray {
                for (jobsElement in it) {
                    push(jobsElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.projects?.let { 
            "projects".putArray {
                for (projectsElement in it) {
                    push(projectsElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.repositoryName?.let { __builder.put("repositoryName", it) }
    }
}

/**
 * The element's content is never read; the action is built from its no-argument constructor.
 */
suspend fun JsonElement.parse_DeleteAllAutomationLegacyChannelsAction(context: CallContext): DeleteAllAutomationLegacyChannelsAction {
    return DeleteAllAutomationLegacyChannelsAction()
}

fun DeleteAllAutomationLegacyChannelsAction.jsonify_DeleteAllAutomationLegacyChannelsAction(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only actionId is written.
    __builder.put("actionId", this.actionId)
}

suspend fun JsonElement.parse_DeleteAutomationLegacyChannelAction(context: CallContext): DeleteAutomationLegacyChannelAction {
    // Both keys are required: if either is absent, !! throws NullPointerException before the
    // action is built.
    val jobId = this.asObject()["jobId"]!!.asValue().stringValue()
    val projectId = this.asObject()["projectId"]!!.parse_ProjectIdentifier(context)
    return DeleteAutomationLegacyChannelAction(
            jobId,
            projectId
            )
}

fun DeleteAutomationLegacyChannelAction.jsonify_DeleteAutomationLegacyChannelAction(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("actionId", this.actionId)
    __builder.put("jobId", this.jobId)
    // The "projectId" object is always written; it stays empty when there is no project.
    with(__builder) {
        putValue("projectId") {
            value {
                val projectId = this@jsonify_DeleteAutomationLegacyChannelAction.projectId
                if (projectId != null) {
                    projectId.jsonify_ProjectIdentifier(this, __registry)
                }
            }
        }
    }
}

public suspend fun JsonElement.parse_AutomationJobExecutionUnfurlDetails(context: CallContext): AutomationJobExecutionUnfurlDetails {
    // Required keys: a missing one fails here with NullPointerException from the !! operator.
    val jobExecutionId = this.asObject().get("jobExecutionId")!!.asValue().stringValue()
    val projectRef = this.asObject().get("projectRef")!!.parse_Ref_PR_Project(context)
    val repoName = this.asObject().get("repoName")!!.asValue().stringValue()
    return AutomationJobExecutionUnfurlDetails(
        jobExecutionId = jobExecutionId,
        projectRef = projectRef,
        repoName = repoName
    )
}

fun AutomationJobExecutionUnfurlDetails.jsonify_AutomationJobExecutionUnfurlDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("jobExecutionId", this.jobExecutionId)
    // The ref is written only as its selector, not as a nested object.
    __builder.put("projectRef", this.projectRef.selector())
    __builder.put("repoName", this.repoName)
}

private fun JsonElement.parse_JobExecutionDisplayStatusNullable(context: CallContext): JobExecutionDisplayStatus? {
    val name = this.asValue().stringValue()
    // Only exact enum constant names are accepted. Anything else yields null rather than letting
    // valueOf throw IllegalArgumentException.
    return if (JobExecutionDisplayStatus.values().map { it.name }.contains(name)) {
        JobExecutionDisplayStatus.valueOf(name)
    } else {
        null
    }
}

private fun JsonElement.parse_JobTriggerTypeNullable(context: CallContext): JobTriggerType? {
    val name = this.asValue().stringValue()
    // Unknown trigger names become null in the same way, so they never raise an exception.
    return if (JobTriggerType.values().map { it.name }.contains(name)) {
        JobTriggerType.valueOf(name)
    } else {
        null
    }
}

public suspend fun JsonElement.parse_AutomationJobUnfurlDetails(context: CallContext): AutomationJobUnfurlDetails {
    // jobId, jobName, projectRef and repoName are required, and a missing key throws
    // NullPointerException.
    val jobId = this.asObject().get("jobId")!!.asValue().stringValue()
    val jobName = this.asObject().get("jobName")!!.asValue().stringValue()
    val projectRef = this.asObject().get("projectRef")!!.parse_Ref_PR_Project(context)
    val repoName = this.asObject().get("repoName")!!.asValue().stringValue()
    // Optional keys: an absent key gives null. So does an unrecognised enum name, and the two
    // cases cannot be told apart afterwards.
    val jobExecutionDisplayStatusFilter = this.asObject().get("jobExecutionDisplayStatusFilter")?.parse_JobExecutionDisplayStatusNullable(context)
    val jobTriggerFilter = this.asObject().get("jobTriggerFilter")?.parse_JobTriggerTypeNullable(context)
    val branch = this.asObject().get("branch")?.parse_Branch(context)
    return AutomationJobUnfurlDetails(
        jobId = jobId,
        jobName = jobName,
        projectRef = projectRef,
        repoName = repoName,
        jobExecutionDisplayStatusFilter = jobExecutionDisplayStatusFilter,
        jobTriggerFilter = jobTriggerFilter,
        branch = branch
    )
}

/**
 * Keys are written in alphabetical order, with optional ones placed among the required ones. A new
 * field should take its sorted place.
 */
fun AutomationJobUnfurlDetails.jsonify_AutomationJobUnfurlDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null optional field is left out entirely rather than written as null. Parsing reads the
    // absent key back as null.
    val branch = this.branch
    if (branch != null) {
        with(__builder) {
            putValue("branch") {
                value {
                    branch.jsonify_Branch(this, __registry)
                }
            }
        }
    }
    val jobExecutionDisplayStatusFilter = this.jobExecutionDisplayStatusFilter
    if (jobExecutionDisplayStatusFilter != null) {
        with(__builder) {
            putValue("jobExecutionDisplayStatusFilter") {
                jobExecutionDisplayStatusFilter.jsonify_JobExecutionDisplayStatus(this, __registry)
            }
        }
    }
    __builder.put("jobId", this.jobId)
    __builder.put("jobName", this.jobName)
    val jobTriggerFilter = this.jobTriggerFilter
    if (jobTriggerFilter != null) {
        with(__builder) {
            putValue("jobTriggerFilter") {
                jobTriggerFilter.jsonify_JobTriggerType(this, __registry)
            }
        }
    }
    __builder.put("projectRef", this.projectRef.selector())
    __builder.put("repoName", this.repoName)
}

/**
 * Keeps the array order, and an empty array yields an empty collection.
 */
private suspend fun JsonElement.parse_Collection_FailureConditionDTO(context : CallContext) : Collection<FailureConditionDTO>
    = asArray().map { it.parse_FailureConditionDTO(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException. startedTime,
 * finishedTime and predictedEndTime may be absent and then become null. failureConditions is
 * required even when it has no entries.
 */
suspend fun JsonElement.parse_JobExecutionDTO(context : CallContext) : JobExecutionDTO
    = JobExecutionDTO(
    executionId = asObject()["executionId"]!!.asValue().stringValue(),
    executionNumber = asObject()["executionNumber"]!!.asValue().longValue(),
    jobId = asObject()["jobId"]!!.asValue().stringValue(),
    jobName = asObject()["jobName"]!!.asValue().stringValue(),
    projectId = asObject()["projectId"]!!.asValue().stringValue(),
    branch = asObject()["branch"]!!.asValue().stringValue(),
    status = asObject()["status"]!!.parse_ExecutionStatus(context),
    triggeredTime = asObject()["triggeredTime"]!!.asValue().longValue(),
    startedTime = asObject()["startedTime"]?.asValue()?.longValue(),
    finishedTime = asObject()["finishedTime"]?.asValue()?.longValue(),
    changesCount = asObject()["changesCount"]!!.asValue().intValue(),
    predictedEndTime = asObject()["predictedEndTime"]?.let { it.parse_EstimationDTO(context) },
    failureConditions = asObject()["failureConditions"]!!.parse_Collection_FailureConditionDTO(context)
)

/**
 * A missing "execution" key throws rather than giving an event with no execution.
 */
suspend fun JsonElement.parse_ExecutionStatusChangedEvent(context : CallContext) : ExecutionStatusChangedEvent
    = ExecutionStatusChangedEvent(
    execution = asObject()["execution"]!!.parse_JobExecutionDTO(context)
)

/**
 * The last execution is read from the "execution" key. If that key is absent, lastExecution is
 * null, while a missing "job" throws.
 */
suspend fun JsonElement.parse_JobWithLastExecutionDTO(context : CallContext) : JobWithLastExecutionDTO
    = JobWithLastExecutionDTO(
    job = asObject()["job"]!!.parse_JobDTO(context),
    lastExecution = asObject()["execution"]?.let { it.parse_JobExecutionDTO(context) }
)

// Parsers that turn JSON into job lists, job executions and job parameters,
// plus the writer for a list of jobs.
public suspend fun JsonElement.parse_List_JobWithLastExecutionDTO(context: CallContext): List<JobWithLastExecutionDTO> = asArray().map { it.parse_JobWithLastExecutionDTO(context) }

/**
 * "job" and "branch" must be present or the !! throws; a missing "execution", "allBranches" or
 * "obsolete" key becomes null instead.
 */
private suspend fun JsonElement.parse_JobExecutionInBranchDTO(context: CallContext): JobExecutionInBranchDTO = JobExecutionInBranchDTO(asObject()["job"]!!.parse_JobDTO(context), asObject()["branch"]!!.parse_Branch(context), asObject()["execution"]?.parse_JobExecutionDTO(context), asObject()["allBranches"]?.asValue()?.boolValue(), asObject()["obsolete"]?.asValue()?.boolValue())

public suspend fun JsonElement.parse_List_JobExecutionInBranchDTO(context: CallContext): List<JobExecutionInBranchDTO> = asArray().map { it.parse_JobExecutionInBranchDTO(context) }

public suspend fun JsonElement.parse_List_JobDTO(context: CallContext): List<JobDTO> = asArray().map { it.parse_JobDTO(context) }

// Each job is written as its own object node inside the array node, which is then handed to the builder.

public fun List<JobDTO>.jsonify_List_JobDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Items are written in list order, and the array node reaches the builder only after every
    // item is filled in. An empty list still writes an empty array.
    this.let { list -> __builder.factory.arrayNode().also { arrayNode -> JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper).let { arrayContext -> list.forEach { item -> arrayContext.pushContext().let { valueContext -> valueContext.factory.objectNode().also { objNode -> item.jsonify_JobDTO(JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper), __registry) }.let { valueContext.nodeSetter(it) } } } } }.let { __builder.nodeSetter(it) } }
}

/**
 * Both "name" and "value" are required. A missing key throws at the !! instead of yielding a
 * parameter with a null field.
 */
private suspend fun JsonElement.parse_JobParameter(context: CallContext): JobParameter = JobParameter(asObject()["name"]!!.asValue().stringValue(), asObject()["value"]!!.asValue().stringValue())

// Builds a JobExecutionDetailsDTO from its JSON object; "stoppedBy" is optional.

suspend fun JsonElement.parse_JobExecutionDetailsDTO(context: CallContext): JobExecutionDetailsDTO {
    // Every required key is dereferenced with !!, so a missing one throws NullPointerException and
    // no DTO is built. Keys are read in this order, so the first missing key in the list is the
    // one that fails.
    val field_executionId = this.asObject()["executionId"]!!.asValue().stringValue()
    val field_executionNumber = this.asObject()["executionNumber"]!!.asValue().longValue()
    val field_jobId = this.asObject()["jobId"]!!.asValue().stringValue()
    val field_jobName = this.asObject()["jobName"]!!.asValue().stringValue()
    val field_projectId = this.asObject()["projectId"]!!.asValue().stringValue()
    // Nested values go through their own parse functions and receive the same context, instead of
    // being read with asValue.
    val field_status = this.asObject()["status"]!!.parse_ExecutionStatus(context)
    val field_triggeredTime = this.asObject()["triggeredTime"]!!.asValue().longValue()
    // The safe calls turn a missing startedTime or finishedTime into null instead of throwing, so
    // these two fields are optional too.
    val field_startedTime = this.asObject()["startedTime"]?.asValue()?.longValue()
    val field_finishedTime = this.asObject()["finishedTime"]?.asValue()?.longValue()
    val field_repositories = this.asObject()["repositories"]!!.parse_List_RepositoryDTO(context)
    val field_usedWorkers = this.asObject()["usedWorkers"]!!.parse_List_WorkerDTO(context)
    val field_repository = this.asObject()["repository"]!!.asValue().stringValue()
    val field_isRepositoryDeleted = this.asObject()["isRepositoryDeleted"]!!.asValue().boolValue()
    val field_branch = this.asObject()["branch"]!!.asValue().stringValue()
    val field_commit = this.asObject()["commit"]!!.asValue().stringValue()
    val field_changesFromExclude = this.asObject()["changesFromExclude"]!!.asValue().stringValue()
    val field_changesCount = this.asObject()["changesCount"]!!.asValue().intValue()
    val field_triggerInfo = this.asObject()["triggerInfo"]!!.parse_TriggerDTO(context)
    val field_failureConditions = this.asObject()["failureConditions"]!!.parse_Collection_FailureConditionDTO(context)
    val field_permissionsGranted = this.asObject()["permissionsGranted"]!!.parse_Collection_JobExecRightDTO(context)
    // let calls parse_CPrincipal only when the key is present.
    val field_stoppedBy = this.asObject()["stoppedBy"]?.let { it.parse_CPrincipal(context) }
    return JobExecutionDetailsDTO(
        executionId = field_executionId,
        executionNumber = field_executionNumber,
        jobId = field_jobId,
        jobName = field_jobName,
        projectId = field_projectId,
        status = field_status,
        triggeredTime = field_triggeredTime,
        startedTime = field_startedTime,
        finishedTime = field_finishedTime,
        repositories = field_repositories,
        usedWorkers = field_usedWorkers,
        repository = field_repository,
        isRepositoryDeleted = field_isRepositoryDeleted,
        branch = field_branch,
        commit = field_commit,
        changesFromExclude = field_changesFromExclude,
        changesCount = field_changesCount,
        triggerInfo = field_triggerInfo,
        failureConditions = field_failureConditions,
        permissionsGranted = field_permissionsGranted,
        stoppedBy = field_stoppedBy
    )
}

private suspend fun JsonElement.parse_Collection_JobExecutionDTO(context: CallContext): Collection<JobExecutionDTO> {
    // Items keep their array order, and each is parsed with the same context.
    return this@parse_Collection_JobExecutionDTO.asArray().map { item ->
        item.parse_JobExecutionDTO(context)
    }
}

private suspend fun JsonElement.parse_JobOverviewDTO(context: CallContext): JobOverviewDTO {
    // "job" and "ongoingExecutions" are required: if either key is absent, !! throws instead of
    // producing a partial overview.
    val job: JobDTO = (this@parse_JobOverviewDTO.asObject().get("job")!!).parse_JobDTO(context)
    // Optional fields become null when their key is absent.
    val currentRevision: CurrentJobRevisionDTO? = this@parse_JobOverviewDTO.asObject().get("currentRevision")?.let { item ->
        item.parse_CurrentJobRevisionDTO(context)
    }
    val lastFinishedExecution: JobExecutionDTO? = this@parse_JobOverviewDTO.asObject().get("lastFinishedExecution")?.let { item ->
        item.parse_JobExecutionDTO(context)
    }
    val ongoingExecutions: Collection<JobExecutionDTO> =
        (this@parse_JobOverviewDTO.asObject().get("ongoingExecutions")!!).parse_Collection_JobExecutionDTO(context)
    return JobOverviewDTO(job, currentRevision, lastFinishedExecution, ongoingExecutions)
}

suspend fun JsonElement.parse_List_JobOverviewDTO(context: CallContext): List<JobOverviewDTO> {
    return this@parse_List_JobOverviewDTO.asArray().map { item ->
        item.parse_JobOverviewDTO(context)
    }
}

private suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> {
    // The registry turns the reference JSON into a Ref; the callback parses the referenced project
    // with the registry's itemContext, not the outer context.
    return context.registry.deserializeRef(this@parse_Ref_PR_Project, context) { item, itemContext ->
        item.parse_PR_Project(itemContext)
    }!!
}

private suspend fun JsonElement.parse_ExitCode(context: CallContext): ExitCode {
    // The "className" field picks the ExitCode subtype; a missing name and an unrecognised name
    // both throw, so a new subtype needs its own branch here.
    val className = this@parse_ExitCode.asObject().get("className")?.asValue()?.stringValue()
    return when (className) {
        "Available" -> {
            val exitCode: Int = this@parse_ExitCode.asObject().get("exitCode")!!.asValue().intValue()
            ExitCode.Available(exitCode)
        }
        "NotAvailable" -> {
            val state: String = this@parse_ExitCode.asObject().get("state")!!.asValue().stringValue()
            ExitCode.NotAvailable(state)
        }
        null -> {
            error("Class name is not found")
        }
        else -> {
            error("Class name is not recognized")
        }
    }
}

suspend fun JsonElement.parse_ExecutionStepFinishStateDTO(context: CallContext): ExecutionStepFinishStateDTO {
    // Only "exitCode" is required here; reason, credits and workerType stay null when missing.
    val exitCode: ExitCode = (this@parse_ExecutionStepFinishStateDTO.asObject().get("exitCode")!!).parse_ExitCode(context)
    val reason: String? = this@parse_ExecutionStepFinishStateDTO.asObject().get("reason")?.asValue()?.stringValue()
    val credits: Double? = this@parse_ExecutionStepFinishStateDTO.asObject().get("credits")?.asValue()?.doubleValue()
    val workerType: String? = this@parse_ExecutionStepFinishStateDTO.asObject().get("workerType")?.asValue()?.stringValue()
    return ExecutionStepFinishStateDTO(exitCode, reason, credits, workerType)
}

fun Maybe<List<StepWorkersCompatibilityDTO>>.jsonify_Maybe_List_StepWorkersCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        // The className tag names the Maybe subclass, so a reader can tell Just from None. `!!`
        // fails if the runtime class has no simple name.
        __builder.put("className", this::class.simpleName!!)
        when (this) {
            is Maybe.Just -> {
                // The asNullable array is written only when asNullable is non-null. The value list
                // is written either way.
                justValueOrNull()?.let { it_Nullable ->
                    __builder.putArray("asNullable") {
                        it_Nullable.forEachIndexed { _, it ->
                            pushValue { value { it.jsonify_StepWorkersCompatibilityDTO(this, __registry) } }
                        }
                    }
                }
                __builder.put("hasValue", this.hasValue)
                __builder.putArray("value") {
                    value.forEachIndexed { _, it ->
                        pushValue { value { it.jsonify_StepWorkersCompatibilityDTO(this, __registry) } }
                    }
                }
            }
            is Maybe.None -> {
                // None carries only className and hasValue, with no value array.
                __builder.put("hasValue", this.hasValue)
            }
        }
}

suspend fun JsonElement.parse_ExecutionDetailsStatusChangedEvent(context: CallContext): ExecutionDetailsStatusChangedEvent {
    // The execution field is required, and its absence throws NullPointerException.
    return ExecutionDetailsStatusChangedEvent(asObject()["execution"]!!.parse_JobExecutionDetailsDTO(context))
}

private suspend fun JsonElement.parse_ParameterDTO(context: CallContext): ParameterDTO {
        // A missing or non-string className, or one not listed below, throws
        // IllegalStateException. A missing field in a recognised branch throws
        // NullPointerException.
        val className = (this.asObject()["className"]) ?.asValue()?.stringValue() ?: error("Class name is not found")
        return when (className) {
            "WorkerParameterDTO" -> {
                ParameterDTO.WorkerParameterDTO(key=this.asObject()["key"]!!.asValue().stringValue(),value=this.asObject()["value"]!!.asValue().stringValue())
            }
            "ProvidedParameterDTO" -> {
                ParameterDTO.ProvidedParameterDTO(key=this.asObject()["key"]!!.asValue().stringValue(),value=this.asObject()["value"]!!.asValue().stringValue())
            }
            "NotModified" -> {
                ParameterDTO.NotModified(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue())
            }
            "Added" -> {
                ParameterDTO.Modified.Added(key=this.asObject()["key"]!!.asValue().stringValue(),newValue=this.asObject()["newValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            "Updated" -> {
                ParameterDTO.Modified.Updated(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue(),newValue=this.asObject()["newValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            "Deleted" -> {
                ParameterDTO.Modified.Deleted(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            else -> error("Class name is not recognized")
        }
}

/**
 * Keeps the array order. An empty array gives an empty list, and one bad element fails the whole
 * list.
 */
suspend fun JsonElement.parse_List_ParameterDTO(context: CallContext): List<ParameterDTO> = asArray().map { it.parse_ParameterDTO(context) }

public fun JsonElement.parse_Int(context: CallContext): Int {
    return asValue().intValue()
}

public fun Int.jsonify_Int(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(value = this)
}

private suspend fun JsonElement.parse_HostRequirementsDTO(context: CallContext): HostRequirementsDTO {
    return HostRequirementsDTO(
        osType = asObject().get("osType")?.parse_OsTypeNullable(context = context),
        workerTags = asObject().get("workerTags")!!.parse_List_String(context = context),
        minCpu = asObject().get("minCpu")?.parse_ResourceValue(context = context),
        minMemory = asObject().get("minMemory")?.parse_ResourceValue(context = context)
    )
}

public fun ServiceExecutionOverviewDTOBase.jsonify_ServiceExecutionOverviewDTOBase(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The receiver must be a named class, because simpleName is null for anonymous classes and
        // !! would then throw.
        put(key = "className", value = this@jsonify_ServiceExecutionOverviewDTOBase::class.simpleName!!)
        // Only Container writes its fields, so any other subtype serializes to className alone.
        when (this@jsonify_ServiceExecutionOverviewDTOBase) {
            is ServiceExecutionOverviewDTOBase.Container -> {
                "args".putArray {
                    for (value in this@jsonify_ServiceExecutionOverviewDTOBase.args) {
                        push(value = value)
                    }
                }

                // An object node is written even when the resource value is absent
                putValue("cpu") {
                    value {
                        this@jsonify_ServiceExecutionOverviewDTOBase.cpu?.jsonify_ResourceValue(this, __registry)
                    }
                }

                // Unlike cpu and memoryMb, a null entryPoint leaves the key out entirely.
                this@jsonify_ServiceExecutionOverviewDTOBase.entryPoint?.let { put("entryPoint", it) }
                "environment".putArray {
                    for (value in this@jsonify_ServiceExecutionOverviewDTOBase.environment) {
                        // Each pair becomes its own nested value element in the array.
                        pushValue {
                            value {
                                value.jsonify_Pair_String_String(this, __registry)
                            }
                        }
                    }
                }

                put(key = "image", value = this@jsonify_ServiceExecutionOverviewDTOBase.image)
                putValue("memoryMb") {
                    // As with cpu, this node is written even when memoryMb is null.
                    value {
                        this@jsonify_ServiceExecutionOverviewDTOBase.memoryMb?.jsonify_ResourceValue(this, __registry)
                    }
                }
            }

            else -> {}
        }
    }
}

// Parsers that read JSON into ExecutionDTOBase.Action values and lists of them.
/**
 * Picks the Action subtype from the "className" field. A missing or unknown name throws
 * IllegalStateException instead of falling back to a default.
 */
private suspend fun JsonElement.parse_Action(context: CallContext): ExecutionDTOBase.Action {
    val className = (this@parse_Action.asObject()["className"]?.asValue()?.stringValue()
            ?: throw IllegalStateException("Class name is not found"))
    // Matching is exact and case-sensitive, so "kotlinScript" counts as unrecognized.
    return when (className) {
        "KotlinScript" -> {
            // "id", "displayName", "status" and "finishState" are required, and the !! throws
            // when any is absent. "startTime" and "finishTime" become null when absent.
            ExecutionDTOBase.Action.KotlinScript(
                    id = this@parse_Action.asObject()["id"]!!.asValue().stringValue(),
                    displayName = this@parse_Action.asObject()["displayName"]!!.asValue().stringValue(),
                    status = (this@parse_Action.asObject()["status"]!!).parse_ActionExecutionStatus(context),
                    startTime = this@parse_Action.asObject()["startTime"]?.asValue()?.longValue(),
                    finishTime = this@parse_Action.asObject()["finishTime"]?.asValue()?.longValue(),
                    finishState = (this@parse_Action.asObject()["finishState"]!!).parse_ExecutionStepFinishStateDTO(context)
            )
        }
        "ShellScript" -> {
            ExecutionDTOBase.Action.ShellScript(
                    id = this@parse_Action.asObject()["id"]!!.asValue().stringValue(),
                    displayName = this@parse_Action.asObject()["displayName"]!!.asValue().stringValue(),
                    status = (this@parse_Action.asObject()["status"]!!).parse_ActionExecutionStatus(context),
                    startTime = this@parse_Action.asObject()["startTime"]?.asValue()?.longValue(),
                    finishTime = this@parse_Action.asObject()["finishTime"]?.asValue()?.longValue(),
                    finishState = (this@parse_Action.asObject()["finishState"]!!).parse_ExecutionStepFinishStateDTO(context)
            )
        }
        "DockerCompose" -> {
            // Same fields as the script kinds, plus a required "services" list.
            ExecutionDTOBase.Action.DockerCompose(
                    id = this@parse_Action.asObject()["id"]!!.asValue().stringValue(),
                    displayName = this@parse_Action.asObject()["displayName"]!!.asValue().stringValue(),
                    status = (this@parse_Action.asObject()["status"]!!).parse_ActionExecutionStatus(context),
                    startTime = this@parse_Action.asObject()["startTime"]?.asValue()?.longValue(),
                    finishTime = this@parse_Action.asObject()["finishTime"]?.asValue()?.longValue(),
                    finishState = (this@parse_Action.asObject()["finishState"]!!).parse_ExecutionStepFinishStateDTO(context),
                    services = (this@parse_Action.asObject()["services"]!!).parse_List_ServiceContainerDTO(context)
            )
        }
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Elements are parsed in array order. An empty array yields an empty list, and one bad element
 * fails the whole call.
 */
private suspend fun JsonElement.parse_List_Action(context: CallContext): List<ExecutionDTOBase.Action> {
    return this@parse_List_Action.asArray().map { it.parse_Action(context) }
}


/**
 * Builds one Step subtype from a JSON object, chosen by its "className" field; each subtype
 * requires its own set of keys.
 */

private suspend fun JsonElement.parse_Step(context: CallContext): ExecutionDTOBase.Step {
    val className = this@parse_Step.asObject().get("className")?.asValue()?.stringValue()
    // A missing className fails here, before any other field is read.
    if (className == null) error("Class name is not found")
    // Matching is exact and case-sensitive; any other value, such as "container", ends in the else
    // branch and fails.
    when (className) {
        "DockerCompose" -> {
            // Required fields use !!, so a missing key throws NullPointerException rather than the
            // error() message used for className.
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            // Times are optional: an absent key yields null instead of failing.
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val services = this@parse_Step.asObject().get("services")!!.parse_List_ServiceContainerDTO(context)
            return ExecutionDTOBase.Step.DockerCompose(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                services
            )
        }
        "Host" -> {
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val actions = this@parse_Step.asObject().get("actions")!!.parse_List_Action(context)
            return ExecutionDTOBase.Step.Host(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                actions
            )
        }
        "Container" -> {
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val image = this@parse_Step.asObject().get("image")!!.asValue().stringValue()
            // Unlike image, entryPoint may be absent and is then passed on as null.
            val entryPoint = this@parse_Step.asObject().get("entryPoint")?.asValue()?.stringValue()
            val services = this@parse_Step.asObject().get("services")!!.parse_List_ServiceContainerDTO(context)
            val actions = this@parse_Step.asObject().get("actions")!!.parse_List_ContainerAction(context)
            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return ExecutionDTOBase.Step.Container(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                image,
                entryPoint,
                services,
                actions
            )
        }
        else -> error("Class name is not recognized")
    }
}

/**
 * Keys are written in alphabetical order. Each list always produces an array, which is empty when
 * the list is empty.
 */
public fun JobExecutionDetailsDTO.jsonify_JobExecutionDetailsDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("branch", branch)
        put("changesCount", changesCount)
        put("changesFromExclude", changesFromExclude)
        put("commit", commit)
        put("executionId", executionId)
        put("executionNumber", executionNumber)
        "failureConditions".putArray {
            failureConditions.forEach {
                pushValue {
                    value {
                        it.jsonify_FailureConditionDTO(this, __registry)
                    }
                }
            }
        }
        // A null timestamp is left out entirely rather than written as null, so readers must treat
        // a missing key as unset.
        finishedTime?.let {
            put("finishedTime", it)
        }
        put("isRepositoryDeleted", isRepositoryDeleted)
        put("jobId", jobId)
        put("jobName", jobName)
        "permissionsGranted".putArray {
            permissionsGranted.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecRightDTO(this, __registry)
                    }
                }
            }
        }
        put("projectId", projectId)
        "repositories".putArray {
            repositories.forEach {
                pushValue {
                    value {
                        it.jsonify_RepositoryDTO(this, __registry)
                    }
                }
            }
        }
        put("repository", repository)
        startedTime?.let {
            put("startedTime", it)
        }
        putValue("status") {
            // Unlike the timestamps, the "status" key is always put, even when status is null.
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        // "stoppedBy" is only written when present
        stoppedBy?.let {
            putValue("stoppedBy") {
                value {
                    it?.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        putValue("triggerInfo") {
            value {
                // The "triggerInfo" key is always put, even when triggerInfo is null.
                triggerInfo?.jsonify_TriggerDTO(this, __registry)
            }
        }
        put("triggeredTime", triggeredTime)
        "usedWorkers".putArray {
            usedWorkers.forEach {
                pushValue {
                    value {
                        it.jsonify_WorkerDTO(this, __registry)
                    }
                }
            }
        }
    }
}

public suspend fun JsonElement.parse_Maybe_JobExecutionDetailsDTO(context: CallContext): Maybe<JobExecutionDetailsDTO> {
    // Dispatches on the "className" tag: "Just" wraps the parsed "value" and "None" yields
    // Maybe.None. A missing or unrecognized tag throws IllegalStateException.
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Just" -> {
            // A "Just" object without a "value" key fails here with a NullPointerException from
            // !!.
            Maybe.Just(asObject()["value"]!!.parse_JobExecutionDetailsDTO(context))
        }
        "None" -> {
            Maybe.None
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_GraphExecutionStatsDto(context: CallContext): GraphExecutionStatsDto {
    // Required keys are dereferenced with !!, so a payload missing graphExecutionId, status,
    // startTime or backend fails with a NullPointerException instead of producing a partial DTO.
    val graphExecutionIdElement = this.asObject()["graphExecutionId"]!!
    val graphExecutionId = graphExecutionIdElement.asValue().stringValue()
    val statusElement = this.asObject()["status"]!!
    val status = statusElement.parse_ExecutionStatus(context)
    val startTimeElement = this.asObject()["startTime"]!!
    val startTime = startTimeElement.parse_KDateTime(context)
    val backendElement = this.asObject()["backend"]!!
    val backend = backendElement.asValue().stringValue()
    // These three keys may be absent. A missing key yields null instead of failing.
    val computeResourceIdElement = this.asObject()["computeResourceId"]
    val computeResourceId = computeResourceIdElement?.asValue()?.stringValue()
    val projectKeyElement = this.asObject()["projectKey"]
    val projectKey = projectKeyElement?.asValue()?.stringValue()
    val computeContextTypeIdElement = this.asObject()["computeContextTypeId"]
    val computeContextTypeId = computeContextTypeIdElement?.asValue()?.stringValue()
    return GraphExecutionStatsDto(graphExecutionId, status, startTime, backend, computeResourceId, projectKey, computeContextTypeId)
}

suspend fun JsonElement.parse_List_GraphExecutionStatsDto(context: CallContext): List<GraphExecutionStatsDto> {
    // The list keeps the array's element order. One malformed element makes the whole list fail.
    return this.asArray().map { it.parse_GraphExecutionStatsDto(context) }
}

private fun GraphExecutionStatsDto.jsonify_GraphExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written in alphabetical order, not constructor order. Parsing looks each key up by
    // name, so the order does not matter when reading.
    __builder.put("backend", this.backend)
    // Null optional fields are left out rather than written as null. The parser turns a missing
    // key back into null, so these values survive a round trip.
    this.computeContextTypeId?.let { __builder.put("computeContextTypeId", it) }
    this.computeResourceId?.let { __builder.put("computeResourceId", it) }
    __builder.put("graphExecutionId", this.graphExecutionId)
    this.projectKey?.let { __builder.put("projectKey", it) }
    with(__builder) {
        putValue("startTime") {
            value {
                this@jsonify_GraphExecutionStatsDto.startTime?.jsonify_KDateTime(this, __registry)
            }
        }
        putValue("status") {
            this@jsonify_GraphExecutionStatsDto.status?.jsonify_ExecutionStatus(this, __registry)
        }
    }
}

fun List<GraphExecutionStatsDto>.jsonify_List_GraphExecutionStatsDto(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            // Each DTO becomes one object in the array, in list order. An empty list yields an
            // empty array.
            this@jsonify_List_GraphExecutionStatsDto.forEach {
                pushValue {
                    value {
                        it.jsonify_GraphExecutionStatsDto(this, __registry)
                    }
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_ExecutionOverallStatsDto(context: CallContext): ExecutionOverallStatsDto {
    // The same required/optional split applies here: a missing required key throws, and a missing
    // total or computeResourceId becomes null.
    val averageNumOfScheduledElement = this.asObject()["averageNumOfScheduled"]!!
    val averageNumOfScheduled = averageNumOfScheduledElement.asValue().doubleValue()
    val maxNumberOfScheduledElement = this.asObject()["maxNumberOfScheduled"]!!
    val maxNumberOfScheduled = maxNumberOfScheduledElement.asValue().intValue()
    // Only the totals are optional. Totals are read as Int, the averages of counts as Double, and
    // the times as Long.
    val totalNumberOfScheduledElement = this.asObject()["totalNumberOfScheduled"]
    val totalNumberOfScheduled = totalNumberOfScheduledElement?.asValue()?.intValue()
    val averageNumOfRunningElement = this.asObject()["averageNumOfRunning"]!!
    val averageNumOfRunning = averageNumOfRunningElement.asValue().doubleValue()
    val maxNumberOfRunningElement = this.asObject()["maxNumberOfRunning"]!!
    val maxNumberOfRunning = maxNumberOfRunningElement.asValue().intValue()
    val totalNumberOfRunningElement = this.asObject()["totalNumberOfRunning"]
    val totalNumberOfRunning = totalNumberOfRunningElement?.asValue()?.intValue()
    val averageWaitingTimeElement = this.asObject()["averageWaitingTime"]!!
    val averageWaitingTime = averageWaitingTimeElement.asValue().longValue()
    val averageRunningTimeElement = this.asObject()["averageRunningTime"]!!
    val averageRunningTime = averageRunningTimeElement.asValue().longValue()
    val averagePendingTimeElement = this.asObject()["averagePendingTime"]!!
    val averagePendingTime = averagePendingTimeElement.asValue().longValue()
    val averageTriggeredTimeElement = this.asObject()["averageTriggeredTime"]!!
    val averageTriggeredTime = averageTriggeredTimeElement.asValue().longValue()
    val backendElement = this.asObject()["backend"]!!
    val backend = backendElement.asValue().stringValue()
    val computeResourceIdElement = this.asObject()["computeResourceId"]
    val computeResourceId = computeResourceIdElement?.asValue()?.stringValue()
    // Arguments are positional, so any reordering of the constructor parameters must be repeated
    // here.
    return ExecutionOverallStatsDto(averageNumOfScheduled, maxNumberOfScheduled, totalNumberOfScheduled, averageNumOfRunning,
            maxNumberOfRunning, totalNumberOfRunning, averageWaitingTime, averageRunningTime, averagePendingTime, averageTriggeredTime,
            backend, computeResourceId)
}

private suspend fun JsonElement.parse_List_Pair_String_ProjectKey(context: CallContext): List<Pair<String, ProjectKey>> {
    return asArray().map { it.parse_Pair_String_ProjectKey(context) }
}

private suspend fun JsonElement.parse_ExecutionRepoStatsDto(context: CallContext): ExecutionRepoStatsDto {
    // Every field here is required: a missing key or null value fails the whole item via `!!`, and
    // one bad item fails the entire list.
    val repositoryIdProp: String = asObject()["repositoryId"]!!.asValue().stringValue()!!
    val repoNameProp: String = asObject()["repoName"]!!.asValue().stringValue()!!
    val projectIdToKeyProp: List<Pair<String, ProjectKey>> = asObject()["projectIdToKey"]!!.parse_List_Pair_String_ProjectKey(context)
    val scheduledExecutionsProp: Int = asObject()["scheduledExecutions"]!!.asValue().intValue()!!
    val runningExecutionsProp: Int = asObject()["runningExecutions"]!!.asValue().intValue()!!
    val averageScheduleTimeProp: Long = asObject()["averageScheduleTime"]!!.asValue().longValue()!!
    return ExecutionRepoStatsDto(
        repositoryIdProp,
        repoNameProp,
        projectIdToKeyProp,
        scheduledExecutionsProp,
        runningExecutionsProp,
        averageScheduleTimeProp
    )
}

/**
 * Keeps array order; an empty array yields an empty list.
 */
private suspend fun JsonElement.parse_List_ExecutionRepoStatsDto(context: CallContext): List<ExecutionRepoStatsDto> {
    return asArray().map { it.parse_ExecutionRepoStatsDto(context) }
}

suspend fun JsonElement.parse_Batch_ExecutionRepoStatsDto(context: CallContext): Batch<ExecutionRepoStatsDto> {
    // Only "totalCount" may be absent; a missing or null "next" or "data" throws instead of
    // producing a partial batch.
    val nextProp: String = asObject()["next"]!!.asValue().stringValue()!!
    val totalCountProp: Int? = asObject()["totalCount"]?.asValue()?.intValue()
    val dataProp: List<ExecutionRepoStatsDto> = asObject()["data"]!!.parse_List_ExecutionRepoStatsDto(context)

    return Batch(
        nextProp,
        totalCountProp,
        dataProp
    )
}

private fun Pair<String, ProjectKey>.jsonify_Pair_String_ProjectKey(_b: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    _b.put("first", this.first)
    _b.putValue("second") {
        value {
            // The "second" key is always written, but the key serializer runs only when second is
            // non-null.
            this@jsonify_Pair_String_ProjectKey.second?.jsonify_ProjectKey(this, registry)
        }
    }
}

/**
 * Keys are written alphabetically rather than in constructor order; parsing looks fields up by
 * name, so the order does not matter for a round trip.
 */
private fun ExecutionRepoStatsDto.jsonify_ExecutionRepoStatsDto(_b: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    _b.put("averageScheduleTime", this.averageScheduleTime)
    _b.putArray("projectIdToKey") {
        this@jsonify_ExecutionRepoStatsDto.projectIdToKey.forEach {
            pushValue {
                value {
                    it.jsonify_Pair_String_ProjectKey(this, registry)
                }
            }
        }
    }
    _b.put("repoName", this.repoName)
    _b.put("repositoryId", this.repositoryId)
    _b.put("runningExecutions", this.runningExecutions)
    _b.put("scheduledExecutions", this.scheduledExecutions)
}

// JSON-to-model parsers and JSON builders for pipeline DSL settings.

// === Serializer for MavenCoordinates ===
private fun MavenCoordinates.jsonify_MavenCoordinates(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    __builder.put("artifactId", artifactId)
    __builder.put("groupId", groupId)
    __builder.put("version", version)
}

// === Serializer for DslRuntimeInfo ===
private fun DslRuntimeInfo.jsonify_DslRuntimeInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    // The nested object is always written; it stays empty when there are no coordinates
    __builder.putValue("mavenCoordinates") { value { this@jsonify_DslRuntimeInfo.mavenCoordinates?.jsonify_MavenCoordinates(this, 
                                                                                                                           __registry) } }
    __builder.put("mavenRepoUrl", mavenRepoUrl)
}

// === Serializer for DslEvaluationConfig ===
public fun DslEvaluationConfig.jsonify_DslEvaluationConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    // The array is always written, so an empty opt-in list appears as an empty array rather than a
    // missing key.
    __builder.putArray("experimentalOptIns") { this@jsonify_DslEvaluationConfig.experimentalOptIns.forEach { arrayVal -> push(arrayVal) } }
    // runtimeInfo follows the same pattern as mavenCoordinates: the key is always written, and a
    // null value leaves its object empty.
    __builder.putValue("runtimeInfo") { value { this@jsonify_DslEvaluationConfig.runtimeInfo?.jsonify_DslRuntimeInfo(this, 
                                                                                                                   __registry) } }
}

// === Parser for DslEvaluationStatus ===
private fun JsonElement.parse_DslEvaluationStatus(context: CallContext): DslEvaluationStatus {
    // valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
    // for any other string.
    return DslEvaluationStatus.valueOf(asValue().stringValue())
}

// === Parser for AbstractDslEvaluationDTO ===
public suspend fun JsonElement.parse_AbstractDslEvaluationDTO(context: CallContext): AbstractDslEvaluationDTO {
    // The "className" field picks the subtype. Only DslEvaluationDTO reads further fields, and
    // each of them is required: a missing one fails with a NullPointerException.
    return when(val className = asObject()["className"]?.asValue()?.stringValue()) {
        "DslEvaluationDTO" -> AbstractDslEvaluationDTO.DslEvaluationDTO(repoName = asObject()["repoName"]!!.asValue()!!.stringValue(), branch = asObject()["branch"]!!.asValue()!!.stringValue(), commit = asObject()["commit"]!!.asValue()!!.stringValue(), blob = asObject()["blob"]!!.asValue()!!.stringValue(), status = asObject()["status"]!!.parse_DslEvaluationStatus(context), evaluationId = asObject()["evaluationId"]!!.asValue()!!.stringValue())
        "NoEvaluationDTO" -> AbstractDslEvaluationDTO.NoEvaluationDTO
        
        // The null case covers both a missing "className" and one that is not a plain value.
        // Either way parsing stops with IllegalStateException.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

// === Parser for AutomationProjectConfig ===
public suspend fun JsonElement.parse_AutomationProjectConfig(context: CallContext): AutomationProjectConfig {
    // Only "message" is optional and becomes null when absent. "disabledRepos" and
    // "triggeringEnabled" must be present.
    return AutomationProjectConfig(disabledRepos = asObject()["disabledRepos"]!!.parse_List_String(context), triggeringEnabled = asObject()["triggeringEnabled"]!!.asValue()!!.boolValue(), message = asObject()["message"]?.asValue()?.stringValue())
}

// === Parser for TriggeringStateAction ===
private suspend fun JsonElement.parse_TriggeringStateAction(context: CallContext): TriggeringStateAction {
    return TriggeringStateAction(text = asObject()["text"]!!.asValue()!!.stringValue(), url = asObject()["url"]!!.asValue()!!.stringValue())
}

// === Parser for List<TriggeringStateAction> ===
private suspend fun JsonElement.parse_List_TriggeringStateAction(context: CallContext): List<TriggeringStateAction> = asArray().map {
    // Element order is kept, and an empty array gives an empty list.
    it.parse_TriggeringStateAction(context)
}

// === Parser for GeneralTriggeringState ===
private suspend fun JsonElement.parse_GeneralTriggeringState(context: CallContext): GeneralTriggeringState {
    // The subtype is chosen the same way as in AbstractDslEvaluationDTO. "Allowed" is a singleton
    // and ignores every other key.
    return when(val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Allowed" -> GeneralTriggeringState.Allowed
        "NotAllowed" -> GeneralTriggeringState.NotAllowed(title = asObject()["title"]!!.asValue()!!.stringValue(), description = asObject()["description"]!!.asValue()!!.stringValue(), actions = asObject()["actions"]!!.parse_List_TriggeringStateAction(context))
        
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

// === Parser for FileArtifactsConfig ===
public suspend fun JsonElement.parse_FileArtifactsConfig(context: CallContext): FileArtifactsConfig {
    return FileArtifactsConfig(repositoryName = asObject()["repositoryName"]!!.asValue()!!.stringValue(), basePath = asObject()["basePath"]!!.asValue()!!.stringValue())
}

// Parsers and serializers for compute pool project configuration, compute pool state and Docker extra hosts.
fun kotlin.collections.List<ComputePoolProjectConfigurationItemDTO>.jsonify_List_ComputePoolProjectConfigurationItemDTO(`__builder`: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    array {
      // Each item is pushed as its own nested value, in list order.
      this@jsonify_List_ComputePoolProjectConfigurationItemDTO.forEach {
        pushValue {
          value {
            it.jsonify_ComputePoolProjectConfigurationItemDTO(this, __registry)
          }
        }
      }
    }
  }
}

suspend fun JsonElement.parse_List_ComputePoolProjectConfigurationItemDTO(context: CallContext): kotlin.collections.List<ComputePoolProjectConfigurationItemDTO> {
  val array = this.asArray()
  // Elements are parsed in array order, so the list keeps the JSON order, and an empty array
  // yields an empty list.
  return array.map {
    val elemReturnValue = it.parse_ComputePoolProjectConfigurationItemDTO(context)
    elemReturnValue
  }
}

fun ComputePoolProjectConfigurationDTO.jsonify_ComputePoolProjectConfigurationDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    "pools".putArray {
      // Pools are written in list order, so parsing the output back gives the same order. An empty
      // list gives an empty "pools" array.
      pools.forEach {
        pushValue {
          value {
            it.jsonify_ComputePoolProjectConfigurationItemDTO(this, __registry)
          }
        }
      }
    }
  }
}

suspend fun JsonElement.parse_ComputePoolProjectConfigurationDTO(context: CallContext): ComputePoolProjectConfigurationDTO {
  return run {
    // A missing "pools" key makes the `!!` throw a NullPointerException, so no configuration
    // object is built from partial input.
    val pools1_value = this.asObject()["pools"]!!
    val pools1 = pools1_value.parse_List_ComputePoolProjectConfigurationItemDTO(context)
    val pools1returnValue = pools1
    ComputePoolProjectConfigurationDTO(pools = pools1returnValue)
  }
}

fun ComputePoolProjectConfigurationItemDTO.jsonify_ComputePoolProjectConfigurationItemDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    putValue("computePoolKey") {
      value {
        // The safe call skips the nested serializer when computePoolKey is null.
        computePoolKey?.jsonify_ComputePoolKey(this, __registry)
      }
    }
    put("connected", connected)
    put("priority", priority)
  }
}

fun ComputePoolStateDTO.jsonify_ComputePoolStateDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    put("connectedByDefault", connectedByDefault)
    put("defaultPriority", defaultPriority)
  }
}

suspend fun JsonElement.parse_ComputePoolStateDTO(context: CallContext): ComputePoolStateDTO {
  return run {
    // Both fields are required: either key missing throws at its `!!` before the DTO is
    // constructed.
    val connectedByDefault1_value = this.asObject()["connectedByDefault"]!!
    val connectedByDefault1 = connectedByDefault1_value.asValue().boolValue()
    val connectedByDefault1returnValue = connectedByDefault1
    val defaultPriority1_value = this.asObject()["defaultPriority"]!!
    val defaultPriority1 = defaultPriority1_value.asValue().intValue()
    val defaultPriority1returnValue = defaultPriority1
    ComputePoolStateDTO(connectedByDefault = connectedByDefault1returnValue, defaultPriority = defaultPriority1returnValue)
  }
}

private suspend fun JsonElement.parse_DockerExtraHost(context: CallContext): DockerExtraHost {
  return run {
    // Host and mapping are both required and are read as strings. A missing key throws at its
    // `!!`.
    val host1_value = this.asObject()["host"]!!
    val host1 = host1_value.asValue().stringValue()
    val host1returnValue = host1
    val mapping1_value = this.asObject()["mapping"]!!
    val mapping1 = mapping1_value.asValue().stringValue()
    val mapping1returnValue = mapping1
    DockerExtraHost(host = host1returnValue, mapping = mapping1returnValue)
  }
}


fun List<WorkerTagDTO>.jsonify_List_WorkerTagDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val arrayNode = __builder.factory.arrayNode()
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper)
    this.forEach {
        val childBuilder = arrayBuilder.pushContext()
        val objectNode = childBuilder.factory.objectNode()
        val jsonBuilder = JsonBuilderContext(objectNode, childBuilder.factory, childBuilder.mapper)
        it.jsonify_WorkerTagDTO(jsonBuilder, __registry)
        // The element node is attached only after its fields are filled in.
        childBuilder.nodeSetter(objectNode)
    }
    // The array is attached once, after all elements. An empty list yields an empty array.
    __builder.nodeSetter(arrayNode)
}

/**
 * valueOf throws IllegalArgumentException for any string that is not an exact constant name. That
 * name is what the enum jsonify functions write.
 */
private fun JsonElement.parse_WorkerOSType(context: CallContext) : WorkerOSType = WorkerOSType.valueOf(this.asValue().stringValue())

suspend fun JsonElement.parse_List_WorkerOSType(context: CallContext) : List<WorkerOSType> = this.asArray().map { it.parse_WorkerOSType(context) }

fun List<WorkerOSType>.jsonify_List_WorkerOSType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val arrayNode = __builder.factory.arrayNode()
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper)
    this.forEach {
        val childBuilder = arrayBuilder.pushContext()
        // Enums are written as plain string values straight into the element context, so no object
        // node is created, unlike list elements that are objects.
        it.jsonify_WorkerOSType(childBuilder, __registry)
    }
    __builder.nodeSetter(arrayNode)
}

fun JsonElement.parse_VersionStatus(context: CallContext) : VersionStatus = VersionStatus.valueOf(this.asValue().stringValue())

fun VersionStatus.jsonify_VersionStatus(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) { __builder.value(name) }

private suspend fun JsonElement.parse_WorkerScopeFilter(context: CallContext) : WorkerScopeFilter {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "OrganizationOnly" -> WorkerScopeFilter.OrganizationOnly
        "Project" -> WorkerScopeFilter.Project(
            this.asObject()["project"]!!.parse_ProjectIdentifier(context)
        )
        // A missing or non-string "className" fails the whole list parse, not just this element.
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Element order is kept, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_WorkerScopeFilter(context: CallContext) : List<WorkerScopeFilter> = this.asArray().map { it.parse_WorkerScopeFilter(context) }

fun WorkerScopeFilter.jsonify_WorkerScopeFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name is the type tag that parse_WorkerScopeFilter matches, so renaming a
    // subclass breaks reading back stored JSON. The !! throws for a subclass without a simple
    // name.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is WorkerScopeFilter.OrganizationOnly -> { }
        is WorkerScopeFilter.Project -> {
            val __childBuilder = __builder.putContext("project")
            val objectNode = __childBuilder.factory.objectNode()
            val jsonBuilder = JsonBuilderContext(objectNode, __childBuilder.factory, __childBuilder.mapper)
            // A missing project is written as an empty object
            project?.jsonify_ProjectIdentifier(jsonBuilder, __registry)
            __childBuilder.nodeSetter(objectNode)
        }
    }
}

fun List<WorkerScopeFilter>.jsonify_List_WorkerScopeFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val arrayNode = __builder.factory.arrayNode()
    val arrayBuilder = JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper)
    this.forEach {
        val childBuilder = arrayBuilder.pushContext()
        val objectNode = childBuilder.factory.objectNode()
        val jsonBuilder = JsonBuilderContext(objectNode, childBuilder.factory, childBuilder.mapper)
        it.jsonify_WorkerScopeFilter(jsonBuilder, __registry)
        childBuilder.nodeSetter(objectNode)
    }
    __builder.nodeSetter(arrayNode)
}

suspend fun JsonElement.parse_WorkerSortOrder(context: CallContext) : WorkerSortOrder {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "AccessTime" -> WorkerSortOrder.AccessTime(
            this.asObject()["sort"]!!.parse_SortOrderType(context)
        )
        "Name" -> WorkerSortOrder.Name(
            this.asObject()["sort"]!!.parse_SortOrderType(context)
        )
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException for
 * any other string.
 */
private fun JsonElement.parse_ResourcesStatus(context: CallContext): ResourcesStatus =
    ResourcesStatus.valueOf(asValue().stringValue())

private suspend fun JsonElement.parse_JobExecution(context: CallContext) =
    ResourcesStatusDTO.JobExecution(
        asObject()["jobExecutionId"]!!.asValue().stringValue(),
        asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context)
    )

public suspend fun JsonElement.parse_List_JobExecution(context: CallContext): List<ResourcesStatusDTO.JobExecution> =
    asArray().map { it.parse_JobExecution(context) }

private suspend fun JsonElement.parse_Job(context: CallContext) =
    ResourcesStatusDTO.Job(asObject()["jobId"]!!.asValue().stringValue(), asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context))

public suspend fun JsonElement.parse_List_Job(context: CallContext): List<ResourcesStatusDTO.Job> =
    asArray().map { it.parse_Job(context) }

private suspend fun JsonElement.parse_StepExecution(context: CallContext) =
    ResourcesStatusDTO.StepExecution(
        asObject()["stepExecutionId"]!!.asValue().stringValue(),
        asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context)
    )

/**
 * valueOf throws on any string that is not an exact constant name. This must stay in step with
 * line 52, which writes name, so renaming a constant breaks reading stored JSON.
 */
private fun JsonElement.parse_WorkerHistoryEventType(context: CallContext): WorkerHistoryEventType =
    WorkerHistoryEventType.valueOf(asValue().stringValue())

private suspend fun JsonElement.parse_WorkerVersionEventDTO(context: CallContext): WorkerVersionEventDTO {
    // Required keys use !!, so a missing key fails the whole parse with NullPointerException. Keys
    // read with ?. may be absent.
    val version = asObject()["version"]!!.asValue().stringValue()
    val appliedAt = asObject()["appliedAt"]!!.asValue().longValue()
    val type = asObject()["type"]!!.parse_WorkerHistoryEventType(context)
    // appliedBy is written as its selector() and read back through the nullable reference parser.
    val appliedBy = asObject()["appliedBy"]?.parse_RefNullable_TD_MemberProfile(context)
    val reason = asObject()["reason"]?.asValue()?.stringValue()
    return WorkerVersionEventDTO(version, appliedAt, type, appliedBy, reason)
}

suspend fun JsonElement.parse_List_WorkerVersionEventDTO(context: CallContext): List<WorkerVersionEventDTO> =
    asArray().map { it.parse_WorkerVersionEventDTO(context) }

private fun WorkerVersionEventDTO.jsonify_WorkerVersionEventDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("appliedAt", this@jsonify_WorkerVersionEventDTO.appliedAt)
        // Absent optional fields are left out rather than written as null. The parsers read a
        // missing key as null, so the round trip still holds.
        this@jsonify_WorkerVersionEventDTO.appliedBy?.let { put("appliedBy", it.selector()) }
        this@jsonify_WorkerVersionEventDTO.reason?.let { put("reason", it) }
        putValue("type") {
            this@jsonify_WorkerVersionEventDTO.type?.jsonify_WorkerHistoryEventType(this, __registry)
        }
        put("version", this@jsonify_WorkerVersionEventDTO.version)
    }
}

private fun WorkerHistoryEventType.jsonify_WorkerHistoryEventType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun List<WorkerVersionEventDTO>.jsonify_List_WorkerVersionEventDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            this@jsonify_List_WorkerVersionEventDTO.forEach {
                // Each event becomes its own object element, in list order.
                pushValue {
                    value {
                        it.jsonify_WorkerVersionEventDTO(this, __registry)
                    }
                }
            }
        }
    }
}

fun WorkerActiveVersionDTO.jsonify_WorkerActiveVersionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("locked", this@jsonify_WorkerActiveVersionDTO.locked)
        put("version", this@jsonify_WorkerActiveVersionDTO.version)
    }
}

suspend fun JsonElement.parse_WorkerActiveVersionDTO(context: CallContext): WorkerActiveVersionDTO {
    val version = asObject()["version"]!!.asValue().stringValue()
    val locked = asObject()["locked"]!!.asValue().boolValue()
    return WorkerActiveVersionDTO(version, locked)
}

suspend fun JsonElement.parse_List_StepExecution(context: CallContext): List<ResourcesStatusDTO.StepExecution> = asArray().map { it.parse_StepExecution(context) }

private suspend fun JsonElement.parse_ParameterLastUsageDTO(context: CallContext): ParameterLastUsageDTO {
    val jobExecutionId = asObject()["jobExecutionId"]!!.asValue().stringValue()
    val stepExecutionId = asObject()["stepExecutionId"]?.asValue()?.stringValue()
    val jobName = asObject()["jobName"]!!.asValue().stringValue()
    // usedAt travels as a plain long and is wrapped into a date-time only here. appliedAt in the
    // worker event stays a raw long.
    val usedAt = asObject()["usedAt"]!!.let { aDateTime(it.asValue().longValue()) }
    return ParameterLastUsageDTO(jobExecutionId, stepExecutionId, jobName, usedAt)
}

internal fun Ec2ConfigurationDTO.jsonify_Ec2ConfigurationDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    region?.let { d -> __builder.put("region", d) }
    __builder.put("roleArn", roleArn)
    // The status entry is opened even when status is null; only its contents depend on status.
    __builder.putContext("status").also { status?.jsonify_Ec2ConnectionStatus(it, __registry) }
}

internal suspend fun JsonElement.parse_DockerRegistryConnectionDTO(context: CallContext): DockerRegistryConnectionDTO {
    // Arguments are positional, so their order must match the DTO constructor. A missing id, key,
    // registryServer, username, createdAt or lastUpdatedAt throws through !!, while an absent
    // createdBy or lastUpdatedBy becomes null.
    return DockerRegistryConnectionDTO(
        asObject()["id"]!!.asValue().stringValue(),
        asObject()["key"]!!.asValue().stringValue(),
        asObject()["registryServer"]!!.asValue().stringValue(),
        asObject()["username"]!!.asValue().stringValue(),
        asObject()["createdAt"]!!.let { aDateTime(it.asValue().longValue()) },
        asObject()["createdBy"]?.parse_CPrincipal(context),
        asObject()["lastUpdatedAt"]!!.let { aDateTime(it.asValue().longValue()) },
        asObject()["lastUpdatedBy"]?.parse_CPrincipal(context)
    )
}

internal fun circlet.pipelines.api.DockerRegistryConnectionDTO.jsonify_DockerRegistryConnectionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Timestamps are written as millis so the parser's aDateTime(longValue) reads them back.
    __builder.put("createdAt", createdAt.millis)
    // Null principals are left out, which the parser reads back as null.
    createdBy?.let { d -> __builder.putContext("createdBy").value { d.jsonify_CPrincipal(this, __registry) } }
    __builder.put("id", id)
    __builder.put("key", key)
    __builder.put("lastUpdatedAt", lastUpdatedAt.millis)
    lastUpdatedBy?.let { d -> __builder.putContext("lastUpdatedBy").value { d.jsonify_CPrincipal(this, __registry) } }
    __builder.put("registryServer", registryServer)
    __builder.put("username", username)
}

/**
 * One bad element fails the whole list.
 */
private suspend fun JsonElement.parse_List_DockerRegistryConnectionDTO(context: CallContext): List<DockerRegistryConnectionDTO> =
    asArray().map { it.parse_DockerRegistryConnectionDTO(context) }

// Top-level parsing functions that turn JSON elements into Kubernetes pipeline DTOs:
// conditions, pods, events, persistent volume claims and volumes.

private suspend fun JsonElement.parse_List_ManagedK8sConditionDTO(context: CallContext): List<ManagedK8sConditionDTO> {
    // Each element is parsed with the same context, and a failure on any element fails the whole
    // list.
    return this.asArray().map { it.parse_ManagedK8sConditionDTO(context) }
}

private suspend fun JsonElement.parse_ManagedK8sPodDTO(context: CallContext): ManagedK8sPodDTO {
    // Every field is required: `!!` throws NullPointerException when a key lookup yields null, so
    // one absent field fails the whole pod. Fields are read top to bottom, so the first missing
    // one is the one that throws.
    val transportNameElement = asObject()["name"] !!.asValue().stringValue()
    val transportConditionsElement = asObject()["conditions"] !!.parse_List_ManagedK8sConditionDTO(context)
    val transportPhaseElement = asObject()["phase"] !!.asValue().stringValue()
    val result = ManagedK8sPodDTO(
        name = transportNameElement,
        conditions = transportConditionsElement,
        phase = transportPhaseElement,
    )
    return result
}

private suspend fun JsonElement.parse_ManagedK8sEventDTO(context: CallContext): ManagedK8sEventDTO {
    val transportTypeElement = asObject()["type"] !!.asValue().stringValue()
    val transportReasonElement = asObject()["reason"] !!.asValue().stringValue()
    val transportMessageElement = asObject()["message"] !!.asValue().stringValue()
    // Both timestamps are read as Long numbers and passed to aDateTime.
    val transportFirstTimestampElement = asObject()["firstTimestamp"] !!.let { aDateTime(it.asValue().longValue()) }
    val transportLastTimestampElement = asObject()["lastTimestamp"] !!.let { aDateTime(it.asValue().longValue()) }
    // count is read as an Int, unlike capacityBytes below, which is read as a Long.
    val transportCountElement = asObject()["count"] !!.asValue().intValue()
    val result = ManagedK8sEventDTO(
        type = transportTypeElement,
        reason = transportReasonElement,
        message = transportMessageElement,
        firstTimestamp = transportFirstTimestampElement,
        lastTimestamp = transportLastTimestampElement,
        count = transportCountElement,
    )
    return result
}

private suspend fun JsonElement.parse_List_ManagedK8sEventDTO(context: CallContext): List<ManagedK8sEventDTO> {
    return this.asArray().map { it.parse_ManagedK8sEventDTO(context) }
}

private suspend fun JsonElement.parse_ManagedK8sPvcDTO(context: CallContext): ManagedK8sPvcDTO {
    val transportNameElement = asObject()["name"] !!.asValue().stringValue()
    val transportStorageClassNameElement = asObject()["storageClassName"] !!.asValue().stringValue()
    // Capacity is read as a Long, so sizes beyond the Int range, such as 5000000000 bytes, still
    // fit.
    val transportCapacityBytesElement = asObject()["capacityBytes"] !!.asValue().longValue()
    val transportPhaseElement = asObject()["phase"] !!.asValue().stringValue()
    val result = ManagedK8sPvcDTO(
        name = transportNameElement,
        storageClassName = transportStorageClassNameElement,
        capacityBytes = transportCapacityBytesElement,
        phase = transportPhaseElement,
    )
    return result
}

private suspend fun JsonElement.parse_ManagedK8sVolumeDTO(context: CallContext): ManagedK8sVolumeDTO {
    // The pvc object and both event arrays are required. An empty array gives an empty list, but a
    // missing key throws.
    val transportPVCElement = asObject()["pvc"] !!.parse_ManagedK8sPvcDTO(context)
    val transportPVCEventsElement = asObject()["pvcEvents"] !!.parse_List_ManagedK8sEventDTO(context)
    val transportPVEventsElement = asObject()["pvEvents"] !!.parse_List_ManagedK8sEventDTO(context)
    val result = ManagedK8sVolumeDTO(
        pvc = transportPVCElement,
        pvcEvents = transportPVCEventsElement,
        pvEvents = transportPVEventsElement,
    )
    return result
}

private suspend fun JsonElement.parse_List_ManagedK8sVolumeDTO(context: CallContext): List<ManagedK8sVolumeDTO> {
    return this.asArray().map { it.parse_ManagedK8sVolumeDTO(context) }
}

private suspend fun JsonElement.parse_ManagedK8sPodDetailsDTO(context: CallContext): ManagedK8sPodDetailsDTO {
    // All three keys are required, and a missing one throws NullPointerException instead of giving
    // an empty list.
    return ManagedK8sPodDetailsDTO(asObject()["pod"]!!.parse_ManagedK8sPodDTO(context), asObject()["podEvents"]!!.parse_List_ManagedK8sEventDTO(context), asObject()["volumes"]!!.parse_List_ManagedK8sVolumeDTO(context))
}

/**
 * Inside each branch, a missing required key throws NullPointerException through !!. Only
 * podDetails may be absent.
 */
private suspend fun JsonElement.parse_ManagedWorkerInstanceDetailsDTONullable(context: CallContext): ManagedWorkerInstanceDetailsDTO? {
    val _className = asObject()["className"]?.asValue()?.stringValue()
    // The className field picks the subtype. A missing or unrecognised className yields null
    // instead of an error, so callers must handle null even when the object is present.
    when (_className) {
        "ManagedEc2WorkerInstanceDetailsDTO" -> return ManagedEc2WorkerInstanceDetailsDTO(asObject()["id"]!!.asValue().stringValue(), asObject()["externalId"]!!.asValue().stringValue(), asObject()["az"]!!.asValue().stringValue(), asObject()["drain"]!!.asValue().boolValue(), asObject()["deleted"]!!.asValue().boolValue())
        "ManagedK8sWorkerInstanceDetailsDTO" -> return ManagedK8sWorkerInstanceDetailsDTO(asObject()["id"]!!.asValue().stringValue(), asObject()["externalId"]!!.asValue().stringValue(), asObject()["drain"]!!.asValue().boolValue(), asObject()["deleted"]!!.asValue().boolValue(), asObject()["podDetails"]?.parse_ManagedK8sPodDetailsDTO(context))
        else -> return null
    }
}

private suspend fun JsonElement.parse_ManagedWorkerStepDTO(context: CallContext): ManagedWorkerStepDTO {
    // createdTime and lastSeenTime are read as long numbers and passed to aDateTime.
    return ManagedWorkerStepDTO(asObject()["graphExecutionId"]!!.asValue().stringValue(), asObject()["stepExecutionId"]!!.asValue().stringValue(), asObject()["workerId"]!!.asValue().stringValue(), asObject()["createdTime"]!!.let { aDateTime(it.asValue().longValue()) }, asObject()["lastSeenTime"]!!.let { aDateTime(it.asValue().longValue()) }, asObject()["status"]!!.asValue().stringValue())
}

private suspend fun JsonElement.parse_List_ManagedWorkerStepDTO(context: CallContext): List<ManagedWorkerStepDTO> {
    // Order follows the JSON array. One bad element fails the whole list, and an empty array gives
    // an empty list.
    return asArray().map { it.parse_ManagedWorkerStepDTO(context) }
}

// Parses a JSON array of checkouts into a list of GitCheckout,
// or returns null when the element is not an array.
private suspend fun JsonElement.parse_ListNullable_GitCheckout(context: CallContext): List<GitCheckout>? {
    // Any non-array value, including an object, yields null rather than an error; each item shares
    // the caller's context.
    return (if (this.isArray()) this.asArray() else null)?.map {
        it.parse_GitCheckout(context)
    }
}

fun AutomationJobEvent.jsonify_AutomationJobEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        val it = this@jsonify_AutomationJobEvent

        val _endTime = it.endTime
        if (_endTime != null) {
            putValue("endTime") {
                value {
                    val _endTime2 = _endTime
                    _endTime2.jsonify_KMod_ADateTime(this, __registry)
                }
            }
        }
        __builder.put("executionId", it.executionId)
        __builder.put("executionNumber", it.executionNumber)
        val _failureReasons = it.failureReasons
        if (_failureReasons != null) {
            putValue("failureReasons") {
                value {
                    val _failureReasons2 = _failureReasons
                    _failureReasons2.jsonify_KMod_List_FailureConditionType(this, __registry)
                }
            }
        }
        __builder.put("jobName", it.jobName)
        putValue("meta") {
            value {
                val _meta = it.meta
                if (_meta != null) {
                    _meta.jsonify_KMetaMod(this, __registry)
                }
            }
        }
        // Only the project's selector is written, not the full project object.
        __builder.put("project", it.project.selector())
        val _repositories = it.repositories
        if (_repositories != null) {
            "repositories".putArray {
                // Entries keep the list's order in the JSON array.
                _repositories.forEach { _repositories2 ->
                    pushValue {
                        value {
                            _repositories2.jsonify_GitCheckout(this, __registry)
                        }
                    }
                }
            }
        }
        __builder.put("repositoryName", it.repositoryName)
        val _startTime = it.startTime
        if (_startTime != null) {
            putValue("startTime") {
                value {
                    val _startTime2 = _startTime
                    _startTime2.jsonify_KMod_ADateTime(this, __registry)
                }
            }
        }
        val _status = it.status
        if (_status != null) {
            putValue("status") {
                value {
                    val _status2 = _status
                    _status2.jsonify_KMod_JobExecutionStatus(this, __registry)
                }
            }
        }
        val _stoppedBy = it.stoppedBy
        if (_stoppedBy != null) {
            putValue("stoppedBy") {
                value {
                    val _stoppedBy2 = _stoppedBy
                    _stoppedBy2.jsonify_KMod_CPrincipal(this, __registry)
                }
            }
        }
        putValue("trigger") {
            value {
                val _trigger = it.trigger
                if (_trigger != null) {
                    _trigger.jsonify_JobExecutionTrigger(this, __registry)
                }
            }
        }
        // Written as a plain millisecond number, unlike endTime and startTime, which use the
        // date-time serializer.
        __builder.put("triggerTime", it.triggerTime.millis)
    }
}

suspend fun JsonElement.parse_AutomationJobSubscriptionFilter(context: CallContext): AutomationJobSubscriptionFilter {
    return AutomationJobSubscriptionFilter(
            projects = this.asObject()["projects"]!!.parse_List_Ref_PR_Project(context),
            repositoryName = (this.asObject().get("repositoryName")?.asValue()?.let { it.stringValue() }),
            branchSpec = (this.asObject().get("branchSpec")?.let { it.parse_ListNullable_String(context) }),
            jobs = (this.asObject().get("jobs")?.let { it.parse_ListNullable_String(context) })
    )
}
