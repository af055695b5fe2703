/*
 * Builds TLS socket factories from certificate material shipped as Android raw resources. One
 * overload loads a single BKS keystore and uses it both for the client's own key and for checking
 * the server, so the connection presents a client certificate. The other reads X.509 certificates
 * from several resources into an empty keystore and uses them only to check the server. Both catch
 * any exception, print it and return null, so callers must handle a null factory.
 */
package com.obmerel.achat.utils.shouxinyi.net.factory;

import android.content.Context;

import com.alibaba.fastjson.util.IOUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HelpSSLSocketFactory {

    public static SSLSocketFactory getSSLSocketFactory(Context context, int sslRes) {
        try {
            KeyStore clientKey = KeyStore.getInstance("BKS");
            KeyStore trustKey = KeyStore.getInstance("BKS");
            // The same resource is opened twice because each KeyStore.load reads its own stream to
            // the end; the one BKS file supplies both the client key entries and the
            // server-checking certificates.
            InputStream clientKeyFile = context.getResources().openRawResource(sslRes);
            InputStream trustKeyFile = context.getResources().openRawResource(sslRes);
            clientKey.load(clientKeyFile, "KEYSTORE_PASSWORD".toCharArray());
            trustKey.load(trustKeyFile, "KEYSTORE_PASSWORD".toCharArray());
            IOUtils.close(clientKeyFile);
            IOUtils.close(trustKeyFile);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            KeyManagerFactory kmFactory = KeyManagerFactory.getInstance("X509");
            tmf.init(trustKey);
            // The password is given again here because the key manager needs it to unlock the
            // private key entries, not just the store.
            kmFactory.init(clientKey, "KEYSTORE_PASSWORD".toCharArray());
            // A null SecureRandom makes the context fall back to its default randomness source.
            sslContext.init(kmFactory.getKeyManagers(), tmf.getTrustManagers(), (SecureRandom) null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return socketFactory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, which must happen before any
            // entry is added.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                // Aliases are the array indexes, so three resources become "0", "1" and "2"; an
                // empty array leaves the store with no entries.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean this context offers no client certificate during the
            // handshake.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            return socketFactory;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
