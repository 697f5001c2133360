package circlet.client.api.fields

/**
 * The settings of a custom field that only some of its types have.
 */
interface CFParameters
