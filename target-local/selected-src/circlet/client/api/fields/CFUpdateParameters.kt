package circlet.client.api.fields

interface CFUpdateParameters
