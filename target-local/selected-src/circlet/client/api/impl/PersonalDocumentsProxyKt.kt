@file:JvmName("PersonalDocumentsProxyKt")

package circlet.client.api.impl

import circlet.client.api.PersonalDocuments
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy with the documents decorators.
 */
fun ApiService.personalDocuments(): PersonalDocuments {
    return PersonalDocumentsProxy(this, PersonalDocumentsApiDecorators)
}
