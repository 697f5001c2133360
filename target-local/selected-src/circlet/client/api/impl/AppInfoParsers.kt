@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing AppInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppInfo(context: CallContext): AppInfo =
    AppInfo(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        fromMarketplace = asObject()["fromMarketplace"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_Batch_AppInfo(context: CallContext): Batch<AppInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_AppInfo(context) }
    )
