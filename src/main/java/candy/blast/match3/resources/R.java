package candy.blast.match3.resources;

public final class R {

    public static final class drawable {
        public static final int notify_icon_small = 2130837655;
    }
}
