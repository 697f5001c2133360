package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber comes from OrderedEnum; append new entries with fresh numbers.
 */
enum class FinishConditionType(override val orderNumber: Int) : OrderedEnum {
    MESSAGES_RECEIVED(0),
    EXECUTION_FINISHED(1),
    SNAPSHOT_CREATED(2)
}
