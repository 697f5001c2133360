package circlet.common.permissions

enum class PermissionRoleScope { GLOBAL, PROJECT }
