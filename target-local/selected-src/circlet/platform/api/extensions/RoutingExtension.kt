package circlet.platform.api.extensions

/**
 * A page a frontend module adds: the route it answers and the component that shows it.
 */
interface RoutingExtension {
    val route: String
    val component: String
}
