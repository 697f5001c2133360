package circlet.code.api.compat.impl

import circlet.client.api.AttachmentIn
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Keeps the array order, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_AttachmentIn(context: CallContext): List<AttachmentIn> {
    return asArray().map {
        it.parse_AttachmentIn(context)
    }
}

fun AttachmentIn.jsonify_AttachmentIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The "className" tag goes in before the registry writes the fields. simpleName is null for
    // anonymous classes, so those throw here.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun List<AttachmentIn>.jsonify_List_AttachmentIn(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {

    with(__builder) {
        array {
            this@jsonify_List_AttachmentIn.forEach {
                pushContext().value {
                    it.jsonify_AttachmentIn(this, __registry)
                }
            }
        }
    }
}

internal suspend fun JsonElement.parse_DiffSideNullable(context: CallContext) : DiffSide? {
    // Lenient variant for the optional "left" side: a missing or unknown "className" gives null
    // instead of an error.
    val type = asObject().get("className")?.let { it.asValue()?.stringValue() }
    return when (type) {
        "Empty" -> DiffSide.Empty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() }
        )
        "NonEmpty" -> DiffSide.NonEmpty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() },
            path = (asObject().get("path")!!).let { it.asValue().stringValue() }
        )
        else -> null
    }
}

internal suspend fun JsonElement.parse_DiffSide(context: CallContext) : DiffSide {
    val type = asObject().get("className")?.let { it.asValue()?.stringValue() }
    return when (type) {
        "Empty" -> DiffSide.Empty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() }
        )
        "NonEmpty" -> DiffSide.NonEmpty(
            revision = (asObject().get("revision")!!).let { it.asValue().stringValue() },
            path = (asObject().get("path")!!).let { it.asValue().stringValue() }
        )
        // Strict variant for the required "right" side: a missing or unknown "className" fails the
        // whole parse.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_DiffContext(context: CallContext): DiffContext {
    return DiffContext(
        left = asObject().get("left")?.let { it.parse_DiffSideNullable(context) },
        right = (asObject().get("right")!!).let { it.parse_DiffSide(context) }
    )
}

internal fun DiffSide.jsonify_DiffSide(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The parsers match this simple name against "Empty" and "NonEmpty", so renaming either
    // subclass breaks reading the JSON back.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is DiffSide.Empty -> {
            // The parser for Empty never reads "path", so a path written here is dropped on a
            // round trip.
            this.path?.let {
                __builder.put("path", it)
            }
            __builder.put("revision", this.revision)
        }
        is DiffSide.NonEmpty -> {
            __builder.put("path", this.path)
            __builder.put("revision", this.revision)
        }
    }
}

fun DiffContext.jsonify_DiffContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null left side writes no "left" key, which the parser reads back as null.
    left?.let { leftSide ->
        __builder.putContext("left").value {
            leftSide.jsonify_DiffSide(this, __registry)
        }
    }
    __builder.putContext("right").value {
        right?.jsonify_DiffSide(this, __registry)
    }
}

fun JsonElement.parse_Int(context: CallContext): Int {
    return asValue().intValue()
}

fun Int.jsonify_Int(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

/**
 * A missing "revision" or "filename" throws, while a missing "line" or "oldLine" becomes null.
 */
suspend fun JsonElement.parse_LocalCodeDiscussionAnchorIn(context: CallContext): LocalCodeDiscussionAnchorIn {
    return LocalCodeDiscussionAnchorIn(
        revision = asObject().get("revision")!!.let { it.asValue().stringValue() },
        filename = asObject().get("filename")!!.let { it.asValue().stringValue() },
        line = asObject().get("line")?.let { it.asValue()?.intValue() },
        oldLine = asObject().get("oldLine")?.let { it.asValue()?.intValue() }
    )
}
