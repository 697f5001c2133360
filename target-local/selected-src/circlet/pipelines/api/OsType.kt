package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Order numbers are persisted, so existing values must never be renumbered or reused.
 */
enum class OsType(override val orderNumber: Int) : OrderedEnum {
    Linux(0),
    Windows(1),
    Mac(2)
}
