/*
 * Shows a full-screen gift-package offer panel with a close button and a pulsing claim button, and
 * closes itself when either one is pressed. Pressing claim first calls AndroidLauncher.Billing(6,
 * 2). All textures and fonts are borrowed from the shared Game.assets at construction. The panel
 * art is drawn in draw() before the buttons, so the buttons sit on top.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

public class PopStarZangDan extends Group {

    private Button close;
    private Button lingqu;

    private ClickListener listener;

    private Texture dialog_jinjie;
    private Texture shadow;
    private Texture dialog_bg;
    private Texture title_bg;
    private Texture title_privilege;
    private Texture zengsong;
    private Texture diamond;
    private Texture conten_zdlb;
    private Texture title_zdlb;
    private Texture title_zhifu;

    private BitmapFont black_font, sc_font;

    private String text_1 = "提示:抢礼包哟！礼包内含180个钻石！点击领取您将通过短信方式支付十五元。";

    public int cishu = 0;

    public PopStarZangDan() {
        // Covering the whole 480x800 area means the group, which is touchable by default, catches
        // touches anywhere on screen, so actors underneath get no clicks while the panel is open.
        setBounds(0, 0, 480, 800);

        black_font = Game.assets.black_font;
        sc_font = Game.assets.sc_font;

        shadow = Game.assets.dialog_shadow;
        dialog_bg = Game.assets.dialog_bg2;
        title_bg = Game.assets.dialog_hongbu;

        title_privilege = Game.assets.dialog_title_privilege;
        zengsong = Game.assets.dialog_zengsong;
        diamond = Game.assets.prop_diamond;

        conten_zdlb = Game.assets.conten_zdlb;
        title_zdlb = Game.assets.title_zdlb;
        title_zhifu = Game.assets.title_zhifu;

        initButton();
    }

    private void initButton() {
        // One listener serves both buttons and tells them apart by comparing the listener actor's
        // identity with the two fields, so both must be assigned before any click arrives.
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                if (actor == close) {
                    remove();
                } else if (actor == lingqu) {
                    // remove() runs as soon as Billing returns, whatever its outcome.
                    AndroidLauncher.Billing(6, 2);
                    remove();
                }
            }
        };

        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
        // The same drawable is used for the up and down states, so pressing gives no visual
        // change.
        close = new Button(drawable, drawable);
        close.setBounds(355, 520, 116, 111);
        close.addListener(listener);
        addActor(close);

        // The claim image is picked once, here; a later change in what getLinquOrGaimai returns
        // does not affect an existing panel.
        TextureRegionDrawable drawable_lingqu = new TextureRegionDrawable(new TextureRegion(AndroidLauncher.getLinquOrGaimai()));
        lingqu = new Button(drawable_lingqu, drawable_lingqu);
		lingqu.setBounds(135, 120, 189, 87);

		// Each sizeTo lasts one second and keeps x and y fixed, so the button grows and shrinks
		// from its bottom-left corner. The first shrink runs from 189x87 to 207x79, and after that
		// the size swings between 207x79 and 215x87, never back to 189.
		Action suoxiao2 = Actions.parallel(Actions.sizeTo(207, 79, 1));
		Action bianda2 = Actions.parallel(Actions.sizeTo(215, 87, 1));
		lingqu.addAction(Actions.forever(Actions.sequence(suoxiao2, bianda2)));

        lingqu.addListener(listener);
        addActor(lingqu);


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // These draws use absolute coordinates without the group's transform, while the buttons
        // drawn by super.draw are placed relative to the group; the two only line up because the
        // group sits at 0,0.
        batch.draw(shadow, 0, 0, 480, 800);
        batch.draw(dialog_bg, 0, 150, 480, 479);

        batch.draw(conten_zdlb, 35, 210, 404, 285);
        batch.draw(title_zdlb, 140, 526, 222, 62);

        // setScale changes the shared font data, so the scale stays in effect for every other draw
        // that uses the same font.
        black_font.getData().setScale(0.5f);

        sc_font.getData().setScale(1.0f);

        super.draw(batch, parentAlpha);

    }
}
