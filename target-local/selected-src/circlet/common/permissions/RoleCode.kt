package circlet.common.permissions

data class RoleCode(val code: String) {
    override fun toString(): String = code
}
