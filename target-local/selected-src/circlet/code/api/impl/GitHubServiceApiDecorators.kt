package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators calls through the GitHubService proxy are wrapped by; none are added here.
 */
object GitHubServiceApiDecorators : ApiDecoratorCollection()
