package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsApi
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsApi decorators.
 */
public fun ApiService.customFieldsApi(): CustomFieldsApi = CustomFieldsApiProxy(this, CustomFieldsApiApiDecorators)
