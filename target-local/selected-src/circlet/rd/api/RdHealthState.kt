package circlet.rd.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber fixes the stored ordering; keep existing numbers when adding states.
 */
enum class RdHealthState(override val orderNumber: Int) : OrderedEnum {
    NotReceived(0),
    Healthy(1),
    Unhealthy(2);
}
