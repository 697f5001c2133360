/*
 * Gives repository restriction entries a common identity.
 */
package circlet.code.repositories.settings

/**
 * One entry a repository restriction allows or denies, known by its id.
 */
internal interface RestrictionItem {
    /**
     * Tells entries apart within a restriction.
     */
    val id: String
}
