package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators calls through the GitLabService proxy are wrapped by; none are added here.
 */
object GitLabServiceApiDecorators : ApiDecoratorCollection()
