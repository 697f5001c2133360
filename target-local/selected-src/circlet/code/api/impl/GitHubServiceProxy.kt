package circlet.code.api.impl

import circlet.code.api.GitHubService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, wired with the GitHubService decorators.
 */
fun ApiService.gitHubService(): GitHubService = GitHubServiceProxy(this, GitHubServiceApiDecorators)
