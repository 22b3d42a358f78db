// Stand-in for the game's renderer: every drawing call paints into one Java2D image of the window.
package net.minecraft.client.main;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Frame {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    public static final int CHAR_WIDTH = 6;
    public static final int LINE_HEIGHT = 9;

    private static final BufferedImage IMAGE = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    private static final Graphics2D G = IMAGE.createGraphics();
    private static final java.awt.Font FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static final Deque<AffineTransform> POSES = new ArrayDeque<>();
    private static final Deque<Rectangle> SCISSORS = new ArrayDeque<>();
    private static final Map<String, BufferedImage> TEXTURES = new HashMap<>();
    private static Rectangle glScissor;
    private static float[] tint = {1.0F, 1.0F, 1.0F, 1.0F};

    static {
        G.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        G.setFont(FONT);
    }

    private Frame() {
    }

    public static BufferedImage image() {
        return IMAGE;
    }

    /** Starts a new frame: identity transform, no clip, the world's sky-and-ground backdrop. */
    static void begin() {
        POSES.clear();
        SCISSORS.clear();
        glScissor = null;
        tint = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        G.setTransform(new AffineTransform());
        G.setClip(null);
        G.setComposite(AlphaComposite.Src);
        G.setColor(new Color(0xFF6B8CC8, true));
        G.fillRect(0, 0, WIDTH, HEIGHT / 2);
        G.setColor(new Color(0xFF4F7A3A, true));
        G.fillRect(0, HEIGHT / 2, WIDTH, HEIGHT - HEIGHT / 2);
        G.setComposite(AlphaComposite.SrcOver);
    }

    static void save(Path file) throws IOException {
        ImageIO.write(IMAGE, "png", file.toFile());
    }

    public static void push() {
        POSES.push(G.getTransform());
    }

    public static void pop() {
        if (!POSES.isEmpty()) {
            G.setTransform(POSES.pop());
        }
    }

    public static void translate(double x, double y) {
        G.translate(x, y);
    }

    public static void scale(double x, double y) {
        G.scale(x, y);
    }

    public static void setTint(float r, float g, float b, float a) {
        tint = new float[]{r, g, b, a};
    }

    /** Pushes a clip in GUI coordinates (under the current transform), intersected with the enclosing one. */
    public static void pushScissor(int x1, int y1, int x2, int y2) {
        Shape area = G.getTransform().createTransformedShape(new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        Rectangle rect = area.getBounds();
        if (!SCISSORS.isEmpty()) {
            rect = rect.intersection(SCISSORS.peek());
        }
        SCISSORS.push(rect);
    }

    public static void popScissor() {
        if (!SCISSORS.isEmpty()) {
            SCISSORS.pop();
        }
    }

    /** The GL scissor box: window pixels counted from the bottom-left, as glScissor takes them. */
    public static void setGlScissor(Rectangle windowRect) {
        glScissor = windowRect == null ? null
            : new Rectangle(windowRect.x, HEIGHT - windowRect.y - windowRect.height, windowRect.width, windowRect.height);
    }

    private static void applyClip() {
        Rectangle clip = SCISSORS.isEmpty() ? null : SCISSORS.peek();
        if (glScissor != null) {
            clip = clip == null ? glScissor : clip.intersection(glScissor);
        }
        AffineTransform pose = G.getTransform();
        G.setTransform(new AffineTransform());
        G.setClip(clip);
        G.setTransform(pose);
    }

    public static void fill(int x1, int y1, int x2, int y2, int argb) {
        applyClip();
        G.setColor(new Color(argb, true));
        G.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws one line of text with a fixed advance per character; returns the x after it. */
    public static int text(String text, float x, float y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) {
            argb |= 0xFF000000;
        }
        applyClip();
        if (shadow) {
            int shade = (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000;
            drawChars(text, x + 1, y + 1, shade);
        }
        drawChars(text, x, y, argb);
        // The returned end x counts a fixed CHAR_WIDTH per character, while the game's font gives
        // each glyph its own width, so text widths and layouts measured here can differ from the
        // game.
        return (int) x + text.length() * CHAR_WIDTH;
    }

    private static void drawChars(String text, float x, float y, int argb) {
        G.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) {
            G.drawString(String.valueOf(text.charAt(i)), x + i * CHAR_WIDTH, y + 7);
        }
    }

    /**
     * Draws the region (u, v, uWidth, vHeight) of a texture sized texWidth x texHeight into the
     * rectangle (x, y, width, height); a texture that is not on the classpath draws as a flat grey.
     */
    public static void blit(String namespace, String path, float x, float y, float width, float height,
                            float u, float v, float uWidth, float vHeight, int texWidth, int texHeight, int argbTint) {
        applyClip();
        BufferedImage texture = texture(namespace, path);
        // A missing texture fills flat grey here, where the game draws its magenta-and-black
        // missing-texture pattern.
        if (texture == null) {
            G.setColor(new Color(0xFF7F7F7F, true));
            G.fill(new java.awt.geom.Rectangle2D.Float(x, y, width, height));
            return;
        }
        double sx = texture.getWidth() / (double) texWidth;
        double sy = texture.getHeight() / (double) texHeight;
        AffineTransform pose = G.getTransform();
        G.translate(x, y);
        G.scale(width / (double) Math.max(1e-6F, uWidth * (float) sx), height / (double) Math.max(1e-6F, vHeight * (float) sy));
        G.translate(-u * sx, -v * sy);
        Shape clip = G.getClip();
        G.clip(new java.awt.geom.Rectangle2D.Double(u * sx, v * sy, uWidth * sx, vHeight * sy));
        int color = tinted(argbTint);
        if (color == -1) {
            G.drawImage(texture, 0, 0, null);
        } else {
            G.drawImage(tint(texture, color), 0, 0, null);
        }
        G.setClip(clip);
        G.setTransform(pose);
    }

    private static int tinted(int argb) {
        int a = Math.round((argb >>> 24) * tint[3]);
        int r = Math.round((argb >> 16 & 0xFF) * tint[0]);
        int g = Math.round((argb >> 8 & 0xFF) * tint[1]);
        int b = Math.round((argb & 0xFF) * tint[2]);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static BufferedImage tint(BufferedImage source, int argb) {
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < source.getHeight(); py++) {
            for (int px = 0; px < source.getWidth(); px++) {
                int c = source.getRGB(px, py);
                int a = (c >>> 24) * (argb >>> 24) / 255;
                int r = (c >> 16 & 0xFF) * (argb >> 16 & 0xFF) / 255;
                int g = (c >> 8 & 0xFF) * (argb >> 8 & 0xFF) / 255;
                int b = (c & 0xFF) * (argb & 0xFF) / 255;
                out.setRGB(px, py, a << 24 | r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    static synchronized BufferedImage texture(String namespace, String path) {
        return TEXTURES.computeIfAbsent(namespace + ":" + path, key -> {
            try (InputStream in = Frame.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/" + path)) {
                return in == null ? null : ImageIO.read(in);
            } catch (IOException e) {
                return null;
            }
        });
    }
}
