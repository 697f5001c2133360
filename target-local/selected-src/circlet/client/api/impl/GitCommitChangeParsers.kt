@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitCommitChange
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitCommitChange as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitCommitChange.jsonify_GitCommitChange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("changeType", changeType.name)
    old?.let { old -> __builder.putValue("old") { value { old.jsonify_GitFile(this, __registry) } } }
    `new`?.let { `new` -> __builder.putValue("new") { value { `new`.jsonify_GitFile(this, __registry) } } }
    __builder.put("revision", revision)
    diffSize?.let { diffSize -> __builder.putValue("diffSize") { value { diffSize.jsonify_GitDiffSize(this, __registry) } } }
    path?.let { path -> __builder.put("path", path) }
}

suspend fun JsonElement.parse_Batch_GitCommitChange(context: CallContext): Batch<GitCommitChange> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitChange(context) }
    )

suspend fun JsonElement.parse_GitCommitChange(context: CallContext): GitCommitChange =
    GitCommitChange(
        changeType = asObject()["changeType"]!!.parse_GitCommitChangeType(context),
        old = asObject()["old"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) },
        new = asObject()["new"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) },
        revision = asObject()["revision"]!!.asValue().stringValue(),
        diffSize = asObject()["diffSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitDiffSize(context) },
        path = asObject()["path"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
