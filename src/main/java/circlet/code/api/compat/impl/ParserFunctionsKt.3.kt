package circlet.code.api.compat.impl

import circlet.client.api.GitAuthorInfo
import circlet.code.api.RepositoryInReview
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Writes possible reviewers and batches of them to JSON, and reads code-review record references,
// repositories, author info and commit signatures back from JSON.
internal fun circlet.code.api.PossibleReviewer.jsonify_PossibleReviewer(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val matchingCodeOwnerPatterns = matchingCodeOwnerPatterns
    // A null list omits the key entirely, so readers must treat a missing
    // "matchingCodeOwnerPatterns" as null rather than as an empty array.
    if (matchingCodeOwnerPatterns != null) {
        val __blocal1 = __builder.__factory.arrayNode()
        __builder.__node.set<ArrayNode>("matchingCodeOwnerPatterns", __blocal1);
        val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
        val __tmp0_iterator = matchingCodeOwnerPatterns.iterator()
        while (__tmp0_iterator.hasNext()) {
            val __binding_i = __tmp0_iterator.next()
            __nodes1.push(__binding_i)
        }

    }

    // Unlike the code-owner patterns, this array is always written, even when empty, e.g.
    // "matchingQualityGateRules": [].
    val __blocal1 = __builder.__factory.arrayNode()
    __builder.__node.set<ArrayNode>("matchingQualityGateRules", __blocal1);
    val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
    val __tmp0_iterator = matchingQualityGateRules.iterator()
    while (__tmp0_iterator.hasNext()) {
        val __binding_i = __tmp0_iterator.next()
        // Each rule gets its own slot and object node, which is filled by jsonify_ApprovalRule and
        // then stored through nodeSetter.
        val __nodesCtx1 = __nodes1.pushContext()
        val __blocal2__ = __nodesCtx1.factory.objectNode()
        val __builder__ = JsonBuilderContext(__blocal2__, __nodesCtx1.factory, __nodesCtx1.mapper)
        __binding_i.jsonify_ApprovalRule(__builder__, __registry)
        __nodesCtx1.nodeSetter(__blocal2__)
    }

    // Only the profile's selector() result is written, not the full profile.
    __builder.put("profile", profile.selector())
}

public fun runtime.batch.Batch<circlet.code.api.PossibleReviewer>.jsonify_Batch_PossibleReviewer(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val __blocal1 = __builder.__factory.arrayNode()
    __builder.__node.set<ArrayNode>("data", __blocal1);
    val __nodes1 = JsonArrayBuilderContext(__blocal1, __builder.__factory, __builder.__mapper);
    val __tmp0_iterator = data.iterator()
    while (__tmp0_iterator.hasNext()) {
        val __binding_i = __tmp0_iterator.next()
        val __nodesCtx1 = __nodes1.pushContext()
        val __blocal2__ = __nodesCtx1.factory.objectNode()
        val __builder__ = JsonBuilderContext(__blocal2__, __nodesCtx1.factory, __nodesCtx1.mapper)
        __binding_i.jsonify_PossibleReviewer(__builder__, __registry)
        __nodesCtx1.nodeSetter(__blocal2__)
    }

    // "next" is always written, even when it is null.
    __builder.put("next", next)
    // A null totalCount omits the key. Otherwise it is narrowed with toInt(), so values outside
    // the Int range are not kept intact.
    totalCount?.let {
        val __tmp1__ = it
        val __tmp2__ = __tmp1__.toInt()
        __builder.put("totalCount", __tmp2__)
    }

}

internal suspend fun JsonElement.parse_Ref_CodeReviewRecord(context: CallContext): circlet.platform.api.Ref<circlet.code.api.CodeReviewRecord> {
    return context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CodeReviewRecord(ctx) }
}

internal suspend fun JsonElement.parse_RepositoryInReview(context: CallContext): circlet.code.api.RepositoryInReview {
    val node = this
    // Both "name" and "deleted" are required. A missing key fails on !! with a
    // NullPointerException.
    return node.asObject().let { __node__ ->
        val name = __node__.get("name")!!.asValue().let { it.stringValue() }
    val deleted = __node__.get("deleted")!!.asValue().let { it.boolValue() }
    RepositoryInReview(
            `name` = name,
            `deleted` = deleted
        )
    }
}

internal suspend fun JsonElement.parse_GitAuthorInfo(context: CallContext): circlet.client.api.GitAuthorInfo {
    val node = this
    return node.asObject().let { __node__ ->
        val name = __node__.get("name")!!.asValue().let { it.stringValue() }
    val email = __node__.get("email")!!.asValue().let { it.stringValue() }
    GitAuthorInfo(
            `name` = name,
            `email` = email
        )
    }
}

internal suspend fun JsonElement.parse_GitCommitSignatureNullable(context: CallContext): circlet.client.api.GitCommitSignature? {
    val node = this
    return node.asObject().let { __node__ ->
        val className = __node__.get("className")?.let { it.asValue() }?.let { it.stringValue() }
    // A missing or unrecognised "className" returns null instead of throwing. Within a known
    // variant, the required fields still throw when absent.
    when (className) {
        "Verified" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.Verified(description)
        }
        "Raw" -> {
            val signature = __node__.get("signature")!!.asValue().let { it.stringValue() }
    // A Raw signature needs both "signature" and "signedDataB64".
    val signedDataB64 = __node__.get("signedDataB64")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.Raw(
            signature = signature,
            `signedDataB64` = signedDataB64
        )
        }
        "NotVerified" -> circlet.client.api.GitCommitSignature.NotVerified
        "ExpiredKey" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
        circlet.client.api.GitCommitSignature.ExpiredKey(description)
        }
        "RevokedKey" -> {
            val description = __node__.get("description")!!.asValue().let { it.stringValue() }
    // "revokeComment" is the only optional field here. When it is absent it becomes null, while
    // "description" must be present.
    val revokeComment = __node__.get("revokeComment")?.let { it.asValue() }?.let { it.stringValue() }
        circlet.client.api.GitCommitSignature.RevokedKey(
            description = description,
            `revokeComment` = revokeComment
        )
        }
        else -> null
    }
        
    }
}
