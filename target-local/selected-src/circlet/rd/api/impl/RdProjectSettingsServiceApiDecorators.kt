package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

// Code is generated. DO NOT EDIT.

    object RdProjectSettingsServiceApiDecorators : ApiDecoratorCollection() {
        
        
    }
