package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Every call runs inside the decorator's decorateApiCall wrapper.
 */
internal class CodeViewServiceProxy(public override val __decorator: ApiDecorator) : CodeViewService {
  public override suspend fun filesExist(
    project: ProjectKey,
    repository: String,
    commit: String,
    paths: List<String>,
  ): List<String> = this.__decorator.decorateApiCall {
    val _proxy = this
    val _payload = jsonObjectNode {
      putValue("project") {
        value {
          project.jsonify_ProjectKey(this, _proxy.get__service().registry)
        }
      }

      put("repository", repository)

      put("commit", commit)

      putArray("paths") {
        // Elements are pushed in list order, so the payload keeps the caller's ordering and any
        // duplicates.
        paths.forEach { push(it) }
      }
    }

    get__service().makeCallNotNull(
        "CodeViewService",
        "filesExist",
        _payload,
        true) { json, _ -> json.map { it.asText() } }
  }

  public override suspend fun getAuthors(
    project: ProjectKey,
    repository: String,
    query: String?,
  ): List<GitCommitterProfile> = this.__decorator.decorateApiCall {
    // The call is only made when the Authors flag is enabled on the service
    CodeViewService.Flags.Authors.check(get__service())

    val _proxy = this
    val _payload = jsonObjectNode {
      putValue("project") {
        value {
          // The key is written through the service registry, the same one that later parses the
          // authors.
          project.jsonify_ProjectKey(this, _proxy.get__service().registry)
        }
      }

      put("repository", repository)

      // A null query leaves the key out of the payload entirely rather than sending an explicit
      // null.
      if (query != null) put("query", query)
    }

    get__service().makeCallNotNull(
        "CodeViewService",
        "getAuthors",
        _payload,
        true) { json, registry -> json.map { it.parse_GitCommitterProfile(registry) } }
  }
}
