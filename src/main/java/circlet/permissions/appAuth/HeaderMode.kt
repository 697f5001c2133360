package circlet.permissions.appAuth

/** Which header the app authorization panel shows (see AppAuthInContextVm's header texts). */
enum class HeaderMode { Authorize, Authorization }
