package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryCredentials(
    override val orderNumber: Int,
    val description: String
) : OrderedEnum {
    /**
     * orderNumber runs 0 to 3 in declaration order.
     */
    ANONYMOUS(0, "No Authentication"),
    PASSWORD(1, "Basic"),
    TOKEN(2, "Bearer Token"),
    HEADER(3, "Custom HTTP Header")
}
