// Stand-in for Minecraft's EditBox: a single-line text field's value.
package net.minecraft.client.gui.components;

public class EditBox {
    private String value = "";

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
