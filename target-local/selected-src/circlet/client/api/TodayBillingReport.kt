package circlet.client.api

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * The four guest fields are nullable and flagged obsolete_v2023_1, so clients must handle null for
 * them; storageAllocationB may also be null, while every other usage and cost field is always
 * present.
 */
data class TodayBillingReport(
    val plan: PurchasedBillingPlan,
    val activeUsers: Int,
    val userUsage: Int,
    val userCost: Double,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val activeGuests: Int?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val paidActiveGuests: Int?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val freeActiveGuests: Int?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val guestCost: Double?,
    val storageAllocationB: Long?,
    val storageTotalUsage: Long,
    val storageCost: Double,
    val bandwidthTotalUsage: Long,
    val bandwidthCost: Double,
    val ciUsage: Long,
    val ciCost: Double,
    val appUsage: Long,
    val chatUsage: Long,
    val totalCost: Double
)
