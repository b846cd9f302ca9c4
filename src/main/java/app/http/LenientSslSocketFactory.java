/*
 * Builds an Apache HttpClient SSL socket factory whose sockets come from its own TLS context
 * instead of the superclass's. The constructor finds the platform's default X509 trust manager. It
 * wraps it in a trust manager that rejects null or empty server chains and otherwise hands server
 * checks to it, then initialises sslContext with that wrapper. Both createSocket overrides open
 * sockets from sslContext, so the truststore passed in only reaches the superclass.
 */
package app.http;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class LenientSslSocketFactory extends SSLSocketFactory {  
    /**
     * Public and mutable; it is only ready to make sockets after the init call at the end of the
     * constructor.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");  
  
    public LenientSslSocketFactory(KeyStore truststore)  
            throws NoSuchAlgorithmException, KeyManagementException,  
            KeyStoreException, UnrecoverableKeyException {  
        super(truststore);  

        // 使用系统默认的证书校验
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init((KeyStore) null);
        X509TrustManager defaultTrustManager = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                // The first X509 manager found is kept; if there is none, the variable stays null
                // and every later check of a non-empty server chain throws CertificateException.
                defaultTrustManager = (X509TrustManager) manager;
                break;
            }
        }
        // Copied into a final local so the anonymous trust manager can capture it.
        final X509TrustManager systemTrustManager = defaultTrustManager;
  
        TrustManager tm = new X509TrustManager() {  
            public void checkClientTrusted(X509Certificate[] chain,  
                    String authType) throws CertificateException {  
            }  
  
            public void checkServerTrusted(X509Certificate[] chain,  
                    String authType) throws CertificateException {
                if (chain == null) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
                }

                if (!(chain.length > 0)) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }

                if (systemTrustManager == null) {
                    throw new CertificateException("checkServerTrusted: no default trust manager");
                }
                systemTrustManager.checkServerTrusted(chain, authType);
            }
  
            public X509Certificate[] getAcceptedIssuers() {  
                return null;  
            }  
        };  
        sslContext.init(null, new TrustManager[] { tm }, null);  
    }  
  
    @Override  
    public Socket createSocket(Socket socket, String host, int port,  
            boolean autoClose) throws IOException, UnknownHostException {  
        return sslContext.getSocketFactory().createSocket(socket, host, port,  
                autoClose);  
    }  
  
    @Override  
    public Socket createSocket() throws IOException {  
        return sslContext.getSocketFactory().createSocket();  
    }
}
