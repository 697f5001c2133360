/*
 * Lists the artifacts of one execution: count gives a total, and getArtifacts returns one Batch
 * page filtered by usage type plus optional type and text filters.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ArtifactService : Api {
    /**
     * Groups feature flags under the name artifactService; FileSize is flag number 1 in that
     * group.
     */
    object Flags : ApiFlags("artifactService") {
        object FileSize : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun count(executionId: String): Int

    suspend fun getArtifacts(executionId: String, usageType: ArtifactUsageType, typeFilter: String?, textFilter: String?, batchInfo: BatchInfo): Batch<Artifact>
}
