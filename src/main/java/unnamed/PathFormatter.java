/*
 * Builds a path string starting at "$" from parallel scope arrays, adding a bracketed index for
 * array scopes and a dot plus name for object scopes.
 */
package unnamed;

final class PathFormatter {

    static String toPath(int elementsCount, int[] types, String[] pathNames, int[] pathIndices) {
        StringBuilder pathBuilder = new StringBuilder("$");

        // Only the first elementsCount entries are read, so each array must be at least that long;
        // type codes outside 1 to 5 add nothing.
        for (int i = 0; i < elementsCount; i++) {
            switch (types[i]) {
                // array scopes
                case 1:
                case 2:
                    pathBuilder.append('[').append(pathIndices[i]).append(']');
                    break;
                // object scopes
                case 3:
                case 4:
                case 5:
                    pathBuilder.append('.');
                    // A null name still leaves a trailing dot, e.g. type 3 with a null name gives
                    // "$.".
                    if (pathNames[i] != null) {
                        pathBuilder.append(pathNames[i]);
                    }
                    break;
            }
        }

        return pathBuilder.toString();
    }
}
