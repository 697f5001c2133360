package circlet.pipelines.api.impl

import circlet.pipelines.api.DockerRegistryConnectionDTO
import circlet.pipelines.api.Ec2ConfigurationDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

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
    __builder.put("createdAt", getMillis(createdAt))
    // Null principals are left out, which the parser reads back as null.
    createdBy?.let { d -> __builder.putContext("createdBy").value { d.jsonify_CPrincipal(this, __registry) } }
    __builder.put("id", id)
    __builder.put("key", key)
    __builder.put("lastUpdatedAt", getMillis(lastUpdatedAt))
    lastUpdatedBy?.let { d -> __builder.putContext("lastUpdatedBy").value { d.jsonify_CPrincipal(this, __registry) } }
    __builder.put("registryServer", registryServer)
    __builder.put("username", username)
}

/**
 * One bad element fails the whole list.
 */
private suspend fun JsonElement.parse_List_DockerRegistryConnectionDTO(context: CallContext): List<DockerRegistryConnectionDTO> =
    asArray().map { it.parse_DockerRegistryConnectionDTO(context) }
