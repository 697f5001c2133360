package circlet.pipelines.api

typealias ServiceExecId = String
