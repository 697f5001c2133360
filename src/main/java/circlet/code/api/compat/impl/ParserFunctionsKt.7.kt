package circlet.code.api.compat.impl

import circlet.client.api.ExternalIssueId
import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.CodeReviewIssues
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

public fun CodeReviewDiscussionWebhookEvent.jsonify_CodeReviewDiscussionWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // "discussion" is always written; the object stays empty when there is no discussion
        "discussion".putValue {
            value {
                discussion?.jsonify_CodeReviewDiscussion(this, __registry)
            }
        }

        // Unlike "discussion", "meta" and "resolved" are left out entirely when null.
        meta?.let { meta ->
            "meta".putValue {
                value {
                    meta?.jsonify_KMetaMod(this, __registry)
                }
            }
        }

        resolved?.let { resolved ->
            "resolved".putValue {
                value {
                    resolved?.jsonify_KMod_Boolean(this, __registry)
                }
            }
        }

        // The review is written as a selector only, not as its full record.
        put("review", review.selector())
    }
}

/**
 * The element's content is never read; every input yields the same singleton object.
 */
public suspend fun JsonElement.parse_CodeReviewEditableByMe(context: CallContext): CodeReviewEditableByMe {
    return CodeReviewEditableByMe
}

public fun CodeReviewEditableByMe.jsonify_CodeReviewEditableByMe(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // No properties to serialise.
}

internal suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_PR_Project)
}

public suspend fun JsonElement.parse_CodeReviewHitDetails(context: CallContext): CodeReviewHitDetails {
    // Both refs are required, and the keys are read by name, so the order they were written in
    // does not matter.
    val reviewRef = asObject()["reviewRef"]!!.parse_Ref_CodeReviewRecord(context)
    val projectRef = asObject()["projectRef"]!!.parse_Ref_PR_Project(context)
    return CodeReviewHitDetails(reviewRef, projectRef)
}

public fun CodeReviewHitDetails.jsonify_CodeReviewHitDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("projectRef", projectRef.selector())
    }

    run {
        __builder.put("reviewRef", reviewRef.selector())
    }
}

internal suspend fun JsonElement.parse_ExternalIssueId(context: CallContext): ExternalIssueId {
    // Both fields are required, and each must be a string value.
    val id = asObject()["id"]!!.asValue().stringValue()
    val externalTrackerProjectId = asObject()["externalTrackerProjectId"]!!.asValue().stringValue()
    return ExternalIssueId(id, externalTrackerProjectId)
}

internal suspend fun JsonElement.parse_ListNullable_ExternalIssueId(context: CallContext): List<ExternalIssueId>? {
    // Any non-array element, JSON null included, is read as "no list" instead of failing the whole
    // parse.
    val array: JsonArray? = if (this.isArray()) this.asArray() else null
    return if (array == null) {
        null
    }
    else {
        array?.map { it.parse_ExternalIssueId(context) }
    }
}

public suspend fun JsonElement.parse_CodeReviewIssues(context: CallContext): CodeReviewIssues {
    // "id" and "issueIds" are required; a missing key throws on the !! before any object is built.
    val id = asObject()["id"]!!.asValue().stringValue()
    val issueIds = asObject()["issueIds"]!!.parse_List_String(context)
    // A missing key and a value that is not an array both give null here, so a malformed list is
    // dropped without an error.
    val externalIssueIds = asObject()["externalIssueIds"]?.parse_ListNullable_ExternalIssueId(context)
    return CodeReviewIssues(id, issueIds, externalIssueIds)
}

internal fun ExternalIssueId.jsonify_ExternalIssueId(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        __builder.put("externalTrackerProjectId", externalTrackerProjectId)
    }

    run {
        __builder.put("id", id)
    }
}
