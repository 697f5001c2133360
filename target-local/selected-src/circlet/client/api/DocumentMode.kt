package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * Each mode carries a fixed orderNumber from 0 to 2.
 */
enum class DocumentMode(override val orderNumber: Int) : OrderedEnum {
    VIEW(0),
    EDIT(1),
    SIDE_BY_SIDE(2);
}
