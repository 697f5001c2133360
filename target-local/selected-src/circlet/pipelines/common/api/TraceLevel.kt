package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

enum class TraceLevel(override val orderNumber: Int) : OrderedEnum {
    /**
     * orderNumber is the persisted value and rises with severity from TRACE to ERROR.
     */
    TRACE(0), INFO(1), WARN(2), ERROR(3)
}
