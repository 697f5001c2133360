package circlet.pipelines.api.impl

import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue

// -------------------- CodeReviewClosedTriggerDTO --------------------

suspend fun JsonElement.parse_CodeReviewClosedTriggerDTO(context: CallContext): CodeReviewClosedTriggerDTO = CodeReviewClosedTriggerDTO(
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_CodeReviewClosedTriggerDTO.asObject().get("reviewId")!!.asValue().longValue()
)

/**
 * Writes the same three keys the parser reads by name, so the write order need not match the
 * constructor's argument order.
 */
fun CodeReviewClosedTriggerDTO.jsonify_CodeReviewClosedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        put("reviewId", this@jsonify_CodeReviewClosedTriggerDTO.reviewId)
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_CodeReviewClosedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_CodeReviewClosedTriggerDTO.triggerTime)
    }
}

// -------------------- CodeReviewOpenedTriggerDTO --------------------

suspend fun JsonElement.parse_CodeReviewOpenedTriggerDTO(context: CallContext): CodeReviewOpenedTriggerDTO = CodeReviewOpenedTriggerDTO(
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_CodeReviewOpenedTriggerDTO.asObject().get("reviewId")!!.asValue().longValue()
)

/**
 * Writes the same keys the parser reads by name, so the write order need not match the
 * constructor's argument order.
 */
fun CodeReviewOpenedTriggerDTO.jsonify_CodeReviewOpenedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        put("reviewId", this@jsonify_CodeReviewOpenedTriggerDTO.reviewId)
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_CodeReviewOpenedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_CodeReviewOpenedTriggerDTO.triggerTime)
    }
}

// -------------------- GitBranchDeletedTriggerDTO --------------------

suspend fun JsonElement.parse_GitBranchDeletedTriggerDTO(context: CallContext): GitBranchDeletedTriggerDTO = GitBranchDeletedTriggerDTO(
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("triggerTime")!!.asValue().longValue(),
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context),
    this@parse_GitBranchDeletedTriggerDTO.asObject().get("branches")!!.parse_List_String(context)
)

/**
 * Every key is always written, even for an empty branch list or a null commitDetails, because the
 * parser applies !! to each key and throws on any missing one.
 */
fun GitBranchDeletedTriggerDTO.jsonify_GitBranchDeletedTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.run {
        // Each branch name becomes one array element, in list order; an empty list writes an empty
        // array.
        putArray("branches") {
            this@jsonify_GitBranchDeletedTriggerDTO.branches.forEach {
                push(it)
            }
        }
        // A missing commitDetails is written as an empty object
        putValue("commitDetails") {
            value {
                this@jsonify_GitBranchDeletedTriggerDTO.commitDetails?.jsonify_TriggerCommitDetailsDTO(this, __registry)
            }
        }
        put("triggerTime", this@jsonify_GitBranchDeletedTriggerDTO.triggerTime)
    }
}
