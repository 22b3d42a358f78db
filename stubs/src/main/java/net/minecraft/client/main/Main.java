// Stand-in for the Minecraft client launcher: starts the client with the mod and runs one command a line from standard input.
package net.minecraft.client.main;

import appeng.client.gui.me.common.MEStorageScreen;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Unlike the game's launcher, nothing runs between commands: client ticks happen only on a tick
 * command, and a frame is drawn only after each command.
 */
public final class Main {
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    private static CommandDispatcher<CommandSourceStack> dispatcher;
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--gameDir".equals(args[i])) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        boot(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            command(line);
        }
    }

    /** Starts a client with a player in a world, constructs the mods as the loader does and posts the registration events. */
    public static void boot(Path gameDir) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        FMLPaths.setGameDir(gameDir);
        Language.load(gameDir);
        Minecraft.start(gameDir);
        dispatcher = new CommandDispatcher<>();
        constructMods();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        render();
    }

    public static List<String> chatLines() {
        return Minecraft.getInstance().player.chatLines();
    }

    public static java.awt.image.BufferedImage frame() {
        return Frame.image();
    }

    /** Runs one launcher command, then renders a frame. */
    public static void command(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Minecraft minecraft = Minecraft.getInstance();
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "", "#" -> {
            }
            case "open" -> minecraft.setScreen(switch (rest.trim()) {
                case "inventory" -> new InventoryScreen();
                case "ae2" -> new MEStorageScreen<>();
                case "chest" -> new ContainerScreen();
                case "none" -> null;
                default -> throw new IllegalArgumentException("open inventory|ae2|chest|none");
            });
            case "press" -> press(numbers(rest));
            case "drag" -> drag(numbers(rest));
            case "release" -> release(numbers(rest));
            case "click" -> {
                press(numbers(rest));
                release(numbers(rest));
            }
            case "scroll" -> {
                double[] n = numbers(rest);
                mouseX = n[0];
                mouseY = n[1];
                if (minecraft.screen != null) {
                    minecraft.screen.mouseScrolled(n[0], n[1], 0.0D, n[2]);
                }
            }
            case "type" -> rest.codePoints().forEach(c -> {
                if (Minecraft.getInstance().screen != null) {
                    Minecraft.getInstance().screen.charTyped(new CharacterEvent(c, 0));
                }
            });
            case "key" -> key(keyCode(rest.trim()));
            case "chat" -> chat(rest);
            case "tick" -> {
                int count = rest.isBlank() ? 1 : Integer.parseInt(rest.trim());
                for (int i = 0; i < count; i++) {
                    Minecraft.getInstance().runTasks();
                    MinecraftForge.EVENT_BUS.post(new ClientTickEvent.Post());
                }
            }
            case "shot" -> {
                render();
                Frame.save(Path.of(rest.trim()));
            }
            default -> {
                if (!words[0].startsWith("#")) {
                    System.err.println("Unknown launcher command: " + line);
                }
            }
        }
        render();
    }

    private static void press(double[] n) {
        mouseX = n[0];
        mouseY = n[1];
        int button = n.length > 2 ? (int) n[2] : 0;
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen, n[0], n[1], button))) {
            // The double-click flag is always false here, while the game sets it for a quick
            // second click, so double-click handling never runs from launcher commands.
            screen.mouseClicked(new MouseButtonEvent(n[0], n[1], button), false);
        }
    }

    private static void drag(double[] n) {
        double dragX = n[0] - mouseX;
        double dragY = n[1] - mouseY;
        mouseX = n[0];
        mouseY = n[1];
        int button = n.length > 2 ? (int) n[2] : 0;
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !cancelled(new ScreenEvent.MouseDragged.Pre(screen, n[0], n[1], button, dragX, dragY))) {
            screen.mouseDragged(new MouseButtonEvent(n[0], n[1], button), dragX, dragY);
        }
    }

    private static void release(double[] n) {
        mouseX = n[0];
        mouseY = n[1];
        int button = n.length > 2 ? (int) n[2] : 0;
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !cancelled(new ScreenEvent.MouseButtonReleased.Pre(screen, n[0], n[1], button))) {
            screen.mouseReleased(new MouseButtonEvent(n[0], n[1], button));
        }
    }

    private static boolean cancelled(ICancellableEvent event) {
        MinecraftForge.EVENT_BUS.post((net.neoforged.bus.api.Event) event);
        return event.isCanceled();
    }

    private static void key(int code) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.keyPressed(new KeyEvent(code, 0, 0));
        } else {
            KeyMapping.click(code);
        }
    }

    /** GLFW key codes: letters and digits are their ASCII codes; a few named keys; or a number. */
    private static int keyCode(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (upper.length() == 1 && Character.isLetterOrDigit(upper.charAt(0))) {
            return upper.charAt(0);
        }
        return switch (upper) {
            case "SPACE" -> 32;
            case "ESCAPE", "ESC" -> 256;
            case "ENTER" -> 257;
            case "TAB" -> 258;
            case "BACKSPACE" -> 259;
            case "DELETE" -> 261;
            case "RIGHT" -> 262;
            case "LEFT" -> 263;
            case "DOWN" -> 264;
            case "UP" -> 265;
            default -> Integer.parseInt(name);
        };
    }

    /** A line starting with / runs as a client command; anything else is said in chat. */
    private static void chat(String text) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!text.startsWith("/")) {
            minecraft.player.displayClientMessage(Component.literal("<Player> " + text), false);
            return;
        }
        try {
            dispatcher.execute(text.substring(1), new CommandSourceStack());
        } catch (CommandSyntaxException e) {
            minecraft.player.displayClientMessage(Component.literal(e.getMessage()), false);
        }
    }

    private static double[] numbers(String text) {
        String[] parts = text.trim().split("\\s+");
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Double.parseDouble(parts[i]);
        }
        return out;
    }

    /** Draws the frame: the open screen and what the render events add, or the last chat lines over the world. */
    static void render() {
        Frame.begin();
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = minecraft.screen;
        if (screen == null) {
            List<String> chat = chatLines();
            int y = Frame.HEIGHT - 40;
            for (int i = chat.size() - 1; i >= Math.max(0, chat.size() - 10); i--) {
                for (String part : chat.get(i).split("\n")) {
                    Frame.text(part, 4, y, 0xFFFFFFFF, true);
                    y -= Frame.LINE_HEIGHT + 1;
                }
            }
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderStateWithTooltipAndSubtitles(graphics, (int) mouseX, (int) mouseY, 0.0F);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, (int) mouseX, (int) mouseY, 0.0F));
        graphics.drawDeferredElements();
    }

    /** Like the loader: every classpath root holding a mods.toml is a mod file, and its @Mod classes are constructed. */
    private static void constructMods() throws IOException {
        List<String> modClasses = new ArrayList<>();
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            if ("jar".equals(toml.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                addIfMod(entry.getName(), in.readAllBytes(), modClasses);
                            }
                        }
                    }
                }
            } else {
                Path root;
                try {
                    root = Path.of(toml.toURI()).getParent().getParent();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        addIfMod(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file), modClasses);
                    }
                }
            }
        }
        for (String name : modClasses) {
            try {
                // Only a no-argument constructor is used, while NeoForge's loader can also hand a
                // mod's constructor its mod event bus, container or dist; a mod whose constructor
                // takes those fails to construct here.
                Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + name, e);
            }
        }
    }

    private static void addIfMod(String path, byte[] bytes, List<String> into) {
        if (new String(bytes, StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) {
            into.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
