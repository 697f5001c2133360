package circlet.common.calendar

import platform.db.annotations.OrderedEnum

/**
 * Each status carries a fixed order number through OrderedEnum.
 */
enum class BusyStatus(override val orderNumber: Int) : OrderedEnum {
    Busy(0),
    Free(1)
}
