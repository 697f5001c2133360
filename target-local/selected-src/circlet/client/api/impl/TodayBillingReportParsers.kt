@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TodayBillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.unwrap

// Reading and writing TodayBillingReport as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TodayBillingReport(context: CallContext): List<TodayBillingReport> =
    asArray().map { it.parse_TodayBillingReport(context) }

suspend fun JsonElement.parse_TodayBillingReport(context: CallContext): TodayBillingReport =
    TodayBillingReport(
        plan = asObject()["plan"]!!.parse_PurchasedBillingPlan(context),
        activeUsers = asObject()["activeUsers"]!!.asValue().intValue(),
        userUsage = asObject()["userUsage"]!!.asValue().intValue(),
        userCost = asObject()["userCost"]!!.asValue().doubleValue(),
        activeGuests = asObject()["activeGuests"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        paidActiveGuests = asObject()["paidActiveGuests"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        freeActiveGuests = asObject()["freeActiveGuests"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        guestCost = asObject()["guestCost"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().doubleValue() },
        storageAllocationB = asObject()["storageAllocationB"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        storageTotalUsage = asObject()["storageTotalUsage"]!!.asValue().longValue(),
        storageCost = asObject()["storageCost"]!!.asValue().doubleValue(),
        bandwidthTotalUsage = asObject()["bandwidthTotalUsage"]!!.asValue().longValue(),
        bandwidthCost = asObject()["bandwidthCost"]!!.asValue().doubleValue(),
        ciUsage = asObject()["ciUsage"]!!.asValue().longValue(),
        ciCost = asObject()["ciCost"]!!.asValue().doubleValue(),
        appUsage = asObject()["appUsage"]!!.asValue().longValue(),
        chatUsage = asObject()["chatUsage"]!!.asValue().longValue(),
        totalCost = asObject()["totalCost"]!!.asValue().doubleValue()
    )
