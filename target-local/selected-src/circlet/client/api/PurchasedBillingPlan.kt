package circlet.client.api

import circlet.platform.api.KotlinXDate
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Three fields carry the obsolete_v2023_1 flag and all three are nullable, so readers must handle
 * them being absent. As a data class, equality and copy cover every field, so the Double prices
 * compare exactly.
 */
data class PurchasedBillingPlan(
    val id: String,
    val jetSalesId: String?,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val installationPublicKey: String?,

    val plan: String,
    val billingPeriod: String,

    val since: KotlinXDate,
    val till: KotlinXDate,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val mayUseTill: KotlinXDate?,

    val currency: Currency,
    val addUserPrice: Double,
    val addStoragePrice: Double,
    val addBandwidthPrice: Double,
    val addCiCreditPrice: Double,
    val minActiveUsers: Int,
    val prepaidUsers: Int,
    val storagePerUser: Int,
    val storageOverall: Int,
    val bandwidthPerUser: Int,
    val bandwidthOverall: Int,
    val ciCredits: Int,
    val ciCreditsReserve: Int,
    val ciCreditsRateForExternalWorker: Double?,
    val integrations: Int,
    val searchHistory: Int,
    val balance: Double,
    val hardLimitAmount: Double,
    val hasCardVerifiedAdmin: Boolean?,
    val isTrial: Boolean?,
    val spentTrials: List<String>?,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val trialBasePlan: String?
)
