@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing RepositoryIssueCodeChangesLinkingSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun RepositoryIssueCodeChangesLinkingSettings.jsonify_RepositoryIssueCodeChangesLinkingSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("enabled", enabled)
    projects.let { projects -> __builder.putArray("projects") { projects.forEach { item -> pushValue { value { item.jsonify_ProjectKey(this, __registry) } } } } }
}

suspend fun JsonElement.parse_RepositoryIssueCodeChangesLinkingSettings(context: CallContext): RepositoryIssueCodeChangesLinkingSettings =
    RepositoryIssueCodeChangesLinkingSettings(
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        projects = asObject()["projects"]!!.parse_List_ProjectKey(context)
    )
