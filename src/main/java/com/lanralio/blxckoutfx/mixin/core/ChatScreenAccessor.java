/*
 * Exposes ChatScreen's private input box through ChatScreenInputAccess, so other code can read the
 * typed chat text by casting the screen.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.access.ChatScreenInputAccess;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChatScreen.class)
public interface ChatScreenAccessor extends ChatScreenInputAccess {

    @Override
    @Accessor("input")
    EditBox blxckoutfx$getInput();
}
