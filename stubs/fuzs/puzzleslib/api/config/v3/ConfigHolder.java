// Stand-in for Puzzles Lib's ConfigHolder: hands out a mod's config objects by class.
package fuzs.puzzleslib.api.config.v3;

import java.util.List;

public class ConfigHolder {
    private final List<Object> configs;

    public ConfigHolder(Object... configs) {
        this.configs = List.of(configs);
    }

    public <T> T get(Class<T> type) {
        return configs.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
