package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryMode(
    override val orderNumber: Int
) : OrderedEnum {
    /**
     * orderNumber matches declaration order: HOSTING is 0, PROXY is 1.
     */
    HOSTING(0),
    PROXY(1)
}
