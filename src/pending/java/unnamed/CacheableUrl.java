/*
 * A cache key built from either a URL or a non-empty URL string, plus request headers. Equality
 * and hashing combine the key text with the headers, and updateDigest feeds the key's bytes, in
 * Digest.CHARSET, into a MessageDigest. getUrl() lazily percent-encodes the key, leaving the
 * listed reserved characters intact, and parses the result into a URL that is cached after the
 * first success.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class CacheableUrl implements Digest {
   private final RequestHeaders headers;
   private String encodedKey;
   /**
    * Filled lazily. Volatile, so a value written by one thread is seen in full by others; a race
    * only recomputes the same bytes.
    */
   private volatile byte[] cachedBytes;
   private final URL url;
   private URL parsedUrl;
   private final String stringKey;
   /**
    * 0 means "not computed yet". A key whose real hash is 0 is recomputed on each call, with the
    * same result.
    */
   private int hash;

   public CacheableUrl(URL url, RequestHeaders headers) {
      this.url = Preconditions3.checkNotNull(url);
      this.stringKey = null;
      this.headers = Preconditions3.checkNotNull(headers);
   }

   private byte[] getKeyBytes() {
      if (this.cachedBytes == null) {
         // Uses the raw key, not the encoded form, so the digest covers the same text that
         // equals() compares.
         this.cachedBytes = this.getKey().getBytes(Digest.CHARSET);
      }

      return this.cachedBytes;
   }

   private String getEncodedKey() {
      if (TextUtils.isEmpty(this.encodedKey)) {
         String key = this.stringKey;
         // An instance built from a URL has no string key, so the URL's text is encoded instead.
         if (TextUtils.isEmpty(this.stringKey)) {
            key = Preconditions3.checkNotNull(this.url).toString();
         }

         this.encodedKey = Uri.encode(key, "@#&=*+-_.,:!?()/~'%;$[]");
      }

      return this.encodedKey;
   }

   private URL getParsedUrl() throws MalformedURLException {
      if (this.parsedUrl == null) {
         // A failed parse throws and leaves the field null, so the next call tries again.
         this.parsedUrl = new URL(this.getEncodedKey());
      }

      return this.parsedUrl;
   }

   @Override
   public void updateDigest(MessageDigest digest) {
      digest.update(this.getKeyBytes());
   }

   public String getKey() {
      return this.stringKey != null ? this.stringKey : Preconditions3.checkNotNull(this.url).toString();
   }

   public Map<String, String> getHeaders() {
      return this.headers.getHeaders();
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof CacheableUrl) {
         CacheableUrl that = (CacheableUrl)other;
         // Key text and headers must both match. A string-built and a URL-built key with the same
         // text compare equal.
         if (this.getKey().equals(that.getKey()) && this.headers.equals(that.headers)) {
            return true;
         }
      }

      return false;
   }

   public URL getUrl() throws MalformedURLException {
      return this.getParsedUrl();
   }

   @Override
   public int hashCode() {
      if (this.hash == 0) {
         this.hash = this.getKey().hashCode();
         // Mixes the key hash and the header hash with the multiplier 31, using the same two parts
         // that equals() compares.
         this.hash = 31 * this.hash + this.headers.hashCode();
      }

      return this.hash;
   }

   @Override
   public String toString() {
      return this.getKey();
   }

   public CacheableUrl(String url) {
      this(url, RequestHeaders.DEFAULT);
   }

   public CacheableUrl(URL url) {
      this(url, RequestHeaders.DEFAULT);
   }

   public CacheableUrl(String url, RequestHeaders headers) {
      this.url = null;
      this.stringKey = Preconditions3.checkNotEmpty(url);
      this.headers = Preconditions3.checkNotNull(headers);
   }
}
