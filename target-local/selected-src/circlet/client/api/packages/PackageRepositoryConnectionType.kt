package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryConnectionType(
    override val orderNumber: Int,
    val description: String
) : OrderedEnum {
    /**
     * orderNumber does not follow declaration order: SPACE is 0 and REMOTE is 1.
     */
    REMOTE(1, "Remote"),
    SPACE(0, "Space")
}
