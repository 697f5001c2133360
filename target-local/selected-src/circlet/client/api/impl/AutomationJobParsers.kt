@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.automation.AutomationJob
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing AutomationJob as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AutomationJob(context: CallContext): AutomationJob =
    AutomationJob(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        actual = asObject()["actual"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_AutomationJob(context: CallContext): List<AutomationJob> =
    asArray().map { it.parse_AutomationJob(context) }
