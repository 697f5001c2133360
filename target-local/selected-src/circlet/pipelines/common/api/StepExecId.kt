package circlet.pipelines.common.api

typealias StepExecId = String
