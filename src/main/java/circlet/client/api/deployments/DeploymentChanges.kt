/*
 * Tags a changes query as a rollback by putting a text prefix in front of it.
 */
package circlet.client.api.deployments

/** The query of a deployment's changes: a rollback's query carries the [ROLLBACK] prefix before the commit range. */
object DeploymentChanges {
    private const val ROLLBACK = "rollback:"

    fun isRollback(query: String?): Boolean = query?.startsWith(ROLLBACK) == true

    /**
     * Strips any prefix first, so format("rollback:x", true) stays "rollback:x" and is never
     * doubled, while passing false gives "x".
     */
    fun format(query: String, rollback: Boolean): String =
        query.removePrefix(ROLLBACK).let { if (rollback) ROLLBACK + it else it }
}
