/*
 * Carries one tab's data for the FlycoTabLayout CustomTabEntity interface. name is the tab title,
 * minor is handed out as the selected icon and major as the unselected icon, and type is kept
 * alongside for callers that need it.
 */
package app.data;

import com.flyco.tablayout.listener.CustomTabEntity;

public class ItemInfo implements CustomTabEntity {
    private final int type;
    private final String name;
    private final int minor;
    private final int major;

    public ItemInfo(int type, String name, int minor, int major) {
        this.type = type;
        this.name = name;
        this.minor = minor;
        this.major = major;
    }

    @Override
    public int getTabSelectedIcon() {
        return minor;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabUnselectedIcon() {
        return major;
    }

    /**
     * type is exposed only here, outside the CustomTabEntity contract.
     */
    public int getType() {
        return type;
    }
}
