@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitFile
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitFile as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitFile.jsonify_GitFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commit", commit)
    __builder.put("path", path)
    __builder.put("blob", blob)
    __builder.put("type", type.name)
    properties?.let { properties -> __builder.putValue("properties") { value { properties.jsonify_GitFileProperties(this, __registry) } } }
}

suspend fun JsonElement.parse_GitFile(context: CallContext): GitFile =
    GitFile(
        commit = asObject()["commit"]!!.asValue().stringValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        blob = asObject()["blob"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_GitEntryType(context),
        properties = asObject()["properties"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFileProperties(context) }
    )

suspend fun JsonElement.parse_List_GitFile(context: CallContext): List<GitFile> =
    asArray().map { it.parse_GitFile(context) }
