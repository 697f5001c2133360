package circlet.pipelines.api

enum class EksAvailableSize
