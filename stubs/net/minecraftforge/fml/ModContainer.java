/*
 * Stand-in for Forge's ModContainer: the mod's metadata, read from META-INF/mods.toml on the class
 * path.
 */
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;

import net.minecraftforge.forgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlTable;

public class ModContainer {

    private final IModInfo modInfo;

    public ModContainer(String modId) throws IOException {
        this.modInfo = read(modId);
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    private static IModInfo read(String modId) throws IOException {
        try (InputStream in = ModContainer.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (in == null)
                throw new IOException("No META-INF/mods.toml on the class path");
            TomlArray mods = Toml.parse(in).getArrayOrEmpty("mods");
            for (int i = 0; i < mods.size(); i++) {
                TomlTable mod = mods.getTable(i);
                // A missing displayName gives null here, where Forge falls back to the mod id, and
                // a version of ${file.jarVersion} is parsed as written.
                if (modId.equals(mod.getString("modId")))
                    return new ModInfo(modId, mod.getString("displayName"), new DefaultArtifactVersion(mod.getString("version")));
            }
        }
        throw new IOException("No mod " + modId + " in META-INF/mods.toml");
    }

    private record ModInfo(String getModId, String getDisplayName, ArtifactVersion getVersion) implements IModInfo {
    }
}
