/*
 * Vault connections of a project: list them, create one from a URL, names, namespaces and AppRole
 * values, update or delete one by id. testConnection takes only the connection values, with no
 * project, name or id.
 */
package circlet.client.api

import circlet.platform.api.Api

interface VaultConnections : Api {
    suspend fun connections(project: ProjectIdentifier): List<VaultConnectionRecord>

    suspend fun create(project: ProjectIdentifier, url: String, name: String, namespace: String?, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String): String

    suspend fun delete(id: String)

    suspend fun testConnection(url: String, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String): VaultConnectionTestResult

    /**
     * Unlike create, update takes the Base64 secret ID as nullable.
     */
    suspend fun update(id: String, url: String, name: String, namespace: String?, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String?)
}
