package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * A permission that roles grant: to view or change something in a context of its [type].
 */
interface Right {
    val rightCode: UniqueRightCode
    val uniqueCode: String get() = rightCode.code
    val type: RightType
    val title: String
    val description: String
    val group: RightGroup?
}
