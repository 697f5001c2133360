/*
 * Sealed set of sharing steps, where SelectContactMenu is the only step declared.
 */
package circlet.code

/**
 * The step of sharing a link to lines of code the panel shows; it starts by picking a contact.
 */
sealed class FileShareLinkActionState {
    object SelectContactMenu : FileShareLinkActionState()
}
