package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileProperties
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Keeps array order, one attribute per element.
 */
internal suspend fun JsonElement.parse_List_GitFileAttribute(context: CallContext): List<GitFileAttribute> =
    asArray().map { it.parse_GitFileAttribute(context) }

/**
 * Missing "lfs" or "executable" yields null; "attributes" must be present, and an empty array
 * gives an empty list.
 */
internal suspend fun JsonElement.parse_GitFileProperties(context: CallContext): GitFileProperties =
    GitFileProperties(
        lfs = asObject().get("lfs")?.asValue()?.boolValue(),
        executable = asObject().get("executable")?.asValue()?.boolValue(),
        attributes = asObject().get("attributes")!!.parse_List_GitFileAttribute(context)
    )

/**
 * "commit", "path", "blob" and "type" are required and throw if absent; "properties" is optional.
 */
internal suspend fun JsonElement.parse_GitFile(context: CallContext): GitFile =
    GitFile(
        commit = asObject().get("commit")!!.asValue().stringValue(),
        path = asObject().get("path")!!.asValue().stringValue(),
        blob = asObject().get("blob")!!.asValue().stringValue(),
        type = asObject().get("type")!!.parse_GitEntryType(context),
        properties = asObject().get("properties")?.let {
            it.parse_GitFileProperties(context)
        }
    )

internal suspend fun JsonElement.parse_GitDiffSize(context: CallContext): GitDiffSize =
    GitDiffSize(
        added = asObject().get("added")!!.asValue().intValue(),
        deleted = asObject().get("deleted")!!.asValue().intValue()
    )

/**
 * Missing "changeType" or "revision" throws through !!; missing "old", "new", "diffSize" or "path"
 * yields null.
 */
suspend fun JsonElement.parse_GitCommitChange(context: CallContext): GitCommitChange =
    GitCommitChange(
        changeType = asObject().get("changeType")!!.parse_GitCommitChangeType(context),
        old = asObject().get("old")?.let {
            it.parse_GitFile(context)
        },
        new = asObject().get("new")?.let {
            it.parse_GitFile(context)
        },
        revision = asObject().get("revision")!!.asValue().stringValue(),
        diffSize = asObject().get("diffSize")?.let {
            it.parse_GitDiffSize(context)
        },
        path = asObject().get("path")?.asValue()?.stringValue()
    )

/**
 * Writes the enum constant's name, so renaming a constant changes the JSON output.
 */
internal fun GitCommitChangeType.jsonify_GitCommitChangeType(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(name)
}

/**
 * Key names match those parse_GitDiffSize reads, so a written size parses back unchanged.
 */
internal fun GitDiffSize.jsonify_GitDiffSize(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("added", added)
    builder.put("deleted", deleted)
}

internal fun GitFileAttribute.AttributeState.jsonify_AttributeState(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(name)
}

internal fun GitFileAttribute.jsonify_GitFileAttribute(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("name", name)
    // The "state" entry is opened even when there is no state to write into it.
    val stateBuilder = builder.putContext("state")
    state?.let { it.jsonify_AttributeState(stateBuilder, registry) }
    // Unlike "state", the "value" key is left out entirely when value is null.
    value?.let { builder.put("value", it) }
}
