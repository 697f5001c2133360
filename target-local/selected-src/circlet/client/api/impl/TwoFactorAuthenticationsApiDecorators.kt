package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TwoFactorAuthenticationsApiDecorators : ApiDecoratorCollection()
