package com.yg.xmxx.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Created with its screen; no code shows it yet.
 */
public class MenuFirework extends Actor {
}
