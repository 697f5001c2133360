package circlet.pipelines.api

typealias WorkerId = String
