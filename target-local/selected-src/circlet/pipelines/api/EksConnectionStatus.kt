package circlet.pipelines.api

enum class EksConnectionStatus
