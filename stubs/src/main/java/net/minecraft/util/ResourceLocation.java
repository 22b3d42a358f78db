// Stand-in for Minecraft 1.12's ResourceLocation (namespace:path), with its SRG accessor names.
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Stored as given, whereas Minecraft 1.12 lowercases both parts and turns an empty
        // namespace into minecraft.
        this.namespace = namespace;
        this.path = path;
    }

    public String func_110623_a() {
        return this.path;
    }

    public String func_110624_b() {
        return this.namespace;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return this.namespace.hashCode() * 31 + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
