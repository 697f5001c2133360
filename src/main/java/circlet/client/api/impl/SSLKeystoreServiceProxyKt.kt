/*
 * Builds a new SSLKeystoreService proxy over the receiving ApiService on each call.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystoreService
import circlet.platform.client.ApiService

fun ApiService.sSLKeystoreService() : SSLKeystoreService = SSLKeystoreServiceProxy(this, SSLKeystoreServiceApiDecorators)
