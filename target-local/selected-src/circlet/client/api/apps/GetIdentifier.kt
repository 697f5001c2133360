package circlet.client.api.apps

/** The identifier the API takes for an application the client already holds. */
fun ES_App.getIdentifier(): ApplicationIdentifier = ApplicationIdentifier.Id(id)
