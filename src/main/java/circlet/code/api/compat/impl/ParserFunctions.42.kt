package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.code.api.ChangeInReview
import circlet.code.api.SafeMergeMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

suspend fun JsonElement.parse_List_SafeMergeMessage(
    context: CallContext
): List<SafeMergeMessage> {
    // Element order is kept; an empty array yields an empty list.
    return asArray().map { it.parse_SafeMergeMessage(context) }
}

internal fun SafeMergeMessage.Type.jsonify_Type(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by constant name, so renaming a constant changes the serialized value.
    __builder.value(name)
}

@Suppress("UNUSED_PARAMETER")
fun SafeMergeMessage.jsonify_SafeMergeMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("message", message)
    // The "type" context is opened before the null check, so the key is requested even when type
    // is null.
    val s7 = __builder.putContext("type")
    type?.let { o7 ->
        o7.jsonify_Type(s7, __registry)
    }
}

fun List<SafeMergeMessage>.jsonify_List_SafeMergeMessage(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        // Each message becomes one nested object in list order.
        for (o8 in this@jsonify_List_SafeMergeMessage) {
            pushValue {
                value {
                    o8.jsonify_SafeMergeMessage(this, __registry)
                }
            }
        }
    }
}

suspend fun JsonElement.parse_ContextMenuItemUiExtensionApi(
    context: CallContext
): ContextMenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

fun ContextMenuItemUiExtensionApi.jsonify_ContextMenuItemUiExtensionApi(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The class's simple name is written as "className" ahead of the registry's fields; `!!`
    // throws for anonymous objects, which have no simple name, and renaming a subclass changes
    // this value in the JSON.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_ContextMenuItemUiExtensionIn(
    context: CallContext
): ContextMenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

fun ContextMenuItemUiExtensionIn.jsonify_ContextMenuItemUiExtensionIn(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_MenuItemUiExtensionApi(
    context: CallContext
): MenuItemUiExtensionApi =
    context.registry.deserialize(asObject(), context)

fun MenuItemUiExtensionApi.jsonify_MenuItemUiExtensionApi(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_MenuItemUiExtensionIn(
    context: CallContext
): MenuItemUiExtensionIn =
    context.registry.deserialize(asObject(), context)

fun MenuItemUiExtensionIn.jsonify_MenuItemUiExtensionIn(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_CFType(context: CallContext): CFType =
    context.registry.deserialize(asObject(), context)

fun CFType.jsonify_CFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_CFValue(context: CallContext): CFValue =
    context.registry.deserialize(asObject(), context)

fun CFValue.jsonify_CFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/** Deserialization of [ChangeInReview] */
suspend fun JsonElement.parse_ChangeInReview(context: CallContext): ChangeInReview {
    // Every key is required: a missing "repository", "change" or "read" makes `!!` throw instead
    // of yielding a default. The JSON keys differ from the property names ("read" feeds isRead).
    val v0_repositoryName =
        asObject().get("repository")!!.asValue().stringValue()
    val v1_change: GitCommitChange =
        asObject().get("change")!!.parse_GitCommitChange(context)
    val v2_isRead =
        asObject().get("read")!!.asValue().boolValue()
    // Arguments are positional and must follow the constructor's order: repository name, change,
    // read flag.
    return ChangeInReview(v0_repositoryName, v1_change, v2_isRead)
}
