package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryService
import circlet.client.api.TestConnectionResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST", "unused")
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {

    override suspend fun testRemoteConnection(
        project: ProjectKey,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult =
        __decorator.decorateApiCall {
            val __argv = jsonObjectNode {
                "project".putValue { value { project.jsonify_ProjectKey(this, __service.registry) } }
                // A null repository leaves the key out of the payload entirely rather than sending
                // an explicit JSON null.
                if (repository != null) {
                    put("repository", repository)
                }
                "remote".putValue { value { remote.jsonify_RemoteRepository(this, __service.registry) } }
            }
            // The remote result is expected to be non-null and is parsed into a
            // TestConnectionResult.
            __service.makeCallNotNull("RepositoryService", "testRemoteConnection", __argv, true) { json, registry ->
                json.parse_TestConnectionResult(registry)
            }
        } as TestConnectionResult

    /**
     * Differs from testRemoteConnection only in taking a ProjectIdentifier, calling
     * testRemoteConnection2 remotely and first checking the MigrateRepo flag.
     */
    override suspend fun testRemoteConnection2(
        project: ProjectIdentifier,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult =
        __decorator.decorateApiCall {
            // The MigrateRepo flag is checked before the payload is built
            RepositoryService.Flags.MigrateRepo.check(__service)
            val __argv = jsonObjectNode {
                "project".putValue { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
                // As in testRemoteConnection, a null repository is omitted from the payload, not
                // sent as null.
                if (repository != null) {
                    put("repository", repository)
                }
                "remote".putValue { value { remote.jsonify_RemoteRepository(this, __service.registry) } }
            }
            __service.makeCallNotNull("RepositoryService", "testRemoteConnection2", __argv, true) { json, registry ->
                json.parse_TestConnectionResult(registry)
            }
        } as TestConnectionResult

}
