/*
 * Builds request headers that carry an API key, the app's package name and a SHA1 hash of the
 * app's first signing certificate. It then uses them to create a campaign-fetch stub whose channel
 * is intercepted to attach those headers. The certificate header is added only when the hash can
 * be computed.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestHeaderFactory {
    private final AppEnvironment appContext;

    public RequestHeaderFactory(AppEnvironment appEnvironment) {
        this.appContext = appEnvironment;
    }

    /**
     * Requests package info with flag 64 and hashes the first signature. A missing package,
     * missing or empty signatures, or a null first signature gives null.
     */
    public static String getSignatureHash(PackageManager packageManager, String str) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(str, 64);
            if (packageInfo != null) {
                Signature[] signatureArr = packageInfo.signatures;
                if (signatureArr != null && signatureArr.length != 0) {
                    Signature signature = signatureArr[0];
                    if (signature != null) {
                        return hashSignature(signature);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return null;
    }

    private static String hashSignature(Signature signature) {
        byte[] byteArray = signature.toByteArray();
        try {
            // The SHA1 digest is encoded with the Crypto encoding's variant. If SHA1 is
            // unavailable, the method returns null and no certificate header is sent.
            return Crypto.encoding().variant().encode(MessageDigest.getInstance("SHA1").digest(byteArray));
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }

    /**
     * The API key and package name headers are always put. The cert header is skipped when
     * getSignatureHash returns null.
     */
    public Metadata2 buildHeaders() {
        Metadata2.Key keyOf = Metadata2.Key.of("X-Goog-Api-Key", Metadata2.STRING_MARSHALLER);
        Metadata2.Key keyOf2 = Metadata2.Key.of("X-Android-Package", Metadata2.STRING_MARSHALLER);
        Metadata2.Key keyOf3 = Metadata2.Key.of("X-Android-Cert", Metadata2.STRING_MARSHALLER);
        Metadata2 metadata2 = new Metadata2();
        String packageName = this.appContext.getContext().getPackageName();
        metadata2.put(keyOf, this.appContext.getOptions().getApiKey());
        metadata2.put(keyOf2, packageName);
        String signatureHash = getSignatureHash(this.appContext.getContext().getPackageManager(), packageName);
        if (signatureHash != null) {
            metadata2.put(keyOf3, signatureHash);
        }
        return metadata2;
    }

    /**
     * Every call made on the returned stub goes through the interceptor, which adds the given
     * headers.
     */
    public FetchEligibleCampaignsMethods.FetchEligibleCampaignsStub createRequest(Channel channel, Metadata2 metadata2) {
        return FetchEligibleCampaignsMethods.newStub(CallFactory.intercept(channel, HeaderClientInterceptors.newInterceptor(metadata2)));
    }
}
