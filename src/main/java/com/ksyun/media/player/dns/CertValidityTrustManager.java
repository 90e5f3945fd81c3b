/*
 * Validates a server's TLS certificate chain in two stages. First the leaf certificate must be
 * inside its validity period. Then the whole chain goes to the platform's default X509 trust
 * manager, which is found through a TrustManagerFactory initialised with the default key store.
 * LocalDnsLookup installs this class as the only trust manager of its TLS context.
 */
package com.ksyun.media.player.dns;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class CertValidityTrustManager implements X509TrustManager {
    final LocalDnsLookup lookup;

    CertValidityTrustManager(LocalDnsLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert,
                                   String authType) throws CertificateException {
        try {
            // Only cert[0], the server's own certificate, is date-checked here. Any failure here,
            // including a null or empty array, is rethrown as a CertificateException without its
            // cause.
            cert[0].checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate not valid or trusted.");
        }
        // the chain must also be trusted by the platform's trust store
        systemTrustManager().checkServerTrusted(cert, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * A new factory is built on every call. Passing a null KeyStore to init selects the platform's
     * default trust material, and the first X509TrustManager it offers is used.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system trust manager available.");
    }

}
