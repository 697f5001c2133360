package circlet.pipelines.api.impl

import circlet.pipelines.api.TestClassDTO
import circlet.pipelines.api.TestPackageDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_List_TestClassDTO(context : CallContext): List<TestClassDTO> {
    return asArray(this).map { it.parse_TestClassDTO(context) }
}

suspend
fun JsonElement.parse_Batch_TestClassDTO(context : CallContext): Batch<TestClassDTO> {
    // next and data are required, and a missing key throws a NullPointerException at !!. A missing
    // totalCount just yields null.
    val next = stringValue(asObject(this).get("next")!!.asValue())
    val totalCount = asObject(this).get("totalCount")?.asValue()?.let{ intValue(it)}
    val data = (asObject(this).get("data")!!.parse_List_TestClassDTO(context))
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
        __builder.__node.set("data", __target)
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
    val executionId = longValue(asObject(this).get("executionId")!!.asValue())
    val name = stringValue(asObject(this).get("name")!!.asValue())
    val totalTests = intValue(asObject(this).get("totalTests")!!.asValue())
    val duration = longValue(asObject(this).get("duration")!!.asValue())
    return TestPackageDTO(executionId, name, totalTests, duration)
}

private suspend fun JsonElement.parse_List_TestPackageDTO(context : CallContext): List<TestPackageDTO> {
    return asArray(this).map { it.parse_TestPackageDTO(context) }
}

suspend fun JsonElement.parse_Batch_TestPackageDTO(context : CallContext): Batch<TestPackageDTO> {
    // Same contract as the TestClassDTO batch: next and data must be present, and totalCount may
    // be absent.
    val next = stringValue(asObject(this).get("next")!!.asValue())
    val totalCount = asObject(this).get("totalCount")?.asValue()?.let{ intValue(it)}
    val data = (asObject(this).get("data")!!.parse_List_TestPackageDTO(context))
    return Batch(next, totalCount, data)
}

private
fun TestPackageDTO.jsonify_TestPackageDTO(__builder: JsonBuilderContext, __registry : ExtendableSerializationRegistry) {
    __builder.put("duration", this.duration)
    __builder.put("executionId", this.executionId)
    __builder.put("name", this.name)
    __builder.put("totalTests", this.totalTests)
}
