package circlet.code.api.compat.impl

import circlet.client.api.Attachment
import circlet.client.api.KMetaMod
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.ReviewCommit
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

suspend fun JsonElement.parse_CodeReviewCommits(context: CallContext): CodeReviewCommits {
    // Required keys are read with !!, so a missing "id", "commits", "arenaId" or "archived" throws
    // instead of yielding a default.
    val id = asObject().get("id")!!.asValue().stringValue()
    val commits = asObject().get("commits")!!.parse_List_ReviewCommit(context)
    // "temporaryId" is optional here because the writer omits it when null, so absent and null
    // mean the same.
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = asObject().get("arenaId")!!.asValue().stringValue()
    val archived = asObject().get("archived")!!.asValue().boolValue()

    return CodeReviewCommits(
        id, commits, temporaryId, arenaId, archived
    )
}

internal fun ReviewCommit.jsonify_ReviewCommit(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commitId", commitId)
    __builder.put("repositoryId", repositoryId)
}

fun CodeReviewCommits.jsonify_CodeReviewCommits(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    with(__builder) {
        "commits".putArray {
            commits.forEach {
                pushValue {
                    value {
                        it.jsonify_ReviewCommit(this, __registry)
                    }
                }
            }
        }
    }
    __builder.put("id", id)
    temporaryId?.let { __builder.put("temporaryId", it) }
}

internal suspend fun JsonElement.parse_KMetaMod(context: CallContext): KMetaMod {
    val principal = asObject().get("principal")!!.parse_CPrincipal(context)
    // The timestamp travels as epoch milliseconds, the same value the writer emits from
    // timestamp.millis.
    val timestamp = aDateTime(asObject().get("timestamp")!!.asValue().longValue())
    val method = asObject().get("method")!!.asValue().stringValue()

    return KMetaMod(
        principal, timestamp, method
    )
}

internal fun KMetaMod.jsonify_KMetaMod(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("method", method)
    with(__builder) {
        "principal".putValue {
            value {
                principal?.jsonify_CPrincipal(this, __registry)
            }
        }
    }
    __builder.put("timestamp", timestamp.millis)
}

suspend fun JsonElement.parse_CodeReviewCommitsUpdatedWebhookEvent(context: CallContext): CodeReviewCommitsUpdatedWebhookEvent {
    // A missing "meta" parses to null, matching the writer, which skips the key when meta is null.
    val meta = asObject().get("meta")?.parse_KMetaMod(context)
    val review = asObject().get("review")!!.parse_Ref_CodeReviewRecord(context)

    return CodeReviewCommitsUpdatedWebhookEvent(
        meta, review
    )
}

fun CodeReviewCommitsUpdatedWebhookEvent.jsonify_CodeReviewCommitsUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    meta?.let {
        with(__builder) {
            "meta".putValue {
                value {
                    it.jsonify_KMetaMod(this, __registry)
                }
            }
        }
    }
    // Only the reference's selector is written, not the whole record; it is read back with
    // parse_Ref_CodeReviewRecord.
    __builder.put("review", review.selector())
}

suspend fun JsonElement.parse_Attachment(context: CallContext): Attachment {
    // Attachment parsing is left to the registry, which picks the concrete type.
    return context.registry.deserialize(asObject(), context)
}
