package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.jsonObjectNode

/**
 * Each method checks its own flag, builds a JSON object with "project" and "repository" keys, then
 * sends it through the decorator.
 */
private class RepositoryServiceProxy(
    private val __decorator: circlet.platform.client.ApiDecorator
) : circlet.client.api.RepositoryService {
  public override suspend fun getRepositoryDefaultBranch2(project: circlet.client.api.ProjectIdentifier, repository: kotlin.String): kotlin.String = __decorator.decorateApiCall {
    // The check runs before the payload is built, so a call that fails it sends no request.
    check(circlet.client.api.RepositoryService.Flags.GetDefaultBranch, __service)
    // the project identifier is written as a nested object
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    // The quoted service and method names, not the Kotlin override name, select the remote call,
    // so renaming the override alone leaves the request unchanged.
    __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch2", _payload, true) { __json, __registry ->
      __json.asString()
    }
  }

  /**
   * Same payload as getRepositoryDefaultBranch2, but gated by a different flag and read back as a
   * boolean.
   */
  public override suspend fun getRepositoryFreeze(project: circlet.client.api.ProjectIdentifier, repository: kotlin.String): kotlin.Boolean = __decorator.decorateApiCall {
    check(circlet.client.api.RepositoryService.Flags.RepositoryFreeze, __service)
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    __service.makeCallNotNull("RepositoryService", "getRepositoryFreeze", _payload, true) { __json, __registry ->
      __json.asBoolean()
    }
  }

  public override suspend fun getRepositorySettings2(project: circlet.client.api.ProjectIdentifier,
      repository: kotlin.String): circlet.client.api.GitRepositorySettings = __decorator.decorateApiCall {
    check(circlet.client.api.RepositoryService.Flags.RepositorySettings, __service)
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    // The registry is passed on so nested types in the response can be parsed.
    __service.makeCallNotNull("RepositoryService", "getRepositorySettings2", _payload, true) { __json, __registry ->
      __json.parse_GitRepositorySettings(__registry)
    }
  }
}
