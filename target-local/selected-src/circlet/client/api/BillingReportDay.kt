package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.annotations.NotHttpApi
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

data class BillingReportDay(
    val date: KotlinXDate,
    val activeUsers: Int,
    val userUsage: Int,
    val userCost: Double,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val userLimit: Int?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val activeGuests: Int?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val paidActiveGuests: Int?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val freeActiveGuests: Int?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val guestCost: Double?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val guestLimit: Int?,
    val storageAllocationB: Long?,
    val storageTotalUsage: Long,
    val storageFilesUsage: Long,
    val storageGitUsage: Long,
    val storagePackagesUsage: Long,
    @param:NotHttpApi
    val storageRdeUsage: Long,
    val storageCost: Double,
    val bandwidthTotalUsageDelta: Long,
    val bandwidthTotalUsage: Long,
    val bandwidthFilesUsageDelta: Long,
    val bandwidthFilesUsage: Long,
    val bandwidthGitUsageDelta: Long,
    val bandwidthGitUsage: Long,
    val bandwidthPackagesUsageDelta: Long,
    val bandwidthPackagesUsage: Long,
    val bandwidthAutomationExternalTrafficUsageDelta: Long,
    val bandwidthAutomationExternalTrafficUsage: Long,
    val bandwidthAutomationInternalUsageDelta: Long,
    val bandwidthAutomationInternalUsage: Long,
    val bandwidthCost: Double,
    val ciUsageDelta: Long,
    val ciUsage: Long,
    @param:NotHttpApi
    val automationComputeCreditsUsageDelta: Long,
    @param:NotHttpApi
    val automationComputeCreditsUsage: Long,
    @param:NotHttpApi
    val activeRDEComputeCreditsUsageDelta: Long,
    @param:NotHttpApi
    val activeRDEComputeCreditsUsage: Long,
    @param:NotHttpApi
    val hibernatedRDEComputeCreditsUsageDelta: Long,
    @param:NotHttpApi
    val hibernatedRDEComputeCreditsUsage: Long,
    val ciCost: Double,
    val appUsage: Long,
    val chatUsage: Long,
    val totalCost: Double
)
