@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PurchasedBillingPlan
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PurchasedBillingPlan as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PurchasedBillingPlan(context: CallContext): PurchasedBillingPlan =
    PurchasedBillingPlan(
        id = asObject()["id"]!!.asValue().stringValue(),
        jetSalesId = asObject()["jetSalesId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        installationPublicKey = asObject()["installationPublicKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        plan = asObject()["plan"]!!.asValue().stringValue(),
        billingPeriod = asObject()["billingPeriod"]!!.asValue().stringValue(),
        since = asObject()["since"]!!.parse_ADate(context),
        till = asObject()["till"]!!.parse_ADate(context),
        mayUseTill = asObject()["mayUseTill"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        currency = asObject()["currency"]!!.parse_Currency(context),
        addUserPrice = asObject()["addUserPrice"]!!.asValue().doubleValue(),
        addStoragePrice = asObject()["addStoragePrice"]!!.asValue().doubleValue(),
        addBandwidthPrice = asObject()["addBandwidthPrice"]!!.asValue().doubleValue(),
        addCiCreditPrice = asObject()["addCiCreditPrice"]!!.asValue().doubleValue(),
        minActiveUsers = asObject()["minActiveUsers"]!!.asValue().intValue(),
        prepaidUsers = asObject()["prepaidUsers"]!!.asValue().intValue(),
        storagePerUser = asObject()["storagePerUser"]!!.asValue().intValue(),
        storageOverall = asObject()["storageOverall"]!!.asValue().intValue(),
        bandwidthPerUser = asObject()["bandwidthPerUser"]!!.asValue().intValue(),
        bandwidthOverall = asObject()["bandwidthOverall"]!!.asValue().intValue(),
        ciCredits = asObject()["ciCredits"]!!.asValue().intValue(),
        ciCreditsReserve = asObject()["ciCreditsReserve"]!!.asValue().intValue(),
        ciCreditsRateForExternalWorker = asObject()["ciCreditsRateForExternalWorker"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().doubleValue() },
        integrations = asObject()["integrations"]!!.asValue().intValue(),
        searchHistory = asObject()["searchHistory"]!!.asValue().intValue(),
        balance = asObject()["balance"]!!.asValue().doubleValue(),
        hardLimitAmount = asObject()["hardLimitAmount"]!!.asValue().doubleValue(),
        hasCardVerifiedAdmin = asObject()["hasCardVerifiedAdmin"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        isTrial = asObject()["isTrial"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        spentTrials = asObject()["spentTrials"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        trialBasePlan = asObject()["trialBasePlan"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
