package circlet.pipelines.common.api

/**
 * The repositories a job run checks out: the job's own and every one resolved for checkout.
 */
data class ParametersSnapshotContext(
    val defaultRepo: ParametersSnapshotRepoData,
    val checkoutData: List<ParametersSnapshotRepoData>
)
