package circlet.pipelines.api.subscriptions

enum class JobExecutionStatus
