package circlet.platform.api.services.impl

import circlet.platform.client.ApiDecoratorCollection

object FluxServiceApiDecorators : ApiDecoratorCollection()
