package circlet.pipelines.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.pipelines.api.UpdateErrorDTO
import circlet.pipelines.api.WorkerComputePoolDTO
import circlet.pipelines.api.WorkerError
import circlet.pipelines.api.WorkerInfoDTO
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerVersionDTO
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }

private suspend fun JsonElement.parse_CPrincipalDetailsNullable(context: CallContext): CPrincipalDetails? =
    context.registry.tryDeserialize(asObject(), context)

/**
 * "name" must be present, but "details" may be missing and then gives null.
 */
private suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal = CPrincipal(
    stringValue(this["name"]!!.asValue()),
    this["details"]?.parse_CPrincipalDetailsNullable(context)
)

/**
 * Unlike the valueOf parsers below, an unrecognised name gives null instead of throwing. The match
 * is exact and case-sensitive against enum constant names.
 */
private fun JsonElement.parse_WorkerOSTypeNullable(context: CallContext): WorkerOSType? {
    val asString = stringValue(asValue())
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
    osType = this["osType"]?.parse_WorkerOSTypeNullable(context),
    osName = this["osName"]?.asValue()?.let(::stringValue),
    osArch = this["osArch"]?.asValue()?.let(::stringValue),
    osVersion = this["osVersion"]?.asValue()?.let(::stringValue),
    hostname = this["hostname"]?.asValue()?.let(::stringValue),
)

suspend fun JsonElement.parse_ComputePoolKey(context: CallContext): ComputePoolKey = ComputePoolKey(
    value = stringValue(this["value"]!!.asValue()),
)

private suspend fun JsonElement.parse_WorkerComputePoolDTO(context: CallContext): WorkerComputePoolDTO {
    return WorkerComputePoolDTO(
        key = this["key"]!!.parse_ComputePoolKey(context),
        name = stringValue(this["name"]!!.asValue()),
    )
}

/**
 * valueOf throws IllegalArgumentException for any name that is not a WorkerError constant.
 */
private fun JsonElement.parse_WorkerError(context: CallContext): WorkerError =
    WorkerError.valueOf(stringValue(asValue()))

/**
 * errorType is required, and a missing key throws NullPointerException. message may be absent.
 */
private suspend fun JsonElement.parse_UpdateErrorDTO(context: CallContext): UpdateErrorDTO = UpdateErrorDTO(
    message = this["message"]?.asValue()?.let { stringValue(it) },
    errorType = this["errorType"]!!.parse_WorkerError(context)
)

private suspend fun JsonElement.parse_WorkerVersionDTO(context: CallContext): WorkerVersionDTO =
    WorkerVersionDTO(
        workerVersion = this["workerVersion"]?.asValue()?.let { stringValue(it) },
        updateError = this["updateError"]?.parse_UpdateErrorDTO(context)
    )

/**
 * valueOf throws IllegalArgumentException on an unknown status name, so a new server value fails
 * the whole parse.
 */
fun JsonElement.parse_WorkerStatus(context: CallContext): WorkerStatus =
    WorkerStatus.valueOf(stringValue(asValue()))

/**
 * valueOf throws IllegalArgumentException on an unknown scope name.
 */
fun JsonElement.parse_WorkerScope(context: CallContext): WorkerScope =
    WorkerScope.valueOf(stringValue(asValue()))

/**
 * The JSON keys "private" and "archived" fill isPrivate and isArchived. id, key, name, private,
 * archived and arenaId are required, and a missing one throws NullPointerException. Both
 * timestamps are read as longs and are null when absent.
 */
private suspend fun JsonElement.parse_PR_Project(context: CallContext): PR_Project = PR_Project(
    id = this["id"]!!.asValue().let { stringValue(it) },
    key = (this["key"]!!).parse_ProjectKey(context),
    name = this["name"]!!.asValue().let { stringValue(it) },
    isPrivate = this["private"]!!.asValue().let { boolValue(it) },
    description = this["description"]?.asValue()?.let { stringValue(it) },
    icon = this["icon"]?.asValue()?.let { stringValue(it) },
    latestRepositoryActivity = this["latestRepositoryActivity"]?.let { aDateTime(longValue(it.asValue())) },
    createdAt = this["createdAt"]?.let { aDateTime(longValue(it.asValue())) },
    isArchived = this["archived"]!!.asValue().let { boolValue(it) },
    arenaId = this["arenaId"]!!.asValue().let { stringValue(it) },
)


private suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext): Ref<PR_Project>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }
