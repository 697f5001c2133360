package circlet.client.api.fields

/**
 * A filter over the values of a custom field.
 */
interface CFFilter
