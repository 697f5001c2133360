package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewUnfurlContext
import circlet.code.api.CodeReviewUnfurlContextField
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

suspend fun JsonElement.parse_CodeReviewUnfurlContext(context: CallContext): CodeReviewUnfurlContext {
    // A missing "reviewId" throws, but a missing "field" only yields null.
    val reviewId = this.asObject()["reviewId"]!!.asValue().stringValue()
    val field = {
        this.asObject()["field"]?.parse_CodeReviewUnfurlContextFieldNullable(context)
    }()
    return CodeReviewUnfurlContext(
        reviewId = reviewId,
        field = field
    )
}

internal fun CodeReviewUnfurlContextField.jsonify_CodeReviewUnfurlContextField(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON and breaks
    // reading of data already written.
    this.let { __builder.value(it.name) }
}

fun CodeReviewUnfurlContext.jsonify_CodeReviewUnfurlContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        this@jsonify_CodeReviewUnfurlContext.field?.let { it -> "field".putValue { it.jsonify_CodeReviewUnfurlContextField(this, __registry) } }
        this@jsonify_CodeReviewUnfurlContext.reviewId.also { __builder.put("reviewId", it) }
    }
}

internal suspend fun JsonElement.parse_KMod_String(context: CallContext): KMod<String> {
    return KMod<String>(
        old = {
            this.asObject()["old"]?.asValue()?.stringValue()
        }(),
        new = {
            this.asObject()["new"]?.asValue()?.stringValue()
        }()
    )
}

suspend fun JsonElement.parse_CodeReviewUpdatedWebhookEvent(context: CallContext): CodeReviewUpdatedWebhookEvent {
    // Only "meta" is required, and a missing key throws. Every other field becomes null when
    // absent.
    val meta = this.asObject()["meta"]!!.parse_KMetaMod(context)
    val review = this.asObject()["review"]?.parse_RefNullable_CodeReviewRecord(context)
    val titleMod = this.asObject()["titleMod"]?.parse_KMod_String(context)
    val descriptionMod = this.asObject()["descriptionMod"]?.parse_KMod_String(context)
    val targetBranchMod = this.asObject()["targetBranchMod"]?.parse_KMod_String(context)
    return CodeReviewUpdatedWebhookEvent(
        meta = meta,
        review = review,
        titleMod = titleMod,
        descriptionMod = descriptionMod,
        targetBranchMod = targetBranchMod
    )
}

/**
 * A null side is left out rather than written as null. The parser reads a missing key back as
 * null, so the round trip keeps both sides.
 */
internal fun KMod<String>.jsonify_KMod_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        this@jsonify_KMod_String.new?.let { put("new", it) }
        this@jsonify_KMod_String.old?.let { put("old", it) }
    }
}

fun CodeReviewUpdatedWebhookEvent.jsonify_CodeReviewUpdatedWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // Keys are emitted in alphabetical order: descriptionMod, meta, review, targetBranchMod,
        // titleMod.
        this@jsonify_CodeReviewUpdatedWebhookEvent.descriptionMod?.let { it -> "descriptionMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
        "meta".putValue {
            value {
                this@jsonify_CodeReviewUpdatedWebhookEvent.meta?.jsonify_KMetaMod(this, __registry)
            }
        }
        // The review is written as its selector, not as the full record.
        this@jsonify_CodeReviewUpdatedWebhookEvent.review?.also { put("review", it.selector()) }
        this@jsonify_CodeReviewUpdatedWebhookEvent.targetBranchMod?.let { it -> "targetBranchMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
        this@jsonify_CodeReviewUpdatedWebhookEvent.titleMod?.let { it -> "titleMod".putValue { value { it.jsonify_KMod_String(this, __registry) } } }
    }
}
