package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.aDateTime
import circlet.platform.api.getMillis
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// JSON writers and readers for code review participants, pending messages and pending message counters.
fun CodeReviewParticipants.jsonify_CodeReviewParticipants(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewParticipants.arenaId)
    with(__builder) {
        "authors".putArray {
            // Authors, reviewers and watchers are written as selector() values, not as full nested
            // objects.
            this@jsonify_CodeReviewParticipants.authors.forEach { push(it.selector()) }
        }
    }
    __builder.put("id", id)
    // A null participant list leaves out the key entirely, while an empty list still writes an
    // empty array. Readers can therefore tell "not loaded" apart from "no participants".
    participants?.let { nval ->
        with(__builder) {
            "participants".putArray {
                nval.forEach {
                    // Each participant becomes its own nested JSON object inside the array.
                    pushValue {
                        value {
                            it.jsonify_CodeReviewParticipant(this, __registry)
                        }
                    }
                }
            }
        }
    }
    __builder.put("projectId", projectId)
    with(__builder) {
        "reviewers".putArray {
            this@jsonify_CodeReviewParticipants.reviewers.forEach { push(it.selector()) }
        }
    }
    with(__builder) {
        "watchers".putArray {
            this@jsonify_CodeReviewParticipants.watchers.forEach { push(it.selector()) }
        }
    }
}

/**
 * Keys read with !! are required, and a missing one throws NullPointerException. Keys read with ?.
 * come back as null when absent, which matches writers that skip null values.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessage(context: CallContext) = CodeReviewPendingMessage(
    asObject()["id"]!!.asValue().stringValue(),
    asObject()["reviewId"]!!.asValue().stringValue(),
    asObject()["feedItemId"]!!.asValue().stringValue(),
    asObject()["feedItemCreated"]!!.let {
        // feedItemCreated travels as epoch milliseconds in a long. This is the inverse of
        // getMillis in jsonify_CodeReviewPendingMessage.
        aDateTime(it.asValue().longValue())
    },
    asObject()["codeDiscussionId"]?.asValue()?.stringValue(),
    asObject()["archived"]!!.asValue().boolValue(),
    asObject()["temporaryId"]?.asValue()?.stringValue(),
    asObject()["arenaId"]!!.asValue().stringValue()
)

fun CodeReviewPendingMessage.jsonify_CodeReviewPendingMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewPendingMessage.arenaId)
    // This key is left out when null. The parser turns a missing codeDiscussionId back into null.
    codeDiscussionId?.let { nval ->
        __builder.put("codeDiscussionId", nval)
    }
    __builder.put("feedItemCreated", getMillis(this@jsonify_CodeReviewPendingMessage.feedItemCreated))
    __builder.put("feedItemId", this@jsonify_CodeReviewPendingMessage.feedItemId)
    __builder.put("id", this@jsonify_CodeReviewPendingMessage.id)
    __builder.put("reviewId", reviewId)
    temporaryId?.let { nval ->
        __builder.put("temporaryId", nval)
    }
}

/**
 * The count is read with intValue, so it must fit in an Int.
 */
suspend fun JsonElement.parse_CodeReviewPendingMessageCounter(context: CallContext) = CodeReviewPendingMessageCounter(
    asObject()["id"]!!.asValue().stringValue(),
    asObject()["projectId"]!!.asValue().stringValue(),
    asObject()["count"]!!.asValue().intValue(),
    asObject()["archived"]!!.asValue().boolValue(),
    asObject()["temporaryId"]?.asValue()?.stringValue(),
    asObject()["arenaId"]!!.asValue().stringValue()
)

fun CodeReviewPendingMessageCounter.jsonify_CodeReviewPendingMessageCounter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", archived)
    __builder.put("arenaId", this@jsonify_CodeReviewPendingMessageCounter.arenaId)
    __builder.put("count", count)
    __builder.put("id", this@jsonify_CodeReviewPendingMessageCounter.id)
    __builder.put("projectId", this@jsonify_CodeReviewPendingMessageCounter.projectId)
    temporaryId?.let { nval ->
        __builder.put("temporaryId", nval)
    }
}
