package circlet.pipelines.api

enum class SortOrderType
