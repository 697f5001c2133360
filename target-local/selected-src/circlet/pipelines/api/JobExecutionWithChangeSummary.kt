package circlet.pipelines.api

interface JobExecutionWithChangeSummary {
    val branch: String
    val changesCount: Int
}
