package circlet.platform.api.services.impl

import circlet.platform.client.ApiDecoratorCollection

object RefServiceExperimentalApiDecorators : ApiDecoratorCollection()
