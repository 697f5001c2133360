package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber gives the database sort order, so keep existing numbers when adding statuses.
 */
enum class TodoStatus(override val orderNumber: Int): OrderedEnum {
    Open(0),
    Closed(1),
    Archived(2)
}
