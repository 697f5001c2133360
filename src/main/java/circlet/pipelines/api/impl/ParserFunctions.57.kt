package circlet.pipelines.api.impl

import circlet.pipelines.api.DockerRegistryConnectionDTO
import circlet.pipelines.api.ManagedEc2WorkerInstanceDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDTO
import circlet.pipelines.api.ManagedWorkerDTO
import circlet.pipelines.api.ManagedWorkerFullDTO
import circlet.pipelines.api.ManagedWorkerInstanceDTO
import circlet.platform.api.aDateTime
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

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
