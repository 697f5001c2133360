package circlet.pipelines.api

typealias StepExecId = String
