package circlet.client.api.apps

/** What an application unfurl is shown in. */
interface ApplicationUnfurlContext
