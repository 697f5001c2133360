package circlet.code.api.compat.impl

import circlet.client.api.ProjectKey
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.platform.api.CallContext
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

fun CodeReviewParticipantSlotBase.jsonify_CodeReviewParticipantSlotBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // The simple class name tells the reader which slot subtype to restore
        put("className", this@jsonify_CodeReviewParticipantSlotBase::class.simpleName!!)
        when (val slot = this@jsonify_CodeReviewParticipantSlotBase) {
            is CodeReviewParticipantCodeOwnerSlot -> {
                put("pattern", slot.pattern)
                // A code-owner slot's rule is nullable. When it is null the "rule" key is left out
                // entirely, not written as an empty array.
                slot.rule?.let { rule ->
                    "rule".putArray {
                        rule.forEach { push(it) }
                    }
                }
            }
            is CodeReviewParticipantQualityGateSlot -> {
                put("index", slot.index)
                "rule".putArray {
                    slot.rule.forEach { push(it) }
                }
            }
        }
    }
}

fun JsonElement.parse_String(context: CallContext): String = asValue().stringValue()

internal suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey {
    // A missing "key" field throws here instead of producing a key.
    val _key = asObject()["key"]!!.asValue().stringValue()
    return ProjectKey(_key)
}

internal suspend fun JsonElement.parse_UnfurlDetailsNullable(context: CallContext): UnfurlDetails? {
    return context.registry.tryDeserialize(this.asObject(), context)
}

/**
 * valueOf matches the exact constant name and throws on any unknown name, so one unrecognised
 * entry fails the whole list.
 */
internal fun JsonElement.parse_UnfurlViewType(context: CallContext): UnfurlViewType = UnfurlViewType.valueOf(asValue().stringValue())

internal suspend fun JsonElement.parse_ListNullable_UnfurlViewType(context: CallContext): List<UnfurlViewType>? {
    // Anything other than an array, including a JSON null, yields null instead of failing.
    val __arrayNode = if (isArray) asArray() else null
    return __arrayNode?.map { __elementRawValue: JsonElement ->
        __elementRawValue.parse_UnfurlViewType(context)
    }
}

fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun List<String>.jsonify_List_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            this@jsonify_List_String.forEach {
                push(it)
            }
        }
    }
}
