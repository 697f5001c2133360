package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdDevEnvironmentConfigurationsServiceApiDecorators : ApiDecoratorCollection()
