// Stand-in for Minecraft 1.12's GuiButton: position, size, label and flags, and the vanilla button look.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Minecraft draws the button body from its widgets texture, but this stub fills solid colours for
 * the same three states.
 */
public class GuiButton extends Gui {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    protected int field_146120_f;
    protected int field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = label;
    }

    /** Draws the button: a bevelled body that lightens while hovered and greys out while disabled, then the label. */
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!this.field_146125_m) {
            return;
        }
        int x = this.field_146128_h;
        int y = this.field_146129_i;
        this.field_146123_n = mouseX >= x && mouseY >= y && mouseX < x + this.field_146120_f && mouseY < y + this.field_146121_g;
        int body = !this.field_146124_l ? 0xFF2C2C2C : this.field_146123_n ? 0xFF7E88BF : 0xFF6F6F6F;
        func_73734_a(x, y, x + this.field_146120_f, y + this.field_146121_g, 0xFF000000);
        func_73734_a(x + 1, y + 1, x + this.field_146120_f - 1, y + this.field_146121_g - 1, body);
        func_73734_a(x + 1, y + 1, x + this.field_146120_f - 1, y + 2, 0x40FFFFFF);
        if (this.field_146126_j != null && !this.field_146126_j.isEmpty()) {
            FontRenderer font = mc.field_71466_p;
            int color = !this.field_146124_l ? 0xFFA0A0A0 : this.field_146123_n ? 0xFFFFFFA0 : 0xFFE0E0E0;
            font.func_175065_a(this.field_146126_j, x + (this.field_146120_f - font.func_78256_a(this.field_146126_j)) / 2.0F,
                y + (this.field_146121_g - 8) / 2.0F, color, true);
        }
    }
}
