package app.camera.config;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.d1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用实现UseCaseConfig策略类，用于自定义CameraX特性，应用侧可继承UseCaseConfigProvider，实现自定义getXXXConfig接口
 * <p>
 * 可使用UseCaseConfigGroup.create()提供静态方法获取实例
 */
public final class UseCaseConfigGroup extends d1_2<UseCaseConfigProvider> {

    /**
     * The group starts from exactly the providers given, in their order; none gives an empty
     * group.
     */
    public UseCaseConfigGroup(@NonNull UseCaseConfigProvider... providers) {
        a(Arrays.asList(providers));
    }

    @NonNull
    @Override
    public d1_2<UseCaseConfigProvider> clone() {
        // The copy starts from an empty group built by create().
        final d1_2<UseCaseConfigProvider> group = create();
        group.a(c());
        return group;
    }

    @NonNull
    public static UseCaseConfigGroup create() {
        return new UseCaseConfigGroup();
    }

    @NonNull
    public ConfigCollector build() {
        // The collector copies the provider list now, so providers changed in the group afterwards
        // are not seen by it.
        return new ConfigCollector(c());
    }

    public final static class ConfigCollector {

        private final List<UseCaseConfigProvider> configs = new ArrayList<>();

        ConfigCollector(List<UseCaseConfigProvider> providers) {
            for (UseCaseConfigProvider p : providers) {
                configs.add(p);
            }
        }

        @NonNull
        public List<b0_2> getCoreConfigs() {
            final List<b0_2> coreConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                b0_2 coreConfig = p.getCoreConfig();
                if (coreConfig != null) coreConfigs.add(coreConfig);
            }
            return coreConfigs;
        }

        @NonNull
        public List<b0_2> getExtraConfigs() {
            final List<b0_2> extraConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                b0_2 extraConfig = p.getExtraConfig();
                if (extraConfig != null) extraConfigs.add(extraConfig);
            }
            return extraConfigs;
        }

        @NonNull
        public List<b0_2> getOptionalConfigs() {
            final List<b0_2> optionalConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                b0_2 optionalConfig = p.getOptionalConfig();
                if (optionalConfig != null) optionalConfigs.add(optionalConfig);
            }
            return optionalConfigs;
        }

        @NonNull
        public List<b0_2> getDefaultConfigs() {
            final List<b0_2> defaultConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                b0_2 defaultConfig = p.getDefaultConfig();
                if (defaultConfig != null) defaultConfigs.add(defaultConfig);
            }
            return defaultConfigs;
        }
    }

}
