package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdDevConfigurationsServiceApiDecorators : ApiDecoratorCollection()
