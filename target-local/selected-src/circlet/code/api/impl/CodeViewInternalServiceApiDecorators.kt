package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators calls through the CodeViewInternalService proxy are wrapped by; none are added here.
 */
object CodeViewInternalServiceApiDecorators : ApiDecoratorCollection()
