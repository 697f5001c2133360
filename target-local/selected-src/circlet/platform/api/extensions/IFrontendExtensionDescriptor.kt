package circlet.platform.api.extensions

/**
 * Groups everything one frontend module contributes: routes, menu items, hints, components and API
 * class names.
 */
interface IFrontendExtensionDescriptor {
    val module: String
    val routingExtensions: Array<RoutingExtension>
    val menuExtensions: Array<IExtensionMenuItem>
    val hintExtensions: Array<ExtensionHintItem>
    val componentExtensions: Array<IComponentExtension>
    val apiClassesExtensions: Array<String>
    val extensionsIds: Array<String>
}
