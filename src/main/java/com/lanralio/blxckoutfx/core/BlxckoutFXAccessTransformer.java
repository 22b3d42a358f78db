/*
 * A client-side launch class transformer that rewrites the bytecode of a fixed list of FTB, AE2,
 * PNC and Patchouli GUI classes, chosen by transformed class name. transform parses each matched
 * class into an ASM tree and hands it to one instrumenter for that class. Most instrumenters wrap
 * either a whole method or one chosen draw call with static calls to the render context's
 * suppressTextureDarkening and allowTextureDarkening. AE2 image buttons instead get the icon-hook
 * begin/end pair, and the AE2 text field routes two color constants through
 * adjustSearchFieldBackgroundColor. Several instrumenters count the instructions they would touch
 * and leave the class unchanged if the count is not the expected one. Only a changed class is
 * written back out.
 */
package com.lanralio.blxckoutfx.core;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class BlxckoutFXAccessTransformer implements IClassTransformer {
    private static final String FTB_ATLAS_SPRITE_ICON_CLASS = "com.feed_the_beast.ftblib.lib.icon.AtlasSpriteIcon";
    private static final String FTB_IMAGE_ICON_CLASS = "com.feed_the_beast.ftblib.lib.icon.ImageIcon";
    /**
     * Matches draw methods taking four ints and returning void.
     */
    private static final String FTB_ICON_DRAW_DESC = "(IIII)V";

    private static final String AE2_GUI_IMG_BUTTON_CLASS = "appeng.client.gui.widgets.GuiImgButton";
    private static final String AE2_GUI_TAB_BUTTON_CLASS = "appeng.client.gui.widgets.GuiTabButton";
    private static final String AE2_GUI_TOGGLE_BUTTON_CLASS = "appeng.client.gui.widgets.GuiToggleButton";
    private static final String AE2_GUI_TEXT_FIELD_CLASS = "appeng.client.gui.widgets.MEGuiTextField";
    /**
     * Descriptor shared by the plain drawButton name and its SRG name; both are checked with the
     * same descriptor.
     */
    private static final String MC_DRAW_BUTTON_DESC = "(Lnet/minecraft/client/Minecraft;IIF)V";
    private static final String MC_DRAW_BUTTON_NAME = "drawButton";
    private static final String MC_DRAW_BUTTON_SRG = "func_191745_a";
    private static final String MC_DRAW_TEXTURED_RECT_NAME = "drawTexturedModalRect";
    private static final String MC_DRAW_TEXTURED_RECT_SRG = "func_73729_b";
    private static final String MC_DRAW_TEXTURED_RECT_DESC = "(IIIIII)V";
    private static final String AE2_DRAW_TEXT_FIELD_NAME = "drawTextBox";
    private static final String AE2_DRAW_TEXT_FIELD_SRG = "func_146194_f";
    private static final String AE2_DRAW_TEXT_FIELD_DESC = "()V";

    private static final String PNC_GUI_BUTTON_SPECIAL_CLASS = "me.desht.pneumaticcraft.client.gui.GuiButtonSpecial";
    private static final String PNC_STAT_ICON_CLASS = "me.desht.pneumaticcraft.client.gui.widget.GuiAnimatedStat$StatIcon";
    private static final String PNC_PROG_WIDGET_CLASS = "me.desht.pneumaticcraft.common.progwidgets.ProgWidget";
    private static final String PNC_DRAW_CUSTOM_TEXTURE_NAME = "drawModalRectWithCustomSizedTexture";
    private static final String PNC_DRAW_CUSTOM_TEXTURE_SRG = "func_146110_a";
    private static final String PNC_DRAW_CUSTOM_TEXTURE_DESC = "(IIFFIIFF)V";
    private static final String PNC_STAT_ICON_RENDER_DESC = "(Lnet/minecraft/client/gui/Gui;IIZ)V";

    private static final String PATCHOULI_BOOK_ICON_CLASS = "vazkii.patchouli.client.book.BookIcon";
    private static final String PATCHOULI_BOOK_BUTTON_CLASS = "vazkii.patchouli.client.book.gui.button.GuiButtonBook";
    private static final String PATCHOULI_GUI_BOOK_CLASS = "vazkii.patchouli.client.book.gui.GuiBook";
    private static final String PATCHOULI_PAGE_IMAGE_CLASS = "vazkii.patchouli.client.book.page.PageImage";
    private static final String PATCHOULI_COMPONENT_IMAGE_CLASS = "vazkii.patchouli.client.book.template.component.ComponentImage";
    private static final String PATCHOULI_BOOK_CLASS_DESC = "Lvazkii/patchouli/common/book/Book;";
    private static final String PATCHOULI_DRAW_LOCK_DESC = "(" + PATCHOULI_BOOK_CLASS_DESC + "II)V";
    private static final String PATCHOULI_DRAW_MARKING_DESC = "(" + PATCHOULI_BOOK_CLASS_DESC + "III" + "Lvazkii/patchouli/client/book/EntryDisplayState;)V";
    private static final String PATCHOULI_PAGE_IMAGE_RENDER_DESC = "(IIF)V";
    private static final String PATCHOULI_COMPONENT_IMAGE_RENDER_DESC = "(Lvazkii/patchouli/client/book/BookPage;IIF)V";

    /**
     * Slash-separated internal names, the form MethodInsnNode owners use.
     */
    private static final String RENDER_CONTEXT_CLASS = "com/lanralio/blxckoutfx/client/render/BlxckoutFXRenderContext";
    private static final String AE2_ICON_HOOKS_CLASS = "com/lanralio/blxckoutfx/client/integration/ae2/BlxckoutFXAe2IconHooks";

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // Bytes pass through untouched on a non-client side or when no class data is given.
        if (basicClass == null || !FMLLaunchHandler.side().isClient()) {
            return basicClass;
        }

        // A name-only filter, so every class outside the list skips ASM parsing entirely.
        if (!isFtbIconClass(transformedName)
                && !AE2_GUI_IMG_BUTTON_CLASS.equals(transformedName)
                && !AE2_GUI_TAB_BUTTON_CLASS.equals(transformedName)
                && !AE2_GUI_TOGGLE_BUTTON_CLASS.equals(transformedName)
                && !AE2_GUI_TEXT_FIELD_CLASS.equals(transformedName)
                && !PNC_GUI_BUTTON_SPECIAL_CLASS.equals(transformedName)
                && !PNC_STAT_ICON_CLASS.equals(transformedName)
                && !PNC_PROG_WIDGET_CLASS.equals(transformedName)
                && !PATCHOULI_BOOK_ICON_CLASS.equals(transformedName)
                && !PATCHOULI_BOOK_BUTTON_CLASS.equals(transformedName)
                && !PATCHOULI_GUI_BOOK_CLASS.equals(transformedName)
                && !PATCHOULI_PAGE_IMAGE_CLASS.equals(transformedName)
                && !PATCHOULI_COMPONENT_IMAGE_CLASS.equals(transformedName)) {
            return basicClass;
        }

        ClassNode classNode = new ClassNode();
        // Flags 0 keep the existing frames in the tree. Each inserted sequence either leaves the
        // operand stack as it found it or swaps one int for another, which is why the writer only
        // uses COMPUTE_MAXS.
        new ClassReader(basicClass).accept(classNode, 0);

        boolean changed = false;
        if (isFtbIconClass(transformedName)) {
            changed = instrumentFtbIconDraws(classNode);
        } else if (AE2_GUI_IMG_BUTTON_CLASS.equals(transformedName)) {
            changed = instrumentAe2GuiImgButton(classNode);
        } else if (AE2_GUI_TAB_BUTTON_CLASS.equals(transformedName)) {
            changed = instrumentAe2TwoLayerButton(classNode, AE2_GUI_TAB_BUTTON_CLASS);
        } else if (AE2_GUI_TOGGLE_BUTTON_CLASS.equals(transformedName)) {
            changed = instrumentAe2TwoLayerButton(classNode, AE2_GUI_TOGGLE_BUTTON_CLASS);
        } else if (AE2_GUI_TEXT_FIELD_CLASS.equals(transformedName)) {
            changed = instrumentAe2GuiTextField(classNode);
        } else if (PNC_GUI_BUTTON_SPECIAL_CLASS.equals(transformedName)) {
            changed = instrumentPncButtonTextureIcon(classNode);
        } else if (PNC_STAT_ICON_CLASS.equals(transformedName)) {
            changed = instrumentTexturePreservingMethod(classNode, "render", PNC_STAT_ICON_RENDER_DESC);
        } else if (PNC_PROG_WIDGET_CLASS.equals(transformedName)) {
            changed = instrumentTexturePreservingMethod(classNode, "render", "()V");
        } else if (PATCHOULI_BOOK_ICON_CLASS.equals(transformedName)) {
            changed = instrumentTexturePreservingMethod(classNode, "render", "(II)V");
        } else if (PATCHOULI_BOOK_BUTTON_CLASS.equals(transformedName)) {
            // The SRG name is tried first; because of the short-circuit, the plain-name method is
            // only instrumented when no SRG-named one exists.
            changed = instrumentTexturePreservingMethod(classNode, MC_DRAW_BUTTON_SRG, MC_DRAW_BUTTON_DESC)
                    || instrumentTexturePreservingMethod(classNode, MC_DRAW_BUTTON_NAME, MC_DRAW_BUTTON_DESC);
        } else if (PATCHOULI_GUI_BOOK_CLASS.equals(transformedName)) {
            changed = instrumentTexturePreservingMethod(classNode, "drawLock", PATCHOULI_DRAW_LOCK_DESC);
            // Uses |= so both methods are instrumented, and the class counts as changed if either
            // one is found.
            changed |= instrumentTexturePreservingMethod(classNode, "drawMarking", PATCHOULI_DRAW_MARKING_DESC);
        } else if (PATCHOULI_PAGE_IMAGE_CLASS.equals(transformedName)) {
            changed = instrumentPatchouliPageImage(classNode);
        } else if (PATCHOULI_COMPONENT_IMAGE_CLASS.equals(transformedName)) {
            changed = instrumentTexturePreservingMethod(classNode, "render", PATCHOULI_COMPONENT_IMAGE_RENDER_DESC);
        }

        // If nothing matched, the original array is returned, so an unrecognised layout costs no
        // re-serialization.
        if (!changed) {
            return basicClass;
        }

        // COMPUTE_MAXS recomputes max stack and locals; the ALOAD 0 plus call added for AE2 image
        // buttons can need one more stack slot.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Accepts either spelling of a member name, so the same check works on plain and SRG names.
     */
    private static boolean matches(String name, String deobfName, String srgName) {
        return deobfName.equals(name) || srgName.equals(name);
    }

    private static boolean isFtbIconClass(String className) {
        return FTB_ATLAS_SPRITE_ICON_CLASS.equals(className)
                || FTB_IMAGE_ICON_CLASS.equals(className);
    }

    private static boolean instrumentFtbIconDraws(ClassNode classNode) {
        boolean changed = false;
        for (MethodNode method : classNode.methods) {
            if (!"draw".equals(method.name) || !FTB_ICON_DRAW_DESC.equals(method.desc)) {
                continue;
            }

            // insert with no anchor places the call before every existing instruction, so
            // suppression starts at method entry.
            method.instructions.insert(new MethodInsnNode(
                    Opcodes.INVOKESTATIC,
                    RENDER_CONTEXT_CLASS,
                    "suppressTextureDarkening",
                    "()V",
                    false
            ));

            // The next node is read before inserting, so the walk never visits the restore calls
            // it adds. With a void descriptor, RETURN is the only return opcode, so every exit
            // through a return gets its own allowTextureDarkening.
            AbstractInsnNode instruction = method.instructions.getFirst();
            while (instruction != null) {
                AbstractInsnNode next = instruction.getNext();
                if (instruction.getOpcode() == Opcodes.RETURN) {
                    InsnList restore = new InsnList();
                    restore.add(new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            RENDER_CONTEXT_CLASS,
                            "allowTextureDarkening",
                            "()V",
                            false
                    ));
                    method.instructions.insertBefore(instruction, restore);
                }
                instruction = next;
            }

            // Every draw(IIII)V in the class is instrumented, not just the first.
            changed = true;
        }
        return changed;
    }

    private static boolean instrumentAe2GuiImgButton(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            if (!MC_DRAW_BUTTON_DESC.equals(method.desc)
                    || !matches(method.name, MC_DRAW_BUTTON_NAME, MC_DRAW_BUTTON_SRG)) {
                continue;
            }

            // In the counting pass, exactly four matching draw calls are required before anything
            // is inserted.
            int matchingCalls = 0;
            for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
                if (isAe2IconDrawCall(instruction)) {
                    matchingCalls++;
                }
            }
            if (matchingCalls != 4) {
                // Returning here skips any later drawButton in the class; the first method
                // matching name and descriptor decides the result.
                return false;
            }

            // Only the second and fourth draw calls render the icon glyph
            int callIndex = 0;
            AbstractInsnNode instruction = method.instructions.getFirst();
            while (instruction != null) {
                AbstractInsnNode next = instruction.getNext();
                if (isAe2IconDrawCall(instruction)) {
                    // With matching calls c0 to c3, c1 becomes begin(this), c1, end(), and so does
                    // c3; c0 and c2 are left as they were.
                    if (callIndex == 1 || callIndex == 3) {
                        InsnList before = new InsnList();
                        // Pushes this, the button, which beginIconRender reads reflectively
                        // through getSetting to choose its scope.
                        before.add(new VarInsnNode(Opcodes.ALOAD, 0));
                        before.add(new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                AE2_ICON_HOOKS_CLASS,
                                "beginIconRender",
                                "(Ljava/lang/Object;)V",
                                false
                        ));
                        method.instructions.insertBefore(instruction, before);

                        InsnList after = new InsnList();
                        after.add(new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                AE2_ICON_HOOKS_CLASS,
                                "endIconRender",
                                "()V",
                                false
                        ));
                        // Inserted right after the call, so end pops the scope pushed just before
                        // this draw on the same thread.
                        method.instructions.insert(instruction, after);
                    }

                    callIndex++;
                }
                instruction = next;
            }
            return true;
        }
        return false;
    }

    private static boolean isAe2IconDrawCall(AbstractInsnNode instruction) {
        if (!(instruction instanceof MethodInsnNode)) {
            return false;
        }

        MethodInsnNode methodCall = (MethodInsnNode) instruction;
        // The owner is compared as an internal name, so only calls compiled with the image-button
        // class as owner count; the same method called on another owner is ignored.
        return AE2_GUI_IMG_BUTTON_CLASS.replace('.', '/').equals(methodCall.owner)
                && MC_DRAW_TEXTURED_RECT_DESC.equals(methodCall.desc)
                && matches(methodCall.name, MC_DRAW_TEXTURED_RECT_NAME, MC_DRAW_TEXTURED_RECT_SRG);
    }

    /**
     * Used for both tab and toggle buttons; the owner argument picks which class's
     * drawTexturedModalRect calls are counted.
     */
    private static boolean instrumentAe2TwoLayerButton(ClassNode classNode, String owner) {
        for (MethodNode method : classNode.methods) {
            if (!MC_DRAW_BUTTON_DESC.equals(method.desc)
                    || !matches(method.name, MC_DRAW_BUTTON_NAME, MC_DRAW_BUTTON_SRG)) {
                continue;
            }

            int matchingCalls = 0;
            for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
                if (isAe2TexturedRectCall(instruction, owner)) {
                    matchingCalls++;
                }
            }
            // Exactly two matching draw calls are required, or the class stays unmodified.
            if (matchingCalls != 2) {
                return false;
            }

            // The second draw call renders the icon layer over the background
            int callIndex = 0;
            AbstractInsnNode instruction = method.instructions.getFirst();
            while (instruction != null) {
                AbstractInsnNode next = instruction.getNext();
                if (isAe2TexturedRectCall(instruction, owner)) {
                    // Post-increment compares the old value: the first matching call sees 0 and is
                    // skipped, the second sees 1 and is wrapped.
                    if (callIndex++ == 1) {
                        // Only this one call is wrapped, suppress before and allow after, so the
                        // first layer is still darkened as usual.
                        method.instructions.insertBefore(instruction, new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                RENDER_CONTEXT_CLASS,
                                "suppressTextureDarkening",
                                "()V",
                                false
                        ));
                        method.instructions.insert(instruction, new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                RENDER_CONTEXT_CLASS,
                                "allowTextureDarkening",
                                "()V",
                                false
                        ));
                    }
                }
                instruction = next;
            }
            return true;
        }
        return false;
    }

    private static boolean isAe2TexturedRectCall(AbstractInsnNode instruction, String owner) {
        if (!(instruction instanceof MethodInsnNode)) {
            return false;
        }

        MethodInsnNode methodCall = (MethodInsnNode) instruction;
        return owner.replace('.', '/').equals(methodCall.owner)
                && MC_DRAW_TEXTURED_RECT_DESC.equals(methodCall.desc)
                && matches(methodCall.name, MC_DRAW_TEXTURED_RECT_NAME, MC_DRAW_TEXTURED_RECT_SRG);
    }

    /**
     * Only a drawTextBox with no arguments and a void return, under either name, is considered.
     */
    private static boolean instrumentAe2GuiTextField(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            if (!AE2_DRAW_TEXT_FIELD_DESC.equals(method.desc)
                    || !matches(method.name, AE2_DRAW_TEXT_FIELD_NAME, AE2_DRAW_TEXT_FIELD_SRG)) {
                continue;
            }

            int colorConstants = 0;
            for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
                if (isAe2SearchFieldColor(instruction)) {
                    colorConstants++;
                }
            }
            // Both expected constants must be present, and only those two, before any call is
            // inserted.
            if (colorConstants != 2) {
                return false;
            }

            AbstractInsnNode instruction = method.instructions.getFirst();
            while (instruction != null) {
                AbstractInsnNode next = instruction.getNext();
                if (isAe2SearchFieldColor(instruction)) {
                    // Inserted directly after the LDC, so the hook takes the pushed int and leaves
                    // the adjusted int for whatever used the constant.
                    method.instructions.insert(instruction, new MethodInsnNode(
                            Opcodes.INVOKESTATIC,
                            AE2_ICON_HOOKS_CLASS,
                            "adjustSearchFieldBackgroundColor",
                            "(I)I",
                            false
                    ));
                }
                instruction = next;
            }
            return true;
        }
        return false;
    }

    private static boolean isAe2SearchFieldColor(AbstractInsnNode instruction) {
        if (!(instruction instanceof LdcInsnNode)) {
            return false;
        }

        Object constant = ((LdcInsnNode) instruction).cst;
        // Only these two exact int values loaded through LDC match; the same colors built any
        // other way are not seen.
        return constant instanceof Integer
                && (((Integer) constant) == 0xFF606060 || ((Integer) constant) == 0xFFA8A8A8);
    }

    private static boolean instrumentPncButtonTextureIcon(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            if (!MC_DRAW_BUTTON_DESC.equals(method.desc)
                    || !matches(method.name, MC_DRAW_BUTTON_NAME, MC_DRAW_BUTTON_SRG)) {
                continue;
            }

            MethodInsnNode iconDraw = null;
            for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
                if (isPncCustomTextureDraw(instruction)) {
                    // A second matching draw makes the target ambiguous, so the whole class is
                    // left unchanged.
                    if (iconDraw != null) {
                        return false;
                    }
                    iconDraw = (MethodInsnNode) instruction;
                }
            }

            if (iconDraw == null) {
                return false;
            }

            // Suppression covers just this one draw, leaving the rest of drawButton darkened.
            method.instructions.insertBefore(iconDraw, contextCall("suppressTextureDarkening"));
            method.instructions.insert(iconDraw, contextCall("allowTextureDarkening"));
            return true;
        }
        return false;
    }

    private static boolean isPncCustomTextureDraw(AbstractInsnNode instruction) {
        if (!(instruction instanceof MethodInsnNode)) {
            return false;
        }

        MethodInsnNode methodCall = (MethodInsnNode) instruction;
        // Accepts the call whether it was compiled with Gui or with the button class as owner.
        return ("net/minecraft/client/gui/Gui".equals(methodCall.owner)
                || PNC_GUI_BUTTON_SPECIAL_CLASS.replace('.', '/').equals(methodCall.owner))
                && PNC_DRAW_CUSTOM_TEXTURE_DESC.equals(methodCall.desc)
                && matches(methodCall.name, PNC_DRAW_CUSTOM_TEXTURE_NAME, PNC_DRAW_CUSTOM_TEXTURE_SRG);
    }

    /**
     * Every caller in transform passes a void descriptor, so the RETURN-only scan below covers
     * each normal exit.
     */
    private static boolean instrumentTexturePreservingMethod(ClassNode classNode, String methodName, String methodDesc) {
        for (MethodNode method : classNode.methods) {
            if (!methodName.equals(method.name) || !methodDesc.equals(method.desc)) {
                continue;
            }

            // Suppresses at entry before any existing instruction, then adds an allow before each
            // RETURN.
            method.instructions.insert(contextCall("suppressTextureDarkening"));
            AbstractInsnNode instruction = method.instructions.getFirst();
            while (instruction != null) {
                AbstractInsnNode next = instruction.getNext();
                if (instruction.getOpcode() == Opcodes.RETURN) {
                    method.instructions.insertBefore(instruction, contextCall("allowTextureDarkening"));
                }
                instruction = next;
            }
            // Stops after the first method matching both name and descriptor.
            return true;
        }
        return false;
    }

    private static boolean instrumentPatchouliPageImage(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            if (!"render".equals(method.name) || !PATCHOULI_PAGE_IMAGE_RENDER_DESC.equals(method.desc)) {
                continue;
            }

            // Exactly one matching draw is required; zero or more than one leaves the class
            // unchanged.
            MethodInsnNode imageDraw = null;
            for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
                if (isPatchouliPageImageDraw(instruction)) {
                    if (imageDraw != null) {
                        return false;
                    }
                    imageDraw = (MethodInsnNode) instruction;
                }
            }
            if (imageDraw == null) {
                return false;
            }

            method.instructions.insertBefore(imageDraw, contextCall("suppressTextureDarkening"));
            method.instructions.insert(imageDraw, contextCall("allowTextureDarkening"));
            return true;
        }
        return false;
    }

    private static boolean isPatchouliPageImageDraw(AbstractInsnNode instruction) {
        if (!(instruction instanceof MethodInsnNode)) {
            return false;
        }

        MethodInsnNode methodCall = (MethodInsnNode) instruction;
        // The owner checked is GuiBookEntry, not the page-image class, so only calls compiled
        // against that owner match.
        return "vazkii/patchouli/client/book/gui/GuiBookEntry".equals(methodCall.owner)
                && MC_DRAW_TEXTURED_RECT_DESC.equals(methodCall.desc)
                && matches(methodCall.name, MC_DRAW_TEXTURED_RECT_NAME, MC_DRAW_TEXTURED_RECT_SRG);
    }

    /**
     * Builds a fresh no-arg static void call on the render context each time, because one ASM
     * instruction node can sit in only one instruction list.
     */
    private static MethodInsnNode contextCall(String methodName) {
        return new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                RENDER_CONTEXT_CLASS,
                methodName,
                "()V",
                false
        );
    }
}
