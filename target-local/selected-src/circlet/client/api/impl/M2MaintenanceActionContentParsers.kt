@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2MaintenanceActionContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing M2MaintenanceActionContent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2MaintenanceActionContent(context: CallContext): M2MaintenanceActionContent =
    M2MaintenanceActionContent(
        action = asObject()["action"]!!.asValue().stringValue(),
        success = asObject()["success"]!!.asValue().boolValue(),
        details = asObject()["details"]!!.asValue().stringValue()
    )
