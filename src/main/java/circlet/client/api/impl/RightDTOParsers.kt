/*
 * Parses RightDTO values, either singly or from a JSON array kept in order. Required keys are
 * forced with !!. Optional keys are read only when present and not JSON null, and several of them
 * fall back to defaults.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RightDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing RightDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_RightDTO(context: CallContext): List<RightDTO> =
    asArray().map { it.parse_RightDTO(context) }

/**
 * An absent or null key gives null for description and modificationTimestamp, an empty list for
 * dependencies, an empty string for group and true for editable. So {"editable": null} yields
 * editable = true, whereas {"editable": false} yields false.
 */
suspend fun JsonElement.parse_RightDTO(context: CallContext): RightDTO =
    RightDTO(
        rightCode = asObject()["rightCode"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        status = asObject()["status"]!!.parse_RightStatus(context),
        dependencies = asObject()["dependencies"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) } ?: emptyList(),
        modificationTimestamp = asObject()["modificationTimestamp"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        group = asObject()["group"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() } ?: "",
        editable = asObject()["editable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() } ?: true
    )
