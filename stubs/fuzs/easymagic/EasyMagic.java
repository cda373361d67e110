// Stand-in for Easy Magic's main class: its config holder.
package fuzs.easymagic;

import fuzs.easymagic.config.ServerConfig;
import fuzs.puzzleslib.api.config.v3.ConfigHolder;

public class EasyMagic {
    public static final ConfigHolder CONFIG = new ConfigHolder(new ServerConfig());
}
