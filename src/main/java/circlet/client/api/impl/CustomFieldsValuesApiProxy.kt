package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsValuesApi
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsValuesApi decorators.
 */
public fun ApiService.customFieldsValuesApi(): CustomFieldsValuesApi = CustomFieldsValuesApiProxy(this, CustomFieldsValuesApiApiDecorators)
