/*
 * Runs a two-phase claw game on a SurfaceView. In the catch phase (gameType 0) the player steers a
 * claw along the top with the D-pad while a countdown runs from 30; pressing down, or the
 * countdown reaching zero, extends the claw and tests which item it covers. In the throw phase
 * (gameType 1) the claw retracts, swings left and drops any caught item, then lives, score and the
 * item list are updated and either the next round starts or an end screen appears. Each onDraw
 * call renders one frame and advances a step machine kept in shared fields such as state, shensuo,
 * jiaziState, stickScale and fallY, while onKeyDown changes those fields or closes the activity.
 * Positions are written for a 1920x1080 layout and mapped to the real screen through w and h.
 */
package Com.Selsarix.AhZk.Jww;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Reference layout size; every coordinate literal in this class is in this space.
	 */
	static int baseWidth=1920,baseHeight=1080;
	/**
	 * Multiplies before dividing so precision is kept until the final truncating division; on a
	 * 1280-wide screen w(95) is 121600/1920 = 63.
	 */
	public int w(int x){
		return width*x/baseWidth;
	}
	public int h(int y){
		return height*y/baseHeight;
	}
	/**
	 * Float variant; w(1f) yields the width ratio itself (about 0.6667 at 1280 wide), which
	 * initBitmap uses as the scale for every image, so images follow the width alone whatever the
	 * screen's height.
	 */
	public float w(float x){
		return width*x/baseWidth;
	}
	public float h(float y){
		return height*y/baseHeight;
	}
	private Canvas canvas; //画布
	private SurfaceHolder sfh;
	DrawThread drawThread;
	Bitmap bitmap;
	Bitmap backgroundBitmap;
	Bitmap backgroundBitmap2;
	Bitmap lifeBitmap;
	Bitmap lifeLostBitmap;
	Bitmap aboveBitmap;
	Bitmap stickBitmap;
	Bitmap jiazi1Bitmap;
	Bitmap jiazi2Bitmap;
	
	Bitmap stickBitmap2;
	Bitmap jiazi1Bitmap2;
	Bitmap jiazi2Bitmap2;
	
	Bitmap successBitmap;
	Bitmap successExitBitmap;
	Bitmap lostBitmap;
	Bitmap okFocusBitmap;
	Bitmap okDefaultBitmap;
	Bitmap cancelDefaultBitmap;
	Bitmap cancelFocusBitmap;
	Bitmap againDefaultBitmap;
	Bitmap againFocusBitmap;
	Bitmap stickTempBitmap;
	Bitmap banBitmap;
	
	GongZi specialGongZi;
	
	Context context;
	Rect src;
	Rect drc;
	Paint paint;
	int timeTick;
	SecondActivity secondActivity;
	
	//SoundPool
	SoundPool soundPool;
	/**
	 * Fixed keys 1 and 2 map to the sample ids SoundPool returns: key 1 plays at the start of the
	 * grab animation, key 2 when the arm reaches the drop point.
	 */
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	
	int width=0;
	int height=0;
	boolean lostLife=false;
	int lifeNum=3;
	int level=1;
	boolean addScore=false;
	int score=0;
	/**
	 * Digit resources indexed by value, so numsBitmap[d] draws digit d.
	 */
	int [] nums={R.drawable.num0,R.drawable.num1,R.drawable.num2,R.drawable.num3,R.drawable.num4,R.drawable.num5,R.drawable.num6,R.drawable.num7,R.drawable.num8,R.drawable.num9};
	int focus=3;
	int gameType;//0表示抓拍夹子的界面
	int stickStart,stickStart2;
	int stickEnd,stickEnd2;
	int stickX,stickX2;
	float stickY2;
	/**
	 * Vertical scale of the claw arm; 0.1 is its retracted length, and it grows or shrinks by 0.06
	 * per frame.
	 */
	float stickScale=0.1f;
	/**
	 * Screen y of an item falling from the claw; starts at h(95) each round.
	 */
	int fallY;
	/**
	 * Step of the grab and throw: 9 plays the grab animation, 3 retracts the arm, 4 swings it
	 * left, 5 drops the item and settles the round.
	 */
	int state=0;
	/**
	 * Bonus item type, 0 to 7, shown at bottom right; dropping an item of this type adds a second
	 * 500.
	 */
	int specialType;
	/**
	 * Frame counter for the pause after an item lands; the round settles only when it reaches a
	 * multiple of 10.
	 */
	int time=1;
	/**
	 * True while the arm is extending after a grab.
	 */
	boolean shensuo=false;
	/**
	 * Frame index into animBitmaps during the grab animation; 0 to 3 draw a frame, 4 ends it.
	 */
	int jiaziState = 0;
	int endType;//0表示失败结算画面，1表示成功结算
	int loseFocusId;//0表示再来一次，1表示取消
	/**
	 * Count of catches; zero at game end selects the lose screen, otherwise the success screen
	 * shows its last digit.
	 */
	int catchNum;
	/**
	 * Catch-phase countdown; drawTime1 lowers it by one every fifth call and triggers a grab when
	 * it reaches 0.
	 */
	int timeX;
	/**
	 * Type of the item held by the claw, or 10 for none; it indexes jiazhuBitmap and allGongZis,
	 * which matches because allGongZis[t] has type t for t below 8.
	 */
	int jiazhuId=10;
	/**
	 * Index in gongZis of the caught item, or 20 for none; the item is removed by this index when
	 * the round settles.
	 */
	int jiazhuNum=20;
	/**
	 * Lets the drop sound play once per round: cleared at the first state-5 frame and set again by
	 * the round reset.
	 */
	boolean playSound;
	/**
	 * Arms the grab: a key press or the timer may grab only while it is true, and every
	 * throw-phase frame sets it again.
	 */
	boolean timeXisO;

	Bitmap[] numsBitmap=new Bitmap[10];
	/**
	 * Holds twelve items: slots 0 to 7 one of each type, 8 to 11 random types, and the last two
	 * stay null; nothing is removed from this array.
	 */
	GongZi[] allGongZis=new GongZi[14];
	/**
	 * Items still on the board, in shuffled order; a catch removes one, and an empty list ends the
	 * game.
	 */
	List<GongZi> gongZis=new ArrayList<GongZi>();
	/**
	 * Images of the claw holding an item, indexed by item type 0 to 7.
	 */
	Bitmap[] jiazhuBitmap=new Bitmap[8];
	Bitmap[] animBitmaps=new Bitmap[4];
	Bitmap[] successNumBitmaps=new Bitmap[10];
	
	Matrix stickMatrix;
	
	Mission[] missions=new Mission[3];
	/**
	 * Decodes a raw resource as a mutable RGB_565 bitmap, two bytes per pixel and no alpha
	 * channel.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inMutable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}
	public GameView(Context context) {
		super(context);
	}
	/**
	 * Screen size is copied from SecondActivity before anything else, because every w and h call
	 * below multiplies by it and would return 0 while it is still 0. The view then takes focus so
	 * D-pad keys reach onKeyDown.
	 */
	public GameView(Context context,SecondActivity activity){
		this(context);
		secondActivity=activity;
		this.context=context;
		width=SecondActivity.width;
		height=SecondActivity.height;
		
		paint=new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);

		sfh=this.getHolder();
		sfh.addCallback(this);
		
		gameType=0;
		
		// 抓拍
		stickStart=w(95);
		stickEnd=w(1115);
		stickX=w(95);
		
		// 投抛
		stickStart2=w(310);
		stickEnd2=w(750);
		stickX2=w(750);
		stickY2=w(75);
		
		jiazhuId=10;
		fallY=h(95);
		Random random=new Random();
		// Picks the bonus type uniformly from 0 to 7.
		specialType=random.nextInt(8);
		endType=0;
		loseFocusId=0;
		catchNum=0;
		timeX=30;
		playSound=true;
		timeXisO=true;
		// Up to 8 sounds may play at once, on the system stream.
		soundPool=new SoundPool(8, AudioManager.STREAM_SYSTEM, 3);
		soundMap.put(1, soundPool.load(context, R.raw.music0, 1));
		soundMap.put(2, soundPool.load(context, R.raw.music1, 1));
		initBitmap();
		setFocusable(true);
		this.requestFocus();
	}
	
	/**
	 * Images kept in bitmap are decoded at full size, scaled by the width ratio and the full-size
	 * copy recycled, so only scaled copies remain; src covers the whole first background and drc
	 * the whole screen, and both are reused when drawing the second background.
	 */
	public void initBitmap(){
		backgroundBitmap=readBitMap(context, R.drawable.neiye_background);
		bitmap=readBitMap(context, R.drawable.above_bg);
		aboveBitmap=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		backgroundBitmap2=readBitMap(context, R.drawable.background2);
		src=new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
		drc=new Rect(0, 0, width, height);
		
		bitmap=readBitMap(context, R.drawable.life);
		lifeBitmap=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, R.drawable.life_lost);
		lifeLostBitmap=createScaleBitmap(bitmap, w(1f));	
		bitmap.recycle();
		
		bitmap=readBitMap(context, nums[0]);
		numsBitmap[0]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[1]);
		numsBitmap[1]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[2]);
		numsBitmap[2]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[3]);
		numsBitmap[3]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[4]);
		numsBitmap[4]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[5]);
		numsBitmap[5]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[6]);
		numsBitmap[6]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[7]);
		numsBitmap[7]=createScaleBitmap(bitmap, w(1f));	
		bitmap.recycle();
		bitmap=readBitMap(context, nums[8]);
		numsBitmap[8]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		bitmap=readBitMap(context, nums[9]);
		numsBitmap[9]=createScaleBitmap(bitmap, w(1f));
		bitmap.recycle();
		
		bitmap=readBitMap(context, R.drawable.mission_default);
		bitmap.recycle();
	
		stickBitmap=createScaleBitmap(readBitMap(context, R.drawable.stick), w(1f));
		jiazi1Bitmap=createScaleBitmap(readBitMap(context, R.drawable.jiazi1), w(1f));
		jiazi2Bitmap=createScaleBitmap(readBitMap(context, R.drawable.jiazi2), w(1f));
		
		stickBitmap2=createScaleBitmap(readBitMap(context, R.drawable.stick), w(1f));
		jiazi1Bitmap2=createScaleBitmap(readBitMap(context, R.drawable.jiazi1), w(1f));
		jiazi2Bitmap2=createScaleBitmap(readBitMap(context, R.drawable.jiazi2), w(1f));
		
		// One item of each type 0 to 7 guarantees every type is on the board; four random repeats
		// bring the total to 12.
		int i=0;
		for (i = 0; i < 8; i++) {
			allGongZis[i]=new GongZi(context, i, w(1f));
			gongZis.add(allGongZis[i]);// 8个
		}
		Random random=new Random();
		for (i = 0; i < 4; i++) {
			allGongZis[i+8]=new GongZi(context,random.nextInt(8), w(1f));
			gongZis.add(allGongZis[i+8]);// 第9到12个
		}
		
		// After shuffling, the first half forms the upper row (catchY 0) and the rest the lower
		// row (catchY 1), 185 apart; for example list position 2 lands at base x 110 + 370 = 480
		// plus up to 19 jitter, and position 8 takes column 2 of the lower row.
		Collections.shuffle(gongZis);
		Log.v("size", gongZis.size()+"");
		for (i = 0; i < gongZis.size() /2; i++) {
			gongZis.get(i).setX(w(110 + 185 * i+random.nextInt(20)));
			gongZis.get(i).setY(h(400));
			gongZis.get(i).setCatchY(0);
		}
		for (i = gongZis.size() / 2; i < gongZis.size(); i++) {
			// On this row the jitter is added after scaling, in screen pixels.
			gongZis.get(i).setX(w(110 + (i - gongZis.size() / 2) * 185)+random.nextInt(20));
			gongZis.get(i).setY(h(550));
			gongZis.get(i).setCatchY(1);
		}
		
		jiazhuBitmap[0]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu0), w(1f));
		jiazhuBitmap[1]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu1), w(1f));
		jiazhuBitmap[2]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu2), w(1f));	
		jiazhuBitmap[3]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu3), w(1f));
		jiazhuBitmap[4]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu4), w(1f));
		jiazhuBitmap[5]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu5), w(1f));
		jiazhuBitmap[6]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu6), w(1f));
		jiazhuBitmap[7]=createScaleBitmap(readBitMap(context, R.drawable.jiazhu7), w(1f));
		
		animBitmaps[0]=createScaleBitmap(readBitMap(context, R.drawable.anim1), w(1f));
		animBitmaps[1]=createScaleBitmap(readBitMap(context, R.drawable.anim2), w(1f));
		animBitmaps[2]=createScaleBitmap(readBitMap(context, R.drawable.anim3), w(1f));
		animBitmaps[3]=createScaleBitmap(readBitMap(context, R.drawable.anim4), w(1f));
		banBitmap=createScaleBitmap(readBitMap(context, R.drawable.ban), w(1f));
		
		successBitmap=createScaleBitmap(readBitMap(context, R.drawable.success_bg), w(1f));
		successNumBitmaps[0]=createScaleBitmap(readBitMap(context, R.drawable.success0), w(1f));
		successNumBitmaps[1]=createScaleBitmap(readBitMap(context, R.drawable.success1), w(1f));
		successNumBitmaps[2]=createScaleBitmap(readBitMap(context, R.drawable.success2), w(1f));
		successNumBitmaps[3]=createScaleBitmap(readBitMap(context, R.drawable.success3), w(1f));
		successNumBitmaps[4]=createScaleBitmap(readBitMap(context, R.drawable.success4), w(1f));
		successNumBitmaps[5]=createScaleBitmap(readBitMap(context, R.drawable.success5), w(1f));
		successNumBitmaps[6]=createScaleBitmap(readBitMap(context, R.drawable.success6), w(1f));
		successNumBitmaps[7]=createScaleBitmap(readBitMap(context, R.drawable.success7), w(1f));
		successNumBitmaps[8]=createScaleBitmap(readBitMap(context, R.drawable.success8), w(1f));
		successNumBitmaps[9]=createScaleBitmap(readBitMap(context, R.drawable.success9), w(1f));
		successExitBitmap=createScaleBitmap(readBitMap(context, R.drawable.exit), w(1f));
		
		lostBitmap=createScaleBitmap(readBitMap(context, R.drawable.lose_bg), w(1f));
		againDefaultBitmap=createScaleBitmap(readBitMap(context, R.drawable.again_default), w(1f));
		againFocusBitmap=createScaleBitmap(readBitMap(context, R.drawable.again_focus), w(1f));
		cancelDefaultBitmap=createScaleBitmap(readBitMap(context, R.drawable.cancel_default), w(1f));
		cancelFocusBitmap=createScaleBitmap(readBitMap(context, R.drawable.cancel_focus), w(1f));
		
	}
	
	/**
	 * Draws one frame and advances the active phase. Any exception inside the frame is swallowed,
	 * and the finally block posts the canvas whenever one was locked, also after the early returns
	 * for the end screens.
	 */
	public void onDraw() {
		try {
			canvas = sfh.lockCanvas(null);// 锁定画布，开始绘图
			if (canvas != null) {
				if (gameType == 0) {
					canvas.drawBitmap(backgroundBitmap, src, drc, paint);
					
					drawLifes(canvas, lifeNum);
					drawLevel(canvas, level);
					drawScore(canvas, score);
					
					// Rebuilt every frame; its bitmap is recycled at the end of this branch, so
					// nothing may draw it after that.
					specialGongZi=new GongZi(context, specialType, w(1f));

					// 画夹子运动
					int i = 0;
					for (i = 0; i < gongZis.size(); i++) {
						canvas.drawBitmap(gongZis.get(i).getGongZiBitmap(), gongZis.get(i).getX(), gongZis.get(i).getY(),
								paint);
					}
					// The arm is stretched vertically by stickScale into a temporary bitmap and
					// drawn from y h(80); its height is read below to hang the claw at the arm's
					// tip.
					stickMatrix = new Matrix();
					stickMatrix.postScale(1f, stickScale);
					stickTempBitmap = Bitmap.createBitmap(stickBitmap, 0, 0, stickBitmap.getWidth(),
							stickBitmap.getHeight(), stickMatrix, true);
					canvas.drawBitmap(stickTempBitmap, stickX, h(80), paint);
					stickTempBitmap.recycle();
					// Grab animation: frame 0 plays sound 1, frames 0 to 3 each draw one
					// animBitmaps image per onDraw, and the next frame switches to the throw phase
					// at state 3.
					if(state==9){
						if (jiaziState==0) {
							soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
						}
						if(jiaziState<4){
							canvas.drawBitmap(animBitmaps[jiaziState], stickX,
									h(80) + stickTempBitmap.getHeight() - w(38), paint);
							jiaziState++;
							Rect src = new Rect(w(0), w(0), w(220), w(220));
							Rect drc = new Rect(w(1090), h(905), w(1200), h(1015));
							canvas.drawBitmap(specialGongZi.getGongZiBitmap(), src, drc, paint);
						}
						else{
							Rect src = new Rect(w(0), w(0), w(220), w(220));
							Rect drc = new Rect(w(1090), h(905), w(1200), h(1015));
							canvas.drawBitmap(specialGongZi.getGongZiBitmap(), src, drc, paint);
							gameType=1;
							jiaziState=0;
							state=3;
						}
					}
					else{
						// Outside the animation the open claw hangs at the arm's tip.
						canvas.drawBitmap(jiazi2Bitmap, stickX, h(80)
								+ stickTempBitmap.getHeight() - 2, paint);
						Rect src = new Rect(w(0), w(0), w(220), w(220));
						Rect drc = new Rect(w(1090), h(905), w(1200), h(1015));
						canvas.drawBitmap(specialGongZi.getGongZiBitmap(), src, drc, paint);
					}
					// The arm grows 0.06 per frame until it reaches 0.66 for an upper-row catch or
					// 0.94 for a lower-row catch or a miss; from 0.1 the upper target takes 10
					// frames, since 0.64 after nine is still short. Reaching the target starts the
					// grab animation.
					if (shensuo) {
						
						if (jiazhuNum != 20) {
							if (gongZis.get(jiazhuNum).getCatchY() == 0) {
								if (stickScale < 0.66f)
									stickScale += 0.06f;
								else{
									shensuo = false;
									drawTime1(canvas, timeX);		
									state=9;					
								}
							} else {
								if (stickScale < 0.94f)
									stickScale += 0.06f;
								else{
									shensuo = false;
									drawTime1(canvas, timeX);
									state=9;		
								}

							}
						} else {
							if (stickScale < 0.94f)
								stickScale += 0.06f;
							else{
								shensuo = false;
								drawTime1(canvas, timeX);
								state=9;	
							}
						}
						Rect src = new Rect(w(0), w(0), w(220), w(220));
						Rect drc = new Rect(w(1090), h(905), w(1200), h(1015));
						canvas.drawBitmap(specialGongZi.getGongZiBitmap(), src, drc, paint);
					}
					// Runs every catch frame; on the frame where extension ends it has already run
					// once above, so the countdown's tick counter advances twice.
					drawTime1(canvas,timeX);
					Rect src= new Rect(w(0), w(0), w(220), w(220));
					Rect drc=new Rect(w(1090), h(905), w(1200), h(1015));
					canvas.drawBitmap(specialGongZi.getGongZiBitmap(), src, drc, paint);
					specialGongZi.getGongZiBitmap().recycle();
				}
				// Throw phase: the arm is drawn from stickBitmap2 at stickX2, stickY2.
				if (gameType == 1) {
					// Re-arms the grab for the next catch round on every throw frame.
					timeXisO=true;
					canvas.drawBitmap(backgroundBitmap2, src, drc, paint);
					
					drawLifes(canvas, lifeNum);
					drawLevel(canvas, level);
					drawScore(canvas, score);
					if (state==0) {
						state=1;
					}
					// Retracts 0.06 per frame, drawing either the held item's image or the empty
					// claw, until the scale is no longer above 0.1.
					if (state == 3) {// 抓拍结束下移积分
						if (stickScale > 0.1f) {
							stickScale -=0.06f ;
							stickMatrix = new Matrix();
							stickMatrix.postScale(1f, stickScale);
							stickTempBitmap = Bitmap.createBitmap(stickBitmap2, 0, 0, stickBitmap.getWidth(),
									stickBitmap.getHeight()-w(5), stickMatrix, true);
							canvas.drawBitmap(stickTempBitmap, stickX2, stickY2, paint);
							stickTempBitmap.recycle();
							if (jiazhuId != 10) {
								canvas.drawBitmap(jiazhuBitmap[jiazhuId],
										stickX2 - w(20), stickY2 + stickTempBitmap.getHeight() - w(40), paint);
							} else {
								canvas.drawBitmap(jiazi1Bitmap, stickX2, stickY2 + stickTempBitmap.getHeight()-w(12), paint);
							}
						} else {
							state = 4;
						}
					}
					
					// Moves left w(35) per frame from w(750) until at or past w(310); at 1920 wide
					// that is 13 moves, ending at 295.
					if (state == 4) {// 下移结束摆动不掉落
						stickMatrix = new Matrix();
						stickMatrix.postScale(1f, stickScale);
						stickTempBitmap = Bitmap.createBitmap(stickBitmap2, 0, 0, stickBitmap.getWidth(),
								stickBitmap.getHeight()-w(5), stickMatrix, true);
						canvas.drawBitmap(stickTempBitmap, stickX2, stickY2, paint);
						stickTempBitmap.recycle();
						if (jiazhuId != 10) {
							canvas.drawBitmap(jiazhuBitmap[jiazhuId],
									stickX2 - w(20), stickY2 + stickTempBitmap.getHeight() - w(40), paint);
						} else {
							canvas.drawBitmap(jiazi1Bitmap, stickX2, stickY2 + stickTempBitmap.getHeight() - w(12),
									paint);
						}
						if (stickX2 > stickStart2) {
							stickX2 -= w(35);
						}else{
							state=5;
						}
						
					}
					// Drop step; the arm stays at the left end with an empty claw.
					if (state==5) {// 进入大尺
						if (playSound) {
							soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
							playSound=false;
						}
						stickMatrix = new Matrix();
						stickMatrix.postScale(1f, stickScale);
						stickTempBitmap = Bitmap.createBitmap(stickBitmap2, 0, 0, stickBitmap.getWidth(),
								stickBitmap.getHeight(), stickMatrix, true);
						canvas.drawBitmap(stickTempBitmap, stickX2, stickY2+w(5), paint);
						canvas.drawBitmap(jiazi1Bitmap, stickX2, stickY2 + stickTempBitmap.getHeight() - w(17)+w(5), paint);
						stickTempBitmap.recycle();
						// jiazhuId 10 means nothing is falling, as after a miss; the flags are
						// applied at once, the end of game is checked, and the round resets.
						if (jiazhuId == 10) {
							if (lostLife) {
								lifeNum--;
								drawLifes(canvas, lifeNum);
								lostLife = false;
								gameType = 0;
							}
							if (addScore) {
								score += 500;
								drawScore(canvas, score);
								addScore = false;
								gameType = 0;
							}
							if (jiazhuNum != 20) {
								gongZis.remove(jiazhuNum);
								jiazhuNum = 20;
								gameType = 0;
							}
							// Game ends when lives run out or every item has been caught; zero
							// catches give the lose screen, otherwise the success screen.
							if (lifeNum == 0 || gongZis.size() == 0) {
								if (catchNum == 0) {
									drawLose(canvas, loseFocusId);
									gameType = 1;
									
								} else {
									drawSuccess(canvas, catchNum);
									gameType = 1;
								}
								// Overlays are drawn here because the return skips the ones at the
								// end of the phase.
								canvas.drawBitmap(aboveBitmap, w(5), h(0.5f), paint);
								canvas.drawBitmap(banBitmap, w(0), h(0), paint);
								return;
							}

							// Round reset: both arms return to their start positions, the timer to
							// 30 and the drop sound is enabled again; state stays 5 and stickScale
							// near 0.1 until the next grab.
							stickStart = w(95);
							stickEnd = w(1115);
							stickX = w(95);

							stickStart2 = w(310);
							stickEnd2 = w(750);
							stickX2 = w(750);
							stickY2 = w(75);

							jiazhuId = 10;
							fallY = h(95);
							loseFocusId = 0;
							timeX = 30;
							playSound = true;
						} else {
							// The item falls h(35) per frame from h(95) until at or below h(840);
							// at 1080 high that is 22 frames.
							if (fallY < h(840)) {
								canvas.drawBitmap(allGongZis[jiazhuId].getGongZiBitmap(), stickX2, fallY, paint);
								fallY += h(35);
							} else {
								// Holds the landed item until time hits a multiple of 10: starting
								// from 1 it holds at 1 to 9 and settles at 10; the next round
								// holds at 11 to 19 and settles at 20.
								if (time % 10 != 0) {
									canvas.drawBitmap(allGongZis[jiazhuId].getGongZiBitmap(), stickX2, fallY, paint);
									time++;
								} else {
									time++;
									if (lostLife) {
										lifeNum--;
										drawLifes(canvas, lifeNum);
										lostLife = false;
										gameType = 0;
									}
									if (addScore) {
										score += 500;
										// Dropping the bonus type scores 1000 in all.
										if (jiazhuId==specialType) {
											score+=500;
										}
										jiazhuId=10;
										drawScore(canvas, score);
										addScore = false;
										gameType = 0;
									}
									if (jiazhuNum != 20) {
										gongZis.remove(jiazhuNum);
										jiazhuNum = 20;
										gameType = 0;
									}
									if (lifeNum == 0 || gongZis.size() == 0) {
										if (catchNum == 0) {
											drawLose(canvas, loseFocusId);
											gameType = 1;
											
										} else {
											drawSuccess(canvas, catchNum);
											gameType = 1;
										}
										canvas.drawBitmap(aboveBitmap, w(5), h(0.5f), paint);
										canvas.drawBitmap(banBitmap, w(0), h(0), paint);
										return;
									}

									stickStart = w(95);
									stickEnd = w(1115);
									stickX = w(95);

									stickStart2 = w(310);
									stickEnd2 = w(750);
									stickX2 = w(750);
									stickY2 = w(75);

									jiazhuId = 10;
									fallY = h(95);
									loseFocusId = 0;
									timeX = 30;
									playSound = true;
								}
							}

						}
					}
					// The top overlay and a fixed 30 are drawn over every throw frame.
					canvas.drawBitmap(aboveBitmap, w(5), h(0.5f), paint);
					canvas.drawBitmap(banBitmap, w(0), h(0), paint);
					drawTime2(canvas);
				}

			}
		} 

		catch (Exception e) {
		} finally {
			// Posts only a canvas that was actually locked; lockCanvas can return null.
			try {
				if (canvas != null)
					sfh.unlockCanvasAndPost(canvas);// 结束锁定画图，并提交改变。
			} catch (Exception e) {

			}
		}
	}
	/**
	 * Each new surface gets a new DrawThread holding this view, with its start flag set before
	 * start.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread=new DrawThread(this);
		drawThread.setStartFlag(true);
		drawThread.start();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}
	
	/**
	 * Only clears the flag on the thread made in surfaceCreated.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		drawThread.setStartFlag(false);
	}
	
	/**
	 * Sizes are truncated and drawn without filtering; a 220-pixel side at a ratio of 0.6667
	 * becomes 146.
	 */
	public Bitmap createScaleBitmap(Bitmap bitmap,double n){
		return Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*n), (int)(bitmap.getHeight()*n), false);
	}
	
	/**
	 * Always fills three slots 70 apart: lifeNum 1 draws one life at base x 1530 and lost marks at
	 * 1600 and 1670.
	 */
	public void drawLifes(Canvas canvas,int lifeNum){
		int i=0;
		for (i= 0; i < lifeNum; i++) {
			canvas.drawBitmap(lifeBitmap, w(1530 + 70 * i), h(710), paint);
		}
		for (i = 0; i < 3 - lifeNum; i++) {
			canvas.drawBitmap(lifeLostBitmap, w(1530 + (i + lifeNum) * 70), h(710), paint);
		}
	}
	
	/**
	 * Draws a single digit, so level must stay within 0 to 9.
	 */
	public void drawLevel(Canvas canvas,int level){
		canvas.drawBitmap(numsBitmap[level], w(1730), h(360), paint);
	}
	
	/**
	 * Draws each decimal digit 50 base pixels apart: 1500 puts 1, 5, 0, 0 at base x 1500, 1550,
	 * 1600 and 1650.
	 */
	public void drawScore(Canvas canvas,int score){
		String scoreString=score+"";
		for (int i = 0; i < scoreString.length(); i++) {
			canvas.drawBitmap(numsBitmap[Integer.parseInt(scoreString.substring(i, i+1))], w(1500 + 50 * i), h(910), paint);
		}
	}
	
	/**
	 * Draws the value passed in, read before this call's tick, and lowers timeX on every fifth
	 * call, the first included because timeTick starts at 0. When timeX reaches 0 while armed it
	 * performs the same grab test as DPAD_DOWN.
	 */
	public void drawTime1(Canvas canvas,int time){
		String timeString=time+"";
		if (timeTick%5==0) {
			timeX--;
		}
		timeTick++;
		if (timeX == 0 && timeXisO) {
			shensuo = true;
			// The first item that fits wins through break; items tested before it set the miss
			// flags, which the match overwrites, and an empty list leaves the flags unchanged.
			for (int i = 0; i < gongZis.size(); i++) {
				// The claw's span, base x stickX+60 to stickX+140, must lie wholly inside the
				// item's catch window.
				if (stickX + w(60) >= gongZis.get(i).getX() + w(gongZis.get(i).getCatchLeftX())&& stickX + w(140) <= gongZis.get(i).getX() + w(gongZis.get(i).getCatchRightX())) {
					Log.v("hello", i + "");
					jiazhuNum = i;
					jiazhuId = gongZis.get(i).getType();
					catchNum++;
					Log.v("catchNum", catchNum+"");
					addScore = true;
					lostLife = false;
					// Only a catch disarms here; after a miss the test repeats on each call while
					// timeX stays 0, until the next tick takes it below 0.
					timeXisO=false;
					break;
				} 
				else {
					jiazhuNum = 20;
					jiazhuId = 10;
					addScore = false;
					lostLife = true;
				}
			}
		}
		// Digits are drawn only while the countdown is not negative.
		if (timeX >= 0) {
			for (int i = 0; i < timeString.length(); i++) {
				canvas.drawBitmap(numsBitmap[Integer.parseInt(timeString.substring(i, i + 1))], w(1600 + 50 * i),
						h(550), paint);
			}	
		} 

	}

	/**
	 * Shows a fixed 30 and resets timeX, so each catch round starts its countdown full.
	 */
	public void drawTime2(Canvas canvas) {
		String timeString = 30 + "";
		for (int i = 0; i < timeString.length(); i++) {
			canvas.drawBitmap(numsBitmap[Integer.parseInt(timeString.substring(i, i + 1))], w(1600 + 50 * i), h(550),
					paint);
		}
		timeX = 30;
	}
	
	/**
	 * endType 1 routes later keys to the exit handling; catch counts of 10 or more show only their
	 * last digit, so 12 shows 2.
	 */
	public void drawSuccess(Canvas canvas,int num){
		endType=1;
		int t = num;
		if (t>=10) {
			t=num%10;
		}	
		canvas.drawBitmap(successBitmap,(width-successBitmap.getWidth())/2, (height-successBitmap.getHeight())/2, paint);
		canvas.drawBitmap(successNumBitmaps[t], w(910), w(540), paint);
		canvas.drawBitmap(successExitBitmap, w(1230), w(240), paint);
	}
	
	/**
	 * focusId 0 highlights the retry button, 1 the cancel button; any other value draws neither.
	 */
	public void drawLose(Canvas canvas,int focusId){
		endType=0;
		canvas.drawBitmap(lostBitmap, (width-lostBitmap.getWidth())/2, (height-lostBitmap.getHeight())/2, paint);	
		if (focusId==0) {
			canvas.drawBitmap(againFocusBitmap, w(600), h(650), paint);
			canvas.drawBitmap(cancelDefaultBitmap, w(1150), h(650), paint);
		}
		
		if (focusId==1) {
			canvas.drawBitmap(againDefaultBitmap, w(600), h(650), paint);
			canvas.drawBitmap(cancelFocusBitmap, w(1150), h(650), paint);
		}
		
	}
	
	/**
	 * BACK frees the music and finishes the activity, then the checks below still run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("keycode", keyCode+"");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			secondActivity.music.FreeMusic();
			secondActivity.finish();
		}
		
		if (gameType == 0) {
			// Grabs at most once per round, since timeXisO stays false until the throw phase
			// re-arms it.
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && timeXisO) {
				shensuo = true;
				timeXisO = false;
				for (int i = 0; i < gongZis.size(); i++) {
					if (stickX + w(60) >= gongZis.get(i).getX() + w(gongZis.get(i).getCatchLeftX())&& stickX + w(140) <= gongZis.get(i).getX() + w(gongZis.get(i).getCatchRightX())) {
						Log.v("hello", i + "");
						jiazhuNum = i;
						jiazhuId = gongZis.get(i).getType();
						Log.v("jiazhuId", jiazhuId+"");
						catchNum++;
						addScore = true;
						lostLife = false;
						break;
					} else {
						jiazhuNum = 20;
						jiazhuId = 10;
						addScore = false;
						lostLife = true;
					}
				}
			}
			// The bound is checked before the 30-pixel step, so the claw may pass stickStart or
			// stickEnd by less than one step.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (stickX > stickStart) {
					stickX -= w(30);
				}
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (stickX < stickEnd) {
					stickX += w(30);
				}
			}		

		}
		
		if (gameType == 1) {
			// Lose screen: LEFT selects retry (0), RIGHT selects cancel (1).
			if (endType==0 && lifeNum==0) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (loseFocusId==0) {
						loseFocusId=0;
					}
					if(loseFocusId==1){
						loseFocusId=0;
					}
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (loseFocusId==0) {
						loseFocusId=1;
					}
					if(loseFocusId==1){
						loseFocusId=1;
					}
				}
				// Retry resets lives, score, catches, positions and timer and picks a new bonus
				// type; the remaining gongZis list and level are kept.
				if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
					if (loseFocusId==0) {
						jiazhuId = 10;
						fallY = h(95);
						endType=0;
						loseFocusId=0;
						catchNum=0;
						score=0;
						lifeNum=3;
						gameType=0;
						
						// 抓拍
						stickStart=w(95);
						stickEnd=w(1115);
						stickX=w(95);
						
						// 投抛
						stickStart2=w(310);
						stickEnd2=w(750);
						stickX2=w(750);
						stickY2=w(75);
						
						jiazhuId=10;
						fallY=h(95);
						specialType=new Random().nextInt(8);
						endType=0;
						loseFocusId=0;
						catchNum=0;
						timeX=30;
					}
					if (loseFocusId==1) {
						secondActivity.music.FreeMusic();
						secondActivity.finish();
					}
				}
				else if(keyCode==KeyEvent.KEYCODE_ENTER){
					if (loseFocusId==0) {
						jiazhuId = 10;
						fallY = h(95);
						endType=0;
						loseFocusId=0;
						catchNum=0;
						score=0;
						lifeNum=3;
						gameType=0;
						
						// 抓拍
						stickStart=w(95);
						stickEnd=w(1115);
						stickX=w(95);
						
						// 投抛
						stickStart2=w(310);
						stickEnd2=w(750);
						stickX2=w(750);
						stickY2=w(75);
						
						jiazhuId=10;
						fallY=h(95);
						specialType=new Random().nextInt(8);
						endType=0;
						loseFocusId=0;
						catchNum=0;
						timeX=30;
					}
					if (loseFocusId==1) {
						secondActivity.music.FreeMusic();
						secondActivity.finish();
					}
				}
			}
			// On the success screen either confirm key exits.
			if (endType==1) {
				if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
					secondActivity.music.FreeMusic();
					secondActivity.finish();
				}
				else if(keyCode==KeyEvent.KEYCODE_ENTER){
					secondActivity.music.FreeMusic();
					secondActivity.finish();
				}
			}
		}
		
		// Every key is also passed to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
