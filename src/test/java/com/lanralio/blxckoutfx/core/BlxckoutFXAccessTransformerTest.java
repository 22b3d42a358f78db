/*
 * Checks BlxckoutFXAccessTransformer on button classes generated here with ASM. button() writes a
 * class whose draw method makes a chosen number of textured-rect calls on itself, each of which
 * calls record(); run() transforms those bytes, defines the class and invokes its draw method
 * once. DRAWS then lists, call by call, which render flags were on, which shows the calls the
 * transformer wrapped. DRAWS and setting are static: run() clears DRAWS, and the generated code
 * reads setting at draw time.
 */
package com.lanralio.blxckoutfx.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.objectweb.asm.Opcodes.*;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;

/** Drives the transformer as LaunchWrapper would, on class bytes built here, and runs the result. */
public class BlxckoutFXAccessTransformerTest {
    /**
     * The two values the generated getSetting() can return, through the static setting field.
     */
    public enum Setting { SORT_BY_NAME, VIEW_MODE }

    /**
     * Read by the generated getSetting() with GETSTATIC, so a test picks the button's setting by
     * assigning this field.
     */
    public static Enum<?> setting;
    private static final List<String> DRAWS = new ArrayList<>();
    /**
     * Internal name of this class, so the generated bytecode can call record() and read setting.
     */
    private static final String SELF = "com/lanralio/blxckoutfx/core/BlxckoutFXAccessTransformerTest";
    private final BlxckoutFXAccessTransformer transformer = new BlxckoutFXAccessTransformer();

    /** Every generated draw call lands here and notes the render state it ran in. */
    public static void record() {
        // Adds "S" while texture darkening is suppressed and "R" while the sort-icon remap is on,
        // "" when neither is on, and "SR" when both are.
        DRAWS.add((BlxckoutFXRenderContext.isTextureDarkeningSuppressed() ? "S" : "")
                + (BlxckoutFXRenderContext.isRenderingAe2SortButtonIconRemap() ? "R" : ""));
    }

    @Test
    void tabButtonGetsItsSecondDrawKeptFromDarkening() throws Exception {
        // A button with two draws: only the second one runs with darkening suppressed.
        run("appeng.client.gui.widgets.GuiTabButton", "func_191745_a", "func_73729_b", 2);
        assertEquals(List.of("", "S"), DRAWS);
        // The suppression is closed again once the draw has returned.
        assertEquals(false, BlxckoutFXRenderContext.isTextureDarkeningSuppressed());
    }

    @Test
    void imgButtonRoutesItsGlyphDrawsThroughTheIconHooks(@TempDir Path gameDir) throws Exception {
        Main.boot(gameDir);
        Main.command("open ae2");
        setting = Setting.SORT_BY_NAME;
        // With SORT_BY_NAME, the second and fourth of the four draws run with the sort-icon remap.
        Object button = run("appeng.client.gui.widgets.GuiImgButton", "drawButton", "drawTexturedModalRect", 4);
        assertEquals(List.of("", "R", "", "R"), DRAWS);

        DRAWS.clear();
        setting = Setting.VIEW_MODE;
        // Same instance and same transformed class, only the setting changed: the choice between
        // "R" and "S" is made at draw time, and VIEW_MODE gets suppression instead.
        button.getClass().getMethod("drawButton", net.minecraft.client.Minecraft.class, int.class, int.class, float.class)
                .invoke(button, null, 0, 0, 0f);
        assertEquals(List.of("", "S", "", "S"), DRAWS);
    }

    @Test
    void unmatchedClassesComeBackUntouched() {
        byte[] other = button("appeng.client.gui.widgets.GuiOtherButton", "drawButton", "drawTexturedModalRect", 4);
        // An unmatched class comes back as the very same array, not a copy.
        assertSame(other, transformer.transform("x", "appeng.client.gui.widgets.GuiOtherButton", other));
        // The icon draws are picked by position, so a count other than four leaves the class alone.
        byte[] three = button("appeng.client.gui.widgets.GuiImgButton", "drawButton", "drawTexturedModalRect", 3);
        assertSame(three, transformer.transform("x", "appeng.client.gui.widgets.GuiImgButton", three));
    }

    private Object run(String name, String drawButton, String drawRect, int draws) throws Exception {
        DRAWS.clear();
        // The transformed name is passed as both the raw and the transformed name.
        byte[] bytes = transformer.transform(name, name, button(name, drawButton, drawRect, draws));
        // An anonymous loader exposes the protected defineClass. Its parent is the test's loader,
        // so the generated code sees the same static BlxckoutFXRenderContext and DRAWS that the
        // test asserts on.
        Class<?> type = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                return defineClass(name, bytes, 0, bytes.length);
            }
        }.define();
        Object button = type.getConstructor().newInstance();
        // The arguments are a null Minecraft and zeros; the generated draw method ignores them.
        type.getMethod(drawButton, net.minecraft.client.Minecraft.class, int.class, int.class, float.class)
                .invoke(button, null, 0, 0, 0f);
        return button;
    }

    /** A button class whose draw method makes {@code draws} textured-rect calls on itself. */
    private static byte[] button(String name, String drawButton, String drawRect, int draws) {
        String owner = name.replace('.', '/');
        // COMPUTE_FRAMES and COMPUTE_MAXS replace the visitMaxs(0, 0) placeholders and add the
        // stack-map frames that a Java 17 class file needs to pass verification.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        // A public class extending Object with no interfaces; it is not a subclass of any real
        // button.
        writer.visit(V17, ACC_PUBLIC, owner, null, "java/lang/Object", null);
        MethodVisitor init = writer.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(ALOAD, 0);
        init.visitMethodInsn(INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false);
        init.visitInsn(RETURN);
        init.visitMaxs(0, 0);
        // Takes six ints, as the call sites below push, and only calls record().
        MethodVisitor rect = writer.visitMethod(ACC_PUBLIC, drawRect, "(IIIIII)V", null, null);
        rect.visitMethodInsn(INVOKESTATIC, SELF, "record", "()V", false);
        rect.visitInsn(RETURN);
        rect.visitMaxs(0, 0);
        MethodVisitor getSetting = writer.visitMethod(ACC_PUBLIC, "getSetting", "()Ljava/lang/Enum;", null, null);
        getSetting.visitFieldInsn(GETSTATIC, SELF, "setting", "Ljava/lang/Enum;");
        getSetting.visitInsn(ARETURN);
        getSetting.visitMaxs(0, 0);
        // Same descriptor that run() looks up by reflection.
        MethodVisitor draw = writer.visitMethod(ACC_PUBLIC, drawButton, "(Lnet/minecraft/client/Minecraft;IIF)V", null, null);
        for (int i = 0; i < draws; i++) {
            // Each draw loads this, pushes six zero ints, then makes a virtual call to drawRect on
            // the class itself.
            draw.visitVarInsn(ALOAD, 0);
            for (int arg = 0; arg < 6; arg++) {
                draw.visitInsn(ICONST_0);
            }
            draw.visitMethodInsn(INVOKEVIRTUAL, owner, drawRect, "(IIIIII)V", false);
        }
        draw.visitInsn(RETURN);
        draw.visitMaxs(0, 0);
        writer.visitEnd();
        return writer.toByteArray();
    }
}
