/*
 * Declares a contract with no implementation shown here. Most of its operations take a string key:
 * playing, updating, selecting, removing, counting and listing entries. Headers and entry lists
 * come back as raw Map and List types.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MediaSessionApi {
   void playEntry(String key, String name, Bundle extras);

   String getId();

   String getTitle();

   long getSize();

   String getUrl();

   String getPath();

   void setOptions(Bundle options);

   void removeEntry(String key);

   void selectEntry(String key);

   int getCount(String key);

   Map getHeaders(String key, String name, boolean includeAll);

   void updateEntry(String key, String name, Bundle extras);

   List listEntries(String key, String name);
}
