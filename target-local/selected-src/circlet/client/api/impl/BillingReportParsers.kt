@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.BillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing BillingReport as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_BillingReport(context: CallContext): BillingReport =
    BillingReport(
        billingPeriod = asObject()["billingPeriod"]!!.asValue().stringValue(),
        days = asObject()["days"]!!.parse_List_TodayBillingReport(context)
    )
