package circlet.pipelines.common.api

/**
 * Who may use a compute pool: the whole organization or the projects it lists (as [WorkerScope] for workers).
 */
enum class ComputePoolScope {
    Organization,
    Project
}
