package circlet.pipelines.api

enum class DslEvaluationStatus
