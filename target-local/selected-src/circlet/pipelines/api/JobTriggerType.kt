package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber values run 0 to 6; a new trigger should take the next unused number.
 */
enum class JobTriggerType(override val orderNumber: Int) : OrderedEnum {
    MANUAL(0),
    GIT_PUSH(1),
    SCHEDULE(2),
    GIT_BRANCH_DELETED(3),
    CODE_REVIEW_OPENED(4),
    CODE_REVIEW_CLOSED(5),
    SAFE_MERGE(6)
}
