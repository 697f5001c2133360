@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GitMergedFile as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitMergedFile.jsonify_GitMergedFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    oldName?.let { oldName -> __builder.put("oldName", oldName) }
    baseId?.let { baseId -> __builder.put("baseId", baseId) }
    sourceId?.let { sourceId -> __builder.put("sourceId", sourceId) }
    targetId?.let { targetId -> __builder.put("targetId", targetId) }
    diffSize?.let { diffSize -> __builder.putValue("diffSize") { value { diffSize.jsonify_GitDiffSize(this, __registry) } } }
    __builder.put("entryType", entryType.name)
    __builder.put("conflicting", conflicting)
    properties?.let { properties -> __builder.putValue("properties") { value { properties.jsonify_GitFileProperties(this, __registry) } } }
}
