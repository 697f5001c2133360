@file:JvmName("ProjectBundlesProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectBundles
import circlet.platform.client.ApiService

// contract ProjectBundles @0f94088207d89c1620c109973e60283db03bcab4
fun ApiService.projectBundles(): ProjectBundles = ProjectBundlesProxy(this, ProjectBundlesApiDecorators)
