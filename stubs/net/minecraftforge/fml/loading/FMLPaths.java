// Stand-in for Forge's FMLPaths: the game directory the host sets, and config/ under it.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path root = Path.of(".");

    public static void loadAbsolutePaths(Path rootPath) {
        root = rootPath.toAbsolutePath();
    }

    public Path get() {
        return this == GAMEDIR ? root : root.resolve("config");
    }
}
