/*
 * Reads CustomField from JSON either as a full object or through the registry's reference
 * mechanism. parse_CustomField requires id, arenaId, archived, extendedType and type, and leaves
 * temporaryId and scope null when they are absent or JSON null. The Ref parsers hand each element
 * to context.registry.deserializeRef, supplying parse_CustomField as the parser for the record
 * body.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CustomField
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CustomField as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CustomField(context: CallContext): CustomField =
    CustomField(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        extendedType = asObject()["extendedType"]!!.parse_ExtendedType(context),
        scope = asObject()["scope"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ExtendedTypeScope(context) },
        type = asObject()["type"]!!.parse_CFType(context)
    )

/**
 * Converts each array element to a Ref in order.
 */
suspend fun JsonElement.parse_List_Ref_CustomField(context: CallContext): List<Ref<CustomField>> =
    asArray().map { it.parse_Ref_CustomField(context) }

/**
 * The registry's result is forced with !!, so a null from deserializeRef throws
 * NullPointerException.
 */
suspend fun JsonElement.parse_Ref_CustomField(context: CallContext): Ref<CustomField> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CustomField(ctx) }!!
