// Stand-in for Minecraft's ResourceManager: opens assets/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public InputStream open(ResourceLocation location) throws IOException {
        // Looks only on the classpath, whereas Minecraft's manager searches the loaded resource
        // packs.
        InputStream in = ResourceManager.class.getClassLoader()
            .getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath());
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    }
}
