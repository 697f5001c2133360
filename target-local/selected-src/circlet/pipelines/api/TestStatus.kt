package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Stored order numbers must stay fixed; renumbering changes persisted ordering.
 */
enum class TestStatus(override val orderNumber: Int) : OrderedEnum {
    PASSED(0),
    FAILED(1),
    IGNORED(2)
}
