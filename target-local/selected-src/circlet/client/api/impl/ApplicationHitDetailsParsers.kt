@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ApplicationHitDetails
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

// Reading and writing ApplicationHitDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicationHitDetails(context: CallContext): ApplicationHitDetails =
    ApplicationHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_ES_App(context),
        recent = asObject()["recent"]!!.asValue().boolValue(),
        hasChatBot = asObject()["hasChatBot"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_Batch_ApplicationHitDetails(context: CallContext): Batch<ApplicationHitDetails> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ApplicationHitDetails(context) }
    )
