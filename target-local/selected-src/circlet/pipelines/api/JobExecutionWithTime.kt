package circlet.pipelines.api

interface JobExecutionWithTime {
    val triggeredTime: Long
    val startedTime: Long?
    val finishedTime: Long?
}
