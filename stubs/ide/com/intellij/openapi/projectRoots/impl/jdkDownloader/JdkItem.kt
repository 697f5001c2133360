// Stand-in for the IDE platform's JDK downloader item: a downloadable JDK of the feed.
package com.intellij.openapi.projectRoots.impl.jdkDownloader

class JdkItem(val suggestedSdkName: String, val versionString: String, val sharedIndexAliases: List<String> = emptyList())
