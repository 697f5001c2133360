package circlet.intellij.indexing.shared.api.generated

import circlet.client.api.ProjectIdentifier
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexNamedUploadUrl
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrl
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrls
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfoEntry
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Generated

public suspend fun JsonElement.parse_IntelliJSharedIndexesInfo(context: CallContext): IntelliJSharedIndexesInfo {
    // Throws when "projects" is absent; an empty array yields an empty list.
    val _result = IntelliJSharedIndexesInfo(
        projects = this.asObject().get("projects")!!.parse_List_IntelliJSharedIndexesInfoEntry(context)
    )
    return _result
}

private suspend fun JsonElement.parse_List_IntelliJSharedIndexesInfoEntry(context: CallContext): List<IntelliJSharedIndexesInfoEntry> {
    return this.asArray().map { it.parse_IntelliJSharedIndexesInfoEntry(context) }
}

/**
 * Every field is required: a missing key throws a NullPointerException from the !! rather than
 * falling back to a default.
 */
private suspend fun JsonElement.parse_IntelliJSharedIndexesInfoEntry(context: CallContext): IntelliJSharedIndexesInfoEntry {
    val _result = IntelliJSharedIndexesInfoEntry(
        repoId = this.asObject().get("repoId")!!.asValue().stringValue(),
        repoPath = this.asObject().get("repoPath")!!.asValue().stringValue(),
        sizeInBytes = this.asObject().get("sizeInBytes")!!.asValue().longValue(),
        ijBuildNumbers = this.asObject().get("ijBuildNumbers")!!.parse_List_String(context),
        intellijIndexesUrl = this.asObject().get("intellijIndexesUrl")!!.asValue().stringValue()
    )
    return _result
}

public suspend fun JsonElement.parse_List_String(context: CallContext): List<String> {
    return this.asArray().map { it.asValue().stringValue() }
}

public suspend fun JsonElement.parse_IntelliJSharedIndexUploadUrls(context: CallContext): IntelliJSharedIndexUploadUrls {
    val _result = IntelliJSharedIndexUploadUrls(
        urls = this.asObject().get("urls")!!.parse_List_IntelliJSharedIndexNamedUploadUrl(context)
    )
    return _result
}

private suspend fun JsonElement.parse_List_IntelliJSharedIndexNamedUploadUrl(context: CallContext): List<IntelliJSharedIndexNamedUploadUrl> {
    return this.asArray().map { it.parse_IntelliJSharedIndexNamedUploadUrl(context) }
}

private suspend fun JsonElement.parse_IntelliJSharedIndexNamedUploadUrl(context: CallContext): IntelliJSharedIndexNamedUploadUrl {
    val _result = IntelliJSharedIndexNamedUploadUrl(
        name = this.asObject().get("name")!!.asValue().stringValue(),
        url = this.asObject().get("url")!!.parse_IntelliJSharedIndexUploadUrl(context)
    )
    return _result
}

private suspend fun JsonElement.parse_IntelliJSharedIndexUploadUrl(context: CallContext): IntelliJSharedIndexUploadUrl {
    val _result = IntelliJSharedIndexUploadUrl(
        url = this.asObject().get("url")!!.asValue().stringValue(),
        method = this.asObject().get("method")!!.asValue().stringValue()
    )
    return _result
}

/**
 * Not suspend, unlike the other parsers, because it builds no nested objects and makes no
 * suspending calls.
 */
public fun JsonElement.parse_String(context: CallContext): String {
    return this.asValue().stringValue()
}

public suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier {
    // The "className" discriminator must match the simple class name written by
    // jsonify_ProjectIdentifier; a missing key and an unknown name both throw, kept apart so the
    // message says which.
    val _result = when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ProjectIdentifier.Id(
            id = this.asObject()["id"]!!.asValue().stringValue()
        )
        "Key" -> ProjectIdentifier.Key(
            key = this.asObject()["key"]!!.asValue().stringValue()
        )
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
    return _result
}

public fun IntelliJSharedIndexesInfo.jsonify_IntelliJSharedIndexesInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each entry is pushed as a nested object value, which
    // parse_List_IntelliJSharedIndexesInfoEntry reads back element by element with asArray.
    __builder.putArray("projects") {
        this@jsonify_IntelliJSharedIndexesInfo.projects.forEach { item ->
            pushValue {
                value {
                    item.jsonify_IntelliJSharedIndexesInfoEntry(this, __registry)
                }
            }
        }
    }
}

/**
 * Keys are written in alphabetical order, not constructor order; the parser looks fields up by
 * name, so the order does not matter when reading back.
 */
private fun IntelliJSharedIndexesInfoEntry.jsonify_IntelliJSharedIndexesInfoEntry(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("ijBuildNumbers") {
        this@jsonify_IntelliJSharedIndexesInfoEntry.ijBuildNumbers.forEach { item ->
            push(item)
        }
    }
    __builder.put("intellijIndexesUrl", this.intellijIndexesUrl)
    __builder.put("repoId", this.repoId)
    __builder.put("repoPath", this.repoPath)
    // sizeInBytes is written as a long and read back with longValue, so sizes above the Int range
    // survive the round trip.
    __builder.put("sizeInBytes", this.sizeInBytes)
}

public fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

public fun IntelliJSharedIndexUploadUrls.jsonify_IntelliJSharedIndexUploadUrls(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("urls") {
        this@jsonify_IntelliJSharedIndexUploadUrls.urls.forEach { item ->
            pushValue {
                value {
                    item.jsonify_IntelliJSharedIndexNamedUploadUrl(this, __registry)
                }
            }
        }
    }
}

private fun IntelliJSharedIndexNamedUploadUrl.jsonify_IntelliJSharedIndexNamedUploadUrl(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", this.name)
    __builder.putValue("url") {
        value {
            // When url is null the inner builder writes nothing, so the "url" slot is left without
            // an object; parse_IntelliJSharedIndexNamedUploadUrl then fails on it, since it
            // requires "url".
            this@jsonify_IntelliJSharedIndexNamedUploadUrl.url?.jsonify_IntelliJSharedIndexUploadUrl(this, __registry)
        }
    }
}

/**
 * Field names match those read by parse_IntelliJSharedIndexUploadUrl, so the output parses back to
 * the same url and method.
 */
private fun IntelliJSharedIndexUploadUrl.jsonify_IntelliJSharedIndexUploadUrl(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("method", this.method)
    __builder.put("url", this.url)
}

public fun List<String>.jsonify_List_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_String.forEach { item ->
            push(item)
        }
    }
}

public fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name is the discriminator read back by parse_ProjectIdentifier
    val kClass = this::class
    // Both subclasses are named classes, so simpleName is non-null here; an anonymous subclass
    // would make this throw.
    val className = kClass.simpleName!!
    __builder.put("className", className)
    // The when must cover every subclass that has a discriminator; a new subclass would otherwise
    // write only "className" and fail to parse back.
    when (this) {
        is ProjectIdentifier.Id -> {
            __builder.put("id", this.id)
        }
        is ProjectIdentifier.Key -> {
            __builder.put("key", this.key)
        }
    }
}
