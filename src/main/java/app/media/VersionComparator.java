/*
 * Compares dotted numeric versions field by field, returning 1, 0 or -1.
 */
package app.media;

public class VersionComparator {
    public static int compareVersions(String version1, String version2) {
        try {
            if (version1.equals(version2)) {
                return 0;
            }
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");

            int index = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;

            // Comparison is numeric, not textual: "1.2.10" vs "1.2.9" stops at the third field
            // with diff 1, giving 1.
            while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }

            // When the common fields tie, only a non-zero extra field wins, so "1.2" equals
            // "1.2.0".
            if (diff == 0) {
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric field or a null argument, returns 1.
            return 1;
        }
    }
}
