/*
 * Forwards GitHubService calls about a project repository as remote calls on "GitHubService",
 * building each payload with jsonObjectNode and the String.putValue extension. Every method writes
 * the project key, and every method except testGitHubConnection also writes the repository name.
 * Some methods are first guarded by check with GitHubService.Flags.
 * getRepositoryGitHubCollaborators is the live call, pairing an initial collaborator list with a
 * channel of later lists. Nullable and Unit results go through makeCall, and the rest through
 * makeCallNotNull.
 */
package circlet.code.api.impl

import circlet.code.api.GitHubService
import circlet.platform.client.ApiService
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.client.api.impl.jsonify_RemoteRepositoryAuth
import circlet.client.api.impl.jsonify_RepositoryMirrorOptions
import circlet.client.api.impl.parse_Boolean
import circlet.client.api.impl.parse_PR_RepositoryInfo
import circlet.client.api.impl.parse_TestConnectionResult
import circlet.code.api.GitHubCollaborator
import circlet.code.api.GitHubTokenProps
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Builds a fresh proxy with GitHubServiceApiDecorators on every call.
 */
fun ApiService.gitHubService(): GitHubService = GitHubServiceProxy(this, GitHubServiceApiDecorators)

@Suppress("UNCHECKED_CAST", "UnusedImport", "UNUSED_VARIABLE")
internal class GitHubServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : GitHubService {
  // Runs at construction, before any call can go out through this proxy.
  init {
    __service.registerVersion("GitHubService", "e202b42119b106b89922597ea89909e411644198")
  }

  // Guarded by the InviteCollaborators flag; sends project and repository and decodes nothing.
  override suspend fun dismissCollaboratorsInvitation(project: ProjectKey, repository: String) {
    __decorator.decorateApiCall {
      check(GitHubService.Flags.InviteCollaborators, __service)
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
      }
      __service.makeCall("GitHubService", "dismissCollaboratorsInvitation", _payload, true)
    }
  }
  // Checks the same InviteCollaborators flag as dismissCollaboratorsInvitation. Both the initial
  // value and each update are a whole List<GitHubCollaborator>.
  override suspend fun getRepositoryGitHubCollaborators(lifetime: LifetimeSource, project: ProjectKey, repository: String): InitializedChannel<List<GitHubCollaborator>, List<GitHubCollaborator>> {
    return __decorator.decorateApiCall {
      check(GitHubService.Flags.InviteCollaborators, __service)
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
      }

      // Opens the update channel first, then requests the initial value bound to the same flux id
      val _fluxId = FluxId<List<GitHubCollaborator>>("GitHubService::getRepositoryGitHubCollaborators/${__service.nextId()}")
      // Each channel message is parsed as a full collaborator list with
      // parse_List_GitHubCollaborator, bound to the caller's lifetime.
      val _r = channel(_fluxId, __service, lifetime) { __json -> __json.parse_List_GitHubCollaborator(this) }
      // Sent to "flux/GitHubService" with false and a PacketMeta carrying the same flux id as the
      // channel; the type argument fixes the result as non-null.
      val _initial = __service.makeCallNotNull<List<GitHubCollaborator>>(
      "flux/GitHubService", "getRepositoryGitHubCollaborators", _payload, false, PacketMeta(fluxId = _fluxId.fluxId)
      ) { __json, __registry -> __json.parse_List_GitHubCollaborator(__registry) }
      // Pairs the channel with the initial list in one InitializedChannel for the caller.
      InitializedChannel(_r, _initial)
    }
  }

  // Guarded by the CheckToken flag; uses makeCall because the result GitHubTokenProps? allows
  // null.
  override suspend fun getRepositoryGitHubToken(project: ProjectKey, repository: String): GitHubTokenProps? {
    return __decorator.decorateApiCall {
      check(GitHubService.Flags.CheckToken, __service)
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
      }
      // The explicit type argument GitHubTokenProps and the parse lambda decode the reply when
      // present.
      __service.makeCall<GitHubTokenProps>("GitHubService", "getRepositoryGitHubToken", _payload, true) { __json, __registry -> __json.parse_GitHubTokenProps(__registry) }
    }
  }

  // The reply is decoded with parse_Boolean from the client api package.
  override suspend fun isRepositoryGitHubTokenDefined(project: ProjectKey, repository: String): Boolean {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
      }
      __service.makeCallNotNull<Boolean>("GitHubService", "isRepositoryGitHubTokenDefined", _payload, true) { __json, __registry -> __json.parse_Boolean(__registry) }
    }
  }

  // Sends the same payload as isRepositoryGitHubTokenDefined under a different method name, and
  // also decodes with parse_Boolean.
  override suspend fun isRepositoryGitHubWebhookSecretDefined(project: ProjectKey, repository: String): Boolean {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
      }
      __service.makeCallNotNull<Boolean>("GitHubService", "isRepositoryGitHubWebhookSecretDefined", _payload, true) { __json, __registry -> __json.parse_Boolean(__registry) }
    }
  }

  // description is a required plain string, while remote and mirror are written as nested objects
  // by their jsonify functions. The reply is the PR_RepositoryInfo of the mirrored repository.
  override suspend fun mirrorGitHubRepository(project: ProjectKey, repository: String, description: String, remote: GitHubRemoteRepository, mirror: RepositoryMirrorOptions): PR_RepositoryInfo {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
        this.put("description", description)
        "remote".putValue {
          value {
            if (remote != null) {
              remote.jsonify_GitHubRemoteRepository(this, __service.registry)
            }
          }
        }
        "mirror".putValue {
          value {
            if (mirror != null) {
              mirror.jsonify_RepositoryMirrorOptions(this, __service.registry)
            }
          }
        }
      }
      __service.makeCallNotNull<PR_RepositoryInfo>("GitHubService", "mirrorGitHubRepository", _payload, true) { __json, __registry -> __json.parse_PR_RepositoryInfo(__registry) }
    }
  }

  // auth is the only optional field. When it is null, the payload holds just project and
  // repository.
  override suspend fun setRepositoryGitHubToken(project: ProjectKey, repository: String, auth: RemoteRepositoryAuth?) {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
        // it here is the non-null auth, written as a nested object under "auth".
        auth?.let {
          "auth".putValue {
            value {
              it.jsonify_RemoteRepositoryAuth(this, __service.registry)
            }
          }
        }
      }
      __service.makeCall("GitHubService", "setRepositoryGitHubToken", _payload, true)
    }
  }

  // secret is written as an ordinary string field in the payload, next to project and repository.
  override suspend fun setRepositoryGitHubWebhookSecret(project: ProjectKey, repository: String, secret: String) {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        this.put("repository", repository)
        this.put("secret", secret)
      }
      __service.makeCall("GitHubService", "setRepositoryGitHubWebhookSecret", _payload, true)
    }
  }

  // Sends no repository key, only project and the nested remote, and decodes a
  // TestConnectionResult.
  override suspend fun testGitHubConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult {
    return __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        "project".putValue {
          value {
            if (project != null) {
              project.jsonify_ProjectKey(this, __service.registry)
            }
          }
        }
        "remote".putValue {
          value {
            if (remote != null) {
              remote.jsonify_GitHubRemoteRepository(this, __service.registry)
            }
          }
        }
      }
      __service.makeCallNotNull<TestConnectionResult>("GitHubService", "testGitHubConnection", _payload, true) { __json, __registry -> __json.parse_TestConnectionResult(__registry) }
    }
  }
}
