package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

enum class WorkerScope(override val orderNumber: Int) : OrderedEnum {
    /**
     * orderNumber is the persisted value; keep Organization 0 and Project 1 stable.
     */
    Organization(0), Project(1)
}
