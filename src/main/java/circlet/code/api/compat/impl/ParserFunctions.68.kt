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
internal suspend fun runtime.json.JsonElement.parse_ChannelSpecificDefaults(
    context: CallContext
): ChannelSpecificDefaults { val json = this

    val variable_subscribed = runtime.json.get(
        runtime.json.asObject(json),
        "subscribed"
    )?.let({ runtime.json.asValue(it) })?.let({ runtime.json.boolValue(it) })

    val variable_filter = runtime.json.get(
        runtime.json.asObject(json),
        "filter"
    )!!.let { it.parse_NotificationFilter(context) }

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
    )!!.let { it.parse_M2EmailNotificationType(context) }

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

internal fun M2EmailNotificationType.jsonify_M2EmailNotificationType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    // Enum constants go out by name, so renaming one changes the JSON text that parsing has to
    // accept.
    builder.value(value.name)
}

internal fun NotificationFilter.jsonify_NotificationFilter(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    builder.value(value.name)
}

internal fun ChannelSpecificDefaults.jsonify_ChannelSpecificDefaults(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
    // putContext runs for "email" and "filter" even when the value is null; only the nested write
    // is skipped.
    builder.putContext("email").let({ ctx ->
        value.email?.let {
            it.jsonify_M2EmailNotificationType(ctx,
                registry
            )
        }
    })

    builder.putContext("filter").let({ ctx ->
        value.filter?.let {
            it.jsonify_NotificationFilter(ctx,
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
internal suspend fun runtime.json.JsonElement.parse_RefNullable_CodeDiscussionRecord(
    context: CallContext
): Ref<CodeDiscussionRecord>? =
    context.registry.tryDeserializeRef(
        this,
        context,
        { element, ctx -> element.parse_Ref_CodeDiscussionRecord(ctx) }
    )

suspend fun runtime.json.JsonElement.parse_M2ChannelContentCodeDiscussion(
    context: CallContext
): M2ChannelContentCodeDiscussion { val json = this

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
    )!!.let { it.parse_ChannelSpecificDefaults(context) }

    // An absent key leaves codeDiscussion null rather than failing, unlike the other two fields.
    val variable_codeDiscussion = runtime.json.get(
        runtime.json.asObject(json),
        "codeDiscussion"
    )?.let { it.parse_RefNullable_CodeDiscussionRecord(context) }

    return M2ChannelContentCodeDiscussion(
        codeDiscussionId = variable_codeDiscussionId,
        notificationDefaults = variable_notificationDefaults,
        codeDiscussion = variable_codeDiscussion
    )
}

fun M2ChannelContentCodeDiscussion.jsonify_M2ChannelContentCodeDiscussion(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) { val value = this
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
                it.jsonify_ChannelSpecificDefaults(this,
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
suspend fun runtime.json.JsonElement.parse_M2ChannelContentCodeDiscussionInReview(
    context: CallContext
): M2ChannelContentCodeDiscussionInReview { val json = this

    val variable_notificationDefaults = runtime.json.get(
        runtime.json.asObject(json),
        "notificationDefaults"
    )!!.let { it.parse_ChannelSpecificDefaults(context) }

    val variable_codeDiscussion = runtime.json.get(
        runtime.json.asObject(json),
        "codeDiscussion"
    )!!.let { it.parse_Ref_CodeDiscussionRecord(context) }

    val variable_parent = runtime.json.get(
        runtime.json.asObject(json),
        "parent"
    )!!.let { it.parse_Ref_M2ChannelRecord(context) }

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
