package circlet.permissions.appAuth

/** An action offered to authorize an app somewhere: its title, test id and what it does. */
class AuthorizationAction(val title: String, val testId: String, val action: () -> Unit)
