package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class WorkerSortOrder {
    abstract val sort: SortOrderType

    data class AccessTime(
        override val sort: SortOrderType
    ) : WorkerSortOrder()

    data class Name(
        override val sort: SortOrderType
    ) : WorkerSortOrder()
}
