package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.ReviewCommit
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

// Writes the record into the builder; optional fields are only written when present.
public fun CodeDiscussionRecord.jsonify_CodeDiscussionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val record = this
    // The "anchor" key is put even when the anchor is null; only the nested write inside the value
    // block is skipped.
    with(__builder) {
        "anchor".putValue {
            value {
                record.anchor?.jsonify_CodeDiscussionAnchor(this, __registry)
            }
        }
        put("archived", record.archived)
        put("arenaId", record.arenaId)
        // Channel, project, review and reviews are written as their selector() form rather than as
        // full nested objects.
        put("channel", record.channel.selector())
        "created".putValue {
            value {
                record.created?.jsonify_KDateTime(this, __registry)
            }
        }
        record.endAnchor?.let { endAnchor ->
            "endAnchor".putValue {
                value {
                    endAnchor.jsonify_CodeDiscussionAnchor(this, __registry)
                }
            }
        }
        record.feedItemId?.let { put("feedItemId", it) }
        put("id", record.id)
        record.pending?.let { put("pending", it) }
        record.project?.let { put("project", it.selector()) }
        put("projectId", record.projectId)
        record.resolvable?.let { put("resolvable", it) }
        put("resolved", record.resolved)
        record.resolvedBy?.let { resolvedBy ->
            "resolvedBy".putValue {
                value {
                    resolvedBy.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        record.review?.let { put("review", it.selector()) }
        // A null list omits the key, while an empty list still writes "reviews" as an empty array.
        record.reviews?.let { reviews ->
            "reviews".putArray {
                reviews.forEach { push(it.selector()) }
            }
        }
        record.rootMessageDeleted?.let { put("rootMessageDeleted", it) }
        record.snippet?.let { snippet ->
            "snippet".putValue {
                value {
                    snippet.jsonify_CodeDiscussionSnippet(this, __registry)
                }
            }
        }
        record.suggestedEdit?.let { suggestedEdit ->
            "suggestedEdit".putValue {
                value {
                    suggestedEdit.jsonify_CodeDiscussionSuggestedEdit(this, __registry)
                }
            }
        }
        record.temporaryId?.let { put("temporaryId", it) }
    }
}

internal suspend fun JsonElement.parse_ReviewCommit(context: CallContext): ReviewCommit {
    return ReviewCommit(
        repositoryId = asObject()["repositoryId"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue()
    )
}

internal suspend fun JsonElement.parse_List_ReviewCommit(context: CallContext): List<ReviewCommit> {
    // Element order is kept, and an empty array yields an empty list. One malformed element fails
    // the entire list.
    return asArray().map {
        it.parse_ReviewCommit(context)
    }
}
