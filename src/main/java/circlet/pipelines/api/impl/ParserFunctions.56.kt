package circlet.pipelines.api.impl

import circlet.pipelines.api.Ec2ConfigurationDTO
import circlet.pipelines.api.Ec2ConnectionStatus
import circlet.pipelines.api.K8sComputeResourceDTO
import circlet.pipelines.api.K8sConnectionResultDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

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
