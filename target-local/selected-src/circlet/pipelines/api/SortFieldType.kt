package circlet.pipelines.api

enum class SortFieldType
