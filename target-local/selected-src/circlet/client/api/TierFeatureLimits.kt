package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Fields flagged v2023_2 are nullable, so older peers can omit them. trueTier is flagged obsolete
 * and may be null.
 */
@ApiSerializable
@Suppress("PropertyName")
class TierFeatureLimits(
    val tier: Tier,
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    val storageLimit: Long?,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    val trueTier: Tier?,
    val hasCardVerifiedAdmin: Boolean?,
    val applications: TierEntityUsage,
    val searchHistoryLimit: Int,
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    val availableTrials: List<AvailableTrial>?,
)
