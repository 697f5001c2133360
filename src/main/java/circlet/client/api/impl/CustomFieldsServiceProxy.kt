package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsService decorators.
 */
public fun ApiService.customFieldsService(): CustomFieldsService = CustomFieldsServiceProxy(this, CustomFieldsServiceApiDecorators)
