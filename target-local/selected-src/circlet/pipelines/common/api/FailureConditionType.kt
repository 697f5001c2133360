package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber comes from OrderedEnum; keep existing numbers unchanged when adding entries.
 */
enum class FailureConditionType(override val orderNumber: Int) : OrderedEnum {
    NON_ZERO_EXIT_CODE(0),
    TEST_FAILED(1),
    OUT_OF_MEMORY(2),
    TIME_OUT(3)
}
