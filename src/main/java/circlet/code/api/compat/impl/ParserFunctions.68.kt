package circlet.code.api.compat.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext

/**
 * filter, push and email are required here: a missing key fails on !!. subscribed and
 * threadsSubscribed become null when absent.
 */
private suspend fun parse_ChannelSpecificDefaults(
    json: runtime.json.JsonElement,
    context: CallContext
): ChannelSpecificDefaults {

    val variable_subscribed = runtime.json.get(
        runtime.json.asObject(json),
        "subscribed"
    )?.let({ runtime.json.asValue(it) })?.let({ runtime.json.boolValue(it) })

    val variable_filter = runtime.json.get(
        runtime.json.asObject(json),
        "filter"
    )!!.let { parse_NotificationFilter(it, context) }

    val variable_push = runtime.json.boolValue(
        runtime.json.asValue(
            runtime.json.get(
                runtime.json.asObject(json),
                "push"
            )!!
        )
    )

    val variable_email = runtime.json.get(
        runtime.json.asObject(json),
        "email"
    )!!.let { parse_M2EmailNotificationType(it, context) }

    val variable_threadsSubscribed = runtime.json.get(
        runtime.json.asObject(json),
        "threadsSubscribed"
    )?.let({ runtime.json.asValue(it) })?.let({ runtime.json.boolValue(it) })

    return ChannelSpecificDefaults(
        subscribed = variable_subscribed,
        filter = variable_filter,
        push = variable_push,
        email = variable_email,
        threadsSubscribed = variable_threadsSubscribed
    )
}

private fun jsonify_M2EmailNotificationType(
    value: M2EmailNotificationType,
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Enum constants go out by name, so renaming one changes the JSON text that parsing has to
    // accept.
    builder.value(value.name)
}

private fun jsonify_NotificationFilter(
    value: NotificationFilter,
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    builder.value(value.name)
}

private fun jsonify_ChannelSpecificDefaults(
    value: ChannelSpecificDefaults,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // putContext runs for "email" and "filter" even when the value is null; only the nested write
    // is skipped.
    builder.putContext("email").let({ ctx ->
        value.email?.let {
            jsonify_M2EmailNotificationType(
                it,
                ctx,
                registry
            )
        }
    })

    builder.putContext("filter").let({ ctx ->
        value.filter?.let {
            jsonify_NotificationFilter(
                it,
                ctx,
                registry
            )
        }
    })

    // push is always written, matching the parser, which requires it.
    builder.put("push", value.push)

    value.subscribed?.let({ builder.put("subscribed", it) })

    value.threadsSubscribed?.let({ builder.put("threadsSubscribed", it) })
}

/**
 * The registry may return null instead of a ref, so the result is nullable even when the key is
 * present.
 */
private suspend fun parse_RefNullable_CodeDiscussionRecord(
    json: runtime.json.JsonElement,
    context: CallContext
): Ref<CodeDiscussionRecord>? =
    context.registry.tryDeserializeRef(
        json,
        context,
        { element, ctx -> parse_Ref_CodeDiscussionRecord(element, ctx) }
    )

suspend fun parse_M2ChannelContentCodeDiscussion(
    json: runtime.json.JsonElement,
    context: CallContext
): M2ChannelContentCodeDiscussion {

    // codeDiscussionId and notificationDefaults are required; a missing key fails on !!.
    val variable_codeDiscussionId = runtime.json.stringValue(
        runtime.json.asValue(
            runtime.json.get(
                runtime.json.asObject(json),
                "codeDiscussionId"
            )!!
        )
    )

    val variable_notificationDefaults = runtime.json.get(
        runtime.json.asObject(json),
        "notificationDefaults"
    )!!.let { parse_ChannelSpecificDefaults(it, context) }

    // An absent key leaves codeDiscussion null rather than failing, unlike the other two fields.
    val variable_codeDiscussion = runtime.json.get(
        runtime.json.asObject(json),
        "codeDiscussion"
    )?.let { parse_RefNullable_CodeDiscussionRecord(it, context) }

    return M2ChannelContentCodeDiscussion(
        codeDiscussionId = variable_codeDiscussionId,
        notificationDefaults = variable_notificationDefaults,
        codeDiscussion = variable_codeDiscussion
    )
}

fun jsonify_M2ChannelContentCodeDiscussion(
    value: M2ChannelContentCodeDiscussion,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Only the ref's selector is written, never the record itself; the key is left out when there
    // is no discussion.
    value.codeDiscussion?.let({ builder.put("codeDiscussion", it.selector()) })

    builder.put("codeDiscussionId", value.codeDiscussionId)

    // Always writes an object node, empty when there are no defaults
    builder.putContext(
        "notificationDefaults"
    ).let({ ctx ->
        ctx.value {
            value.notificationDefaults?.let {
                jsonify_ChannelSpecificDefaults(
                    it,
                    this,
                    registry
                )
            }
        }
    })

    // canHavePinnedMessages and canHaveThreads are written out but
    // parse_M2ChannelContentCodeDiscussion never reads them back.
    builder.put("canHavePinnedMessages", value.canHavePinnedMessages)

    builder.put("canHaveThreads", value.canHaveThreads)
}

/**
 * All four keys are required here; any one missing fails on !!, and codeDiscussion is not nullable
 * in this variant.
 */
suspend fun parse_M2ChannelContentCodeDiscussionInReview(
    json: runtime.json.JsonElement,
    context: CallContext
): M2ChannelContentCodeDiscussionInReview {

    val variable_notificationDefaults = runtime.json.get(
        runtime.json.asObject(json),
        "notificationDefaults"
    )!!.let { parse_ChannelSpecificDefaults(it, context) }

    val variable_codeDiscussion = runtime.json.get(
        runtime.json.asObject(json),
        "codeDiscussion"
    )!!.let { parse_Ref_CodeDiscussionRecord(it, context) }

    val variable_parent = runtime.json.get(
        runtime.json.asObject(json),
        "parent"
    )!!.let { parse_Ref_M2ChannelRecord(it, context) }

    val variable_messageId = runtime.json.stringValue(
        runtime.json.asValue(
            runtime.json.get(
                runtime.json.asObject(json),
                "messageId"
            )!!
        )
    )

    return M2ChannelContentCodeDiscussionInReview(
        notificationDefaults = variable_notificationDefaults,
        codeDiscussion = variable_codeDiscussion,
        parent = variable_parent,
        messageId = variable_messageId
    )
}
