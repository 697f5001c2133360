package circlet.platform.api.extensions

/**
 * A component a frontend module puts into an extension point of the app.
 */
interface IComponentExtension {
    val extensionPoint: String
    val component: String
}
