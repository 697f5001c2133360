@file:JvmName("Ec2ConfigurationServiceProxyKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.Ec2ConfigurationService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy, which registers the version again.
 */
fun ApiService.ec2ConfigurationService () : Ec2ConfigurationService {
return Ec2ConfigurationServiceProxy(this, Ec2ConfigurationServiceApiDecorators)
}
