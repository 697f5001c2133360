package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.DockerExtraHost
import circlet.pipelines.api.WorkersConfigDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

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
