// Stand-in for LaunchWrapper's class transformer interface (1.12): the launch class loader hands every class's bytes to it.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
