package circlet.client.api.fields

interface CFCreateParameters
