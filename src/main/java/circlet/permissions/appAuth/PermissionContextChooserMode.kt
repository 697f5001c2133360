package circlet.permissions.appAuth

/** Which kind of context the authorize-in-context dialog lets the user choose. */
enum class PermissionContextChooserMode { Project, Channel }
