/*
 * Declares a single accessor that returns an EditBox text input.
 */
package com.lanralio.blxckoutfx.client.access;

import net.minecraft.client.gui.components.EditBox;

public interface ChatScreenInputAccess {

    EditBox blxckoutfx$getInput();
}
