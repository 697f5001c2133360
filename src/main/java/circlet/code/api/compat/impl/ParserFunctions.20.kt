package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileProperties
import circlet.code.api.DiscussionEvent
import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * "attributes" is always written as an array, empty when there are none; null flags are left out
 * rather than written as null.
 */
internal fun GitFileProperties.jsonify_GitFileProperties(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("attributes") {
        for (__item in this@jsonify_GitFileProperties.attributes) {
            // Each attribute gets its own array element holding one object.
            val __builder = pushContext()
            __builder.value {
                __item.jsonify_GitFileAttribute(this, __registry)
            }
        }
    }
    if (executable != null) {
        __builder.put("executable", executable)
    }
    if (lfs != null) {
        __builder.put("lfs", lfs)
    }
}

/**
 * The enum is written as its constant name, so renaming a constant changes the JSON.
 */
internal fun GitEntryType.jsonify_GitEntryType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}

internal fun GitFile.jsonify_GitFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("blob", this.blob)
    __builder.put("commit", this.commit)
    __builder.put("path", this.path)
    if (properties != null) {
        run {
            val __builder = __builder.putContext("properties")
            __builder.value {
                this@jsonify_GitFile.properties?.jsonify_GitFileProperties(this, __registry)
            }
        }
    }
    // The "type" context is opened even when type is null; nothing is written into it then.
    run {
        val __builder = __builder.putContext("type")
        this.type?.jsonify_GitEntryType(__builder, __registry)
    }
}

fun GitCommitChange.jsonify_GitCommitChange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // As with "type", the "changeType" context is opened even when changeType is null.
    run {
        val __builder = __builder.putContext("changeType")
        this.changeType?.jsonify_GitCommitChangeType(__builder, __registry)
    }
    if (diffSize != null) {
        run {
            val __builder = __builder.putContext("diffSize")
            __builder.value {
                this@jsonify_GitCommitChange.diffSize?.jsonify_GitDiffSize(this, __registry)
            }
        }
    }
    if (`new` != null) {
        run {
            val __builder = __builder.putContext("new")
            __builder.value {
                this@jsonify_GitCommitChange.`new`?.jsonify_GitFile(this, __registry)
            }
        }
    }
    if (old != null) {
        run {
            val __builder = __builder.putContext("old")
            __builder.value {
                this@jsonify_GitCommitChange.old?.jsonify_GitFile(this, __registry)
            }
        }
    }
    if (path != null) {
        __builder.put("path", this.path)
    }
    // Unlike the optional fields above, "revision" is always written.
    __builder.put("revision", this.revision)
}

/**
 * "anchor" and "discussion" are required and throw NullPointerException when absent; "endAnchor"
 * may be missing and becomes null.
 */
internal suspend fun JsonElement.parse_PropagatedCodeDiscussion(context: CallContext): PropagatedCodeDiscussion {
    return PropagatedCodeDiscussion(
        get(asObject(this), "anchor")!!.parse_CodeDiscussionAnchor(context),
        get(asObject(this), "endAnchor")?.parse_CodeDiscussionAnchor(context),
        get(asObject(this), "discussion")!!.parse_Ref_CodeDiscussionRecord(context)
    )
}

suspend fun JsonElement.parse_DiscussionEvent(context: CallContext): DiscussionEvent {
    // A missing "className" key yields null here, which is reported separately from a name that is
    // present but not one of the handled subclasses.
    val __className = get(asObject(this), "className")?.let { asValue(it) }?.let { stringValue(it) }
    when (__className) {
        "Created" -> return DiscussionEvent.Created(
            get(asObject(this), "discussion")!!.parse_PropagatedCodeDiscussion(context)
        )

        "Removed" -> return DiscussionEvent.Removed(
            get(asObject(this), "channel")!!.parse_Ref_M2ChannelRecord(context),
            get(asObject(this), "discussionId")?.let { asValue(it) }?.let { longValue(it) }
        )

        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}
