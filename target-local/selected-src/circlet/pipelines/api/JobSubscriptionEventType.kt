package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Each constant carries an explicit orderNumber, so new entries need fresh, unused numbers.
 */
enum class JobSubscriptionEventType(override val orderNumber: Int) : OrderedEnum {
    NONE(0),
    ONLY_FAILED(1),
    ALL_FINISHED(2),
}
