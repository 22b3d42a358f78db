package com.lanralio.blxckoutfx.client.gui;

/**
 * Marker interface for inventory buttons.
 */
public interface IInventoryButton {
}
