/*
 * Runs one screen of a find-the-cat shell game. Each round, nextRound lays out 2 to 4 boxes and
 * hides the cat in a random one. showBox lifts every box briefly to show the cat, then the cat's
 * box starts a chain of arrange/exchangeBoxes swaps, counted down through the shared tempCount.
 * When the count runs out, setEnable lets the boxes take a touch. A correct pick awards stars and
 * starts the next, harder round; a wrong pick reveals the cat and calls showFail. Box count, swap
 * count, swap speed and reward all come from roundNum.
 */
package com.garronex.spot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.ParticleActor;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class CaseScreen implements Screen
{

	MyStage stage;
	int star_num = 0;
	ImageFont starFont;


	/**
	 * Parent of the round's boxes; it also runs the delayed action that adds stars to the score.
	 */
	Group bgGroup = new Group();
	ArrayList<Box> boxes = new ArrayList<Box>();
	/**
	 * Lets render start the first reveal only once; later rounds reveal through nextRound(true).
	 */
	boolean startGame = false;

	/**
	 * Starts at 1 and goes up by one on each correct pick; every difficulty getter below reads it.
	 */
	int roundNum = 1;
	int starNum = 0;

	/**
	 * Set by the tip animation; render waits for it before showing the first boxes.
	 */
	boolean isStart = false;

	/**
	 * Screen x,y for each box, picked by box count and indexed by the box's order in boxes.
	 */
	final int[][] box_pos2 = { { 208, 165 }, { 695, 165 } };
	final int[][] box_pos3 = { { 25, 165 }, { 442, 165 }, { 865, 165 } };
	final int[][] box_pos4 = { { 11, 165 }, { 302, 165 }, { 598, 165 }, { 892, 165 } };

	/**
	 * Upper round limits, read by getBoxCount, getRewardCount and getMoveCount; the index of the
	 * first limit that roundNum does not exceed picks the value.
	 */
	final int[] box_count_level = { 5, 15 };
	final int[] reward_level = { 3, 6, 15, 30 };
	final int[] move_level = { 1, 2, 4, 7, 13, 17 };

	@Override
	public void show()
	{
		MyGame.mHandler.showBanner();
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		new TImage(MyUtils.getTexture("case_bg.png")).add(stage);
		new TImage(PopWindows.getRegion("case_top")).pos(360, 1350, 2).add(stage);
		new TImage(PopWindows.getRegion("game_bottom")).add(stage);

		starFont = new ImageFont(PopWindows.getRegion("num_level"), 0.8f);
		starFont.color(MyUtils.getColor(248, 193, 3)).setText("0").pos(585, 590).addTo(stage.getRoot());

		new TImage(PopWindows.getRegion("btn_back")).add(stage).pos(9, 552)
				.isButton(new TImage.TClickListener()
				{

					@Override
					public void onClicked(TImage target)
					{
						MyGame.mGame.setScreen(new MenuScreen());
					}
				}, 1);

		// Scene2d draws actors in the order they are added, so particles added after bgGroup draw
		// above the boxes.
		stage.addActor(bgGroup);
		particleActor = new ParticleActor();
		stage.addActor(particleActor);

		showTip();

	}

	public void showTip()
	{
		// Covers the screen with the overlay and tip image. After 2 seconds the tip dips 30 units
		// and slides 750 up, then the action builds the first round and removes the overlay.
		final Group container = new Group();
		container.addActor(PopWindows.getZhezhao());
		new TImage(PopWindows.getRegion("tip1")).pos(360, 675, 1).add(container)
				.addAction(Actions.sequence(Actions.delay(2), Actions.moveBy(0, -30, 0.2f), Actions.moveBy(0, 750, 0.5f),
						new Action()
						{
							@Override
							public boolean act(float delta)
							{
								isStart = true;
								nextRound(false);
								container.remove();
								return true;
							}
						}));
		stage.addActor(container);
	}

	public void showFail()
	{
		PopWindows.showSuccess(stage.getRoot(), 0, 1, starNum);
	}

	ParticleActor particleActor;

	public void startEffectAt(float x, float y)
	{
		ParticleEffect mEffect = new ParticleEffect();
		mEffect.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		mEffect.setPosition(x, y);
		particleActor.addParticle(mEffect);
		mEffect.start();
	}

	@Override
	public void render(float delta)
	{
		stage.act();
		stage.draw();
		// The first round's boxes are built with showBox false, so this one-shot check starts
		// their reveal once the tip is gone.
		if (isStart && !startGame)
		{
			startGame = true;

			for (int i = 0; i < boxes.size(); i++)
			{
				Box box = boxes.get(i);
				box.showBox();
			}
		}
	}

	public float getMoveTime()
	{
		// Swap duration in seconds: rounds 1 to 5 take 1s, rounds 6 to 15 take 0.8s, later rounds
		// 0.5s.
		if (roundNum <= 5)
			return 1f;
		if (roundNum <= 15)
			return 0.8f;

		return 0.5f;
	}

	public int getBoxCount()
	{
		// Round 5 returns 2, round 6 returns 3, and round 16 falls through to 4.
		for (int i = 0; i < box_count_level.length; i++)
		{
			if (roundNum <= box_count_level[i])
				return 2 + i;
		}

		return 2 + box_count_level.length;
	}

	public int getRewardCount()
	{
		// Stars per correct pick: rounds 1 to 3 give 1, round 7 gives 3, round 31 and later give
		// 5.
		for (int i = 0; i < reward_level.length; i++)
		{
			if (roundNum <= reward_level[i])
				return i + 1;
		}

		return reward_level.length + 1;
	}

	public int getMoveCount()
	{
		// Number of swaps in a round: round 1 gives 1, round 5 gives 4, round 18 and later give 7.
		for (int i = 0; i < move_level.length; i++)
		{
			if (roundNum <= move_level[i])
				return i + 1;
		}

		return move_level.length + 1;
	}

	public void nextRound(boolean showBox)
	{
		// Removes the previous round's boxes from bgGroup and the list before building new ones.
		for (int i = 0; i < boxes.size(); i++)
		{
			Box box = boxes.get(i);
			box.remove();
		}
		boxes.clear();

		int boxCount = getBoxCount();
		// MathUtils.random(int) includes both ends, so each index from 0 to boxCount-1 can hold
		// the cat.
		int catIndex = MathUtils.random(boxCount - 1);

		for (int i = 0; i < boxCount; i++)
		{
			Box box = new Box(i == catIndex, 1);
			// getBoxCount never returns more than 4, so the last branch covers exactly four boxes.
			if (boxCount == 2)
				box.setPosition(box_pos2[i][0], box_pos2[i][1]);
			else if (boxCount == 3)
				box.setPosition(box_pos3[i][0], box_pos3[i][1]);
			else
				box.setPosition(box_pos4[i][0], box_pos4[i][1]);
			bgGroup.addActor(box);
			boxes.add(box);
		}

		if (showBox)
		{
			for (int i = 0; i < boxes.size(); i++)
			{
				Box box = boxes.get(i);
				box.showBox();
			}
		}
	}

	public void addStar(float x, float y, final int num)
	{
		// getRewardCount tops out at 5, which matches the five offsets here.
		int[][] randomPos = { { -20, 0 }, { 20, 0 }, { 0, 40 }, { 40, 20 }, { -40, 20 } };
		// One random sign per call, so all stars from a pick wobble the same way.
		int ad_ = MathUtils.randomSign();
		float time = 0;
		for (int i = 0; i < num; i++)
		{
			Image img = new Image(PopWindows.getRegion("star"));
			img.setPosition(x + randomPos[i][0], y + randomPos[i][1]);
			stage.addActor(img);
			time = setGetStarAction(img, i, ad_);
		}
		// The score and counter change only after the delay returned by setGetStarAction, as the
		// stars arrive.
		bgGroup.addAction(Actions.delay(time, new Action()
		{
			@Override
			public boolean act(float delta)
			{
				MyUtils.playSound("coin1");
				starNum += num;
				starFont.setText(starNum + "");
				return true;
			}
		}));
	}

	public float setGetStarAction(Actor a, int i, int ad_)
	{
		// The wobble and the drop run in parallel for 0.2s, followed by a 0.2s pause and a 0.5s
		// flight, about 0.9s in all. The returned 1f therefore lands just after the star is
		// removed.
		a.addAction(Actions.sequence(
				Actions.parallel(
						Actions.sequence(Actions.moveBy(ad_ * 20, 0, 0.1f), Actions.moveBy(ad_ * -20, 0, 0.1f)),
						Actions.sequence(Actions.moveBy(0, 20, 0.05f),
								Actions.moveBy(0, -190, 0.15f, Interpolation.sine))),
				Actions.delay(0.2f),
				Actions.parallel(Actions.moveTo(510, 584, 0.5f), Actions.scaleBy(-0f, -0f, 0.5f)), Actions.removeActor()));
		return 1f;
	}

	int tempCount;

	/**
	 * Makes one swap; exchangeBoxes calls back here until tempCount runs out. With 3 or 4 boxes,
	 * the shuffled index list gives two different boxes; with 2 boxes the same pair is swapped
	 * each time.
	 */
	public void arrange()
	{
		int boxCount = getBoxCount();
		float time = getMoveTime();
		if (boxCount == 4)
		{

			Array<Integer> keys = new Array<Integer>();
			for (int i = 0; i < boxCount; i++)
			{
				keys.add(i);
			}
			keys.shuffle();
			exchangeBoxes(boxes.get(keys.get(0)), boxes.get(keys.get(1)), time);

		}
		else if (boxCount == 3)
		{
			Array<Integer> keys = new Array<Integer>();
			for (int i = 0; i < boxCount; i++)
			{
				keys.add(i);
			}
			keys.shuffle();
			exchangeBoxes(boxes.get(keys.get(0)), boxes.get(keys.get(1)), time);
		}
		else
		{
			exchangeBoxes(boxes.get(0), boxes.get(1), time);
		}
	}

	public void exchangeBoxes(Box box1, Box box2, float time)
	{
		// Only box1 carries the callback, so each swap counts once. The next swap waits until this
		// move ends, so swaps never overlap. Both moves use the same duration and finish together.
		box1.addAction(Actions.sequence(Actions.moveTo(box2.getX(), box2.getY(), time), new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// tempCount is set by the cat box at the end of showBox. For example, with 3 swaps
				// it goes 2, 1, 0, and at 0 every box is enabled.
				tempCount--;
				if (tempCount <= 0)
				{
					for (int i = 0; i < boxes.size(); i++)
					{
						Box b = boxes.get(i);
						b.setEnable();
					}
				}
				else
				{
					arrange();
				}

				return true;
			}
		}));
		box2.addAction(Actions.moveTo(box1.getX(), box1.getY(), time));
	}

	/**
	 * One game box: a shadow, either the cat with its hidden face or garbage, and the lid image on
	 * top. Lifting the lid shows what is under it.
	 */
	public class Box extends Group
	{
		boolean hasCat = false;
		Image catFace, box, widget, shadow;
		float BOX_MOVE_DISTANCE = 220;

		/**
		 * Gate for picks; cleared on every box the moment one is picked, and set again only by
		 * setEnable.
		 */
		boolean touchable = false;

		public Box(boolean hasCat, float scale)
		{
			this.hasCat = hasCat;

			shadow = new Image(PopWindows.getRegion("ani_box_shadow"));
			shadow.setPosition(-21, -20);
			addActor(shadow);

			if (this.hasCat)
			{
				widget = new Image(PopWindows.getRegion("ani_cat_donghua0"));
				widget.setPosition(45, 0);
				catFace = new Image(PopWindows.getRegion("ani_cat_donghua1"));
				catFace.setPosition(63, 110);
				addActor(widget);
				addActor(catFace);
				catFace.addAction(Actions.alpha(0));
			}
			else
			{
				widget = new Image(PopWindows.getRegion("ani_garbage"));
				widget.setPosition(46, -4);
				addActor(widget);
			}

			box = new Image(PopWindows.getRegion("ani_box"));
			MyUtils.setCenterOrigin(box);
			// The group takes the lid's size, so the positions in the tables place the lid's
			// lower-left corner.
			setSize(box.getWidth(), box.getHeight());
			addActor(box);
			setScale(scale);

			BOX_MOVE_DISTANCE *= scale;

			box.addListener(new InputListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					if (touchable)
					{
						// Clearing all boxes first stops a second pick while the lid animations
						// play.
						for (int i = 0; i < boxes.size(); i++)
							boxes.get(i).touchable = false;

						if (hasCat)
						{
							MyUtils.playSound("miao");
							box.addAction(Actions.sequence(Actions.delay(0.4f),
									Actions.moveBy(0, BOX_MOVE_DISTANCE, 0.4f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											// The stars start from an offset of the box's own
											// position; the count comes from the current round.
											addStar(getX() + 125, getY() + 100, getRewardCount());
											if (hasCat)
												blink();
											return true;
										}
									}, Actions.delay(1.3f, new Action()
									{
										@Override
										public boolean act(float delta)
										{
											// Runs 1.3s after the stars appear; nextRound(true)
											// builds and reveals the next round directly.
											roundNum++;
											nextRound(true);
											return true;
										}
									})));
						}
						else
						{
							MyUtils.playSound("junk");
							box.addAction(Actions.moveBy(0, BOX_MOVE_DISTANCE, 0.4f));

							// reveal the box that holds the cat
							for (int i = 0; i < boxes.size(); i++)
							{
								final Box b = boxes.get(i);

								if (b.hasCat)
								{
									b.box.addAction(Actions.sequence(Actions.delay(0.4f),
											Actions.moveBy(0, BOX_MOVE_DISTANCE, 0.4f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											if (b.hasCat)
												b.blink();
											return true;
										}
									}));
								}
							}

							// Waits for the cat's lid to rise before the result window.
							addAction(Actions.delay(1.0f, new Action()
							{
								@Override
								public boolean act(float delta)
								{
									showFail();
									return true;
								}
							}));
						}
					}
					return true;
				}
			});

		}

		@Override
		public void act(float delta)
		{
			super.act(delta);
			// The shadow fades as the lid rises. With a distance of 220, the alpha is 1 at y 0,
			// 0.5 at y 110 and 0 when fully lifted.
			shadow.setColor(1, 1, 1, (BOX_MOVE_DISTANCE - box.getY()) / BOX_MOVE_DISTANCE);
		}

		public void blink()
		{
			// After 0.5s the face turns fully visible, then hides 0.3s later.
			if (hasCat)
				catFace.addAction(Actions.sequence(Actions.delay(0.5f, Actions.alpha(1)), Actions.delay(0.3f, Actions.alpha(0))));
		}

		public void showBox()
		{
			// The lid rises for 0.4s, stays up for 1s, then drops over 0.7s. Only the cat box then
			// seeds tempCount and starts the swaps, so shuffling starts once per round.
			box.addAction(Actions.sequence(Actions.moveBy(0, BOX_MOVE_DISTANCE, 0.4f), new Action()
			{
				@Override
				public boolean act(float delta)
				{
					if (hasCat)
						blink();
					return true;
				}
			}, Actions.delay(1), Actions.moveBy(0, -BOX_MOVE_DISTANCE, 0.7f), new Action()
			{
				@Override
				public boolean act(float delta)
				{
					if (hasCat)
					{
						tempCount = getMoveCount();
						arrange();
					}
					return true;
				}
			}));
		}

		public void setEnable()
		{
			// A short pulse marks the boxes as ready; picks are accepted only after it ends.
			box.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.scaleBy(-0.1f, -0.1f, 0.1f),
					new Action()
					{
						@Override
						public boolean act(float delta)
						{
							touchable = true;
							return true;
						}
					}));
		}
	}

	@Override
	public void resize(int width, int height)
	{

	}

	@Override
	public void hide()
	{
		// The screen frees its stage when hidden; the back button and the round flow both make
		// fresh screens.
		this.dispose();
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void dispose()
	{
		stage.dispose();
	}
}
