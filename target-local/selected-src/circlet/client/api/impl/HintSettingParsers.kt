@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing HintSetting as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HintSetting(context: CallContext): HintSetting =
    HintSetting(
        name = asObject()["name"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_HintSetting(context: CallContext): List<HintSetting> =
    asArray().map { it.parse_HintSetting(context) }
