@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CProductUpdates
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing CProductUpdates as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CProductUpdates(context: CallContext): CProductUpdates =
    CProductUpdates(
        currentVersion = asObject()["currentVersion"]!!.parse_CProductVersion(context),
        updates = asObject()["updates"]!!.parse_List_CProductRelease(context),
        updatesCheckEnabled = asObject()["updatesCheckEnabled"]!!.asValue().boolValue()
    )
