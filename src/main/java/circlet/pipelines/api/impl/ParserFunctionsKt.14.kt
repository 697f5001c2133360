package circlet.pipelines.api.impl

import circlet.pipelines.api.VersionStatus
import circlet.pipelines.api.WorkerScopeFilter
import circlet.pipelines.api.WorkerSortOrder
import circlet.pipelines.api.WorkerTagDTO
import circlet.pipelines.common.api.WorkerOSType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.*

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
