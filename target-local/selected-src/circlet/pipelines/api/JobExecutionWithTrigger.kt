package circlet.pipelines.api

interface JobExecutionWithTrigger {
    val triggerInfo: TriggerDTO
}
