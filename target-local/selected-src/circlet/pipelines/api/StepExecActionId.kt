package circlet.pipelines.api

typealias StepExecActionId = String
