/*
 * Plays a timed intro and then opens MengActivity through an interstitial-ad gate. onCreate builds
 * the three interstitial objects, two animations and myThread, whose 100 ms ticks post codes that
 * mHandler turns into view steps, ending in a ParticleView and startBtn; a touch calls startBtn
 * sooner. execAdsAction shows the first ready ad, AdMob before InMobi before MM, within a time and
 * chance limit, and opens the stored intent when that ad closes, or at once if none shows. Each
 * failed load requests the next SDK in that same order.
 */
package com.torbenia.anime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Zendetor.ParticleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.torbenia.anime.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class MainActivity extends Activity implements View.OnTouchListener {
	
	// 加载Admob Interstitial/插页/插播i
	 public static String myAdmobInterstitialid ="YOUR_ADMOB_INTERSTITIAL_ID";
		 
	/**
	 * onCreate creates all three before adsLoadedIndex can run; that method calls each one without
	 * a null check.
	 */
	private InterstitialAd interstitialAd ;
	private IMInterstitial inMobInterstitial;
	private MMInterstitial mmMyInterstitial;

	/**
	 * The screen to open after an ad; adsComAndContinueAction starts it only while
	 * mC_execStartActForResult is false.
	 */
	private Intent mC_Intent;
	private boolean mC_execStartActForResult = false;
	private int mC_requestCode = 0;
	private Context mC_Context;

	private int mInmobDebug = 0 ; 
	
	public  static  String mmMyApid = "YOUR_MM_APID";
	public static String mmMyInMobPorID = "YOUR_INMOBI_PROPERTY_ID";
	

	/**
	 * Time in ms of the last shown ad, static so all instances share it; at 0 the first check sees
	 * a gap over 10 minutes, so with mRandomSon above 0 a ready ad always shows.
	 */
	public static long mShowAds = 0L;                        
	/**
	 * mRandomSon/mRandomSum sets the chance of showing within 10 minutes of the last ad. 2/10 gives
	 * 20%.
	 */
	public static int  mRandomSum = 10;
	/**
	 * Inside the window an ad shows when int(Math.random() * mRandomSum) < mRandomSon; mRandomSon
	 * 0 blocks it, and mRandomSon >= mRandomSum always allows it.
	 */
	public static int mRandomSon = 2;
	
	public int mShowInterstitialAd = 1;
	
	/**
	 * Codes for mHandler, posted by myThread in rising order: code 1 at tick 2 through code 10 at
	 * tick 50, and 0 at tick 80 to leave the intro.
	 */
	private final int UPDATE_UI = 1;
	
	private final int UPDATE_UI_shengQi = 2;
	
	private final int UPDATE_UI_ZKY = 3;
	
	private final int UPDATE_UI_SF = 4;
	
	private final int UPDATE_UI_setBg = 5;
	
	private final int UPDATE_UI_setiBg1 = 6;
	
	private final int UPDATE_UI_setiBg2 = 7;
	
	private final int UPDATE_UI_setiBg3 = 8;
	
	private final int UPDATE_UI_setiBg4 = 9;
	
	private final int UPDATE_UI_setiBg5= 10;

	protected void initImMobG () {
		
		InMobi.initialize(mC_Context, mmMyInMobPorID);
		/*  InMobi.LOG_LEVEL.DEBUG       测试环境                                    */
		if(1 == mInmobDebug){
			InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		}
	}
	
	// 加载inmobi Interstitial/插页/插播i
		protected void initImMobInterstitial() {
			inMobInterstitial = new IMInterstitial((Activity) mC_Context, mmMyInMobPorID);
		}

		// 增加inmob广告监听
		protected void initInMobAdListener() {

			if (inMobInterstitial == null) {

				initImMobInterstitial();
			}

			// The chain continues here: a failed InMobi load asks MM for an ad, and dismissing a
			// shown InMobi ad resumes the pending navigation.
			inMobInterstitial.setIMInterstitialListener(new IMInterstitialListener() {
				
				@Override
				public void onInterstitialLoaded(IMInterstitial ads) {
				}
				@Override
				public void onInterstitialFailed(IMInterstitial ads, IMErrorCode error) {
					// 加载失败请求MM广告
									requestMMAds();
				}
				
					@Override
					public void onShowInterstitialScreen(IMInterstitial ads) {

					}
				
				
				@Override
				public void onInterstitialInteraction(IMInterstitial ads,
						Map<String, String> ads2) {
					// 广告被按
					System.out.println("testInMobi()onInterstitialInteraction");
				}
				@Override
				public void onDismissInterstitialScreen(IMInterstitial ads) {
					adsComAndContinueAction();
				}
				@Override
				public void onLeaveApplication(IMInterstitial ads) {

				}
				
			});

		}

		// inmob广告请求
		protected void requestInMobAds() {

			// A new IMInterstitial needs this listener, or its failure and dismissal would reach
			// neither requestMMAds nor the navigation.
			if (inMobInterstitial == null) {

				initImMobInterstitial();
				initInMobAdListener();
			}
			inMobInterstitial.loadInterstitial();            
				
		}

		// 初始化inmob
		protected void initInMob() {
			// 初始化inmob
			initImMobG();
			// 加载inmobInte
			initImMobInterstitial();
			// 增加add监听
			initInMobAdListener();
		}

		
	// 加载MM Interstitial/插页/插播i
	protected void initMMInterstitial() {
		mmMyInterstitial = new MMInterstitial(mC_Context);
		MMRequest request = new MMRequest();
		request.setIncome("65000");
		mmMyInterstitial.setMMRequest(request);
				mmMyInterstitial.setApid(mmMyApid);	
				
	}

	// 增加MM广告监听
	protected void initMMAdListener() {

		if (mmMyInterstitial == null) {

			initMMInterstitial();
		}
		
		// Only MMAdOverlayClosed acts, resuming navigation; requestFailed does nothing, so a
		// failed MM load ends the chain with no ad.
		mmMyInterstitial.setListener(new RequestListener.RequestListenerImpl() {	
				      @Override
				      public void requestCompleted(MMAd mmAd) {
				        // Ad has completed downloading
				      }

				      @Override
				      public void requestFailed(MMAd mmAd, MMException e) {
				      }

				      @Override
				      public void MMAdOverlayLaunched(MMAd mmAd) {
				      }

				      @Override
				      public void MMAdRequestIsCaching(MMAd mmAd) {
				        // Ad is being called from local cache
				      }

				      @Override
				      public void onSingleTap(MMAd mmAd) {
				        // User tapped an ad
				      }

				      @Override
				      public void MMAdOverlayClosed(MMAd mmAd) {
				        // Ad has overlay closed
				    	  adsComAndContinueAction();
				      }
				    });
			}
	// mm广告请求
	protected void requestMMAds() {
		
		if(mmMyInterstitial == null){
			
			initMMInterstitial();
			initMMAdListener();
			
		}
		mmMyInterstitial.fetch();
		
	}
		
		
		// 初始化MM广告
		protected void initMM() {
			// mm添加广告 广告监听
			initMMInterstitial();
			// 初始化广告监听
			initMMAdListener();
			
		}
		
		
		
		// 加载Admob Interstitial/插页/插播i
		protected void addAdmobInterstitialAd() {
			// 创建InterstitialAd客户端
			interstitialAd = new InterstitialAd(mC_Context);
			
			interstitialAd.setAdUnitId(myAdmobInterstitialid);
		}    
   
		// 请求广告，监听广告动作
		protected void createAdmobInterstitialAd() {
			// 广告请求
			  if (interstitialAd == null) {
			    	// 如果interstitialAd为空则增加广告
			    	addAdmobInterstitialAd();
			    }
			  
			  // Each call sets a fresh listener and loads a new AdRequest; adsComAndContinueAction
			  // calls this every time, so the next interstitial is already loading.
			  interstitialAd.setAdListener(new gameAdmobAdLister(mC_Context));
			  
			  AdRequest adRequest = new AdRequest.Builder()               
							.build();   
			  interstitialAd.loadAd(adRequest);                  
		}

		// 判断三种插播广告消息的加载状态
	
	int adsLoadedIndex(){
		// The order is fixed: a loaded InterstitialAd wins, then an IMInterstitial in READY state,
		// then an available MMInterstitial; IS_NULL means none is ready.
		int retIndex = MengActivity.IS_NULL ;
		
		if(interstitialAd.isLoaded() == true){                                                     
			retIndex = MengActivity.IS_ADMOB;
		} else {
			if(inMobInterstitial.getState()==IMInterstitial.State.READY){
				retIndex = MengActivity.IS_INMOBI;
			} else {
				if(mmMyInterstitial.isAdAvailable() ==true){
					retIndex = MengActivity.IS_MM;
				} else {
					retIndex = MengActivity.IS_NULL;
				}
			}
		}
		
		return retIndex;
	}
	
	
	// 判断加载的广告索引值，显示广告
	boolean showInterstitialAds(){
		// 标识显示结果
		boolean retStatus = false ;
		// 获取成功加载的广告
		int tmpIndex = adsLoadedIndex();
		int random = 0;
		// 距上次显示广告不足10分钟时按概率显示，否则必定显示
		if(System.currentTimeMillis() - mShowAds <= 1000 * 60 * 10 ){
			random = (int) (Math.random()*mRandomSum); 
				}
		
		 
		if (random<mRandomSon){
		// tmpIndex holds a single value, so at most one branch shows an ad, and retStatus is true
		// only then.
		if (tmpIndex == MengActivity.IS_ADMOB){
			interstitialAd.show();
			   mShowAds = System.currentTimeMillis();
			   retStatus = true;
		}
		if (tmpIndex == MengActivity.IS_INMOBI) {
			inMobInterstitial.show();   
			   mShowAds = System.currentTimeMillis();
			   retStatus = true;
		}
		if (tmpIndex == MengActivity.IS_MM) {
			mmMyInterstitial.display();
			   mShowAds = System.currentTimeMillis();
			   retStatus = true;
		}
		}
		
		return retStatus;
		
	}
	
    // 广告内容关闭后继续动作信息处理
	private void adsComAndContinueAction(){
		// Runs when no ad was shown and from each SDK's close callback. The transition uses fade
		// for the entering screen and hold for this one, and finish removes the intro so back does
		// not return to it.
		if(mC_Intent != null && mC_execStartActForResult == false) {
			startActivity(mC_Intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		
			
			finish();
		}
		
		// Runs whether or not navigation happened, so an AdMob interstitial is reloaded after each
		// use.
		createAdmobInterstitialAd();
	}
	
	
	public void execAdsAction(Intent intent){
		mC_Intent = intent;
		mC_execStartActForResult = false;
		mC_requestCode = 0;
		
		if(showInterstitialAds() == false) {
			adsComAndContinueAction();
		} 
	}
	
	
	
	
// 广告监听
		protected class gameAdmobAdLister extends AdListener{

			private Context mContext;
			
			public gameAdmobAdLister(Context context){
				
				mContext = context;
			}
			
			@Override
			public void onAdOpened() {
				// 打开了
				mShowAds = System.currentTimeMillis();
			}

			@Override
			public void onAdLoaded() {
				// 加载成功了
			}
			
			@Override
			public void onAdLeftApplication() {
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// 加载失败，请求inmob插播广告
				requestInMobAds();
				
			}
			
			@Override
			public void onAdClosed() {
				// 广告关闭了
				adsComAndContinueAction();
			}
			
		}
	
	
	

	private ImageView imageView1;
	private ImageView imageView2;
	private LinearLayout linearLayout;
	private TranslateAnimation mShowAction;
	private ScaleAnimation scaleAnimation;
	myThread thread;
	private String rootPath;
	RelativeLayout relativeLayout;

	private MediaPlayer backgroundMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		
		
		/*
		*加载广告
		*/
		
		mC_Context = this;
		
		initMM();
		initInMob();
		createAdmobInterstitialAd();
		


       // 创建myFace文件夹
  		   if(getExternalFilesDir(null)==null){
  			   // getExternalFilesDir returns null when shared storage is unavailable; the app's
  			   // internal files directory is used then.
  			   rootPath=getFilesDir().getPath()+"/myFace";
  		   }else{
  			   rootPath=getExternalFilesDir(null).getPath()+"/myFace";
  			   
  		   }
  

	   

   File file=new File(rootPath);
   if(!file.exists()){
	   file.mkdir();
   }
   
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout.setOnTouchListener(this);
		// Moves the view up by four of its own heights in 1 s; fill after keeps it there instead
		// of snapping back.
		mShowAction = new TranslateAnimation(
				  				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
								0.0f, Animation.RELATIVE_TO_SELF,
								0.0f, Animation.RELATIVE_TO_SELF,
								-4.0f);
		mShowAction.setDuration(1000);
		mShowAction.setFillAfter(true);
		mShowAction.setFillBefore(false);
	

		// Grows the view to 15 times its size about its own centre in 1 s, held at the end.
		scaleAnimation = new ScaleAnimation(1.0f,15,1.0f,15,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setFillBefore(false);
		
		thread = new myThread();
		thread.start();
		
		long startTime = 0;
		long endTime = 0;
		 try {
			 startTime = System.currentTimeMillis();
							
				// If parsing throws, the error is printed, setImgInfoMap is skipped and the intro
				// still runs; otherwise the parse time in ms is printed.
				Utils.setImgInfoMap(getArrayMap());   
			 		 
			endTime = System.currentTimeMillis();
			
			System.out.println(endTime - startTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}
	
	/**
	 * Built while the Activity is constructed on the main thread, so it runs there and may touch
	 * views; each case is one intro step posted by myThread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler () {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case  UPDATE_UI:            
				imageView2.setVisibility(View.VISIBLE);
				break;
				
			case UPDATE_UI_shengQi:
				mShowAction();
				break;
			
			case UPDATE_UI_ZKY:
				imageView1.setBackgroundResource(R.drawable.c66);
				break;
			case UPDATE_UI_SF:
				mHiddenAction();
				break;
			case UPDATE_UI_setBg:
				// Freezes the current picture: the layout's drawing cache becomes its background,
				// so both image views can be cleared without a visible change.
				relativeLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),getLayoutDrawingCache()));
				imageView1.setBackgroundDrawable(null);
				imageView2.setBackgroundDrawable(null);
				break;
			case UPDATE_UI_setiBg1:
				imageView1.setBackgroundResource(R.drawable.c67);
				break;
				
			case UPDATE_UI_setiBg2:
				imageView1.setBackgroundResource(R.drawable.c68);
				break;
			case UPDATE_UI_setiBg3:
				imageView1.setBackgroundResource(R.drawable.c69);
				break;

			case UPDATE_UI_setiBg4:
				imageView1.setBackgroundResource(R.drawable.c70);
				break;
			case UPDATE_UI_setiBg5:
				imageView1.setBackgroundDrawable(null);
				relativeLayout.setBackgroundResource(R.drawable.c83);
				// Destroying the cache after setting c83 makes getLayoutDrawingCache draw a fresh
				// snapshot instead of returning the one made for UPDATE_UI_setBg.
				relativeLayout.destroyDrawingCache();
				// 粒子特效
				ParticleView lz = new ParticleView(MainActivity.this,Bitmap.createBitmap(getLayoutDrawingCache()));
					// The particle view replaces the whole content, so relativeLayout and the
					// image views are no longer shown.
					setContentView(lz);
				break;
				
			case 0: startBtn();break;
				
			default :{};
			}
				
			
			
			
		}
		
	};
	

	// 读取assets中的config1.txt，每行为 名称,x,y,w,h
	private ArrayMap<String,ImgInfo> getArrayMap() throws Exception{
					              
		ArrayMap<String,ImgInfo>  list = new ArrayMap<String,ImgInfo>();
	
		
		InputStream inputStream = getAssets().open("config1.txt");
		// split drops trailing empty strings, so a final newline adds no entry; trim removes a
		// trailing carriage return from h; a blank line in the middle throws and ends the parse.
		String  ls[] = InputStreamTOString(inputStream).split("\n");
		inputStream.close();
		
		for (int i = 0; i < ls.length; i++) {
			
			String fields [] = ls[i].split(",");
			
			int x = Integer.parseInt(fields[1]);
			int y = Integer.parseInt(fields[2]);
			int w = Integer.parseInt(fields[3]);
			int h = Integer.parseInt(fields[4].trim());
			 
			ImgInfo iif = new ImgInfo(x,y,w,h);
			// A repeated name replaces the earlier entry; the line a,1,2,3,4 stores ImgInfo(1, 2,
			// 3, 4) under a.
			list.put(fields[0], iif);
			
		}
		
		return list;
	}
	
	
	public String InputStreamTOString(InputStream in) throws Exception{

			int BUFFER_SIZE = 4096;  
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] data = new byte[BUFFER_SIZE];
			int count = -1;  
			while((count = in.read(data,0,BUFFER_SIZE)) != -1)  
			outStream.write(data, 0, count);  

			// Bytes are gathered raw and decoded as UTF-8 only at the end, so a multi-byte
			// character split across two reads stays whole; the caller closes the stream.
			return new String(outStream.toByteArray(),"utf-8"); 
}

	@Override
	public void onBackPressed() {
		// The loop ends after its current tick, so later steps and the tick-80 startBtn are not
		// posted after leaving.
		thread.stops();
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		// The player of the last resume is released first: a pause alone leaves it playing.
		if (backgroundMusic != null) {
			backgroundMusic.release();
		}
		// create returns a prepared player, so start needs no prepare call; looping repeats the
		// track until onStop.
		backgroundMusic = MediaPlayer.create(this, R.raw.ks);
		backgroundMusic.setLooping(true);
		backgroundMusic.start();
		super.onResume();
		
		
	}
	

	@Override
	protected void onStop() {
		  backgroundMusic.stop();  
		  backgroundMusic.release();
		super.onStop();
	}

	/**
	 * A tick is one 100 ms sleep, so tick n comes about n/10 s after start: the scale at 1.5 s,
	 * the particle view at 5 s and startBtn at 8 s. After tick 80 the loop idles until stops is
	 * called.
	 */
	class myThread extends Thread{	
			/**
			 * volatile so a stops call from the main thread is seen at the next loop check.
			 */
			private volatile Boolean running = true;
			private int i = 0; 
			@Override
			public void run() {
				while(running){
				i++;
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(i == 2){
					mHandler.sendEmptyMessageDelayed(UPDATE_UI, 0);
				}else if(i == 5){
					mHandler.sendEmptyMessageDelayed(UPDATE_UI_shengQi, 0);
				}else if(i==15){
					  mHandler.sendEmptyMessageDelayed(UPDATE_UI_ZKY, 0);
					  // Posted in this order without delay, so imageView1 changes before
					  // imageView2 starts scaling.
					  mHandler.sendEmptyMessageDelayed(UPDATE_UI_SF, 0);
				}else if(i==25){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setBg, 0);
				}else if(i==30){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg1, 0);
				}else if(i==35){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg2, 1);
				}else if(i==40){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg3, 2);
				}else if(i==45){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg4, 2);
				}else if(i==50){
					 mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg5, 2);
				}else if(i==80){
					 mHandler.sendEmptyMessageDelayed(0, 0);
				}
				
				}
				super.run();
			}
			
			public Boolean stops(){
				running = false;
				return running;
			}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Any touch on linearLayout ends the intro early; returning false leaves the event
		// unconsumed.
		startBtn();
		
		return false;
	}
	public void  startBtn(){

	thread.stops();
		 
		 final Intent intent = new Intent(MainActivity.this,MengActivity.class);
		 execAdsAction(intent);
		 
	}
	

	// 获取布局的绘图缓存
	protected Bitmap  getLayoutDrawingCache(){
		
		// getDrawingCache returns null unless caching is enabled; the bitmap it returns belongs to
		// the view.
		relativeLayout.setDrawingCacheEnabled(true);
		return relativeLayout.getDrawingCache(true);

	}
	
	private void mShowAction(){
		imageView2.startAnimation(mShowAction);
	}
	private void mHiddenAction(){
		
		imageView2.startAnimation(scaleAnimation);
	}

}
