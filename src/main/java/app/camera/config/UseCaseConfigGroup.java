/*
 * Collects UseCaseConfigProvider instances in a MultiValueSet and turns them into a
 * ConfigCollector through build(). The collector asks each provider, in the order getAllItems
 * returned them, for each of four kinds of CaptureConfig and returns only the non-null results.
 * Providers stay shared between the group, its clones and any collector, but each of those keeps
 * its own list, so later adds do not spread between them.
 */
package app.camera.config;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.MultiValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用实现UseCaseConfig策略类，用于自定义CameraX特性，应用侧可继承UseCaseConfigProvider，实现自定义getXXXConfig接口
 * <p>
 * 可使用UseCaseConfigGroup.create()提供静态方法获取实例
 */
public final class UseCaseConfigGroup extends MultiValueSet<UseCaseConfigProvider> {

    /**
     * Adds every given provider; called with no arguments the group starts empty, which is what
     * create() relies on.
     */
    public UseCaseConfigGroup(@NonNull UseCaseConfigProvider... providers) {
        addAll(Arrays.asList(providers));
    }

    @NonNull
    @Override
    public MultiValueSet<UseCaseConfigProvider> clone() {
        // Builds a fresh group and copies the current items into it, so adding to the copy leaves
        // this group's membership unchanged; the provider objects themselves are shared.
        final MultiValueSet<UseCaseConfigProvider> group = create();
        group.addAll(getAllItems());
        return group;
    }

    @NonNull
    public static UseCaseConfigGroup create() {
        return new UseCaseConfigGroup();
    }

    @NonNull
    public ConfigCollector build() {
        // Takes a snapshot of the current providers; providers added to the group afterwards are
        // not seen by this collector.
        return new ConfigCollector(getAllItems());
    }

    public final static class ConfigCollector {

        private final List<UseCaseConfigProvider> configs = new ArrayList<>();

        /**
         * Copies the providers into the collector's own list, so the collector does not depend on
         * the list it was given.
         */
        ConfigCollector(List<UseCaseConfigProvider> providers) {
            for (UseCaseConfigProvider p : providers) {
                configs.add(p);
            }
        }

        @NonNull
        public List<CaptureConfig> getCoreConfigs() {
            // Each of the four getters follows this loop: it asks every provider and drops null
            // answers, so a provider overriding none of them contributes nothing and the result
            // may be empty.
            final List<CaptureConfig> coreConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                CaptureConfig coreConfig = p.getCoreConfig();
                if (coreConfig != null) coreConfigs.add(coreConfig);
            }
            return coreConfigs;
        }

        @NonNull
        public List<CaptureConfig> getExtraConfigs() {
            final List<CaptureConfig> extraConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                CaptureConfig extraConfig = p.getExtraConfig();
                if (extraConfig != null) extraConfigs.add(extraConfig);
            }
            return extraConfigs;
        }

        @NonNull
        public List<CaptureConfig> getOptionalConfigs() {
            final List<CaptureConfig> optionalConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                CaptureConfig optionalConfig = p.getOptionalConfig();
                if (optionalConfig != null) optionalConfigs.add(optionalConfig);
            }
            return optionalConfigs;
        }

        @NonNull
        public List<CaptureConfig> getDefaultConfigs() {
            final List<CaptureConfig> defaultConfigs = new ArrayList<>();
            for (UseCaseConfigProvider p : configs) {
                CaptureConfig defaultConfig = p.getDefaultConfig();
                if (defaultConfig != null) defaultConfigs.add(defaultConfig);
            }
            return defaultConfigs;
        }
    }

}
