/*
 * NeoForge entry point: the loader constructs this for mod id blxckoutfx, which triggers the
 * shared init.
 */
package com.lanralio.blxckoutfx.neoforge;

import net.neoforged.fml.common.Mod;

@Mod("blxckoutfx")
public final class BlxckoutFXNeoForge {
   public BlxckoutFXNeoForge() {
        com.lanralio.blxckoutfx.BlxckoutFX.init();
   }
}
