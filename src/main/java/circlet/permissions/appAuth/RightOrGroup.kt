/*
 * Models the rows of a grouped rights list as a closed set of two cases.
 */
package circlet.permissions.appAuth

/** A row of a grouped rights list: a group header or a right. */
sealed class RightOrGroup {
    data class Group(val group: String) : RightOrGroup()
    data class Right(val right: RightWithDependencies) : RightOrGroup()
}
