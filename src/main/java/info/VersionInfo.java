/*
 * Exposes a name plus separate major and minor integer version numbers.
 */
package info;

public interface VersionInfo {

    public String getName();
    public int getMajorVersion();
    public int getMinorVersion();

}
