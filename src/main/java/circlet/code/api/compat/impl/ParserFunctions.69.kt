package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// JSON jsonify and parse functions for the M2 channel content code review types.

internal suspend fun JsonElement.parse_RefNullable_CodeReviewParticipants(context: CallContext): Ref<CodeReviewParticipants>? =
    context.registry.tryDeserializeRef(this, context) { it }

/**
 * The identity lambda passes the deserialized ref through unchanged, so the result is whatever
 * tryDeserializeRef yields.
 */
internal suspend fun JsonElement.parse_RefNullable_CodeReviewPendingMessageCounter(
    context: CallContext
): Ref<CodeReviewPendingMessageCounter>? =
    context.registry.tryDeserializeRef(this, context) { it }

/**
 * codeReviewId and notificationDefaults are required, and a missing key fails with a
 * NullPointerException from !!. The other four keys are optional, and a missing key leaves that
 * property null.
 */
suspend fun JsonElement.parse_M2ChannelContentCodeReviewFeed(context: CallContext): M2ChannelContentCodeReviewFeed {
    val __result = M2ChannelContentCodeReviewFeed(
        codeReviewId = /* codeReviewId */asObject().get("codeReviewId")!!.run {
            asValue().run { stringValue() }
        },
        notificationDefaults = /* notificationDefaults */asObject().get("notificationDefaults")!!.run {
            context.parse_ChannelSpecificDefaults()
        },
        codeReview = /* codeReview */asObject().get("codeReview")?.run {
            context.parse_RefNullable_CodeReviewRecord()
        },
        participants = /* participants */asObject().get("participants")?.run {
            context.parse_RefNullable_CodeReviewParticipants()
        },
        pendingMessageCounter = /* pendingMessageCounter */asObject().get("pendingMessageCounter")?.run {
            context.parse_RefNullable_CodeReviewPendingMessageCounter()
        },
        project = /* project */asObject().get("project")?.run {
            context.parse_RefNullable_PR_Project()
        }
    )
    return __result
}

fun M2ChannelContentCodeDiscussionInReview.jsonify_M2ChannelContentCodeDiscussionInReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Only the selector of the referenced entity is written, not its contents.
    __builder.put("codeDiscussion", codeDiscussion.selector())
    __builder.put("messageId", messageId)
    __builder.putContext("notificationDefaults").run {
        // notificationDefaults is always written as an object node, even when the value is null.
        // In that case the key holds an empty object rather than being left out.
        val __tmpValue = with(factory) {
            objectNode().also {
                val __myBuilder = JsonBuilderContext(it, factory, mapper)
                val __pValue = this@jsonify_M2ChannelContentCodeDiscussionInReview.notificationDefaults
                if (__pValue != null) {
                    __pValue.jsonify_ChannelSpecificDefaults(__myBuilder, __registry)
                }
            }
        }
        nodeSetter(__tmpValue)
    }
    __builder.put("parent", parent.selector())
    __builder.put("canHavePinnedMessages", canHavePinnedMessages)
    __builder.put("canHaveThreads", canHaveThreads)
}

suspend fun JsonElement.parse_M2ChannelContentCodeReviewDiscussion(
    context: CallContext
): M2ChannelContentCodeReviewDiscussion {
    val __result = M2ChannelContentCodeReviewDiscussion(
        codeReviewDiscussion = /* codeReviewDiscussion */asObject().get("codeReviewDiscussion")!!.run {
            asValue().run { stringValue() }
        },
        notificationDefaults = /* notificationDefaults */asObject().get("notificationDefaults")!!.run {
            context.parse_ChannelSpecificDefaults()
        }
    )
    return __result
}

fun M2ChannelContentCodeReviewDiscussion.jsonify_M2ChannelContentCodeReviewDiscussion(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Written as a plain string, matching the stringValue() read in the parser.
    __builder.put("codeReviewDiscussion", codeReviewDiscussion)
    __builder.putContext("notificationDefaults").run {
        // Like the in-review variant, this writes an empty object for a null notificationDefaults,
        // so the key is always present for the parser's !! read.
        val __tmpValue = with(factory) {
            objectNode().also {
                val __myBuilder = JsonBuilderContext(it, factory, mapper)
                val __pValue = this@jsonify_M2ChannelContentCodeReviewDiscussion.notificationDefaults
                if (__pValue != null) {
                    __pValue.jsonify_ChannelSpecificDefaults(__myBuilder, __registry)
                }
            }
        }
        nodeSetter(__tmpValue)
    }
    __builder.put("canHavePinnedMessages", canHavePinnedMessages)
    __builder.put("canHaveThreads", canHaveThreads)
}
