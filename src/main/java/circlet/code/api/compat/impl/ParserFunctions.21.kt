package circlet.code.api.compat.impl

import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFileProperties
import circlet.client.api.GitMergedFile
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.QualityGatePermission
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

suspend fun JsonElement.parse_List_PropagatedCodeDiscussion(context : CallContext) : List<PropagatedCodeDiscussion> {
    // Elements keep their array order, and each one is parsed with the same context.
    return this.asArray().map { it.parse_PropagatedCodeDiscussion(context) }
}

suspend fun JsonElement.parse_GitMergedFile(context : CallContext) : GitMergedFile {
    // name, entryType and conflicting are required: a missing key fails the `!!` with a
    // NullPointerException. The other fields become null when their key is absent.
    val name: String = this.asObject()["name"]!!.asValue().stringValue()
    val oldName: String? = (this.asObject()["oldName"] ?: null)?.asValue()?.stringValue()
    val baseId: String? = (this.asObject()["baseId"] ?: null)?.asValue()?.stringValue()
    val sourceId: String? = (this.asObject()["sourceId"] ?: null)?.asValue()?.stringValue()
    val targetId: String? = (this.asObject()["targetId"] ?: null)?.asValue()?.stringValue()
    val diffSize: GitDiffSize? = (this.asObject()["diffSize"] ?: null)?.parse_GitDiffSize(context)
    val entryType: GitEntryType = this.asObject()["entryType"]!!.parse_GitEntryType(context)
    val conflicting: Boolean = this.asObject()["conflicting"]!!.asValue().boolValue()
    val properties: GitFileProperties? = (this.asObject()["properties"] ?: null)?.parse_GitFileProperties(context)

    return GitMergedFile(name, oldName, baseId, sourceId, targetId, diffSize, entryType, conflicting, properties)
}

fun GitMergedFile.jsonify_GitMergedFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {

    // Keys are written in alphabetical order. Null optional fields are left out rather than
    // written as null, so parse_GitMergedFile reads them back as null.
    if (this@jsonify_GitMergedFile.baseId != null) {
        __builder.put("baseId", this@jsonify_GitMergedFile.baseId)
    }

    __builder.put("conflicting", this@jsonify_GitMergedFile.conflicting)

    if (this@jsonify_GitMergedFile.diffSize != null) {
        // The nested object is built in its own JsonBuilderContext over a fresh object node, then
        // attached under "diffSize" through nodeSetter.
        with (__builder.putContext("diffSize")) {
            this.nodeSetter.invoke(with (JsonBuilderContext(this.factory.objectNode(), this.factory, this.mapper)) { this@jsonify_GitMergedFile.diffSize?.jsonify_GitDiffSize(this, __registry); this.node }) }
    }

    with (__builder.putContext("entryType")) {
        this@jsonify_GitMergedFile.entryType?.jsonify_GitEntryType(this, __registry)
    }

    __builder.put("name", this@jsonify_GitMergedFile.name)

    if (this@jsonify_GitMergedFile.oldName != null) {
        __builder.put("oldName", this@jsonify_GitMergedFile.oldName)
    }

    if (this@jsonify_GitMergedFile.properties != null) {
        with (__builder.putContext("properties")) {
            this.nodeSetter.invoke(with (JsonBuilderContext(this.factory.objectNode(), this.factory, this.mapper)) { this@jsonify_GitMergedFile.properties?.jsonify_GitFileProperties(this, __registry); this.node }) }
    }

    if (this@jsonify_GitMergedFile.sourceId != null) {
        __builder.put("sourceId", this@jsonify_GitMergedFile.sourceId)
    }

    if (this@jsonify_GitMergedFile.targetId != null) {
        __builder.put("targetId", this@jsonify_GitMergedFile.targetId)
    }
    }
}

suspend fun JsonElement.parse_BatchInfo(context : CallContext) : BatchInfo {
    val offset: String? = (this.asObject()["offset"] ?: null)?.asValue()?.stringValue()
    // batchSize is required and must be an integer. A missing offset parses as null.
    val batchSize: Int = this.asObject()["batchSize"]!!.asValue().intValue()

    return BatchInfo(offset, batchSize)
}

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {

    __builder.put("batchSize", this@jsonify_BatchInfo.batchSize)

    // offset is omitted when null, which matches how parse_BatchInfo treats an absent key.
    if (this@jsonify_BatchInfo.offset != null) {
        __builder.put("offset", this@jsonify_BatchInfo.offset)
    }
    }
}

internal fun JsonElement.parse_QualityGatePermission(context : CallContext) : QualityGatePermission {
    // valueOf matches the enum constant name exactly, case included, and throws
    // IllegalArgumentException for any other string.
    return QualityGatePermission.valueOf(this.asValue().stringValue())
}
