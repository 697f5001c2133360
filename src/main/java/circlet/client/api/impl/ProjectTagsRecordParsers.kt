/*
 * Reads a ProjectTagsRecord from a JSON object, and resolves a reference to one through the
 * registry, which is handed the record parser as a callback. Required fields use !!, so a missing
 * key throws. The tags list goes through parse_List_String. temporaryId is the only field that may
 * be absent or JSON null, and either case gives null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProjectTagsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectTagsRecord(context: CallContext): ProjectTagsRecord =
    ProjectTagsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        tags = asObject()["tags"]!!.parse_List_String(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * The registry receives parse_ProjectTagsRecord as a lambda. If deserializeRef returns null, the
 * trailing !! throws rather than yielding a null Ref.
 */
suspend fun JsonElement.parse_Ref_ProjectTagsRecord(context: CallContext): Ref<ProjectTagsRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectTagsRecord(ctx) }!!
