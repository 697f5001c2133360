/*
 * Builds an extension point by its id, so its registrations run.
 */
package circlet.platform.extensions

/**
 * Loads the extensions of a point by its id. All modules of this client are linked in, so loading means building the
 * point (running its registrations) if it was created and not used yet.
 */
object ExtensionModuleLoader {
    fun ensureExtension(id: String) {
        // Reading the lazy value runs the point's builder once; an unknown id does nothing.
        ExtensionsContainer.point(id)?.value
    }
}
