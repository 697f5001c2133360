package circlet.pipelines.api.impl

import circlet.pipelines.api.EksAvailableSize
import circlet.pipelines.api.EksConfigurationDTO
import circlet.pipelines.api.EksConnectionStatus
import circlet.pipelines.api.K8sConnectionResultDTO
import circlet.pipelines.api.ParameterLastUsageDTO
import circlet.platform.api.CallContext
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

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
        "status".putValue {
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
