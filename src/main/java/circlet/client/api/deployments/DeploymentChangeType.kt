/*
 * Classifies a deployment change as deployed or reverted; both parsing a query and formatting one
 * go through DeploymentChanges, with a rollback flag.
 */
package circlet.client.api.deployments

enum class DeploymentChangeType(val text: String) {
    DEPLOYED("Deployed"),
    REVERTED("Reverted");

    fun format(query: String): String = DeploymentChanges.format(query, this == REVERTED)

    companion object {
        fun fromQuery(query: String?) =
            if (DeploymentChanges.isRollback(query)) REVERTED else DEPLOYED
    }
}
