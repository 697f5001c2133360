package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators calls through the CodeIssuesService proxy are wrapped by; none are added here.
 */
object CodeIssuesServiceApiDecorators : ApiDecoratorCollection()
