package unnamed;

import android.text.Html;
import android.text.Spanned;

import com.velrofen.heos.phone.AppResources.StringIds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils
{
    public static String toHexString(byte[] data)
    {
        if (data == null)
        {
            // Null input yields the literal text "NULL".
            return "NULL";
        }

        StringBuilder   hex     = new StringBuilder(data.length);

        for (byte b : data)
        {
            // Each byte gives two uppercase digits and a space, so {0x0A, 0xFF} gives "0A FF "
            // with a trailing space.
            hex.append(String.format("%02X ", b));
        }

        return hex.toString();
    }

    public static boolean containsIgnoreCase(String text, String part)
    {
        // Null or empty on either side gives false. Lowercasing uses the default locale.
        return !isEmpty(text) && !isEmpty(part) && text.toLowerCase().contains(part.toLowerCase());
    }

    public static boolean isEmpty(final String str)
    {
        return str == null || str.equals("");
    }

    public static boolean equalsIgnoreCase(final String str1, final String str2)
    {
        return !isEmpty(str1) && !isEmpty(str2) && str1.equalsIgnoreCase(str2);
    }

    public static boolean equalsExact(final String str1, final String str2)
    {
        // Null or empty on either side gives false, so equalsExact("", "") is false.
        return !isEmpty(str1) && !isEmpty(str2) && str1.equals(str2);
    }

    // True when both are null or both hold the same characters.
    public static boolean areEqual(final String str1, final String str2)
    {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    // Null becomes "", so the result can be shown, joined or used as a key.
    public static String normalize(final String str)
    {
        return str == null ? "" : str;
    }

    public static String escapePercent(String message)
    {
        // Doubles each % so the text can be used as a literal inside a format string.
        return message.replace("%", "%%");
    }

    /**
     * Formats a numeric text to a shorter format. For example,
     * "12345678" becomes "12.3M", "1234567890" becomes "1.2B",
     * "1200" becomes "1,200".
     */
    public static String formatPlayCount(String numberText)
    {
        long num;
        try
        {
            num = Long.parseLong(numberText);
        }
        catch (Exception e)
        {
            Logger4.logWithThrowable("TextFormat", "Invalid text format", e);
            // Unparsable text counts as 0, which formats as "0".
            num = 0;
        }
        if (num >= 1000000000)
        {
            // One decimal place with a locale decimal separator, for example 1234567890 gives
            // "1.2B".
            return String.format(Locale.getDefault(), "%.1fB", num / 1000000000.0);
        }
        if (num >= 1000000)
        {
            return String.format(Locale.getDefault(), "%.1fM", num / 1000000.0);
        }
        // Below a million, uses locale grouping. Negative values also land here.
        return String.format(Locale.getDefault(), "%,d", num);
    }

    @SuppressWarnings("deprecation")
	public static Spanned toSpanned(String str)
    {
    	// Flag 0 is legacy parsing mode.
    	return Html.fromHtml(str, 0);
    }

    /**
     * Removes the prefix string from the supplied string. For example,
     * "something - something else" becomes "something else".
     */
    public static String stripPrefixBeforeDash(String text)
    {
        if (text == null)
        {
            return "";
        }

        int end = text.indexOf(" - ");
        // Only the first " - " counts, and not at index 0: "a - b - c" gives "b - c".
        if (end > 0)
        {
            text = text.substring(end + 3);
        }
        return text;
    }

    /**
     * Formats the current time excluding the date part. For example, 13:45:15.789
     */
    public static String currentTimestamp()
    {
        Date now = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int min = cal.get(Calendar.MINUTE);
    	int sec = cal.get(Calendar.SECOND);
    	int ms = cal.get(Calendar.MILLISECOND);
        // Uses the default time zone and does not pad the hour, for example "9:05:03.007".
        return String.format(Locale.US, "%d:%02d:%02d.%03d", hour, min, sec,
                ms);
    }

    public static boolean containsText(String text, String part)
    {
        return !isEmpty(text) && !isEmpty(part) && text.contains(part);
    }

    public static byte[] hexToBytes(String hex)
    {
	    int len = hex.length();
	    // Input must be an even-length hex string. An odd length throws on the last pair.
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2)
        {
	        data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
	    }
	    return data;
	}

    public static boolean isByteValue(String text)
    {
        // Null, unparsable or out-of-range text gives false. Surrounding spaces are trimmed, so "
        // 42 " passes.
        int val = -1;
        try
        {
            val = Integer.valueOf(text.trim());
        }
        catch (Throwable e)
        {
        }
        return val >= 0 && val <= 255;
    }

    public static boolean isIpv4Address(String text)
    {
        return Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                               "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                               "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                               "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$").matcher(text).matches();
    }

    // MD5 hash
    public static String md5(String text)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++)
            {
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger4.logWithThrowable("Data", "Calculate MD5 error:", e);
        }
        // If MD5 is unavailable, the input text is returned unchanged.
        return text;
    }

    public static boolean isLikelyToken(String text)
    {
        // Accepts text longer than 7 characters with no space.
        return (text != null) && (text.length() > 7) && (text.indexOf(" ") < 0);
    }

    public static String toWindowsPath(String text)
    {
        if (!isEmpty(text))
        {
            // "//" is replaced before single slashes, so "//srv/share" becomes "\\srv\share".
            text = text.replace("//", "\\\\").replace("/", "\\");
        }
        return text;
    }

    public static String formatDuration(int seconds)
    {
        // 3725 gives "1:02:05". Under an hour the hour is omitted, so 125 gives "2:05".
        long hours = seconds / 3600;
        int signedHour = (int) hours;
        long minutes = seconds / 60 - hours * 60;
        long secs = seconds - (minutes * 60 + hours * 3600);
        if (signedHour == 0)
        {
            return String.format(Locale.US, "%d:%02d", minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d:%02d", signedHour, minutes, secs);
    }

    public static String formatTrackCount(String text)
    {
        String desc;
        int value = 0;
        try
        {
            value = Integer.parseInt(text);
        }
        catch (Exception e)
        {
        }
        // Only 1 is singular. Zero or unparsable text gets no_tracks, and negative values use the
        // plural.
        if (value == 1)
        {
            desc = StringResources.getString(StringIds.track);
        }
        else
        {
            desc = StringResources.getString(StringIds.tracks);
        }
        if (value == 0)
        {
            return StringResources.getString(StringIds.no_tracks);
        }
        return String.format(Locale.getDefault(), "%d %s", value, desc);
    }

    /**
     * Removes the quote characters from the supplied string. For example,
     * "The Beatles" becomes The Beatles, Sinatra' becomes Sinatra.
     */
    public static String stripQuotes(String text)
    {
        if (!isEmpty(text))
        {
            boolean startQuote = text.startsWith("\"") || text.startsWith("'");
            int start = startQuote ? 1 : 0;
            boolean endQuote = text.endsWith("\"") || text.endsWith("'");
            int end = endQuote ? 1 : 0;
            // Text shorter than 3 characters gives "", even unquoted "ab". Each end is stripped
            // independently, so mismatched quotes are removed too.
            if (text.length() >= 3)
            {
                return text.substring(start, text.length() - end);
            }
            else
            {
                return "";
            }
        }
        return "";
    }

    /**
     * True when str begins with prefix; false when either is null.
     */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /**
     * An account password is valid from 8 characters up (the register page's rule); null is not.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 8;
    }

    private static final Pattern LINK_TAG = Pattern.compile("<link>(.*?)</link>", Pattern.DOTALL);

    /**
     * Turns each <link>text</link> section of a setup detail line into a link span (a URLSpan whose
     * target is the text itself) and returns the styled text; the rest of the line is kept as text.
     */
    public static Spanned parseLinks(String text) {
        if (text == null) {
            return toSpanned("");
        }
        return toSpanned(LINK_TAG.matcher(text).replaceAll("<a href=\"$1\">$1</a>"));
    }

    /**
     * Whether two network names name the same Wi-Fi network (bridged setup: the network searched
     * for among a speaker's scan): equal once any surrounding quotes (as Android's WifiInfo gives
     * the name) are left out.
     */
    public static boolean isSameSsid(String ssid, String other)
    {
        if (ssid == null || other == null)
        {
            return false;
        }
        String bareSsid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
        String bareOther = other.length() > 1 && other.startsWith("\"") && other.endsWith("\"") ? other.substring(1, other.length() - 1) : other;
        return bareSsid.equals(bareOther);
    }

    /** One part of an IPv4 address typed in its own field: 1 to 3 digits, 0 to 255. */
    public static boolean isValidOctet(String octet)
    {
        if (octet == null || !octet.matches("[0-9]{1,3}"))
        {
            return false;
        }
        return Integer.parseInt(octet) <= 255;
    }

    /** A whole IPv4 address: four valid parts joined by dots. */
    public static boolean isValidIp(String ip)
    {
        if (ip == null)
        {
            return false;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4)
        {
            return false;
        }
        for (String part : parts)
        {
            if (!isValidOctet(part))
            {
                return false;
            }
        }
        return true;
    }
}
