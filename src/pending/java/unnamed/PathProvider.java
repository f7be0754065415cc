/*
 * Content node that can supply an android.graphics.Path through getPath.
 */
package unnamed;

import android.graphics.Path;

interface PathProvider extends ContentNode {

   Path getPath();
}
