package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object AutomationProjectSettingsServiceApiDecorators : ApiDecoratorCollection()
