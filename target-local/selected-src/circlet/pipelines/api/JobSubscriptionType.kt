package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Explicit orderNumber values mean reordering constants does not change stored ordering; keep
 * numbers unique.
 */
enum class JobSubscriptionType(override val orderNumber: Int) : OrderedEnum {
    ALL_FINISHED(0),
    FAILED(1),
}
