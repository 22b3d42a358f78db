// Stand-in for NeoForge's ModContainer: its presence marks a NeoForge runtime.
package net.neoforged.fml;

public class ModContainer {
}
