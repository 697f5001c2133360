package circlet.client.api.fields

/**
 * A value a client sends for a custom field.
 */
interface CFInputValue
