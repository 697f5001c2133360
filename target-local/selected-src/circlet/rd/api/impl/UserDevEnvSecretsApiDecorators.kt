package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UserDevEnvSecretsApiDecorators : ApiDecoratorCollection()
