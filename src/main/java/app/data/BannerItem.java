package app.data;

/**
 * One page of MeixBannerView: the image URL and the colours taken from the image (Palette). Before
 * the image has loaded every colour is the app red #E94222.
 */
public class BannerItem {
    public static final int DEFAULT_COLOR = 0xFFE94222;
    public String url;
    public int swatch = DEFAULT_COLOR;
    public int vibrantSwatch = DEFAULT_COLOR;
    public int vibrantSwatchDark = DEFAULT_COLOR;
    public int mutedSwatch = DEFAULT_COLOR;
    public int mutedSwatchDark = DEFAULT_COLOR;
    public int lightMutedSwatch = DEFAULT_COLOR;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The colour the banner reports for its page: the image's dominant colour. */
    public int getColor() {
        return swatch;
    }

    public int getSwatch() {
        return swatch;
    }

    public void setSwatch(int swatch) {
        this.swatch = swatch;
    }

    public int getVibrantSwatch() {
        return vibrantSwatch;
    }

    public void setVibrantSwatch(int vibrantSwatch) {
        this.vibrantSwatch = vibrantSwatch;
    }

    public int getVibrantSwatchDark() {
        return vibrantSwatchDark;
    }

    public void setVibrantSwatchDark(int vibrantSwatchDark) {
        this.vibrantSwatchDark = vibrantSwatchDark;
    }

    public int getMutedSwatch() {
        return mutedSwatch;
    }

    public void setMutedSwatch(int mutedSwatch) {
        this.mutedSwatch = mutedSwatch;
    }

    public int getMutedSwatchDark() {
        return mutedSwatchDark;
    }

    public void setMutedSwatchDark(int mutedSwatchDark) {
        this.mutedSwatchDark = mutedSwatchDark;
    }

    public int getLightMutedSwatch() {
        return lightMutedSwatch;
    }

    public void setLightMutedSwatch(int lightMutedSwatch) {
        this.lightMutedSwatch = lightMutedSwatch;
    }
}
