package circlet.code.api.impl

import circlet.code.api.GitLabService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy and shares the GitLabServiceApiDecorators collection for wrapping
 * its calls.
 */
fun ApiService.gitLabService(): GitLabService =
    GitLabServiceProxy(this, GitLabServiceApiDecorators)
