// Stand-in for the Minecraft client: one instance holding the screen, fonts, player, window and the client-thread task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Unlike Minecraft, this stub never calls removed() on a screen it replaces. Given null, it leaves
 * no screen open instead of opening a title or death screen.
 */
public class Minecraft {
    private static Minecraft instance;

    public Screen screen;
    public Screen f_91080_;
    public GuiScreen field_71462_r;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final Window window = new Window();
    /** The 1.12 display height in real pixels. */
    public final int field_71440_d = this.window.getHeight();
    public final LocalPlayer player = new LocalPlayer();
    private final Path gameDirectory;
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread pendingReload;

    private Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
    }

    public static Minecraft start(Path gameDirectory) {
        instance = new Minecraft(gameDirectory);
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public static Minecraft m_91087_() {
        return getInstance();
    }

    public static Minecraft func_71410_x() {
        return getInstance();
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        this.f_91080_ = screen;
        this.field_71462_r = screen;
        if (screen != null) {
            screen.init(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    public Window getWindow() {
        return this.window;
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    public TextureManager func_110434_K() {
        return this.textureManager;
    }

    public void tell(Runnable task) {
        this.tasks.add(task);
    }

    /**
     * Minecraft runs the task at once when called on the client thread outside another task; this
     * stub always queues it for runTasks.
     */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Re-reads the language table on a worker thread; a malformed language file fails the future. */
    public CompletableFuture<Void> reloadResourcePacks() {
        CompletableFuture<Void> reload = new CompletableFuture<>();
        Thread worker = new Thread(() -> {
            try {
                // Only the language table is re-read here, where Minecraft reloads every resource
                // pack's assets.
                Language.load(this.gameDirectory);
                reload.complete(null);
            } catch (java.io.IOException | RuntimeException e) {
                reload.completeExceptionally(e);
            }
        }, "Resource reload");
        this.pendingReload = worker;
        worker.start();
        return reload;
    }

    /** One client tick's queued work: a running resource reload (and what it completes) finishes first, then the queued tasks run. */
    public void runTasks() {
        Thread reload = this.pendingReload;
        if (reload != null) {
            try {
                reload.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.pendingReload = null;
        }
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }
}
