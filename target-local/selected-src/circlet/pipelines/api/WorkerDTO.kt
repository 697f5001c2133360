package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Each field mirrors worker state exposed through the pipelines API.
 */
data class WorkerDTO(
    val id: String,
    val name: String,
    @Deprecated("Owner is deprecated, use ownerPrincipal instead", ReplaceWith("ownerPrincipal"))
    val owner: Ref<TD_MemberProfile>?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val ownerPrincipal: CPrincipal?,
    val info: WorkerInfoDTO,
    val computePool: WorkerComputePoolDTO,
    val version: WorkerVersionDTO,
    val lastAccessTime: KotlinXDateTime?,
    val status: WorkerStatus,
    val scope: WorkerScope,
    val suspended: Boolean,
    val projects: List<Ref<PR_Project>>?,
    val tags: List<WorkerTagDTO>,
    val stepsStats: WorkerStepsStatsDTO,
    val workerStats: WorkerStatsDTO,
    val workerCapabilities: List<WorkerCapability>,
    val permanentTokenInfo: WorkerPermanentTokenInfoDTO?,
)
