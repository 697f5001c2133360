@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DTO_Role as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DTO_Role(context: CallContext): DTO_Role =
    DTO_Role(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        fullTitle = asObject()["fullTitle"]!!.asValue().stringValue(),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        category = asObject()["category"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        editable = asObject()["editable"]!!.asValue().boolValue(),
        resetToDefaultsAvailable = asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlag(context) },
        rights = asObject()["rights"]!!.parse_List_DTO_Right(context)
    )
