package circlet.common.permissions

enum class PermissionRoleType { PREDEFINED, CUSTOM }
