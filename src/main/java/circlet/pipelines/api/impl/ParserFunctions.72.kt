package circlet.pipelines.api.impl
