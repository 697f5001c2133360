/*
 * Writes and reads the three FolderIdentifier variants directly, without the registry. The
 * variant's simple class name goes under "className", and only Id adds an "id" field. Parsing
 * switches on that name to rebuild an Id or to return the Root or SharedWithMe singleton.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.get
import runtime.json.stringValue
import runtime.json.asValue
import circlet.client.api.FolderIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing FolderIdentifier as JSON: objects by field name, references by selector, enums by name,
// the nested identifier classes by their "className".

fun FolderIdentifier.jsonify_FolderIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    // The when covers all three variants, and Root and SharedWithMe write nothing after
    // "className". Example: Id("f1") becomes {"className":"Id","id":"f1"}, which
    // parse_FolderIdentifier turns back into Id("f1").
    when (this) {
        is FolderIdentifier.Id -> { __builder.put("id", id) }
        is FolderIdentifier.Root -> {}
        is FolderIdentifier.SharedWithMe -> {}
    }
}

/**
 * A missing "className" reads as null and reaches the else branch. So an absent name and an
 * unknown name both throw IllegalStateException through error().
 */
suspend fun JsonElement.parse_FolderIdentifier(context: CallContext): FolderIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> FolderIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Root" -> FolderIdentifier.Root
        "SharedWithMe" -> FolderIdentifier.SharedWithMe
        else -> error("Unknown FolderIdentifier: $className")
    }
