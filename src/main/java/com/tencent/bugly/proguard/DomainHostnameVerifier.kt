package com.tencent.bugly.proguard

import java.net.MalformedURLException
import java.net.URL

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * A hostname verifier that only accepts hosts matching the domains from
 * [ServerConfig] and the primary/backup URLs stored in [ConfigHolder].
 */
class DomainHostnameVerifier : HostnameVerifier {

    /**
     * The host must equal one of four configured hosts exactly; ports, paths and subdomains play
     * no part.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return try {
            val primaryEventUrl = URL(ServerConfig.domain)
            val backupEventUrl = URL(ServerConfig.secondaryDomain)

            val urlConfig = ConfigHolder.urlConfig
            val primaryUrl = URL(urlConfig.primaryUrl)
            val backupUrl = URL(urlConfig.backupUrl)

            hostname == primaryEventUrl.host ||
                hostname == backupEventUrl.host ||
                hostname == primaryUrl.host ||
                hostname == backupUrl.host
        } catch (e: MalformedURLException) {
            // If any one of the four URLs fails to parse, every host is rejected, even one
            // matching a URL that did parse.
            false
        }
    }
}
