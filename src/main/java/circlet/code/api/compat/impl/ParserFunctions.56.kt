package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewMenuItemUiExtensionApi
import circlet.code.api.CodeReviewMenuItemUiExtensionIn
import circlet.code.api.CodeReviewMenuItemVisibilityFilterApi
import circlet.code.api.CodeReviewMenuItemVisibilityFilterIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// JSON parsers and builders for code review menu item UI extensions and their visibility filters.

internal suspend fun JsonElement.parse_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): CodeReviewMenuItemVisibilityFilterIn {
    // The "className" field picks the filter type. A missing name and an unrecognized name both
    // throw, with different messages.
    return when (asObject().get("className")?.asValue()?.stringValue()) {
        "CodeReviewEditableByMe" -> CodeReviewEditableByMe
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

internal suspend fun JsonElement.parse_List_CodeReviewMenuItemVisibilityFilterIn(context: CallContext): List<CodeReviewMenuItemVisibilityFilterIn> {
    // Order is kept, and an empty array gives an empty list.
    return asArray().map { it.parse_CodeReviewMenuItemVisibilityFilterIn(context) }
}

suspend fun JsonElement.parse_CodeReviewMenuItemUiExtensionIn(context: CallContext): CodeReviewMenuItemUiExtensionIn {
    // displayName, menuItemUniqueCode and visibilityFilters are required, and `!!` throws if any
    // is absent. description may be missing and becomes null.
    return CodeReviewMenuItemUiExtensionIn(
            displayName = asObject().get("displayName")!!.asValue().stringValue(),
            description = asObject().get("description")?.asValue()?.stringValue(),
            menuItemUniqueCode = asObject().get("menuItemUniqueCode")!!.asValue().stringValue(),
            visibilityFilters = asObject().get("visibilityFilters")!!.parse_List_CodeReviewMenuItemVisibilityFilterIn(context)
    )
}

internal fun CodeReviewMenuItemVisibilityFilterApi.jsonify_CodeReviewMenuItemVisibilityFilterApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name written here must match the string the parser checks, so renaming the
    // class breaks round-tripping. The class must also be named, because an anonymous class has no
    // simpleName.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeReviewEditableByMe -> Unit
    }
}

fun CodeReviewMenuItemUiExtensionApi.jsonify_CodeReviewMenuItemUiExtensionApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        description?.let { put("description", it) }
        put("displayName", displayName)
        put("menuItemUniqueCode", menuItemUniqueCode)
        // Only the Api form writes typeName, and parse_CodeReviewMenuItemUiExtensionIn never reads
        // it.
        put("typeName", typeName)
        "visibilityFilters".putArray {
            visibilityFilters.forEach {
                pushValue {
                    value {
                        it.jsonify_CodeReviewMenuItemVisibilityFilterApi(this, __registry)
                    }
                }
            }
        }
    }
}

internal fun CodeReviewMenuItemVisibilityFilterIn.jsonify_CodeReviewMenuItemVisibilityFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is CodeReviewEditableByMe -> Unit
    }
}

fun CodeReviewMenuItemUiExtensionIn.jsonify_CodeReviewMenuItemUiExtensionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // A null description is left out rather than written as null, which the parser's optional
        // read also accepts.
        description?.let { put("description", it) }
        put("displayName", displayName)
        put("menuItemUniqueCode", menuItemUniqueCode)
        "visibilityFilters".putArray {
            visibilityFilters.forEach {
                pushValue {
                    value {
                        it.jsonify_CodeReviewMenuItemVisibilityFilterIn(this, __registry)
                    }
                }
            }
        }
    }
}
