package app.data;

import info.VersionInfo;

public class ItemInfo implements VersionInfo {
    private final int type;
    private final String name;
    /**
     * Plain value holder; every field is set once in the constructor and never changed.
     */
    private final int minor;
    private final int major;

    public ItemInfo(int type, String name, int minor, int major) {
        this.type = type;
        this.name = name;
        this.minor = minor;
        this.major = major;
    }

    @Override
    public int getMajorVersion() {
        return minor;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMinorVersion() {
        return major;
    }

    /**
     * type is exposed only here, outside the VersionInfo contract.
     */
    public int getType() {
        return type;
    }
}
