package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Static registry that maps names to version numbers in one shared map.
 */
public final class VersionRegistry {

    private static final Map versions;

    static {
        new HashSet<>(Arrays.asList(new String[]{"native", "unity"}));
        versions = new HashMap<>();
        new TagLogger("PlayCoreVersion");
    }

    /**
     * The static map itself is returned, not a copy, so callers share and can change it. Each call
     * puts the same "java" entry again.
     */
    public static synchronized Map getVersions() {
        Map map;
        map = versions;
        map.put("java", 20002);

        return map;
    }
}
