// Stand-in for JourneyMap's theme loader (tests only): the current theme is the one a test sets.
package journeymap.client.io;

public final class ThemeLoader {
    public static Object current;

    public static Object getCurrentTheme() {
        return current;
    }

    /** JourneyMap's theme keeps its name in a public field. */
    public static final class Theme {
        public final String name;

        public Theme(String name) {
            this.name = name;
        }
    }
}
