package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsRecords
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsRecords decorators.
 */
public fun ApiService.customFieldsRecords(): CustomFieldsRecords = CustomFieldsRecordsProxy(this, CustomFieldsRecordsApiDecorators)
