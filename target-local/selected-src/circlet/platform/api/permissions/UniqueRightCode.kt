package circlet.platform.api.permissions

/**
 * The code of a right, unique among all rights (e.g. "Project.View").
 */
data class UniqueRightCode(val code: String) {
    override fun toString(): String = code
}
