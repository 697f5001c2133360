package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

// migrateRepository and migrateRepository2 build their JSON payload and send it through the API decorator.
internal class RepositoryServiceProxy constructor(private val __decorator: ApiDecorator) : RepositoryService {
    public override suspend fun migrateRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                }
            }
            put("repository", repository)
            put("description", description)
            "remote".putValue {
                value {
                    if (remote != null) remote.jsonify_RemoteRepository(this, __service.registry)
                }
            }
            // No mirror means no "mirror" key at all, not a null value.
            if (mirror != null) {
                "mirror".putValue {
                    value { mirror.jsonify_RepositoryMirrorOptions(this, __service.registry) }
                }
            }
        }
        __service.makeCallNotNull("RepositoryService", "migrateRepository", _payload, true,
            callback = { json, registry -> json.parse_PR_RepositoryInfo(registry) })
    }

    /**
     * Same payload fields as migrateRepository, except the project is serialized as a
     * ProjectIdentifier.
     */
    public override suspend fun migrateRepository2(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo = __decorator.decorateApiCall {
        // The MigrateRepo flag is checked against the service before any JSON is built;
        // migrateRepository makes no such check.
        check(RepositoryService.Flags.MigrateRepo, __service)
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("repository", repository)
            put("description", description)
            "remote".putValue {
                value {
                    if (remote != null) remote.jsonify_RemoteRepository(this, __service.registry)
                }
            }
            // A null mirror leaves the "mirror" key out of the payload rather than writing it as
            // null.
            if (mirror != null) {
                "mirror".putValue {
                    value { mirror.jsonify_RepositoryMirrorOptions(this, __service.registry) }
                }
            }
        }
        // The call is routed by these literal service and method names, so renaming the Kotlin
        // method leaves the name sent unchanged.
        __service.makeCallNotNull("RepositoryService", "migrateRepository2", _payload, true,
            callback = { json, registry -> json.parse_PR_RepositoryInfo(registry) })
    }
}
