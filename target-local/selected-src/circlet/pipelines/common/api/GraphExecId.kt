package circlet.pipelines.common.api

typealias GraphExecId = String
