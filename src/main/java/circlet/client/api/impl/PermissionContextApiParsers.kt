/*
 * Converts PermissionContextApi values to and from JSON through the serialization registry.
 * Parsing hands the whole object to the registry. Writing puts "className" first and then lets the
 * registry write the concrete class's fields. A list parser maps each array element the same way.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.PermissionContextApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing PermissionContextApi as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PermissionContextApi(context: CallContext): List<PermissionContextApi> =
    asArray().map { it.parse_PermissionContextApi(context) }

/**
 * The registry chooses the concrete type, so this line names none itself.
 */
suspend fun JsonElement.parse_PermissionContextApi(context: CallContext): PermissionContextApi =
    context.registry.deserialize(asObject(), context)

/**
 * Implementations must be named classes, because an anonymous one has no simpleName and !! would
 * throw.
 */
fun PermissionContextApi.jsonify_PermissionContextApi(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple name, not the qualified one, is what gets stored.
    __builder.put("className", this::class.simpleName!!)
    // The runtime class is passed so that the subclass's fields get written, not just the
    // interface type.
    __registry.serialize(this, this::class, __builder)
}
