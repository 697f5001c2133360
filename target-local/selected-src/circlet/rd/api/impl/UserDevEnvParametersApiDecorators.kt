package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UserDevEnvParametersApiDecorators : ApiDecoratorCollection()
