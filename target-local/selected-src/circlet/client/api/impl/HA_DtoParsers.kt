@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Dto
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_Dto as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Dto(context: CallContext): HA_Dto =
    HA_Dto(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        fields = asObject()["fields"]!!.parse_List_HA_Field(context),
        hierarchyRole = asObject()["hierarchyRole"]!!.parse_HierarchyRole(context),
        hierarchyRole2 = asObject()["hierarchyRole2"]!!.parse_HierarchyRole2(context),
        extends = asObject()["extends"]?.parse_RefNullable_HA_Dto(context),
        implements = asObject()["implements"]!!.parse_List_Ref_HA_Dto(context),
        inheritors = asObject()["inheritors"]!!.parse_List_Ref_HA_Dto(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Description(context) },
        deprecation = asObject()["deprecation"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Deprecation(context) },
        experimental = asObject()["experimental"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Experimental(context) },
        record = asObject()["record"]!!.asValue().boolValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_Ref_HA_Dto(context: CallContext): List<Ref<HA_Dto>> =
    asArray().map { it.parse_Ref_HA_Dto(context) }

suspend fun JsonElement.parse_RefNullable_HA_Dto(context: CallContext): Ref<HA_Dto>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_HA_Dto(ctx) }

suspend fun JsonElement.parse_Ref_HA_Dto(context: CallContext): Ref<HA_Dto> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_HA_Dto(ctx) }!!
