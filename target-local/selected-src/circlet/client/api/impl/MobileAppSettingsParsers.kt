@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MobileAppSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing MobileAppSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MobileAppSettings(context: CallContext): MobileAppSettings =
    MobileAppSettings(
        serverVersion = asObject()["serverVersion"]!!.asValue().stringValue(),
        onPrem = asObject()["onPrem"]!!.asValue().boolValue(),
        flags = asObject()["flags"]!!.parse_ApiFlags(context)
    )
