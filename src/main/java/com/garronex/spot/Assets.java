/*
 * Holds the game's assets in static fields backed by one libGDX AssetManager. load() only queues
 * files. Once the manager has finished loading them, getGameAtlas and getMusic copy the atlases,
 * thumbnail regions, music and sounds into the static fields that the rest of the game reads.
 * getLoading builds a default font skin without using the manager, and dispose releases everything
 * by finally disposing the manager.
 */
package com.garronex.spot;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.game.theflash.MyUtils;

import java.util.HashMap;

public class Assets {

	public static final String SOUND_PATH = "sounds/";
	public static final String FONT_PATH = "font/";

	public static AssetManager assetManager = new AssetManager();

	public static TextureAtlas mainAtlas, othersAtlas1, othersAtlas2, menuAtlas, shapesAtlas;

	public static Skin fz24Style;

	/**
	 * Filled by getGameAtlas; index i holds thumbnail number i+1.
	 */
	public static TextureAtlas.AtlasRegion[] thumbTextures = new TextureAtlas.AtlasRegion[200];

	public static TextureAtlas.AtlasRegion[] goldRegion = new TextureAtlas.AtlasRegion[6];

    public static HashMap<String, Sound> allsounds = new HashMap<>();

    static String[] soundNames = {"bgm", "click", "fail", "right", "success", "wrong", "over", "dialog_star", "coin1", "coin2",
            "miao", "junk", "minus", "hit1", "hit2", "hit3", "hit4", "hitmouse", "tick", "cha"};

    public static Music music_bgmain ,music_menu;
	public static Sound sound_btnDown;

	public static BitmapFont font;

	/**
	 * True once the menu background has loaded, whatever the state of the other queued files.
	 */
	public static boolean isLoadingAtlasReady() {
		return assetManager.isLoaded("bg/menu_bg.png");
	}

	public static void load() {
        assetManager.load("bg/menu_bg.png", Texture.class);

        assetManager.load("main.txt", TextureAtlas.class);
        assetManager.load("thumb.txt", TextureAtlas.class);
        assetManager.load("thumb2.txt", TextureAtlas.class);
        assetManager.load("menu.txt", TextureAtlas.class);

		assetManager.load("bg/level_bg.png", Texture.class);

		loadMusic();

		// Registers the manager so managed Textures can be reloaded after a GL context loss.
		Texture.setAssetManager(assetManager);

	}
	public static Texture getTexture(String tag) {
		// load queues only bg/menu_bg.png and bg/level_bg.png, so tags other than "menu_bg" and
		// "level_bg" make assetManager.get throw.
		return assetManager.get("bg/"+tag + ".png", Texture.class);
	}

	public static void getGameAtlas() {
		mainAtlas = assetManager.get("main.txt", TextureAtlas.class);
		othersAtlas1 = assetManager.get("thumb.txt", TextureAtlas.class);
		othersAtlas2 = assetManager.get("thumb2.txt", TextureAtlas.class);
		menuAtlas = assetManager.get("menu.txt", TextureAtlas.class);

		// thumbnails 1-20 and 101-120 live in the main atlas
		for (int i = 0; i < thumbTextures.length; i++) {
			// Example: i = 50 takes region f index 51 from thumb.txt, and i = 150 takes f index
			// 151 from thumb2.txt.
			if(i< 20 || (i>=100 && i<120))
				thumbTextures[i] = mainAtlas.findRegion("f",i+1);
			else if(i<100)
				thumbTextures[i] = othersAtlas1.findRegion("f", i + 1);
			else
				thumbTextures[i] = othersAtlas2.findRegion("f", i + 1);
		}

	}
    public static void getMultRegion(TextureAtlas atlas, TextureAtlas.AtlasRegion[] regions, String name,
                                     int length, int start) {
        for (int i = 0; i < length; i++) {
            // Tries the indexed region first, then the name with the number appended: for name
            // "hit", start 1 and i 0 it looks up ("hit", 1), then "hit1". A slot stays null if
            // neither exists, and regions must hold at least length entries.
            regions[i] = atlas.findRegion(name, i + start);
            if (regions[i] == null) regions[i] = atlas.findRegion(name + (i + start));
        }
    }

	public static void getMultRegion(TextureAtlas atlas, TextureAtlas.AtlasRegion[] regions, String name) {
		getMultRegion(atlas, regions, name, regions.length, 0);
	}

	public static void getMultRegion(TextureAtlas atlas, TextureAtlas.AtlasRegion[] regions, String name, int length) {
		getMultRegion(atlas, regions, name, length, 0);
	}

	public static TextureRegion[] getRegions(TextureAtlas atlas, String name, int disw) {
		return MyUtils.getSplitTextureRegions(atlas.findRegion(name), disw);
	}
	
	public static void loadMusic() {
		assetManager.load(SOUND_PATH + "bgm.mp3", Music.class);
		loadSounds();
	}

	public static void loadSounds() {
		for(int i = 0; i < soundNames.length; i++) {
			// bgm is skipped because loadMusic queues the same file as Music, not Sound.
			if(!soundNames[i].equals("bgm"))
			assetManager.load(SOUND_PATH + soundNames[i] + ".mp3", Sound.class);
		}
	}
    public static void getAllSounds() {
        for(int i = 0; i < soundNames.length; i++) {
            if (!soundNames[i].equals("bgm"))
                allsounds.put(soundNames[i], assetManager.get(SOUND_PATH + soundNames[i] + ".mp3", Sound.class));
        }

        sound_btnDown = getSound("click");
    }

	  public static void getLoading() {
		font = new BitmapFont();
		fz24Style = new Skin();
		fz24Style.add("default", new Label.LabelStyle(font, Color.WHITE));
    }

    public static void getMusic() {
        // This guard turns repeat calls into no-ops, so getAllSounds fills allsounds only once.
        if(music_bgmain != null) return;
        music_bgmain = assetManager.get(SOUND_PATH + "bgm.mp3");

        getAllSounds();
    }

	public static Sound getSound(String name) {
		// Returns null for a name not in soundNames, or before getAllSounds has run.
		return allsounds.get(name);
	}

	public static TextureAtlas.AtlasRegion getRegion(String name) {
		return mainAtlas.findRegion(name);
	}

	public static void dispose() {
		if (music_bgmain != null) music_bgmain.dispose();
		if(music_menu != null) music_menu.dispose();

		menuAtlas.dispose();
		mainAtlas.dispose();
		// Disposing the manager releases every asset it loaded, including the sounds and the
		// thumbnail atlases.
		assetManager.dispose();
	}
}
