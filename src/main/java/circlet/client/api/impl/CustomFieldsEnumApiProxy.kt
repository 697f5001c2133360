package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsEnumApi
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsEnumApi decorators.
 */
public fun ApiService.customFieldsEnumApi(): CustomFieldsEnumApi = CustomFieldsEnumApiProxy(this, CustomFieldsEnumApiApiDecorators)
