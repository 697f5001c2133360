package circlet.pipelines.api

typealias ExecId = String
