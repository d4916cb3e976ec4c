package cn.calrorix.hh.mt.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/** The video engine of the app's players (ExoPlayer in the app; here the system MediaPlayer). */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
