@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileLocationsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ProfileLocationsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileLocationsRecord(context: CallContext): ProfileLocationsRecord =
    ProfileLocationsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        locations = asObject()["locations"]!!.parse_List_TD_MemberLocation(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_ProfileLocationsRecord(context: CallContext): Ref<ProfileLocationsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ProfileLocationsRecord(ctx) }
