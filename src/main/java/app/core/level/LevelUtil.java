package app.core.level;

import com.fenveto.R;

/** Pictures of the user levels (Lv1, Lv2 ...). */
public class LevelUtil {

    /** The badge shown for a level; the resources hold one badge used for every level. */
    public static int getLevelIcon(int level) {
        return R.drawable.bg_achievement_level;
    }
}
