package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.isArray
import runtime.json.map
import runtime.json.mapNotNull

/**
 * Null optional fields (meta, reviewerState, theirTurn) are left out of the output rather than
 * written as JSON null, while isMergeRequest, participant and review are always written.
 */
internal fun CodeReviewParticipantWebhookEvent.jsonify_CodeReviewParticipantWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("isMergeRequest", isMergeRequest)
    meta?.let { __field ->
        __builder.putContext("meta").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMetaMod(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                // The nested object is filled first and only then attached under its key.
                __context.nodeSetter(__node)
            }
        }
    }
    // Participant and review are written as selectors only, not as full nested objects.
    __builder.put("participant", participant.selector())
    __builder.put("review", review.selector())
    reviewerState?.let { __field ->
        __builder.putContext("reviewerState").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMod_ReviewerState(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                __context.nodeSetter(__node)
            }
        }
    }
    theirTurn?.let { __field ->
        __builder.putContext("theirTurn").let { __context ->
            __context.factory.objectNode().let { __node ->
                __field.jsonify_KMod_Boolean(JsonBuilderContext(__node, __context.factory, __context.mapper), __registry)
                __context.nodeSetter(__node)
            }
        }
    }
}

// Returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_CodeReviewParticipant(context: CallContext): List<CodeReviewParticipant>? {
    return (if (isArray) asArray() else null)?.map { it.parse_CodeReviewParticipant(context) }
}

/**
 * The result is nullable, and the list parser below relies on a null to drop that entry.
 */
internal suspend fun JsonElement.parse_RefNullable_CodeReviewParticipantRecord(context: CallContext): Ref<CodeReviewParticipantRecord>? {
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_CodeReviewParticipantRecord)
}

// References that cannot be resolved are left out of the result.
internal suspend fun JsonElement.parse_List_Ref_CodeReviewParticipantRecord(context: CallContext): List<Ref<CodeReviewParticipantRecord>> {
    return asArray().mapNotNull { it.parse_RefNullable_CodeReviewParticipantRecord(context) }
}
